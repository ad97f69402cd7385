/*
 * Declares the data-access contract for pairs of a user id and an agent id: single and batch
 * insert and delete, deletion of all pairs from either side, and three lookups by user id that
 * return untyped Lists.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

public interface IAgentDao {

    public void insert(String userId, String agentId);

    /**
     * Batch form takes rows of Objects whose column order the interface does not fix.
     */
    public void batchinsert(Object[][] para);   
    
    public void delete(String userId, String agentId);

    public void batchdelete(Object[][] para);
    
    public void deleteAllAgents(String userId);

    public void deleteAllBeAgentedUsers(String userId);

    public List getAllAgents(String userId);
    
    public List getAllBeAgentedUsers(String userId);
    
    public void deleteAll(String userId);

    public List getAllBeAgentedUsersOfUser(String userId);
}
