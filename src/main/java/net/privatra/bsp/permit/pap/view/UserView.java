/*
 * Holds one user account's login, status, time, organisation, contact, role and agent-user data as
 * strings and lists. Most string getters turn null into "" (a few into "0"), so callers reading
 * them rarely see null. The four agent-user list setters rewrite each element's user name in place
 * before storing the list, so the stored objects carry display labels built from id and name.
 * setAddGridDetail appends blank rows to the data-resource and structure-type lists, which start
 * empty so rows can be added before any setter runs.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.privatra.web.taglib.util.IAddEditGrid;

/**
 * Serializable covers the whole object graph, so serialization succeeds only if every element
 * placed in the list fields is itself serializable.
 */
public class UserView implements Serializable,IAddEditGrid {

    public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Starts as "0" and getFlag returns it unchanged, so it reads null only after setFlag(null).
	 */
	private String flag ="0";
    
    private String userId;
    private String externalUser;
    private String userName;
    private String password;
    private String accountStatus;
    private String accountStatusName;
    
    private String securityLevel;
    private String maxSessions;
    private String isSys;
    private String isCpublic;


    private String createTime;
    private String lockTime;
    private String expiredTime;
    private String pswdUptTime;
    private String pswdTime;
    
    private String corporationName;
    private String departmentName;
    private String corporationId;
    private String departmentId;
    private String employeeId;
    private String employeeName;
    private String email;
    private String msn;
    private String qq;
    private String mobile;
    private String char1;
    private String char2;
    private String num1;
    private String num2;
    private String perImgSrc;
    /**
     * These six lists stay null until their setters run, and their getters return them as stored,
     * so callers must check for null before reading them.
     */
    private List availableRoles;
    private List grantedRoles;
    private List agentUsers;
    private List availableAgentUsers;
    private List beAgentUsers;
    private List availableBeAgentUsers;
    /**
     * Starts as an empty list so setAddGridDetail can append rows without a prior setter call;
     * setDataResources replaces it with the caller's own list object.
     */
    private List dataResources =new ArrayList();
    private String grantedRolesId;
    private String grantedRolesName;
    private String agentUsersId;
    private String agentUsersName;
    private String beAgentUsersId;
    private String beAgentUsersName;
    private String availableRolesId;
    private String availableAgentUsersId;
    private String availableBeAgentUsersId;
	private String grantedRolesIdList;
	private String agentUsersIdList;
	/**
	 * Starts empty for the same reason as dataResources, and setAddGridDetail appends to it in the
	 * same way.
	 */
	private List struTypeRefList=new ArrayList();
	private String beAgentUsersIdList;
	
