/*
 * Authentication failure indicating that a first-login password change is required, optionally
 * carrying the underlying cause.
 */
package net.privatra.bsp.permit.authentication.exception;

public class ChangeFirstLoginPassException extends AuthenticationException {
    private static final long serialVersionUID = 1L;

    public ChangeFirstLoginPassException(String msg) {
        super(msg);
    }
    public ChangeFirstLoginPassException(String msg, Throwable t) {
        super(msg, t);
    }
}
