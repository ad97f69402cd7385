/*
 * Signals that no credential source exists for a request. WrappingCredentialManagerImpl throws it
 * when no wrapper matches the path info.
 */
package net.privatra.bsp.permit.authentication.exception;

public class AuthenticationCredentialsNotFoundException extends AuthenticationException {
    private static final long serialVersionUID = 1L;

    public AuthenticationCredentialsNotFoundException(String msg) {
        super(msg);
    }
    public AuthenticationCredentialsNotFoundException(String msg, Throwable t) {
        super(msg, t);
    }
}
