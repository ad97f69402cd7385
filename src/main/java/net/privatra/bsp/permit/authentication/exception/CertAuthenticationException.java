/*
 * Authentication failure for certificate-based login, carrying only a message.
 */
package net.privatra.bsp.permit.authentication.exception;

public class CertAuthenticationException extends AuthenticationException {

    private static final long serialVersionUID = 1L;


    public CertAuthenticationException(String msg) {
        super(msg);
    }
}
