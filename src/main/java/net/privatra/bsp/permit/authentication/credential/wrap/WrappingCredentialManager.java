/*
 * Entry point that turns a request and response into a Credential, leaving the choice of wrapping
 * strategy to the implementation.
 */
package net.privatra.bsp.permit.authentication.credential.wrap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.authentication.credential.Credential;

public interface WrappingCredentialManager {
    Credential wrapCredential(HttpServletRequest req, HttpServletResponse resp);
}
