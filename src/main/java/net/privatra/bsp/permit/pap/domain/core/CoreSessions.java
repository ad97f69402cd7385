/*
 * Offers the ISessions operations for creating and deleting sessions, changing a session's active
 * roles, checking access and listing roles, permissions and sessions. Every method here keeps no
 * state: each getter returns null, checkAccess returns false, and the void methods have no effect,
 * so a caller gets no session object, no list and no granted access from this class.
 */
package net.privatra.bsp.permit.pap.domain.core;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Operation;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.Session;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.ISessions;

public class CoreSessions implements ISessions {

    @SuppressWarnings("unchecked")
	public Session createSession(User user,Session sessionValues) {
        return null;
    }

    public void deleteSession(User user, Session session) {

    }

    public void addActiveRole(User user, Session session, Role role) {

    }

    public void dropActiveRole(User user, Session session, Role role) {

    }

    /**
     * Returns false for any session, operation and resource, so any caller that gates on this
     * result denies access.
     */
    public boolean checkAccess(Session session, Operation operation, Resource resource) {
        return false;
    }

    @SuppressWarnings("unchecked")
	public List getSessionRoles(Session session) {
        return null;
    }

    @SuppressWarnings("unchecked")
	public List getSessionPermissions(Session session) {
        return null;
    }

    @SuppressWarnings("unchecked")
	public List getSessionRoles(User user) {
        return null;
    }

    public void deleteSessions(User user) {

    }

    @SuppressWarnings("unchecked")
	public List getSessions(User user) {
        return null;
    }

}
