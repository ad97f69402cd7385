/*
 * Manages conflict role sets for static separation of duty. Each set is a row holding a
 * cardinality, plus one membership row per role, and is owned by the logged-in corporation. insert
 * and update first validate the set size, the cardinality and that no member inherits another,
 * then write the set row and its membership rows, and finally reload the set through get.
 * checkIsConflict counts how many of the given roles belong to a set and reports a conflict once
 * that count reaches the cardinality; SSDRoles and SSDUA call it through IConflictRoleSet. The
 * four collaborators are injected by setters, and each getter throws when its field is unset.
 */
package net.privatra.bsp.permit.pap.domain.ssd;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.dao.IConfRolesDao;
import net.privatra.bsp.permit.pap.dao.IConflictRoleSetDao;
import net.privatra.bsp.permit.pap.dao.IRolesDao;
import net.privatra.bsp.permit.pap.data.ConflictRoleSet;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.domain.IConflictRoleSet;
import net.privatra.bsp.permit.pap.domain.IRolePrivs;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * 类描述:SSD实现类
 * 功能描述:</b><br/>SSD实现类<br/>
 *
 */
public class SSD extends BaseDomain implements IConflictRoleSet
{
	private static Log log = LogFactory.getLog(SSD.class);

	/**
	 * Each collaborator below stays null until its setter runs; the matching getter throws
	 * RuntimeException instead of returning null.
	 */
	private IConflictRoleSetDao conflictRoleSetDao = null;
	private IConfRolesDao confRolesDao = null;
	private IRolesDao rolesDao = null;
	
	private IRolePrivs rolePrivsDomain = null;
	
	/**
	 * 删除不相容角色集
	 * @param setId 不相容角色集ID
	 */
	public void delete(String setId)
	{
		try
		{
			// Membership rows are removed before the set row itself; a DataAccessException from
			// either call is rethrown as a RuntimeException.
			this.getConfRolesDao().delete(setId);
			this.getConflictRoleSetDao().delete(setId);
		}
		catch (DataAccessException e)
		{
			throw new RuntimeException("删除不相容角色集出错，可能原因是系统中不存在此不相容角色集。");
		}
	}

	/**
	 * 获得不相容角色集
	 * @param setId 不相容角色集ID
	 * @return 不相容角色集
	 */
	public ConflictRoleSet get(String setId)
	{
		ConflictRoleSet conflictRoleSet = this.getConflictRoleSetDao().get(setId);
		return conflictRoleSet;
	}

	/**
	 * 插入不相容角色集
	 * @param conflictRoleSet 不相容角色集
	 * @return
	 */
	public ConflictRoleSet insert(ConflictRoleSet conflictRoleSet)
	{
		// Validation runs before an ID is generated, so a rejected set writes nothing.
		this.validate(conflictRoleSet);
		String setId = getSetId();
		conflictRoleSet.setSetId(setId);
		List confRoleList = conflictRoleSet.getConflictRoles();
		// The set is owned by the corporation of the current login, which is the key
		// getConflictRoleSetOfCorporation later filters on.
		conflictRoleSet.setCorporationId(GetBspInfo.getBspInfo().getLoginCorporation().getStruId());
		try
		{
			this.getConflictRoleSetDao().insert(conflictRoleSet);
			// One membership row is written per role in the list, each keyed by the new set ID.
			for (int i = 0; i < confRoleList.size(); i++)
			{
				this.getConfRolesDao().insert(((Role)confRoleList.get(i)).getRoleId(), setId);
			}
		}
		catch (DataAccessException e)
		{
			throw new RuntimeException("创建不相容角色集出错，可能原因是数据库操作出错，错误摘要：" + e.getMessage());
		}
		// The set is read back from the DAO, so the caller receives the stored state rather than
		// the argument.
		return this.get(setId);
	}
	
	/**
	 * 检验要加入的不相容角色的正确性
	 * @param conflictRoleSet 不相容角色集
	 */
	private void validate(ConflictRoleSet conflictRoleSet)
	{
		List confRoleList = conflictRoleSet.getConflictRoles();
		if (confRoleList.size() < 2)
		{
			throw new RuntimeException("不相容角色集包含的角色的数目必须大于2。");
		}
		// Cardinality is how many members a role holder must have to be in conflict: with 4 roles
		// it may be 2, 3 or 4, while 1 or 5 is rejected.
		if(conflictRoleSet.getCardinality() < 2 || conflictRoleSet.getCardinality() > confRoleList.size())
		{
			throw new RuntimeException("不相容角色集的基数必须大于等于2并且小于等于其包含的所有角色的数目。");
		}
		if (this.violateInheritance(confRoleList))
		{
			throw new RuntimeException("新建的不相容角色集违反了继承关系，有继承关系的角色不能作为不相容角色集的成员。");
		}
	}
	