    /**
     * Like most string getters below, maps a null field to "" so that string concatenation and
     * display never produce "null".
     */
    public String getUserId() {
        return userId==null?"":userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExternalUser() {
        return externalUser==null?"":externalUser;
    }

    public void setExternalUser(String externalUser) {
        this.externalUser = externalUser;
    }

    public String getUserName() {
        return userName==null?"":userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password==null?"":password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccountStatus() {
		return accountStatus==null?"":accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

  
    public String getSecurityLevel() {
        return securityLevel==null?"":securityLevel;
    }

    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = securityLevel;
    }

    public String getMaxSessions() {
        return maxSessions==null?"":maxSessions;
    }

    public void setMaxSessions(String maxSessions) {
        this.maxSessions = maxSessions;
    }

    /**
     * Unlike the other flags, a null isSys reads as "0", not "".
     */
    public String getIsSys() {
        return isSys==null?"0":isSys;
    }

    public void setIsSys(String isSys) {
        this.isSys = isSys;
    }

    public String getIsCpublic() {
        return isCpublic==null?"":isCpublic;
    }

    public void setIsCpublic(String isCpublic) {
        this.isCpublic = isCpublic;
    }

    public String getCreateTime() {
        return createTime==null?"":createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLockTime() {
        return lockTime==null?"":lockTime;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }

    public String getExpiredTime() {
        return expiredTime==null?"":expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getPswdUptTime() {
        return pswdUptTime==null?"":pswdUptTime;
    }

    public void setPswdUptTime(String pswdUptTime) {
        this.pswdUptTime = pswdUptTime;
    }

    public String getPswdTime() {
        return pswdTime==null?"":pswdTime;
    }

    public void setPswdTime(String pswdTime) {
        this.pswdTime = pswdTime;
    }

    public String getEmployeeId() {
        return employeeId==null?"":employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmail() {
        return email==null?"":email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMsn() {
        return msn==null?"":msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public String getQq() {
        return qq==null?"":qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getMobile() {
        return mobile==null?"":mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getChar1() {
        return char1==null?"":char1;
    }

    public void setChar1(String char1) {
        this.char1 = char1;
    }

    public String getChar2() {
        return char2==null?"":char2;
    }

    public void setChar2(String char2) {
        this.char2 = char2;
    }

    /**
     * Both numeric-looking fields read as "0" when null, matching getIsSys.
     */
    public String getNum1() {
        return num1==null?"0":num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getNum2() {
        return num2==null?"0":num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }


    public UserView() {
    }

    /**
     * Built from the getters, so null fields print as "" or "0", never as "null".
     */
    public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append( " [ userId=" ).append( getUserId() );
		sb.append( ", externalUser=" ).append( getExternalUser() );
		sb.append( ", userName=" ).append( getUserName() );
		// The password is always masked, so its value never reaches log output made from this
		// string.
		sb.append( ", password=" ).append( "******" );
		sb.append( ", accountStatus=" ).append( getAccountStatus() );
		sb.append( ", securityLevel=" ).append( getSecurityLevel() );
		sb.append( ", maxSessions=" ).append( getMaxSessions() );
		sb.append( ", isSys=" ).append( getIsSys() );
		sb.append( ", isCpublic=" ).append( getIsCpublic() );
		sb.append( ", createTime=" ).append( getCreateTime() );
		sb.append( ", lockTime=" ).append( getLockTime() );
		sb.append( ", expiredTime=" ).append( getExpiredTime() );
		sb.append( ", pswdUptTime=" ).append( getPswdUptTime() );
		sb.append( ", pswdTime=" ).append( getPswdTime() );
		sb.append( ", corporationId=" ).append( getCorporationId() );
		sb.append( ", employeeId=" ).append( getEmployeeId() );
		sb.append( ", employeeName=" ).append( getEmployeeName() );
		sb.append( ", email=" ).append( getEmail() );
		sb.append( ", msn=" ).append( getMsn() );
		sb.append( ", qq=" ).append( getQq() );
		sb.append( ", mobile=" ).append( getMobile() );
		sb.append( ", char1=" ).append( getChar1() );
		sb.append( ", char2=" ).append( getChar2() );
		sb.append( ", num1=" ).append( getNum1() );
		sb.append( ", num2=" ).append( getNum2() );
		sb.append( "]" );
		return sb.toString();
	}
	
	static public String getVERInfo(){
		return "$Date: 2005/05/13 14:43:58 $,$Author: devuser $,$Revision: 1.24 $";
		}

	public List getAgentUsers() {
		return agentUsers;
	}

	public List getAvailableAgentUsers() {
		return availableAgentUsers;
	}

	public List getAvailableBeAgentUsers() {
		return availableBeAgentUsers;
	}

	public List getAvailableRoles() {
		return availableRoles;
	}

	public List getBeAgentUsers() {
		return beAgentUsers;
	}

	public List getGrantedRoles() {
		return grantedRoles;
	}

	/**
	 * Rewrites each element's userName in place to "id[name]" before storing, e.g. id "u7" and
	 * name "Ann" become "u7[Ann]". Because the elements are changed rather than copied, passing
	 * the same objects again wraps them twice, giving "u7[u7[Ann]]". The list must not be null, or
	 * list.size() throws NullPointerException.
	 */
	public void setAgentUsers(List list) {
		for(int i = 0; i < list.size(); i++){
			if(list.get(i) instanceof AgentUserView){
			AgentUserView AgentUsers = (AgentUserView)list.get(i);
			AgentUsers.setUserName(AgentUsers.getUserId()+"["+AgentUsers.getUserName()+"]");
			}else{
				// Any element that is not an AgentUserView is cast to UserView, so an element of
				// another type throws ClassCastException. For a UserView with a null name,
				// getUserName gives "", so "u7" becomes "u7[]".
				UserView AgentUsers = (UserView)list.get(i);
				AgentUsers.setUserName(AgentUsers.getUserId()+"["+AgentUsers.getUserName()+"]");
				}
		}
		agentUsers = list;
	}

	/**
	 * Uses the "[id]name" form instead of "id[name]", e.g. "u7" and "Ann" become "[u7]Ann". This
	 * also changes the elements in place, so a second call gives "[u7][u7]Ann".
	 */
	public void setAvailableAgentUsers(List list) {
		for(int i = 0; i < list.size(); i++){
			if(list.get(i) instanceof AgentUserView){
				AgentUserView AgentUsers = (AgentUserView)list.get(i);
				AgentUsers.setUserName("["+AgentUsers.getUserId()+"]"+AgentUsers.getUserName());
				}else{
					UserView AgentUsers = (UserView)list.get(i);
					AgentUsers.setUserName("["+AgentUsers.getUserId()+"]"+AgentUsers.getUserName());
					}
		}
		availableAgentUsers = list;
		
	}

	/**
	 * Same "[id]name" rewrite as setAvailableAgentUsers, stored in availableBeAgentUsers; a null
	 * list throws NullPointerException.
	 */
	public void setAvailableBeAgentUsers(List list) {
		for(int i = 0; i < list.size(); i++){
			if(list.get(i) instanceof AgentUserView){
				AgentUserView AgentUsers = (AgentUserView)list.get(i);
				AgentUsers.setUserName("["+AgentUsers.getUserId()+"]"+AgentUsers.getUserName());
				}else{
					UserView AgentUsers = (UserView)list.get(i);
					AgentUsers.setUserName("["+AgentUsers.getUserId()+"]"+AgentUsers.getUserName());
					}
		}
		availableBeAgentUsers = list;
	}

	/**
	 * Unlike the agent-user setters, role lists are stored as given, with no rewriting of their
	 * elements.
	 */
	public void setAvailableRoles(List list) {
		availableRoles = list;
	}

	/**
	 * Same "id[name]" rewrite as setAgentUsers, stored in beAgentUsers; element objects are
	 * changed in place, so repeated calls nest the label.
	 */
	public void setBeAgentUsers(List list) {
		for(int i = 0; i < list.size(); i++){
			if(list.get(i) instanceof AgentUserView){
			AgentUserView AgentUsers = (AgentUserView)list.get(i);
			AgentUsers.setUserName(AgentUsers.getUserId()+"["+AgentUsers.getUserName()+"]");
			}else{
				UserView AgentUsers = (UserView)list.get(i);
				AgentUsers.setUserName(AgentUsers.getUserId()+"["+AgentUsers.getUserName()+"]");
				}
		}
		beAgentUsers = list;
	}

	public void setGrantedRoles(List list) {
			grantedRoles = list;
	}

	/**
	 * Returns null when unset, unlike getAgentUsersId, which maps null to "".
	 */
	public String getAgentUsersName() {
		return agentUsersName;
	}

	public String getBeAgentUsersId() {
		return beAgentUsersId==null?"":beAgentUsersId;
	}

	public String getBeAgentUsersName() {
		return beAgentUsersName;
	}

	public void setAgentUsersName(String value) {
		agentUsersName = value;
	}

	public void setBeAgentUsersId(String value) {
		beAgentUsersId = value;
	}

	public void setBeAgentUsersName(String value) {
		beAgentUsersName = value;
	}

	public String getAgentUsersId() {
		return agentUsersId==null?"":agentUsersId;
	}

	/**
	 * Both id-list getters return null when unset, while getGrantedRolesIdList maps null to "".
	 */
	public String getAgentUsersIdList() {
		return agentUsersIdList;
	}

	public String getBeAgentUsersIdList() {
		return beAgentUsersIdList;
	}

	public void setAgentUsersId(String value) {
		agentUsersId = value;
	}

	public void setAgentUsersIdList(String value) {
		agentUsersIdList = value;
	}

	public void setBeAgentUsersIdList(String value) {
		beAgentUsersIdList = value;
	}

	public String getAvailableAgentUsersId() {
		return availableAgentUsersId==null?"":availableAgentUsersId;
	}

	public String getAvailableBeAgentUsersId() {
		return availableBeAgentUsersId==null?"":availableBeAgentUsersId;
	}

	public String getGrantedRolesId() {
		return grantedRolesId==null?"":grantedRolesId;
	}

	public String getGrantedRolesIdList() {
		return grantedRolesIdList==null?"":grantedRolesIdList;
	}

	public String getGrantedRolesName() {
		return grantedRolesName;
	}

	public void setAvailableAgentUsersId(String value) {
		availableAgentUsersId = value;
	}

	public void setAvailableBeAgentUsersId(String value) {
		availableBeAgentUsersId = value;
	}

	public void setGrantedRolesId(String value) {
		grantedRolesId = value;
	}

	public void setGrantedRolesIdList(String value) {
		grantedRolesIdList = value;
	}

	public void setGrantedRolesName(String value) {
		grantedRolesName = value;
	}

	/**
	 * Returns null when unset; the available-role id has no "" default, unlike the granted-role
	 * id.
	 */
	public String getAvailableRolesId() {
		return availableRolesId;
	}

	/**
	 * The corporation and department name getters return raw values, while their id getters map
	 * null to "".
	 */
	public String getCorporationName() {
		return corporationName;
	}

	public void setAvailableRolesId(String value) {
		availableRolesId = value;
	}

	public void setCorporationName(String value) {
		corporationName = value;
	}

	public String getCorporationId() {
		return corporationId==null?"":corporationId;
	}

	public void setCorporationId(String value) {
		corporationId = value;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getDepartmentId() {
		return departmentId==null?"":departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getEmployeeName() {
		return employeeName==null?"":employeeName;
	}

	public void setEmployeeName(String value) {
		employeeName = value;
	}

	public List getDataResources() {
		return dataResources;
	}

	public void setDataResources(List list) {
		dataResources = list;
	}

	/**
	 * args[0] is the number of data resource rows to add,
	 * the optional args[1] the number of structure type rows.
	 */
	public void setAddGridDetail(String[] args) {
		// A null array leaves both lists unchanged; an empty array is not guarded and fails on
		// args[0] with ArrayIndexOutOfBoundsException.
		if(args == null)return ;
		// A non-numeric count throws NumberFormatException before any row is added; a count of
		// zero or less skips the loop. For example, args {"2","1"} appends two
		// UserDataReferenceView rows and one StruTypeRefView row.
		int resource= Integer.parseInt(args[0]);
		// Appends to the current list, so rows already present stay and the new blank rows follow
		// them. Having called setDataResources(null) first, the add throws NullPointerException.
		for(int i =0;i<resource;i++){
			dataResources.add(new UserDataReferenceView());
		}
		// The structure-type count is optional, so a one-element array adds only data-resource
		// rows.
		if(args.length>1){
			int struType= Integer.parseInt(args[1]);
			for(int i =0;i<struType;i++){
				struTypeRefList.add(new StruTypeRefView());
			}
		}
	}

	public String getPerImgSrc() {
		return perImgSrc;
	}

	public void setPerImgSrc(String perImgSrc) {
		this.perImgSrc = perImgSrc;
	}

	/**
	 * Returns the stored list itself, so rows added through it are also seen by setAddGridDetail
	 * and later readers.
	 */
	public List getStruTypeRefList() {
		return struTypeRefList;
	}

	public void setStruTypeRefList(List struTypeRefList) {
		this.struTypeRefList = struTypeRefList;
	}

	public String getAccountStatusName() {
		return accountStatusName;
	}

	public void setAccountStatusName(String accountStatusName) {
		this.accountStatusName = accountStatusName;
	}

}
