/*
 * Builds an AdCredential from three request parameters: user name, password and domain. Each
 * parameter name can be configured through its *_key property. The defaults are "j_username" and
 * "j_password", and the domain key starts as null. The values are copied into the credential
 * without any checks, so an absent parameter becomes null.
 */
package net.privatra.bsp.permit.authentication.credential.wrap.support;

import javax.servlet.http.HttpServletRequest;

import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.credential.support.AdCredential;
import net.privatra.bsp.permit.authentication.credential.wrap.WrappingCredential;

public class AdWrappingCredentail implements WrappingCredential {
    private String username_key = "j_username";

    private String password_key = "j_password";

    /**
     * Has no default, so setDomain_key has to be configured before a domain can be taken from the
     * request.
     */
    private String domain_key = null;

    public Credential getCredential(HttpServletRequest request) {
        String userName = this.obtainUsername(request);
        String passWord = this.obtainPassword(request);
        String domain = this.obtainDomain(request);
        AdCredential adCredential = new AdCredential();
        adCredential.setUserName(userName);
        adCredential.setPassword(passWord);
        adCredential.setDomain(domain);

        return adCredential;
    }

    /**
     * These protected hooks are the only place getCredential reads values from. A subclass can
     * override them to change where the user name, password or domain comes from.
     */
    protected String obtainUsername(HttpServletRequest request) {
        return request.getParameter(username_key);
    }

    protected String obtainPassword(HttpServletRequest request) {
        return request.getParameter(password_key);
    }

    protected String obtainDomain(HttpServletRequest request) {
        return request.getParameter(this.domain_key);
    }

    public String getDomain_key() {
        return domain_key;
    }

    public void setDomain_key(String domainKey) {
        domain_key = domainKey;
    }

    public String getPassword_key() {
        return password_key;
    }

    public void setPassword_key(String passwordKey) {
        password_key = passwordKey;
    }

    public String getUsername_key() {
        return username_key;
    }

    public void setUsername_key(String usernameKey) {
        username_key = usernameKey;
    }
}