	/**
	 * 检验新建的不相容角色集是否违反继承关系
	 * @param roleList 不相容角色列表
	 * @return 是否违反继承关系
	 */
	private boolean violateInheritance(List roleList)
	{
		boolean flag = false;
		for (int i = 0; i < roleList.size(); i++)
		{
			//获得一个角色所有继承的角色
			List inheritanceRoles = this.getRolePrivsDomain().getInheritedRoles((Role)roleList.get(i));
			//把所有要判断的角色放在一个列表中，将获取到的继承角色列表与之进行差运算
			List tempList = new ArrayList();
			tempList.addAll(roleList);
			// The current role is taken out of the copy so that it is never compared with itself.
			tempList.remove((Role)roleList.get(i));
			if (inheritanceRoles.size() > 0)
			{
				// removeAll returns true only if something was removed, meaning another member is
				// among this role's inherited roles. For members A, B and C where A inherits B,
				// inherited(A) is {B} and the copy is [B, C], so the set is rejected.
				if (inheritanceRoles.removeAll(tempList))
				{
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	
	/**
	 * 获取某一个不相容角色集的ID
	 * @return
	 */
	public String getSetId()
	{
		//30位
		StringBuffer setId = new StringBuffer();
		// Builds a 30-character string of decimal digits, each one being Math.random()*10
		// truncated to the range 0..9.
		int len=30;
		int key = 0;
		for(int i=0;i<len;i++)
		{
		    key = (int)(Math.random()*10);
		    setId.append(key);
		}	
		return setId.toString();
	}

	/**
	 * 修改不相容角色集
	 * @param conflictRoleSet 不相容角色集
	 * @return 修改后的不相容角色集
	 */
	public ConflictRoleSet update(ConflictRoleSet conflictRoleSet)
	{
		this.validate(conflictRoleSet);
		// Existing membership rows are cleared and then rebuilt from the submitted list, so roles
		// dropped from the set lose their rows.
		this.getConfRolesDao().delete(conflictRoleSet.getSetId());
		List confRoleList = conflictRoleSet.getConflictRoles();
		try
		{
			this.getConflictRoleSetDao().update(conflictRoleSet);
			for (int i = 0; i < confRoleList.size(); i++)
			{
				this.getConfRolesDao().insert(((Role)confRoleList.get(i)).getRoleId(), conflictRoleSet.getSetId());
			}
		}
		catch (DataAccessException e)
		{
			throw new RuntimeException("修改不相容角色集出错，可能原因是数据库操作出错，错误摘要：" + e.getMessage());
		}
		return this.get(conflictRoleSet.getSetId());
	}
	
	/**
	 * 获取某一机构操作者的所有的不相容角色集
	 * @param corporationId 机构ID
	 * @return 不相容角色集列表
	 */
	public List getConflictRoleSetOfCorporation(String corporationId)
	{
		return this.getConflictRoleSetDao().getConflictRoleSetOfCorporation(corporationId);
	}
	
	/**
	 * 获取当前登录机构的所有的角色列表
	 * @return 角色列表
	 */
	public List getAllRolesOfCorporation()
	{
		// Falls back to an empty list when the DAO returns null, so callers can iterate over the
		// result without a null check.
		String corporationId=GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		List list = this.getRolesDao().getAllRolesOfCorporation(corporationId);
		if(list!=null)return list;
		return new ArrayList();
	}
	
	/**
	 * 检验角色列表是否与当前登录机构的任一不相容角色集冲突
	 * @param validatedRoles 要分析的角色列表
	 */
	public boolean checkIsConflict(List validatedRoles)
	{
		String corporationId=GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		// Only sets of the logged-in corporation are consulted. The loop stops at the first
		// conflicting set, and with no sets the result is false.
		List conflictRoleSetList = this.getConflictRoleSetOfCorporation(corporationId);
		for (int i = 0; i < conflictRoleSetList.size(); i++)
		{
			if (this.checkIsConflict((ConflictRoleSet)conflictRoleSetList.get(i), validatedRoles))
				return true;
		}
		return false;
	}
	
	/**
	 * 变更法人数据
	 * @param oldStruId
	 * @param newStruId
	 * @return
	 */
	public int changeLegal(String oldStruId,String newStruId)
	{
		// Every set owned by oldStruId is re-pointed to newStruId one at a time. The return value
		// is the number of sets moved, or 0 when the old corporation had none.
		List confRoleSetList=this.getConflictRoleSetOfCorporation(oldStruId);
		int count=0;
		for(int i=0;i<confRoleSetList.size();i++)
		{
			ConflictRoleSet confRoleSet=(ConflictRoleSet)confRoleSetList.get(i);
			this.getConflictRoleSetDao().changeLegal(newStruId,confRoleSet.getSetId());
			count+=1;
		}
		return count;
		
		
	}
	

	/**
	 * 判断角色列表是否包含任一不相容角色集的角色
	 * @param conflictRoleSet 不相容角色集
	 * @param validatedRoles 要分析的角色列表
	 * @return 如果包含返回true，否则返回false。
	 */
	public boolean checkIsConflict(ConflictRoleSet conflictRoleSet, List validatedRoles)
	{
		// The set is reloaded by ID, so its member list and cardinality come from storage rather
		// than from the object the caller passed.
		conflictRoleSet = this.get(conflictRoleSet.getSetId());
		List conflictRoles = conflictRoleSet.getConflictRoles();
		int j = 0;
		// Validated roles that are members are counted with List.contains, which uses equals. A
		// role listed twice counts twice, which is why SSDRoles.addInheritance and SSDUA
		// deduplicate their lists first.
		for (int i = 0; i < validatedRoles.size(); i++)
		{
			Role role = (Role)validatedRoles.get(i);
			if (conflictRoles.contains(role))
					j++;
		}
		// Example: with members {A, B, C}, cardinality 2 and validated roles [A, C, D], j is 2 and
		// the result is a conflict; [A, D] gives 1 and no conflict.
		if (j >= conflictRoleSet.getCardinality())
			return true;
		else
			return false;
	}
	
	public IConflictRoleSetDao getConflictRoleSetDao()
	{
		if(this.conflictRoleSetDao==null)
		{
			throw new RuntimeException("SSD中conflictRoleSetDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
		}
		return conflictRoleSetDao;
	}

	public void setConflictRoleSetDao(IConflictRoleSetDao conflictRoleSetDao)
	{
		this.conflictRoleSetDao = conflictRoleSetDao;
	}
	
	public IRolesDao getRolesDao()
	{
		if(this.rolesDao==null)
		{
			throw new RuntimeException("SSD中rolesDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
		}
		return rolesDao;
	}

	public void setRolesDao(IRolesDao rolesDao)
	{
		this.rolesDao = rolesDao;
	}
	
	public IConfRolesDao getConfRolesDao()
	{
		if(this.confRolesDao==null)
		{
			throw new RuntimeException("SSD中confRolesDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
		}
		return confRolesDao;
	}

	public void setConfRolesDao(IConfRolesDao confRolesDao)
	{
		this.confRolesDao = confRolesDao;
	}

	public IRolePrivs getRolePrivsDomain()
	{
		if(this.rolePrivsDomain==null)
		{
			throw new RuntimeException("SSD中rolePrivsDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return rolePrivsDomain;
	}

	public void setRolePrivsDomain(IRolePrivs rolePrivsDomain)
	{
		this.rolePrivsDomain = rolePrivsDomain;
	}
	
	/**
	 * Requires all four dependencies to have been injected, checked in the order
	 * conflictRoleSetDao, rolesDao, rolePrivsDomain, confRolesDao.
	 */
	protected void initDomain(){
		if(getConflictRoleSetDao()==null){
			throw new RuntimeException("SSD配置错误,属性conflictRoleSetDao不能为空.");
		}
		if(getRolesDao()==null){
			throw new RuntimeException("SSD配置错误,属性rolesDao不能为空.");
		}
		if(getRolePrivsDomain()==null){
			throw new RuntimeException("SSD配置错误,属性rolePrivsDomain不能为空.");
		}
		if(getConfRolesDao()==null){
			throw new RuntimeException("SSD配置错误,属性confRolesDao不能为空.");
		}
	}
	
}
