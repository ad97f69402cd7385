/*
 * Authentication failure for a rejected password, carrying only a message.
 */
package net.privatra.bsp.permit.authentication.exception;

public class BadPasswordException extends AuthenticationException {
    private static final long serialVersionUID = 1L;

    public BadPasswordException(String msg) {
        super(msg);
    }
}
