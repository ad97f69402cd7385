/*
 * Builds a CasUserCredential from a value stored in the HTTP session under the configured
 * casUserId_key. getSession() creates a session if none exists. In that case the attribute is
 * absent and the credential carries a null id.
 */
package net.privatra.bsp.permit.authentication.credential.wrap.support;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.credential.support.CasUserCredential;
import net.privatra.bsp.permit.authentication.credential.wrap.WrappingCredential;

public class CasUserWrappingCredentail implements WrappingCredential {
    private String casUserId_key;
    
    public String getCasUserId_key() {
        return casUserId_key;
    }

    public void setCasUserId_key(String casUserId_key) {
        this.casUserId_key = casUserId_key;
    }

    public Credential getCredential(HttpServletRequest request) {
            HttpSession session = request.getSession();
            // The session attribute must be a String or this cast throws ClassCastException. The
            // key must be set before this runs.
            String casUserId = (String)session.getAttribute(casUserId_key);
            CasUserCredential casUserCredential = new CasUserCredential();
            casUserCredential.setCasUserId(casUserId);
            return casUserCredential;
    }
}
