/*
 * Adds a separation-of-duty check to the role hierarchy. Before an inheritance link or a new role
 * is accepted, it gathers the roles the change would bring together and asks the injected conflict
 * role set domain whether they conflict. It throws RuntimeException on a conflict and otherwise
 * delegates to HierarchicalRoles.
 */
package net.privatra.bsp.permit.pap.domain.ssd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.RolePrivs;
import net.privatra.bsp.permit.pap.domain.IConflictRoleSet;
import net.privatra.bsp.permit.pap.domain.hierarchical.HierarchicalRoles;
import net.privatra.bsp.permit.pap.service.support.RoleServiceImpl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 类描述:继承关系的设置、管理模型的domain实现
 * 功能描述:继承关系的设置、管理模型的domain实现，继承关系要受约束约束<br/>
 * 
 */
public class SSDRoles extends HierarchicalRoles
{
 	private IConflictRoleSet conflictRoleSetDomain = null;
 	private static Log log = LogFactory.getLog(RoleServiceImpl.class);
 
	/**
	 * 加入继承关系
	 * 
	 * @param r_asc
	 *            父角色
	 * @param r_desc
	 *            子角色
	 */
	@Override
	public void addInheritance(RolePrivs r_asc, Role r_desc)
	{
		if (r_asc == null || r_desc == null)
			throw new RuntimeException("系统不存在指定的祖先角色或者后代角色。");
		// The candidate group is made of the roles the ascendant's granted role inherits, the
		// roles the descendant inherits, all descendants of the descendant, and the two roles
		// themselves, which together are the roles the new link joins into one chain.
		List roleList = this.getInheritedRoles(r_asc.getGrantedRole());
		roleList.addAll(this.getInheritedRoles(r_desc));
		roleList.addAll(this.getDescendantRole(r_desc));
		roleList.add(r_asc.getGrantedRole());
		roleList.add(r_desc);
		// The HashSet drops roles reached by more than one path, so checkIsConflict does not count
		// one member twice toward the cardinality.
		HashSet rset = new HashSet();
		rset.addAll(roleList);
		List tesList = new ArrayList(rset);
		if (this.getConflictRoleSetDomain().checkIsConflict(tesList))
			throw new RuntimeException("这个角色继承的角色之间有冲突，请修改此角色的继承角色列表。");
		super.addInheritance(r_asc, r_desc);
	}
	
	/**
	 * 新增角色
	 * 
	 * @param role
	 *            新增的角色
	 * @return 新增的角色
	 */
	@Override
	public Role addRole(Role role)
	{
		// Only the roles granted by the new role's inheritance entries are checked, and this list
		// is not deduplicated.
		List rolePrivsList = role.getInheritenceRolePrivs();
		List roleList=new ArrayList();
		for(int i=0;i<rolePrivsList.size();i++)
		{
			RolePrivs rolePrivs = (RolePrivs)rolePrivsList.get(i);
			roleList.add(rolePrivs.getGrantedRole());
		}
		if(this.getConflictRoleSetDomain().checkIsConflict(roleList))
			throw new RuntimeException("此角色继承的角色之间有冲突，请重新选择此角色的继承角色列表。");
		return super.addRole(role);
	}
	
	public IConflictRoleSet getConflictRoleSetDomain()
	{
		if(this.conflictRoleSetDomain==null)
		{
			throw new RuntimeException("SSDRoles中conflictRoleSetDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return conflictRoleSetDomain;
	}

	public void setConflictRoleSetDomain(IConflictRoleSet conflictRoleSetDomain)
	{
		this.conflictRoleSetDomain = conflictRoleSetDomain;
	}
	
	@Override
	protected void initDomain(){
		// The superclass dependencies are checked first, then the conflict domain.
		super.initDomain();
		if(getConflictRoleSetDomain()==null){
			throw new RuntimeException("SSDRoles配置错误,属性conflictRoleSetDomain不能为空.");
		}
	}
}
