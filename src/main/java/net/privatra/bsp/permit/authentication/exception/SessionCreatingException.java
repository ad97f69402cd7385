/*
 * Authentication failure raised with a message when a session cannot be created.
 */
package net.privatra.bsp.permit.authentication.exception;

public class SessionCreatingException extends AuthenticationException {
    private static final long serialVersionUID = 1L;

    public SessionCreatingException(String msg) {
        super(msg);
    }

}
