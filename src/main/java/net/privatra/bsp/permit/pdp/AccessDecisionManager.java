/*
 * Contract for deciding whether an authenticated user may reach a secured object, and which object
 * classes it handles.
 */
package net.privatra.bsp.permit.pdp;

import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.exception.AccessDeniedException;

public interface AccessDecisionManager {

    public void decide(Authentication authentication, Object object)
        throws AccessDeniedException;

    public boolean supports(Class clazz);
}
