/*
 * Checks static separation of duty when a role is assigned to a user. The user's authorized roles,
 * those of each user in getBeAgentUsers and the new role are pooled, deduplicated and checked
 * against the conflict role sets. Only when no set conflicts does the superclass perform the
 * assignment.
 */
package net.privatra.bsp.permit.pap.domain.ssd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.data.UserRole;
import net.privatra.bsp.permit.pap.domain.IConflictRoleSet;
import net.privatra.bsp.permit.pap.domain.hierarchical.HierarchicalUA;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * 类描述:用户角色继承关系管理
 * 功能描述:SSD用户角色继承关系管理<br/>
 *
 */
public class SSDUA extends HierarchicalUA
{
	private IConflictRoleSet conflictRoleSetDomain = null;
	private static Log log = LogFactory.getLog(SSDUA.class);

	/**
	 * 为用户分配角色
	 * @param user 用户
	 * @param role 角色
	 */
	@Override
	public void assignUser(User user, UserRole role)
	{
		if (role == null || user == null)
			throw new RuntimeException("系统中不存在指定的用户或者角色。");
		List roleList = this.getAuthorizedRoles(user);
		// Roles authorized to each user in getBeAgentUsers are pooled with the user's own, so the
		// check covers their combination.
		List beAgentUserList = user.getBeAgentUsers();
		for (int i = 0; i < beAgentUserList.size(); i++)
		{
			User beAgentUser = (User)beAgentUserList.get(i);
			roleList.addAll(this.getAuthorizedRoles(beAgentUser));
		}
		roleList.add(role.getGrantedRole());
		// Deduplication keeps a role held both directly and through another user's list from
		// counting twice toward a set's cardinality.
		HashSet rset = new HashSet();
		rset.addAll(roleList);
		List list = new ArrayList(rset);
		if (this.getConflictRoleSetDomain().checkIsConflict(list))	
			throw new RuntimeException("给用户分配的角色有冲突，请查看不相容角色集获得不相容角色的详细信息。");
		// The assignment is written only after the conflict check has passed.
		super.assignUser(user, role);
	}

	public IConflictRoleSet getConflictRoleSetDomain()
	{
		if(this.conflictRoleSetDomain==null)
		{
			throw new RuntimeException("SSDUA中conflictRoleSetDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return conflictRoleSetDomain;
	}

	public void setConflictRoleSetDomain(IConflictRoleSet conflictRoleSetDomain)
	{
		this.conflictRoleSetDomain = conflictRoleSetDomain;
	}
	
	@Override
	protected void initDomain(){
		super.initDomain();
		if(getConflictRoleSetDomain()==null){
			throw new RuntimeException("SSDUA配置错误,属性conflictRoleSetDomain不能为空.");
		}
	}
}
