/*
 * Records organ and structure snapshots through IStruLogDao, but only while the injected IScnInfo
 * reports isStart as true; otherwise the log methods skip the DAO and report 0 records. Both
 * collaborators arrive through setters, and afterPropertiesSet fails startup when the DAO is
 * missing.
 */
package net.privatra.bsp.organization.domain.support;

import net.privatra.bsp.organization.dao.IStruLogDao;
import net.privatra.bsp.organization.domain.IScnInfo;
import net.privatra.bsp.organization.domain.IStruLog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public final class StruLogImpl implements IStruLog, InitializingBean
{
	private static Log log = LogFactory.getLog(StruLogImpl.class);

	private IScnInfo scnInfoDomain = null;

	private IStruLogDao struLogDao = null;

	public int log(Organ organ)
	{
		int recsize = 0;
		// isLogable is read on every call, so logging follows the current state of scnInfoDomain.
		if(this.isLogable())
			recsize = this.struLogDao.insertOrgan(organ);

		return recsize;
	}

	public int log(Stru stru)
	{
		int recsize = 0;
		if(this.isLogable())
			recsize = this.struLogDao.insertStru(stru);

		return recsize;
	}

	public int deleteStruTypeLog(String struType)
	{
		// Unlike the log methods, deletion is not gated by isLogable.
		return this.struLogDao.deleteStruTypeLog(struType);
	}

	@Override
	public void afterPropertiesSet() throws Exception
	{
		if(this.struLogDao == null)
			throw new RuntimeException("StruLogServiceSupport配置错误,属性empDao不能为空");
	}

	public boolean isLogable()
	{
		return this.scnInfoDomain.isStart();
	}

	public IScnInfo getScnInfoDomain()
	{
		return this.scnInfoDomain;
	}

	public void setScnInfoDomain(IScnInfo scnInfoDomain)
	{
		this.scnInfoDomain = scnInfoDomain;
	}

	public IStruLogDao getStruLogDao()
	{
		return this.struLogDao;
	}

	public void setStruLogDao(IStruLogDao struLogDao)
	{
		this.struLogDao = struLogDao;
	}
}
