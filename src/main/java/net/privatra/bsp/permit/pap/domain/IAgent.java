package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.data.User;

/**
 * Delegation between users. The single-pair methods take the delegating user first and the agent
 * second; both are User, so a swapped call still compiles and reverses the delegation.
 */
public interface IAgent {

	/**
	 * 委托的形式来分配代理
	 * <p>委托的形式来分配代理</p>
	 * @param user
	 * @param agent
	 * @return void
	 */
	public void assingnAgent(User user,User agent);
	
	/**
	 * Batch form of assingnAgent. The Object[][] rows carry no compile-time types, so caller and
	 * implementation must agree on the column layout.
	 */
	public void batchassingnAgent(Object[][] agentRelations);
	/**
	 * 收回某人对某人的委托
	 * <p>收回某人对某人的委托</p>
	 * @param user
	 * @param agent
	 * @return void
	 */
	public void deAssingnAgent(User user,User agent);
	/**
	 * Batch form of deAssingnAgent, with the same untyped Object[][] rows as batchassingnAgent.
	 */
	public void batchdeAssingnAgent(Object[][] agentRelations);
	
	/**
	 * 解除所有某人的代理人
	 * <p>解除所有某人的代理人</p>
	 * @param beAgentedUser
	 * @return void
	 */
	public void deAssignAgent(User beAgentedUser);
	/**
	 * 解除对某人的所有对应代理委托
	 * <p>解除对某人的所有对应代理委托</p>
	 * @param agent
	 * @return void
	 */
	public void deAssignBeAgented(User agent);
	/**
	 *  解除某人的所有对应代理委托及所有的被代理关系
	 * <p>解除某人的所有对应代理委托及所有的被代理关系</p>
	 * @param userId
	 * @return void
	 */
	public void deAssignAll(String userId);
	
	/**
	 * 得到某人的所有代理人
	 * <p>得到某人的所有代理人</p>
	 * @param beAgentedUser
	 * @return
	 * List <User>
	 */
	public List getAllAgents(User beAgentedUser);
	
	/**
	 * 得到某人的所有被代理关系
	 * <p>得到某人的所有被代理关系</p>
	 * @param agent
	 * @return
	 * List<User>
	 */
	public List getAllBeAgentedUsers(User agent);

	/**
	 * 得到某人作为某人的代理人权限时的所有被代理关系
	 * <p>得到某人作为某人的代理人权限时的所有被代理关系</p>
	 * @param beAgentedUser  被代理人 
	 * @return List
	 */
	public List getAllBeAgentedUsersOfUser(User beAgentedUser);
}
