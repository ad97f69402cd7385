/*
 * Strategy that builds a Credential from an incoming HTTP request, reading values from request
 * parameters or session attributes.
 */
package net.privatra.bsp.permit.authentication.credential.wrap;

import javax.servlet.http.HttpServletRequest;

import net.privatra.bsp.permit.authentication.credential.Credential;

public interface WrappingCredential {
    Credential getCredential(HttpServletRequest request);
}
