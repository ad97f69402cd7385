/*
 * Builds access reports for one user together with every user returned by that user's
 * getBeAgentUsers: their roles, their data-resource references, and the menus their roles can
 * reach. getRoleStat and getDataReferenceStat merge entries by key so that each role or resource
 * appears once. getMenuStat matches each role's permissions against every menu item's URL, walks
 * parent ids to build a slash-separated menu path, then sorts and groups the rows for display. The
 * six collaborators come in through setters, and initService throws if any of them is null.
 */
package net.privatra.bsp.report.service.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.menu.MenuDao;
import net.privatra.bsp.permit.menu.MenuDomainObject;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.data.UserDataReference;
import net.privatra.bsp.permit.pap.domain.IPA;
import net.privatra.bsp.permit.pap.domain.IRoles;
import net.privatra.bsp.permit.pap.domain.IUA;
import net.privatra.bsp.permit.pap.domain.IUserDataReference;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.permit.pdp.vote.AbstractAccessDecisionVoter;
import net.privatra.bsp.report.service.IUserAccessAbilityService;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public final class UserAccessAbilityServiceImpl extends BaseService implements IUserAccessAbilityService,InitializingBean {
	private static Log log = LogFactory.getLog(UserAccessAbilityServiceImpl.class);
	
	private IUA uaDomain=null;
	private IUsers userDomain=null;
	private IUserDataReference userDataRefDomain=null;
	private IRoles roleDomain=null;
	private MenuDao menuDao=null;
	private IPA paDomain=null;
	
	/**
	 * Returns the user's own roles first, then the roles of each agent user, in the order first
	 * seen; roleIdMap serves only as a set of role ids already added, so a role shared by several
	 * users appears once.
	 */
	public List getRoleStat(String userId) {
		User user=getUserDomain().getUser(userId);

		Map roleIdMap=new HashMap();
		List roles=new ArrayList();
		List temp=getUaDomain().getAuthorizedRoles(user);
		for(int i=0;i<temp.size();i++)
		{
			Role role=(Role) temp.get(i);
			if(roleIdMap.containsKey(role.getRoleId())==false)
			{
				roleIdMap.put(role.getRoleId(), "");
				roles.add(role);
			}
		}
		List agentUsers=user.getBeAgentUsers();
		for(int i=0;i<agentUsers.size();i++)
		{
			User agentUser=(User) agentUsers.get(i);
			List temp1=getUaDomain().getAuthorizedRoles(agentUser);

			for(int j=0;j<temp1.size();j++)
			{
				Role role=(Role) temp1.get(j);
				if(roleIdMap.containsKey(role.getRoleId())==false)
				{
					roleIdMap.put(role.getRoleId(), "");
					roles.add(role);
				}
			}
		}
		return roles; 
	}
	/**
	 * Each reference is keyed by "typeId,resourceId" in a TreeMap, so the result is ordered by
	 * that string, not numerically; for example "10,1" sorts before "3,10".
	 */
	public List getDataReferenceStat(String userId) {
		List dataReferences=null;
		
		User user=getUserDomain().getUser(userId);
		Map resTypeValueMap=new TreeMap();
		List temp=getUserDataRefDomain().getAll(userId);
		for(int i=0;i<temp.size();i++)
		{
			UserDataReference userDataReference=(UserDataReference) temp.get(i);
			String id=userDataReference.getDataResTypeId()+","+userDataReference.getDataResourceId();
			if(resTypeValueMap.containsKey(id)==false)
			{
				Map map=new HashMap();
				map.put("typeName", userDataReference.getDataResType().getTypeName());
				map.put("dataResourceName", userDataReference.getDataResourceName());
				// The flag counts as default when it is "1", ignoring case; a later duplicate can
				// only upgrade the entry to "是", never turn it back to "否".
				map.put("isDefault", userDataReference.getIsDefault().equalsIgnoreCase("1")?"是":"否");
				// The holder is recorded as "id[name]", for example "u1[A]".
				map.put("userName", new StringBuilder(String.valueOf(user.getUserId())).append("[").append(user.getUserName()).append("]").toString());
				resTypeValueMap.put(id, map);
			}
			else
			{
				Map map=(Map) resTypeValueMap.get(id);
				if(userDataReference.getIsDefault().equalsIgnoreCase("1"))
				{
					map.put("isDefault", "是");
				}
				// A repeated resource keeps its first map and appends ",id[name]", so one row
				// lists every holder, for example "u1[A],u2[B]".
				map.put("userName", map.get("userName")+","+user.getUserId()+"["+user.getUserName()+"]");
			}
				
		}
		// Agent users' references are merged into the same map with the same rules, so a resource
		// held by both the user and an agent becomes one row.
		List agentUsers=user.getBeAgentUsers();
		for(int j=0;j<agentUsers.size();j++)
		{
			User agentUser=(User) agentUsers.get(j);
			List temp1=getUserDataRefDomain().getAll(agentUser.getUserId());
			for(int i=0;i<temp1.size();i++)
			{
				UserDataReference userDataReference=(UserDataReference) temp1.get(i);
				String id=userDataReference.getDataResTypeId()+","+userDataReference.getDataResourceId();
				if(resTypeValueMap.containsKey(id)==false)
				{
					Map map=new HashMap();
					map.put("typeName", userDataReference.getDataResType().getTypeName());
					map.put("dataResourceName", userDataReference.getDataResourceName());
					map.put("isDefault", userDataReference.getIsDefault().equalsIgnoreCase("1")?"是":"否");
					map.put("userName", new StringBuilder(String.valueOf(agentUser.getUserId())).append("[").append(agentUser.getUserName()).append("]").toString());
					resTypeValueMap.put(id, map);
				}
				else
				{
					Map map=(Map) resTypeValueMap.get(id);
					if(userDataReference.getIsDefault().equalsIgnoreCase("1"))
					{
						map.put("isDefault", "是");
					}
					map.put("userName", map.get("userName")+","+agentUser.getUserId()+"["+agentUser.getUserName()+"]");
				}
					
			}
		}
		dataReferences=new ArrayList();
		Iterator iterator=resTypeValueMap.keySet().iterator();
		while(iterator.hasNext())
		{
			dataReferences.add(resTypeValueMap.get(iterator.next()));
		}
		return dataReferences;
	}
	/**
	 * Unlike getRoleStat, roles here are not deduplicated by id; agent roles are appended with
	 * addAll onto the list that getAuthorizedRoles returned.
	 */
	public List getMenuStat(String userId) {
		User user=getUserDomain().getUser(userId);
		List roles=getUaDomain().getAuthorizedRoles(user);
		List agentUsers=user.getBeAgentUsers();
		for(int i=0;i<agentUsers.size();i++)
		{
			User agentUser=(User) agentUsers.get(i);
			roles.addAll(getUaDomain().getAuthorizedRoles(agentUser));
		}
		
		// Each role maps to its permission list, which getMenuIdAndRoleAlias then checks against
		// menu URLs.
		Map permissionMap=new HashMap();                                        //key  Role;value List
		for(int i=0;i<roles.size();i++)
		{
			Role role=(Role) roles.get(i);
			permissionMap.put(role, getPaDomain().getRolePermissions(role.getRoleId()));
		}
		
		List menulist=getMenuDao().getAllMenuItem();
		Map map=getMenuIdAndRoleAlias(permissionMap,menulist);
		List list=getMenuPathAndRoleAlias(map);
		return adjustOrder(list);									
	}
	
	/**
	 * For every role and every menu row, works out a URL from TYPE and FUNCTION and asks the role
	 * voter whether the role's resources cover it. A hit records the role alias under the menu ID,
	 * building a comma-separated alias list per menu.
	 */
	private Map getMenuIdAndRoleAlias(Map permissionMap,List menulist){
		Iterator permissionIter=permissionMap.keySet().iterator();
		HashMap map=new HashMap(); //key is menuId, value is roleAlias
		AbstractAccessDecisionVoter roleVoter=PermitFactory.getRoleVoter();
		
		while(permissionIter.hasNext()){
			Role role=(Role) permissionIter.next();
			List resourcesList=(List) permissionMap.get(role); 
			
			for(int i=0;i<menulist.size();i++){
				Map menu=(Map) menulist.get(i);
				String sId=(String)menu.get("ID");
				String sType=(String)menu.get("TYPE");
				String sFunc=(String)menu.get("FUNCTION");
				// A missing TYPE counts as 0, a plain URL; a TYPE that is not a number becomes -1,
				// matches no case, leaves url null, and the row is skipped.
				int type=0;
				if(sType!=null){
					try{
						type=Integer.parseInt(sType.trim());
					}catch(Exception e){
						type=-1;
					}
				}
				String url=null;
				// menu type: 0 url, 1 business resource, 2 query window, 3 url pattern
				switch(type){
				case 0:
					url=sFunc; break;
				case 1:{					
					// For a business resource, FUNCTION is the resource key, and its URL names are
					// what get checked.
					url=PermitFactory.getResourceDomain().get(sFunc).getUrlNames(); break;}
				case 2:
					url="mofexecquery.cmd?window_name="+sFunc; break;
				case 3:
					url=sFunc; break;
				}
				if(url!=null && !url.equals("")){
					boolean flag=true;
					// Only a null result from getResource denies; any resource returned counts as
					// access.
					if(roleVoter.getResource(resourcesList, url, 0)==null){
						flag=false;
					}
					if(flag){
						if(map.containsKey(sId)){
							String roleAlias=String.valueOf(map.get(sId));
							// Both sides are wrapped in commas so that only whole aliases match:
							// with existing "ADM,OPS" and alias "OP", ",ADM,OPS," does not contain
							// ",OP,", so "OP" is appended.
							if((","+roleAlias+",").indexOf(","+role.getRoleAlias()+",")==-1){
								map.put(sId, roleAlias+","+role.getRoleAlias());
							}							
						}else{
							map.put(sId, role.getRoleAlias());
						}				
					}		
				}
			}	
		}
		return map;
	}
	/**
	 * Turns each menu-id key into a row of menuPath and roleAlias; keys must parse as ints.
	 */
	private List getMenuPathAndRoleAlias(Map map){
		List list=new ArrayList();
		
		Iterator iter=map.keySet().iterator();
		while(iter.hasNext()){
			HashMap temp=new HashMap();
			Object sId=iter.next();
			int menuId=Integer.parseInt(String.valueOf(sId));
			MenuDomainObject menu=getMenuDao().load(menuId);
			int parentId=menu.getParentId();
			StringBuffer menuPath=new StringBuffer();
			// Prepends "/text" for each menu and then climbs to its parent; the top menu, whose
			// parent is -1, is never added. For leaf C under B under top R, the path goes "/C",
			// then "/B/C", and substring(1) gives "B/C".
			while(parentId!=-1){
				String str=menuPath.toString();
				menuPath.delete(0, menuPath.length());
				menuPath.append("/").append(menu.getText()).append(str);
				menu=getMenuDao().load(parentId);
				parentId=menu.getParentId();
			}
			temp.put("menuPath", menuPath.substring(1));
			temp.put("roleAlias", map.get(sId));
			list.add(temp);
		}	
		return list;
	}
	/**
	 * Sorts rows by menuPath through a TreeMap, so two rows with the same path collapse into the
	 * later one. It then groups them by first path segment: each group starts with a header row
	 * holding that segment and an empty alias, and groups are separated by a row with empty path
	 * and alias. For "A/x", "A/y", "B/z" the output is header A, A/x, A/y, blank, header B, B/z.
	 */
	private List adjustOrder(List list){
		Map map=new TreeMap();
		for(int i=0;i<list.size();i++){
			Map map1=(Map)list.get(i);
			map.put(String.valueOf(map1.get("menuPath")), map1);
		}
		
		List result=new ArrayList();
		Iterator iter=map.keySet().iterator();
		String before=null;
		if(iter.hasNext()){
			Object obj=iter.next();
			String first=String.valueOf(obj);
			int index=first.indexOf("/");
			// A path without "/" is its own segment, so it is added with no header row before it.
			if(index==-1){
				before=first;
				result.add(map.get(obj));
			}else{
				before=first.substring(0, index);
				Map temp=new HashMap();
				temp.put("menuPath", before);
				temp.put("roleAlias", "");
				result.add(temp);
				result.add(map.get(obj));
			}
		}
		while(iter.hasNext()){
			Object obj=iter.next();
			String after=String.valueOf(obj);
			int index=after.indexOf("/");
			if(index!=-1){
				after=after.substring(0, index);
			}
			// Segments are compared ignoring case, while the TreeMap orders keys case-sensitively.
			if(after.equalsIgnoreCase(before)){
				result.add(map.get(obj));
			}else{
				Map temp=new HashMap();
				temp.put("menuPath", "");
				temp.put("roleAlias", "");
				result.add(temp);
				if(index==-1){
					result.add(map.get(obj));
				}else{
					Map temp1=new HashMap();
					temp1.put("menuPath", after);
					temp1.put("roleAlias", "");
					result.add(temp1);
					result.add(map.get(obj));
				}
			}
			// The current segment becomes the one later rows are compared against.
			before=after;
		}
		return result;
	}
	 
	
	/**
	 * Checks each required collaborator in turn; the first null one stops with a RuntimeException
	 * that names the missing property.
	 */
	protected void initService() {
		if(getUaDomain()==null)
		{
			throw new RuntimeException("RoleAccessAbilityServiceImpl配置错误,属性uaDomain不能为空");
		}
		if(getUserDomain()==null)
		{
			throw new RuntimeException("RoleAccessAbilityServiceImpl配置错误,属性userDomain不能为空");
		}
		if(getUserDataRefDomain()==null)
		{
			throw new RuntimeException("RoleAccessAbilityServiceImpl配置错误,属性userDataRefDomain不能为空");
		}
		
		if(getRoleDomain()==null)
		{
			throw new RuntimeException("RoleAccessAbilityServiceImpl配置错误,属性roleDomain不能为空");
		}
		if(getMenuDao()==null)
		{
			throw new RuntimeException("RoleAccessAbilityServiceImpl配置错误,属性menuDao不能为空");
		}
		if(getPaDomain()==null)
		{
			throw new RuntimeException("RoleAccessAbilityServiceImpl配置错误,属性paDomain不能为空");
		}
	}
	public IUA getUaDomain() {
		return uaDomain;
	}
	public void setUaDomain(IUA uaDomain) {
		this.uaDomain = uaDomain;
	}

	public IUsers getUserDomain() {
		return userDomain;
	}

	public void setUserDomain(IUsers userDomain) {
		this.userDomain = userDomain;
	}
	public IUserDataReference getUserDataRefDomain() {
		return userDataRefDomain;
	}
	public void setUserDataRefDomain(IUserDataReference userDataRefDomain) {
		this.userDataRefDomain = userDataRefDomain;
	}
	public MenuDao getMenuDao() {
		return menuDao;
	}
	public IPA getPaDomain() {
		return paDomain;
	}
	public IRoles getRoleDomain() {
		return roleDomain;
	}
	public void setMenuDao(MenuDao menuDao) {
		this.menuDao = menuDao;
	}
	public void setPaDomain(IPA paDomain) {
		this.paDomain = paDomain;
	}
	public void setRoleDomain(IRoles roleDomain) {
		this.roleDomain = roleDomain;
	}

}
