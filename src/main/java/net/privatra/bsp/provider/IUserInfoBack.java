package net.privatra.bsp.provider;

/**
 * 描述：回写信息读取接口。
 */
public interface IUserInfoBack {
	/**
	 * 返回用户所属机构的组织结构ID.
	 * 
	 * @return String 用户所属机构的组织结构ID
	 */
	public String getCurOrgNm();

	/**
	 * 返回用户所属机构编码。
	 * 
	 * @return
	 */
	public String getCurOrgId();


	/**
	 * Returns the structure name of the login context, while getCurOrgNm returns the structure ID.
	 */
	public String getCurOrgName();

	/**
	 * 获得用户ID。
	 * 
	 * @return
	 */
	public String getId();

	/**
	 * 获得用户名称。
	 * 
	 * @return
	 */
	public String getName();
	
    /**
     * 获得工作日，格式：yyyy-MM-dd
     * @return
     */
    public String getCurDate();
}
