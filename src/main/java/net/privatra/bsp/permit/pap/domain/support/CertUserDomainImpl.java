/*
 * Manages mappings from a digital certificate's DN to a user by handing each call to the
 * certificate-user DAO. Insertion refuses a DN that already has a mapping, and initialization
 * requires the DAO to be set.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.dao.ICertUserDao;
import net.privatra.bsp.permit.pap.data.CertUser;
import net.privatra.bsp.permit.pap.domain.ICertUserDomain;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CertUserDomainImpl extends BaseDomain implements ICertUserDomain
{
	private static Log log = LogFactory.getLog(CertUserDomainImpl.class);

	private ICertUserDao certUserDao = null;

	public void deleteCertUser(String dn)
	{
		getCertUserDao().deleteCertUser(dn);
	}

	public CertUser getCertUser(String dn)
	{
		return getCertUserDao().getCertUser(dn);
	}

	public CertUser getCertUserByUserId(String userId)
	{
		return getCertUserDao().getCertUserByUserId(userId);
	}

	public Page getAllCertUser(RowSelection rowSelection, Map map)
	{
		return getCertUserDao().getAllCertUser(rowSelection, map);

	}

	public List getAllCertUserNoPage(Map map)
	{
		return getCertUserDao().getAllCertUserNoPage(map);
	}

	/**
	 * Checks the DN first and throws if it is already mapped; otherwise returns what the DAO
	 * insert returns.
	 */
	public CertUser insertCertUser(CertUser certUser)
	{
		if (getCertUserDao().getCertUser(certUser.getDn()) != null)
		{
			throw new RuntimeException("系统已有此数字证书与用户映射表记录定义，不能增加数字证书与用户映射表记录！");

		}
		return getCertUserDao().insertCertUser(certUser);
	}

	public CertUser updateCertUser(CertUser certUser)
	{
		return getCertUserDao().updateCertUser(certUser);
	}

	/**
	 * Returns the DAO without a null check; initDomain is what rejects a missing one.
	 */
	public ICertUserDao getCertUserDao()
	{
		return certUserDao;
	}

	public void setCertUserDao(ICertUserDao dao)
	{
		certUserDao = dao;
	}

	protected void initDomain()
	{
		if (this.getCertUserDao() == null)
		{
			throw new RuntimeException("CertUserDomainImpl配置错误,属性certUserDao不能为空");
		}

	}


	
	/**
	 * Removes the user's mappings by user id rather than by certificate DN.
	 */
	public void delAllOfUserId(String userId)
	{
		getCertUserDao().delAllOfUserId(userId);
	}
}
