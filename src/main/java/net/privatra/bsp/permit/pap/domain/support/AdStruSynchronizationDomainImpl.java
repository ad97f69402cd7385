/*
 * Rebuilds one organization subtree in a directory. The given structure's parent chain plus the dc
 * parts of the configured DOMAIN form a root DN, which is cleared first. A breadth-first walk then
 * turns each non-post unit into an ou entry map and each department user into a cn entry map with
 * decoded password. Only the latest-created user per employeeId is kept, and both lists go to
 * addAll and are returned.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.encoding.IBspEncoder;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IAdStruSynchronization;
import net.privatra.bsp.permit.pap.domain.IAdStruSynchronizationDomain;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.permit.pap.domain.ad.AdStrusynchronizationImpl;
import net.privatra.util.domain.BaseDomain;


public class AdStruSynchronizationDomainImpl extends BaseDomain implements
		IAdStruSynchronizationDomain
{

	private IAdStruSynchronization adStruSynchronization = null;

	private IStru struDomain = null;

	private IUsers userDomain = null;

	private IBspEncoder bspEncoder = null;

	/**
	 * Returns a list of two lists: the unit maps, then the user maps. struId must resolve to a
	 * structure, since its organ name is read before any null check.
	 */
	public List adStruSynchronization(String struId)
	{
		Map map = new HashMap();
		Stru stru = this.getStruDomain().get(struId);
		map.put("dn", "");
		map.put("name", stru.getOrgan().getOrganName());
		map.put("struId", struId);
		// Appends each ou after the last while climbing to the top, so the DN reads child first:
		// Sales under HQ gives ou=Sales,ou=HQ, with a trailing comma.
		while (stru != null)
		{
			struId = stru.getStruId();
			map.put("dn", map.get("dn") + "ou="
					+ escapeRdn(stru.getOrgan().getOrganName().replace(
							'\\', ' ').replace('/', ' ')) + ",");
			stru = this.getStruDomain().getParent(struId);
		}
		String url = AdStrusynchronizationImpl.getValue("DOMAIN");
		// DOMAIN a.b gives dc=a,dc=b, so the root DN ends as ou=Sales,ou=HQ,dc=a,dc=b.
		String urls[] = url.split("\\.");
		String dc = "";
		for (int i = 0; i < urls.length; i++)
		{
			if (i == 0)
				dc = dc + "dc=" + urls[i];
			else
				dc = dc + ",dc=" + urls[i];
		}
		map.put("dn", map.get("dn") + dc);
		// Deleting before collecting means addAll recreates the subtree rather than merging into
		// it.
		this.getAdStruSynchronization().deleteAll((String) map.get("dn"));
		List struMaps = new ArrayList();
		List userMaps = new ArrayList();
		struMaps.add(map);
		Map maptmp = null;
		// struMaps grows while it is being read, so each child added below is visited in a later
		// pass and its DN builds on its parent's.
		for (int i = 0; i < struMaps.size(); i++)
		{
			map = (Map) struMaps.get(i);
			struId = (String) map.get("struId");
			List struList = struDomain
					.getDirectUnderlingExceptOrganType(struId, "8");
			for (int j = 0; j < struList.size(); j++)
			{
				stru = (Stru) struList.get(j);
				// Post units get no ou entry, and since they are never visited, their users are
				// not collected.
				if (!stru.getOrgan().getOrganType().isPost())
				{
					maptmp = new HashMap();
					maptmp.put("dn", "ou="+escapeRdn(stru.getOrgan().getOrganName().replace(
							'\\', ' ').replace('/', ' '))
							+ "," + map.get("dn"));
					maptmp.put("name", stru.getOrgan().getOrganName());
					maptmp.put("struId", stru.getStruId());
					struMaps.add(maptmp);
				}
			}
			List userList = this.getUserDomain().getAllUsersOfDepartment(struId);
			for (int k = 0; k < userList.size(); k++)
			{
				User user = (User) userList.get(k);
				maptmp = new HashMap();
				// The cn joins the trimmed name and the id, such as Name[u01], so users with the
				// same name still get distinct DNs.
				maptmp.put("dn", "cn=" + escapeRdn(user.getUserName().trim() + "["
						+ user.getUserId() + "]") + "," + map.get("dn"));
				maptmp.put("samaccountname", user.getUserId());
				maptmp.put("givenname", user.getUserName().trim());
				maptmp.put("mail", user.getEMail());
				maptmp.put("mobile", user.getMobile());
				String password = this.getBspEncoder().decodePassword(user
						.getPassword());
				maptmp.put("userPassword", password);
				maptmp.put("userPrincipalName", user.getUserId() + "@" + url);
				maptmp.put("displayname", user.getUserName());
				maptmp.put("createtime", user.getCreateTime());
				maptmp.put("employeeId", user.getEmployeeId());
				userMaps.add(maptmp);
			}
		}
		Map mapSame = new HashMap();
		List list = null;
		for (int i = 0; i < userMaps.size(); i++)
		{
			maptmp = (Map) userMaps.get(i);
			String employeeId = (String) maptmp.get("employeeId");
			// Users without an employeeId are never grouped, so they are always kept.
			if (employeeId == null || employeeId.equals(""))
				continue;
			list = (List) mapSame.get(employeeId);
			if (list == null)
			{
				list = new ArrayList();
				list.add(maptmp);
				mapSame.put(employeeId, list);
			} else
			{
				list.add(maptmp);
			}
		}
		Set set = mapSame.keySet();
		Iterator it = set.iterator();
		while (it.hasNext())
		{
			String employeeId = (String) it.next();
			list = (List) mapSame.get(employeeId);
			
			// The greatest createtime string wins, and the earlier entry wins on a tie. The winner
			// leaves the group, and the rest of the group is then removed from userMaps.
			if ( list.size() > 1 )
			{
				map = (Map)list.get(0);
				for(int i=1; i< list.size(); i++)
				{
					maptmp = (Map)list.get(i);
					if ( ((String)maptmp.get("createtime")).compareTo((String)map.get("createtime")) > 0 ) 
						map = maptmp;
				}
				list.remove(map);
				userMaps.removeAll(list);
			}			
		}

		this.getAdStruSynchronization().addAll(struMaps, userMaps);
		list = new ArrayList();
		list.add(struMaps);
		list.add(userMaps);
		return list;
	}

	/**
	 * Escapes one RDN value. A backslash or quote becomes three backslashes plus the char, e.g.
	 * a"b to a\\\"b. The chars ,+<>;=/ and a leading # or space or a trailing space get one
	 * backslash, e.g. x,y to x\,y.
	 */
	private static String escapeRdn(String value)
	{
		// dn 以字符串传入 JNDI, 先按复合名解析: \ " 要再转义一次, / 也要转义
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == '\\' || c == '"')
				sb.append("\\\\\\");
			else if (",+<>;=/".indexOf(c) >= 0
					|| (i == 0 && (c == '#' || c == ' '))
					|| (i == value.length() - 1 && c == ' '))
				sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}

	protected void initDomain()
	{
	}

	public IAdStruSynchronization getAdStruSynchronization()
	{
		return adStruSynchronization;
	}

	public void setAdStruSynchronization(
			IAdStruSynchronization adStruSynchronization)
	{
		this.adStruSynchronization = adStruSynchronization;
	}

	public IStru getStruDomain()
	{
		return struDomain;
	}

	public void setStruDomain(IStru struDomain)
	{
		this.struDomain = struDomain;
	}

	public IUsers getUserDomain()
	{
		return userDomain;
	}

	public void setUserDomain(IUsers userDomain)
	{
		this.userDomain = userDomain;
	}

	public IBspEncoder getBspEncoder()
	{
		return bspEncoder;
	}

	public void setBspEncoder(IBspEncoder bspEncoder)
	{
		this.bspEncoder = bspEncoder;
	}
}
