/*
 * Answers the read-back interface from the current BspInfo, fetched through GetBspInfo on every
 * call with nothing cached. The exception is getCurDate, which reformats the string from
 * DateUtil.GetToday.
 */
package net.privatra.bsp.provider;

import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.util.DateUtil;

/**
 * 描述：IUserInfoBack实现类。
 */
public class UserInfoImplBack implements IUserInfoBack {

	/**
	 * 返回用户所属机构的组织结构ID
	 * 
	 * @return 用户所属机构的组织结构ID
	 */
	public String getCurOrgNm() {
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		// Returns the login corporation's structure id, whereas getCurOrgId returns the organ code
		// of the same corporation.
		return bspInfo.getLoginCorporation().getStruId();
	}
	
	/**
	 * 返回用户所属机构编码。
	 * 
	 * @return
	 */
	public String getCurOrgId(){
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		return bspInfo.getLoginCorporation().getCorporation().getOrganCode();
	}

	public String getCurOrgName() {
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		return bspInfo.getStruName();
	}

	/**
	 * 获得用户ID。
	 * 
	 * @return
	 */
	public String getId() {
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		return bspInfo.getUserId();
	}

	/**
	 * 获得用户名称。
	 * 
	 * @return
	 */
	public String getName(){
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		return bspInfo.getUserName();
	}

    public String getCurDate() {
        String date = DateUtil.GetToday();
        char[] ch = date.toCharArray();
        StringBuffer str = new StringBuffer();
        
        // Requires exactly eight characters, split below as 4-2-2; for input "12345678" the result
        // is "1234-56-78".
        if (ch.length != 8){
        	throw new RuntimeException("获得工作日期的长度不对。");
        }
        
        str.append(ch,0,4);
        str.append("-");
        str.append(ch,4,2);
        str.append("-");
        str.append(ch,6,2);
        
        return str.toString();
    }  
}
