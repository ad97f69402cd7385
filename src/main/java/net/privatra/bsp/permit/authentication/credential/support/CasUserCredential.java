/*
 * Holds a single casUserId value as a Credential. The value is set after construction and read
 * back unchanged.
 */
package net.privatra.bsp.permit.authentication.credential.support;

import net.privatra.bsp.permit.authentication.credential.Credential;

public class CasUserCredential implements Credential {
    private String casUserId;

    public String getCasUserId() {
        return casUserId;
    }

    public void setCasUserId(String casUserId) {
        this.casUserId = casUserId;
    }
}
