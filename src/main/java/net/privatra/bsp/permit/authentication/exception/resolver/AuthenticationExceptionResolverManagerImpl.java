/*
 * Passes an authentication failure to the first configured resolver whose support accepts the
 * credential's runtime class. The injected list is scanned in order on every call, so list order
 * decides priority when several resolvers match. When none matches, the exception is stored in the
 * HTTP session under "AUTHENTICATION_EXCEPTION" for later code to read.
 */
package net.privatra.bsp.permit.authentication.exception.resolver;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.exception.AuthenticationException;

public class AuthenticationExceptionResolverManagerImpl
        implements AuthenticationExceptionResolverManager {

    /**
     * Must be set before resolveException runs. Every element must implement
     * AuthenticationExceptionResolver or the cast fails.
     */
    private List authenticationExceptionResolvers;

    public AuthenticationExceptionResolver getAuthenticationExceptionResolver(
            HttpServletRequest req, HttpServletResponse resp,
            Credential credential) {
        for (int i = 0; i < authenticationExceptionResolvers.size(); i++) {
            AuthenticationExceptionResolver authenticationExceptionResolver = (AuthenticationExceptionResolver) authenticationExceptionResolvers
                    .get(i);
            // credential must be non-null because getClass() is called on it. req and resp are
            // passed in but play no part in the choice.
            if (authenticationExceptionResolver.support(credential.getClass())) {
                return authenticationExceptionResolver;
            }
        }
        return null;
    }

    public void resolveException(HttpServletRequest req,
            HttpServletResponse resp, AuthenticationException e,
            Credential credential) {
        AuthenticationExceptionResolver authenticationExceptionResolver = this
                .getAuthenticationExceptionResolver(req, resp, credential);
        if (authenticationExceptionResolver != null) {
            authenticationExceptionResolver.resolveException(req, resp, e,
                    credential);
        } else {
            // getSession(true) creates a session when none exists, so the fallback always has
            // somewhere to store the exception.
            HttpSession session = req.getSession(true);
            session.setAttribute("AUTHENTICATION_EXCEPTION", e);
        }
    }

    public List getAuthenticationExceptionResolvers() {
        return authenticationExceptionResolvers;
    }

    public void setAuthenticationExceptionResolvers(
            List authenticationExceptionResolvers) {
        this.authenticationExceptionResolvers = authenticationExceptionResolvers;
    }
}
