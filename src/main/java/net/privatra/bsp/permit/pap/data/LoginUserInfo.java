/*
 * Carries one logged-in user's session data: account fields, password dates, contact details,
 * spare fields, authority lists, and the organization units and security level the account points
 * to. Organization units and the security level are loaded lazily. Each getter keeps an id,
 * fetches the object through the bean factories on first read, caches it in the field, and
 * otherwise hands back an empty object. Identity for equals and hashCode rests on userId alone.
 * toString masks the password but calls the lazy getters, so printing an instance can trigger
 * lookups.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.privatra.bsp.organization.domain.support.InnerBeanFactory;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.pap.domain.support.PermitBeanFactory;
import net.privatra.bsp.util.StringUtil;

/**
 * <p>Description: 用户信息（基本信息），登入后的安全SESSION信息</p>
 */
 public class LoginUserInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	private String userId;              //用户id
    private String externalUser;        //用户种类
    private String userName;            //用户名
    private String password;            //用户密码
    private String accountStatus;       //帐号状态
    private SecurityLevel securityLevel;//安全级别
    /**
     * Key that getSecurityLevel passes to the security level domain while securityLevel is still
     * null; it reads 0 if never set.
     */
    private int securityLevelId;        //安全级别ID
    private int maxSessions;            //最大同时可登录数
    private String isSys;               //是否是系统用户
    private String isCpublic;         //是否是全局公用帐号
    private String createTime;          //帐号建立时间
    private String lockTime;            //帐号暂停时间
    private String expiredTime;         //帐号过期时间
    private String pswdUptTime;         //密码更新时间
    private String pswdTime;            //密码过期时间
    private Stru corporation;        //公司
    /**
     * getCorporation loads the corporation from this id on first access. departmentId and
     * employeeId pair with their cached objects in the same way.
     */
    private String corporationId;       //公司ID
    private Stru department;  	    //部门
    private String departmentId;        //部门ID
    private Stru employee;           //员工
    private String employeeId;          //员工ID
    private String eMail;               //电子邮件地址
    private String msn;                 //MSN
    private String qq;                  //腾讯QQ号码
    private String mobile;              //手机
    private String char1;               //备用字段 字符1
    private String char2;               //备用字段 字符2
    private double num1;                //备用字段 数字1
    private double num2;                //备用字段 数字2
    /**
     * Starts as an empty list rather than null, so getStruTypeRefList returns it without loading
     * by userId unless it is first set to null.
     */
    private List struTypeRefList = new ArrayList();      //结构类型关联
    private List userDataRefList = new ArrayList();      //用户数据关联
    private boolean enabled = true;
    /**
     * Filled in place by setUserAuthorities, so a reference taken earlier from getUserAuthorities
     * sees later replacements.
     */
    private List userAuthorities=new ArrayList();

    private boolean isAdminUser;//是否管理员用户
    //菜单树种类当前值：
    String currentMenuType;
    /**
     * 权限可分为二类：
     * lastUsed：表示用户最后使用的权限
     * notUsed： 表示用户未使用的权限，即非用户最后使用的权限
     */
    private List lastUsedAuthorities = new ArrayList();
    private List notUsedAuthorities = new ArrayList();

    /**
     * 获得用户Id
     * */
    public String getUserId() {
        return userId;
    }
    /**
     * 设置用户Id
     * */
    public void setUserId(String userId) {
        this.userId = userId;
    }
    /**
     * 获得用户名
     * */
    public String getUserName() {
        return userName;
    }
    /**
     * 用户名
     * */
    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * 密码
     * */
    public String getPassword() {
        return password;
    }
    /**
     * 密码
     * */
    public void setPassword(String password) {
        this.password = password;
    }
    /**
     * 状态
     * */
    public String getAccountStatus() {
        return accountStatus;
    }
    /**
     * 状态
     * */
    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }
    /**
     * 公司
     * */
    public Stru getCorporation() {
        // A cached unit is returned as is. With a non-empty corporationId the unit is looked up
        // and stored. With neither, an empty Stru is stored and returned.
        if(corporation != null) {
            return corporation;
        } else if(corporation==null && !StringUtil.isEmptyString(corporationId)) {
        	// If the lookup finds nothing, the field stays null and a fresh empty Stru is returned
        	// uncached, so the next call looks up again.
        	corporation = InnerBeanFactory.getStruDomain().get(corporationId);
        	return corporation == null ? new Stru():corporation;
        } else {
            // Once this empty Stru is cached, later setting corporationId has no effect until
            // setCorporation(null) clears the field.
            corporation = new Stru();
            return corporation;
        }
    }
    /**
     * 公司
     * */
    public void setCorporation(Stru corporation) {
        this.corporation = corporation;
    }
    /**
     * 部门
     * */
    public Stru getDepartment() {
        // Same lazy rules as getCorporation, keyed by departmentId: cached value first, then a
        // lookup, then a cached empty Stru when there is no id.
        if (department != null) {
            return department;
        } else if (department == null && !StringUtil.isEmptyString(departmentId)) {
             department = InnerBeanFactory.getStruDomain().get(departmentId);
             return department==null?new Stru():department;
        } else {
             department = new Stru();
             return department;
        }
    }
    /**
     * 部门
     * */
    public void setDepartment(Stru department) {
        this.department = department;
    }
    /**
     * 员工
     * */
    public Stru getEmployee() {
        // For external user type "10" with no employeeId, the department stands in for the
        // employee. Nothing is cached in employee, so each call delegates again.
        if(StringUtil.isEmptyString(employeeId) && "10".equals(getExternalUser())){
            return getDepartment();
        }
        if (employee != null) {
            return employee;
        } else if (employee == null && !StringUtil.isEmptyString(employeeId)) {
             employee = InnerBeanFactory.getStruDomain().get(employeeId);
             // When the lookup by employeeId fails for type "10", the department is used and
             // cached as the employee. Other types get an uncached empty Stru and look up again
             // next time.
             if(employee==null && "10".equals(getExternalUser())){
                 employee = getDepartment();
             }
             return employee==null?new Stru():employee;
        } else {
             employee = new Stru();
             return employee;
        }
    }
    /**
     * 员工
     * */
    public void setEmployee(Stru employee) {
        this.employee = employee;
    }
    /**
     * 安全级别
     * */
    public SecurityLevel getSecurityLevel() {
        // While the field is null it loads by securityLevelId and caches whatever the domain
        // returns, which may itself be null.
        if(securityLevel!=null) {
            return securityLevel;
        }else  if(securityLevel==null) {
            securityLevel = PermitBeanFactory.getSecurityLevelDomain().get(securityLevelId);
            return securityLevel;
        } else  {
            securityLevel = new SecurityLevel();
            return securityLevel;
        }
    }
    /**
     * 安全级别
     * */
    public void setSecurityLevel(SecurityLevel securityLevel) {
        this.securityLevel = securityLevel;
    }
    /**
     * 最大登入数目
     * */
    public int getMaxSessions() {
        return maxSessions;
    }
    /**
     * 最大登入数目
     * */
    public void setMaxSessions(int maxSessions) {
        this.maxSessions = maxSessions;
    }
    /**
     * 是否是系统用户
     * */
    public String getIsSys() {
        return isSys;
    }
    /**
     * 是否是系统用户
     * */
    public void setIsSys(String isSys) {
        this.isSys = isSys;
    }


    public List getGrantedRoles(){
        return null;
    }
    /**
     * 取得创建时间
     * */
    public String getCreateTime() {
        // A null time comes back as an empty string. createTime and lockTime are returned as
        // stored, while expiredTime and the password times are trimmed.
        if (createTime != null) {
            return createTime;
        } else {
            return "";
        }
    }
    /**
     * 设置创建时间
     * */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    /**
     * 获得锁定时间
     * */
    public String getLockTime() {
        if (lockTime != null) {
            return lockTime;
        } else {
            return "";
        }
    }
    /**
     * 设置锁定时间
     * */
    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }
    /**
     * 获得过期时间
     * */
    public String getExpiredTime() {
        if (expiredTime != null) {
            return expiredTime.trim();
        } else {
            return "";
        }
    }
    /**
     * 设置过期时间
     * */
    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }
    /**
     * 获得密码更新时间
     * */
    public String getPswdUptTime() {
        if (pswdUptTime != null) {
            return pswdUptTime.trim();
        } else {
            return "";
        }
    }
    /**
     * 设置密码更新时间
     * */
    public void setPswdUptTime(String pswdUptTime) {
        this.pswdUptTime = pswdUptTime;
    }
    /**
     * 获得密码过期时间
     * */
    public String getPswdTime() {
        if (pswdTime != null) {
            return pswdTime.trim();
        } else {
            return "";
        }
    }
    /**
     * 设置密码过期时间
     * */
    public void setPswdTime(String pswdTime) {
        this.pswdTime = pswdTime;
    }
    /**
     *  获得EMAIL
     * */
    public String getEMail() {
        return eMail;
    }
    /**
     * 设置EMAIL
     * */
    public void setEMail(String eMail) {
        this.eMail = eMail;
    }
    /**
     * 获得MSN
     * */
    public String getMsn() {
        return msn;
    }
    /**
     * 设置MSN
     * */
    public void setMsn(String msn) {
        this.msn = msn;
    }
    /**
     * 获得QQ
     * */
    public String getQq() {
        return qq;
    }
    /**
     * 设置QQ
     * */
    public void setQq(String qq) {
        this.qq = qq;
    }
    /**
     * 获得手机
     * */
    public String getMobile() {
        return mobile;
    }
    /**
     * 设置手机
     * */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    /**
     * 获得char1
     * */
    public String getChar1() {
        return char1;
    }
    /**
     * 设置char1
     * */
    public void setChar1(String char1) {
        this.char1 = char1;
    }
    /**
     * 获得char2
     * */
    public String getChar2() {
        return char2;
    }
    /**
     * 设置char2
     * */
    public void setChar2(String char2) {
        this.char2 = char2;
    }
    /**
     * 获得num1
     * */
    public double getNum1() {
        return num1;
    }
    /**
     * 设置num1
     * */
    public void setNum1(double num1) {
        this.num1 = num1;
    }
    /**
     * 获得num2
     * */
    public double getNum2() {
        return num2;
    }
    /**
     * 设置num2
     * */
    public void setNum2(double num2) {
        this.num2 = num2;
    }
    /**
     * 获得类型
     * */
    public String getExternalUser() {
        return externalUser;
    }
    /**
     * 设置类型
     * */
    public void setExternalUser(String externalUser) {
        this.externalUser = externalUser;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public List getUserAuthorities() {
        return userAuthorities;
    }
    /**
     * Copies the entries into the existing list instead of keeping the caller's collection, so
     * later changes to the argument do not reach this object. A null argument throws
     * NullPointerException in addAll.
     */
    public void setUserAuthorities(Collection userAuthorities) {
        this.userAuthorities.clear();
        this.userAuthorities.addAll(userAuthorities);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ userId=").append(userId);
        sb.append(",externalUser=").append(externalUser);
        sb.append(", userName=").append(userName);
        // The password is written as a fixed mask, never its value.
        sb.append(", password=").append("******");
        sb.append(", accountStatus=").append(accountStatus);
        sb.append(", securityLevel=").append(securityLevelId); //避免嵌套
        sb.append(", maxSessions=").append(maxSessions);
        sb.append(", isSys=").append(isSys);
        sb.append(", isCpublic=").append(isCpublic);
        sb.append(", createTime=").append(createTime);
        sb.append(", lockTime=").append(lockTime);
        sb.append(", expiredTime=").append(expiredTime);
        sb.append(", pswdUptTime=").append(pswdUptTime);
        sb.append(", pswdTime=").append(pswdTime);

        // These getters can load and cache organization units and the structure-type list.
        // toString may therefore call the domain services and change the object's state.
        sb.append(", corporation=").append(getCorporation());
        sb.append(", department=").append(getDepartment());
        sb.append(", employee").append(getEmployee());
        sb.append(", eMail=").append(eMail);
        sb.append(", msn=").append(msn);
        sb.append(", qq=").append(qq);
        sb.append(", mobile=").append(mobile);
        sb.append(", struTypeRefList=").append(getStruTypeRefList());
        sb.append(", userDataRefList=").append(getUserDataRefList());
        sb.append(", userAuthorities=").append(getUserAuthorities());
        sb.append("]");
        return sb.toString();
    }

    public String getIsCpublic()
    {
        return isCpublic;
    }
    public void setIsCpublic(String isCpublic)
    {
        this.isCpublic = isCpublic;
    }
    /**
     * Returns the held list whenever it is non-null. Only after setStruTypeRefList(null) does it
     * load by userId, and with no userId it caches a new empty list.
     */
    public List getStruTypeRefList(){
        if(struTypeRefList != null){
            return struTypeRefList;
        }else if(struTypeRefList==null && !StringUtil.isEmptyString(userId)){
            struTypeRefList = PermitBeanFactory.getStruTypeRefDomain().getAllOfUserId(userId);
            return struTypeRefList;
        }else{
            struTypeRefList = new ArrayList();
            return struTypeRefList;
        }
    }
    public void setStruTypeRefList(List struTypeRefList){
        this.struTypeRefList = struTypeRefList;
    }
    /**
     * Hash and equality both use userId only. A null userId hashes to 0, and two users without ids
     * are unequal unless they are the same instance.
     */
    public int hashCode() {
        if(this.userId==null){return 0;}
        return userId.hashCode();
    }
    public boolean equals(Object user) {
        if (this == user) { return true; }
        if ((user instanceof LoginUserInfo)) {
            LoginUserInfo anotherUser = (LoginUserInfo) user;
            if (getUserId() !=null && anotherUser.getUserId() !=null ){
                return (this.userId == anotherUser.getUserId() || this.userId != null && this.userId.equals(anotherUser.getUserId()));
            }else{ return false;}
        }
        return false;
    }
    public int getSecurityLevelId()
    {
        return securityLevelId;
    }
    public void setSecurityLevelId(int securityLevelId)
    {
        this.securityLevelId = securityLevelId;
    }
    public List getUserDataRefList() {
        return userDataRefList;
    }
    /**
     * Unlike setUserAuthorities, this setter and the authority-list setters below keep the
     * caller's list reference, so later changes to that list show through here.
     */
    public void setUserDataRefList(List userDataRefList) {
        this.userDataRefList = userDataRefList;
    }
    public String getCorporationId() {
        return corporationId;
    }
    public void setCorporationId(String corporationId) {
        this.corporationId = corporationId;
    }
    public String getDepartmentId() {
        return departmentId;
    }
    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
    public String getEmployeeId() {
        return employeeId;
    }
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
    public boolean isAdminUser()
    {
        return isAdminUser;
    }
    public void setAdminUser(boolean isAdminUser)
    {
        this.isAdminUser = isAdminUser;
    }
    public List getLastUsedAuthorities()
    {
        return lastUsedAuthorities;
    }
    public void setLastUsedAuthorities(List lastUsedAuthorities)
    {
        this.lastUsedAuthorities = lastUsedAuthorities;
    }
    public List getNotUsedAuthorities()
    {
        return notUsedAuthorities;
    }
    public void setNotUsedAuthorities(List notUsedAuthorities)
    {
        this.notUsedAuthorities = notUsedAuthorities;
    }
    public String getCurrentMenuType()
    {
        return currentMenuType;
    }
    public void setCurrentMenuType(String currentMenuType)
    {
        this.currentMenuType = currentMenuType;
    }
}
