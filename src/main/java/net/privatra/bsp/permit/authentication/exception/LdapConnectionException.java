/*
 * Authentication failure raised with a message when an LDAP connection problem occurs.
 */
package net.privatra.bsp.permit.authentication.exception;

public class LdapConnectionException extends AuthenticationException {
    private static final long serialVersionUID = 1L;

    public LdapConnectionException(String msg) {
        super(msg);
    }
}
