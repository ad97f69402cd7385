/*
 * Converts between stru ids and organ ids through the IStru bean fetched once from
 * ComponentFactory during class initialization. Lookups by stru id go through struDomain.get, and
 * lookups by organ id go through getListByOrganId. The two getFirst methods reduce the array from
 * getStruIdFromOrganId to a single value.
 */
package net.privatra.bsp.util;

import java.util.List;

import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.waf.ComponentFactory;

/**
 * 该类负责struId与organId(机构Id)之间相互转换，通过ComponentFactory取得struDomain进行查询。
 */
public class StruIdAndOrganIdTranformUtils {

	private static IStru struDomain=null;
	static {
		struDomain=(IStru)ComponentFactory.getBean("struDomain");
	}

	/**
	 * 将struId或者organId转换为organId,如果传入值在数据库中没有对应的struId,则直接认为该值为organId原样返回
	 * 
	 * @param struIdOrOrganId
	 * @return
	 */
	public static String getOrganIdFromStruIdOrOrganId(String struIdOrOrganId) {
		if (struIdOrOrganId == null || "".equals(struIdOrOrganId)) {
			return struIdOrOrganId;
		} else {
			// 通过struId查找对应的机构id
			String organId = null;
			Stru stru = struDomain.get(struIdOrOrganId);
			if(stru!=null){
			   organId = stru.getOrganId();
			}else{
			   // 如果在stru表中没有找到该struId,则认为该值就是organId
				organId=struIdOrOrganId;
			}
			return organId;

		}

	}
	
	/**
	 * 通过strid查找对应的organId，如果没有找到，则返回null
	 * @param struId
	 * @return
	 */
	public static String getOrganIdFromStruId(String struId){
		// Empty input comes back unchanged, so "" yields "", and only an unknown non-empty id
		// yields null.
		if(struId==null||"".equals(struId)){
			return struId;
		}else{
			//通过struId查找对应的机构id
			String organId=null;
			Stru stru=struDomain.get(struId);
			if(stru!=null)
			   organId=stru.getOrganId();
			return organId;			
	    } 
	}

	/**
	 * 通过传入的organId获得对应的全部struId。如果organId没有对应的struId,则返回空数组;
	 * 如果organId为空,则返回只含该值的数组
	 * 
	 * @param organId
	 * @return
	 */
	public static String[] getStruIdFromOrganId(String organId) {
		if(organId==null||"".equals(organId))
			return new String[] {organId};
		
		List struList = struDomain.getListByOrganId(organId);

		// The result keeps the order of the list the domain returns.
		String struId[] = new String[struList.size()];
		Stru stru = null;

		for (int i = 0; i < struList.size(); i++) {
			stru = (Stru) struList.get(i);
			struId[i] = stru.getStruId();
		}

		return struId;
	}

	/**
	 * 通过传入的organId获得对应的第一个struId，如果没有，返回null。
	 * 
	 * @param organId
	 * @return
	 */
	public static String getFirstStruIdFromOrganId(String organId) {
		String struId = null;
		// For null or empty input, the one-element array from getStruIdFromOrganId makes this
		// method return the input itself.
		String[] struIds=getStruIdFromOrganId(organId);
		if(null==struIds || struIds.length<1){
			struId=null;
		}else{
			struId=struIds[0];
		}
		
		return struId;
	}
	
	/**
	 * 通过传入的organId或者struId获得struId
	 * 如果是organId，则取对应的第一个struId;
	 * 否则原值返回.
	 * @param organIdOrStruId
	 * @return
	 */
	public static String getFirstStruIdFromOrganIdOrStruId(String organIdOrStruId){
		String struId=null;
		// An organ id with stru records yields its first stru id. An id with none gets an empty
		// array and goes to the else branch, which returns the input. Null or "" gets a
		// one-element array holding the input, and the first branch returns that value.
		String[] struIds=getStruIdFromOrganId(organIdOrStruId);
		
		if(struIds!=null&&struIds.length>=1||(organIdOrStruId==null&&"".equals(organIdOrStruId))){
			if(null==struIds || struIds.length<1){
				struId=null;
			}else{
				struId=struIds[0];
			}
		}else{
			struId=organIdOrStruId;
		}
		
		return struId;
		
	}

}
