/*
 * Records and removes agent assignments between users through the agent DAO. Each assignment is
 * stored as a pair of the represented user's id and the agent's id. Batch removal of a user's
 * agents or principals builds such pairs from the user's loaded lists.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.List;

import net.privatra.bsp.permit.pap.dao.IAgentDao;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IAgent;
import net.privatra.util.domain.BaseDomain;


public class AgentImpl extends BaseDomain implements IAgent
{
	private IAgentDao agentDao = null;

	public void assingnAgent(User user, User agent)
	{
		this.getAgentDao().insert(user.getUserId(), agent.getUserId());
	}

	public void batchassingnAgent(Object[][] assingnAgent)
	{
		this.getAgentDao().batchinsert(assingnAgent);

	}

	/**
	 * Builds one (user, agent) pair for each agent in getAgentUsers; an empty list makes no DAO
	 * call.
	 */
	public void deAssignAgent(User user)
	{
		List list = user.getAgentUsers();
		if ( !list.isEmpty())
		{
			Object[][] deassign = new Object[list.size()][2];
			for ( int i = 0 ; i < list.size() ; i ++)
			{
				User agentUser = (User)list.get(i);
				deassign[i][0] = user.getUserId();
				deassign[i][1] = agentUser.getUserId(); 
			}
			this.getAgentDao().batchdelete(deassign);
		}
	}
	
	/**
	 * The user is the agent here, so each pair is (principal, user), the same order that
	 * deAssignAgent and assingnAgent use.
	 */
	public void deAssignBeAgented(User user)
	{
		List list = user.getBeAgentUsers();
		if ( !list.isEmpty())
		{
			Object[][] deassign = new Object[list.size()][2];
			for ( int i = 0 ; i < list.size() ; i ++)
			{
				User beAgentUser = (User)list.get(i);
				deassign[i][0] = beAgentUser.getUserId();
				deassign[i][1] = user.getUserId();
			}
			this.getAgentDao().batchdelete(deassign);
		}
	}
	
	public void deAssignAll(String userId)
	{
		this.getAgentDao().deleteAll(userId);
	}

	public void deAssingnAgent(User user, User agent)
	{
		this.getAgentDao().delete(user.getUserId(), agent.getUserId());

	}

	public void batchdeAssingnAgent(Object[][] deAssingnAgent)
	{
		this.getAgentDao().batchdelete(deAssingnAgent);

	}
	
	public List getAllAgents(User user)
	{
		return this.getAgentDao().getAllAgents(user.getUserId());
	}
	
	public List getAllBeAgentedUsers(User user)
	{
		return this.getAgentDao().getAllBeAgentedUsers(user.getUserId());		
	}
	
	public List getAllBeAgentedUsersOfUser(User user)
	{
		return this.getAgentDao().getAllBeAgentedUsersOfUser(user.getUserId());		
	}

	/**
	 * Every DAO-backed method goes through this getter, so an unset DAO fails with this message
	 * instead of a NullPointerException.
	 */
	public IAgentDao getAgentDao()
	{
		if (agentDao == null)
		{
			throw new RuntimeException(
					"AgentImpl中agentDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
		}

		return agentDao;
	}

	public void setAgentDao(IAgentDao agentDao)
	{
		this.agentDao = agentDao;
	}

	/**
	 * getAgentDao throws first when the DAO is missing, so startup fails with that getter's
	 * message.
	 */
	protected void initDomain()
	{
		if (this.getAgentDao() == null)
		{
			throw new RuntimeException("AgentImpl配置错误,属性agentDao不能为空！");
		}

	}

}
