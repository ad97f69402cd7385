/*
 * Passes session creation and role activation straight through to CoreSessions, so the session
 * rules at this level are exactly those of the core class.
 */
package net.privatra.bsp.permit.pap.domain.hierarchical;

import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.Session;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.core.CoreSessions;

public class HierarchicalSessions extends CoreSessions {

    public HierarchicalSessions() {
    }

    public Session createSession(User user, Session session) {
        return super.createSession(user, session);
    }

    public void addActiveRole(User user, Session session, Role activeRole) {
        super.addActiveRole(user, session, activeRole);

    }

}
