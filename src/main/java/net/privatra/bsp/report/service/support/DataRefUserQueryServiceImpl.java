/*
 * Finds the users covered by every one of several data references at once. getUserStat pairs the
 * i-th id with the i-th type code and asks the data-reference domain for each pair's user ids. It
 * intersects those id lists, then loads one user object per remaining id from the user domain.
 * Both domains are injected through setters and checked by initService.
 */
package net.privatra.bsp.report.service.support;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import net.privatra.bsp.permit.pap.domain.IUserDataReference;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.report.service.IDataRefUserQueryService;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 描述: 数据参照下的用户查询服务实现类
 * 功能:  数据参照下的用户查询 
 */
public final class DataRefUserQueryServiceImpl extends BaseService implements IDataRefUserQueryService, InitializingBean
{
	private static Log log = LogFactory.getLog(DataRefUserQueryServiceImpl.class);
	
	//注入需要的接口
	private IUserDataReference userDataRefDomain = null;
	private IUsers userDomain = null;
	
	/**
	 * 作用：获取指定数据参照代表的用户集合
	 * 方法：根据数据参照id列表(多个数据参照之间以逗号分隔),获取当前指定数据参照代表的用户集合的交集
	 * 参数：dataResourceIds：数据参照id列表(多个数据参照之间以逗号分隔),dataResTypes：数据参照类型编码(多个数据参照之间以逗号分隔)
	 * 返回值：数据参照代表的用户集合
	 */
	public List getUserStat(String dataResourceIds, String dataResTypes)
	{
		//分割dataid、dataType
		StringTokenizer st = new StringTokenizer(dataResourceIds, ",");
		StringTokenizer st1 = new StringTokenizer(dataResTypes, ",");
		// Ids and types are read in lockstep, so their counts must match. StringTokenizer skips
		// empty tokens: "a,,b" with "t1,t2" counts 2 and 2 and passes, while "a,b" with "t1"
		// throws.
		if(!(st.countTokens() == st1.countTokens()))
		{
			throw new BaseRuntimeException("数据有误,请与系统管理员联系");
		}
		
		List temp = new ArrayList();
		// With no tokens, temp stays an empty list and an empty result is returned. getAllUser
		// takes the type code first and the id second.
		if(st.hasMoreTokens())
		{
			temp = this.getUserDataRefDomain().getAllUser(st1.nextToken(), st.nextToken());
		}
		
		//求所有的交集 = temp 
		while(st.hasMoreTokens())
		{
			List users = this.getUserDataRefDomain().getAllUser(st1.nextToken(), st.nextToken());
	      	// retainAll keeps only elements equal to some element of users, so after the loop temp
	      	// holds the ids found in every pair's list. For example, {1,2,3} then {2,3,4} leaves
	      	// {2,3}.
	      	temp.retainAll(users);
		}
		
		//声明返回结果集合（user）
		List result = new ArrayList();
		for (int i = 0; i < temp.size(); i++)
		{
			// Each element is turned into an id string with String.valueOf before the lookup, so a
			// numeric 7 becomes "7".
			String userId = String.valueOf(temp.get(i));
			result.add(this.getUserDomain().getUser(userId));
		}
		return result;
	}
	
	/**
	 * Throws RuntimeException if either domain was not injected, so a misconfigured bean fails
	 * instead of hitting a null collaborator inside getUserStat.
	 */
	protected void initService()
	{
		if(this.getUserDataRefDomain() == null)
		{
			throw new RuntimeException("DataRefUserQueryServiceImpl配置错误,属性userDataRefDomain不能为空");
		}
		if(this.getUserDomain() == null)
		{
			throw new RuntimeException("DataRefUserQueryServiceImpl配置错误,属性userDomain不能为空");
		}
	}
	
	public IUserDataReference getUserDataRefDomain()
	{
		return userDataRefDomain;
	}
	
	public void setUserDataRefDomain(IUserDataReference userDataRefDomain)
	{
		this.userDataRefDomain = userDataRefDomain;
	}

	public IUsers getUserDomain()
	{
		return userDomain;
	}
	
	public void setUserDomain(IUsers userDomain)
	{
		this.userDomain = userDomain;
	}
	

}
