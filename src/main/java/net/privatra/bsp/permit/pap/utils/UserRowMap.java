/*
 * Spring JDBC row mapper that builds one User from the current ResultSet row by reading fixed
 * column names; Spring calls it once for each row of a query result.
 */
package net.privatra.bsp.permit.pap.utils;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.privatra.bsp.permit.pap.data.User;

import org.springframework.jdbc.core.RowMapper;

public class UserRowMap implements RowMapper {
	public UserRowMap() {}

	/**
	 * The row number is ignored and only the current row is read. A column name missing from the
	 * query makes the driver throw SQLException.
	 */
	public Object mapRow(ResultSet rs, int num) throws SQLException {
		User users = new User();
		users.setUserId(rs.getString("USER_ID"));
		users.setExternalUser(rs.getString("EXTERNAL_USER"));
		users.setUserName(rs.getString("USER_NAME"));
		users.setPassword(rs.getString("PASSWORD"));
		users.setAccountStatus(rs.getString("ACCOUNT_STATUS"));
		// getInt and getDouble return 0 for SQL NULL, so a null security level, session limit or
		// numeric field reads as 0 rather than as absent.
		users.setSecurityLevelId(rs.getInt("SECURITY_LEVEL"));
		users.setMaxSessions(rs.getInt("MAX_SESSIONS"));
		users.setIsSys(rs.getString("IS_SYS"));
		users.setIsCpublic(rs.getString("IS_CPUBLIC"));
		
		users.setCreateTime(rs.getString("CREATE_TIME"));
		users.setLockTime(rs.getString("LOCK_TIME"));
		users.setExpiredTime(rs.getString("EXPIRED_TIME"));
		users.setPswdUptTime(rs.getString("PSWD_UPT_TIME"));
		users.setPswdTime(rs.getString("PSWD_TIME"));
		
		users.setCorporationId(rs.getString("CORPORATION_ID"));
		users.setDepartmentId(rs.getString("DEPARTMENT_ID"));
		users.setEmployeeId(rs.getString("EMPLOYEE_ID"));
		
		users.setEMail(rs.getString("E_MAIL"));
		users.setMsn(rs.getString("MSN"));
		users.setQq(rs.getString("QQ"));
		users.setMobile(rs.getString("MOBILE"));		
		users.setChar1(rs.getString("CHAR_1"));
		users.setChar2(rs.getString("CHAR_2"));
		users.setNum1(rs.getDouble("NUM_1"));
		users.setNum2(rs.getDouble("NUM_2"));
		return users;
	}
}
