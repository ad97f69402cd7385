/*
 * Session handling that only forwards to HierarchicalSessions, which in turn forwards to
 * CoreSessions. Creating sessions and activating roles therefore follow the core rules unchanged,
 * and neither override adds a check or any state of its own.
 */
package net.privatra.bsp.permit.pap.domain.dsd;

import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.Session;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.hierarchical.HierarchicalSessions;

/**
* <p>
* 调用父类的方法,完全相同.
*/
public class DSDSessions extends HierarchicalSessions {
    public DSDSessions() {
    }

    public Session createSession(User user, Session session) {
        return super.createSession(user, session);
    }

    public void addActiveRole(User user, Session session, Role activeRole) {
        super.addActiveRole(user, session, activeRole);
    }

}
