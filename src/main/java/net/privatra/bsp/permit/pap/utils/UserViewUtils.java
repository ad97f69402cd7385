/*
 * Converts between the User entity and the string-based UserView used for display, one at a time
 * or as lists. The list methods keep order, return null for a null list, and delegate each element
 * to getUserView, getUserViewTree or getUser. The two view builders fill the same fields and
 * differ in two ways: the tree variant shows the name as id[name], and it wraps any failure in
 * BaseRuntimeException, while getUserView lets exceptions pass unwrapped. Numbers become strings
 * on the way out and are parsed back in getUser. Nested structure type references are converted
 * through StruTypeRefViewUtils in both directions.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.SecurityLevel;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.view.UserView;
import net.privatra.commons.exception.BaseRuntimeException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserViewUtils {
	private static Log log = LogFactory.getLog(UserViewUtils.class);

	public static List getUserListView(List uservalue) {
		if (uservalue == null) {
			return null;
		}
		List listObject = new ArrayList(uservalue.size());
		for (int i = 0; i < uservalue.size(); i++) {
			listObject.add(getUserView((User) uservalue.get(i)));
		}
		return listObject;
	}
	
	/**
	 * Same walk as getUserListView, but each element goes through getUserViewTree, so every name
	 * comes out in the combined id[name] form.
	 */
	public static List getUserListViewTree(List uservalue) {
		if (uservalue == null) {
			return null;
		}
		List listObject = new ArrayList(uservalue.size());
		for (int i = 0; i < uservalue.size(); i++) {
			listObject.add(getUserViewTree((User) uservalue.get(i)));
		}
		return listObject;
	}
	
	public static List getUserList(List uservalueView) {
		if (uservalueView == null) {
			return null;
		}
		List listObject = new ArrayList(uservalueView.size());
		for (int i = 0; i < uservalueView.size(); i++) {
			listObject.add(getUser((UserView) uservalueView.get(i)));
		}
		return listObject;
	}
	
	public static UserView getUserViewTree(User user) {
		if (user == null) {
			throw new BaseRuntimeException("查询User 记录为空 出错");
		}
		UserView ret = new UserView();
		try {
			
			ret.setUserId(user.getUserId());
			ret.setExternalUser(user.getExternalUser());
			
			// Label is the user id followed by the name in brackets, e.g. id u01 and name Li give
			// u01[Li]; a null name appends the text null.
			StringBuffer sb = new StringBuffer();
			sb.append(user.getUserId());
			sb.append("[");
			sb.append(user.getUserName());
			sb.append("]");			
			ret.setUserName(sb.toString());			
			ret.setPassword(user.getPassword());
			// 状态10在界面中显示为00；只有11显示为打开，其余为锁定
			if ("10".equals(user.getAccountStatus())) {
				ret.setAccountStatus("00");
			} else {
				ret.setAccountStatus(user.getAccountStatus());
			}
			// The label test reads the raw status, not the mapped code, so 10 gives code 00 with
			// the locked label, and 12 keeps code 12 and also gets the locked label.
			if ("11".equals(user.getAccountStatus())) {
				ret.setAccountStatusName("打开");
			} else {				
				ret.setAccountStatusName("锁定");
			}
			// Prefers the level number on an attached SecurityLevel object and falls back to the
			// stored level id when none is attached, e.g. no object and id 3 give "3".
			ret.setSecurityLevel(user.getSecurityLevel() != null ? Integer.toString(user.getSecurityLevel()
					.getSecurityLevel()) : String.valueOf(user.getSecurityLevelId()));
			ret.setMaxSessions(Integer.toString(user.getMaxSessions()));
			ret.setIsSys(user.getIsSys());
			ret.setIsCpublic(user.getIsCpublic());
			
			ret.setCreateTime(user.getCreateTime());
			ret.setLockTime(user.getLockTime());
			ret.setExpiredTime(user.getExpiredTime());
			ret.setPswdUptTime(user.getPswdUptTime());
			ret.setPswdTime(user.getPswdTime());
			
			// Organisation names come from each linked structure's getOnlyOrgan(); when a link is
			// null, that id and name stay unset on the view.
			if (user.getCorporation() != null) {
				ret.setCorporationName(user.getCorporation().getOnlyOrgan()
						.getOrganName());
				ret.setCorporationId(user.getCorporation().getStruId());
			}
			if (user.getDepartment() != null) {
				ret.setDepartmentId(user.getDepartment().getStruId());
				ret.setDepartmentName(user.getDepartment().getOnlyOrgan()
						.getOrganName());
			}
			if (user.getEmployee() != null) {
				ret.setEmployeeId(user.getEmployee().getStruId());
				ret.setEmployeeName(user.getEmployee().getOnlyOrgan()
						.getOrganName());
			}

			ret.setEmail(user.getEMail());
			ret.setMsn(user.getMsn());
			ret.setQq(user.getQq());
			ret.setMobile(user.getMobile());		
			ret.setChar1(user.getChar1());
			ret.setChar2(user.getChar2());
			// String.valueOf on a double always yields decimal form, so 5 becomes "5.0", which
			// getUser parses back with Double.parseDouble.
			ret.setNum1(String.valueOf(user.getNum1()));
			ret.setNum2(String.valueOf(user.getNum2()));
			
			// A null reference list is handed on as is; what comes back depends on
			// StruTypeRefViewUtils.
			ret.setStruTypeRefList(StruTypeRefViewUtils.getStruTypeRefListView(user.getStruTypeRefList()));
		} catch (Exception e) {
			throw new BaseRuntimeException("由User得到view出错", e);
		}
		return ret;
	}


	/**
	 * Unlike getUserViewTree there is no try/catch, so a failure here, such as getOnlyOrgan()
	 * returning null, reaches the caller as the raw exception.
	 */
	public static UserView getUserView(User user) {
		if (user == null) {
			throw new BaseRuntimeException("查询User 记录为空 出错");
		}
		UserView ret = new UserView();
		
		ret.setUserId(user.getUserId());
		ret.setExternalUser(user.getExternalUser());
		// The name is copied unchanged here, without the id prefix the tree variant adds.
		ret.setUserName(user.getUserName());
		ret.setPassword(user.getPassword());
		// 状态10在界面中显示为00；只有11显示为打开，其余为锁定
		if ("10".equals(user.getAccountStatus())) {
			ret.setAccountStatus("00");
		} else {
			ret.setAccountStatus(user.getAccountStatus());
		}
		if ("11".equals(user.getAccountStatus())) {
			ret.setAccountStatusName("打开");
		} else {				
			ret.setAccountStatusName("锁定");
		}
		ret.setSecurityLevel(user.getSecurityLevel() != null ? Integer.toString(user.getSecurityLevel()
				.getSecurityLevel()) : String.valueOf(user.getSecurityLevelId()));
		ret.setMaxSessions(Integer.toString(user.getMaxSessions()));
		ret.setIsSys(user.getIsSys());
		ret.setIsCpublic(user.getIsCpublic());
		
		ret.setCreateTime(user.getCreateTime());
		ret.setLockTime(user.getLockTime());
		ret.setExpiredTime(user.getExpiredTime());
		ret.setPswdUptTime(user.getPswdUptTime());
		ret.setPswdTime(user.getPswdTime());
		
		if (user.getCorporation() != null) {
			ret.setCorporationName(user.getCorporation().getOnlyOrgan()
					.getOrganName());
			ret.setCorporationId(user.getCorporation().getStruId());
		}
		if (user.getDepartment() != null) {
			ret.setDepartmentId(user.getDepartment().getStruId());
			ret.setDepartmentName(user.getDepartment().getOnlyOrgan()
					.getOrganName());
		}
		if (user.getEmployee() != null) {
			ret.setEmployeeId(user.getEmployee().getStruId());
			ret.setEmployeeName(user.getEmployee().getOnlyOrgan()
					.getOrganName());
		}

		ret.setEmail(user.getEMail());
		ret.setMsn(user.getMsn());
		ret.setQq(user.getQq());
		ret.setMobile(user.getMobile());		
		ret.setChar1(user.getChar1());
		ret.setChar2(user.getChar2());
		ret.setNum1(String.valueOf(user.getNum1()));
		ret.setNum2(String.valueOf(user.getNum2()));
		
		ret.setStruTypeRefList(StruTypeRefViewUtils.getStruTypeRefListView(user.getStruTypeRefList()));		
		return ret;
	}

	/**
	 * A null userView fails on the first getter and, like every error in the block, comes out as
	 * BaseRuntimeException. For corporation, department and employee only the ids are taken, so
	 * the names shown in the view are not copied back.
	 */
	public static User getUser(UserView userView) {
		User user = new User();
		try {
			user.setUserId(userView.getUserId());
			user.setExternalUser(userView.getExternalUser());
			user.setUserName(userView.getUserName());
			user.setPassword(userView.getPassword());
			user.setAccountStatus(userView.getAccountStatus());
			// A null or empty security level leaves the user without a SecurityLevel object, while
			// non-numeric text makes parseInt throw, which is wrapped below.
			if (userView.getSecurityLevel() != null
					&& !userView.getSecurityLevel().equals("")) {
				SecurityLevel securityLevel = new SecurityLevel();
				securityLevel.setSecurityLevel(Integer.parseInt(userView
						.getSecurityLevel()));
				user.setSecurityLevel(securityLevel);
			}
			// Max sessions, num1 and num2 must all hold parsable numbers, because null or empty
			// text makes the parse throw; e.g. "0.0" from getUserView parses back to 0.0.
			user.setMaxSessions(Integer.parseInt(userView.getMaxSessions()));
			user.setIsSys(userView.getIsSys());
			user.setIsCpublic(userView.getIsCpublic());
			
			user.setCreateTime(userView.getCreateTime());
			user.setLockTime(userView.getLockTime());
			user.setExpiredTime(userView.getExpiredTime());
			user.setPswdUptTime(userView.getPswdUptTime());
			user.setPswdTime(userView.getPswdTime());
			
			user.setCorporationId(userView.getCorporationId());
			user.setDepartmentId(userView.getDepartmentId());
			user.setEmployeeId(userView.getEmployeeId());
			
			user.setEMail(userView.getEmail());
			user.setMsn(userView.getMsn());
			user.setQq(userView.getQq());
			user.setMobile(userView.getMobile());			
			user.setChar1(userView.getChar1());
			user.setChar2(userView.getChar2());
			user.setNum1(Double.parseDouble(userView.getNum1()));
			user.setNum2(Double.parseDouble(userView.getNum2()));
			// Flag is copied only in this direction, since neither view builder sets it.
			user.setFlag(userView.getFlag());	
			user.setStruTypeRefList(StruTypeRefViewUtils.getStruTypeRefList(userView.getStruTypeRefList()));
			
		} catch (Exception e) {
			throw new BaseRuntimeException("由UserView得到User出错", e);
		}
		return user;
	}
	
}
