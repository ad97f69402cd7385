/*
 * An AuthenticationException subtype built from a message alone, so callers can catch it
 * separately.
 */
package net.privatra.bsp.permit.authentication.exception;

public class NonAuthenticationException extends AuthenticationException {
    private static final long serialVersionUID = 1L;

    public NonAuthenticationException(String msg) {
        super(msg);
    }

}
