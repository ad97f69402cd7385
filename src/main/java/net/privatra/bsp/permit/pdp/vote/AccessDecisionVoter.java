/*
 * Voter contract: each vote returns one of three constants, 1 grant, 0 abstain, -1 deny, for an
 * authentication and a secured object.
 */
package net.privatra.bsp.permit.pdp.vote;

import net.privatra.bsp.permit.authentication.Authentication;

public interface AccessDecisionVoter {

    public boolean supports(Class clazz);

    public static final int ACCESS_GRANTED = 1;
    public static final int ACCESS_ABSTAIN = 0;
    public static final int ACCESS_DENIED = -1;

    public int vote(Authentication authentication, Object object);

}
