/*
 * Handles organisation structure versions through an injected DAO and an SCN domain. Reads,
 * updates, deletes and listing go straight to the DAO. Inserting a version does the real work: it
 * makes sure SCN tracking has started and fills in a generated version code when none is given. It
 * then rejects a code that already exists and stamps the version with today's date and the current
 * SCN value before saving. Spring calls afterPropertiesSet after injection to check that the DAO
 * is present.
 */
package net.privatra.bsp.organization.domain.support;

import java.util.List;

import net.privatra.bsp.organization.dao.IStruVersionDao;
import net.privatra.bsp.organization.domain.IScnInfo;
import net.privatra.bsp.organization.domain.IStruVersion;
import net.privatra.bsp.util.DateUtil;
import net.privatra.bsp.util.StringUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 组织结构版本处理
 */
public final class StruVersionImpl implements IStruVersion, InitializingBean {
	
	private static Log log = LogFactory.getLog(StruVersionImpl.class);
	
	private IScnInfo scnInfoDomain = null;
	
	private IStruVersionDao struVersionDao = null;
	
	
	public StruVersionImpl(){
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.domain.IStruVersion#deleteStruVersion(java.lang.String)
	 */
	
	public void deleteStruVersion(String version) {
		getStruVersionDao().deleteStruVersion(version);
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.domain.IStruVersion#getStruVersion(java.lang.String)
	 */
	
	public StruVersion getStruVersion(String version) {
		return getStruVersionDao().getStruVersion(version);
	}
	
	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.domain.IStruVersion#insertStruVersion(net.privatra.bsp.organization.domain.support.StruVersion)
	 */
	
	public StruVersion insertStruVersion(StruVersion struVersion) {
		
		// Starts SCN tracking on first use so getScnInfo below has a value to read.
		if(! this.scnInfoDomain.isStart())
			this.scnInfoDomain.startScn();
		
		String version = struVersion.getVersion();
		String versionUser = struVersion.getVersionUser();
		String versionNote = struVersion.getVersionNote();
		
		// 如果没有记录版本号,则系统自动生成
		if(StringUtil.isEmptyString(version)){
			struVersion.setVersion(this.getNextVersion());
		}
		// Generated codes are checked too; if the random suffix matches an existing version the
		// insert throws rather than drawing a new one.
		if(this.getStruVersion(struVersion.getVersion()) != null){
			throw new java.lang.RuntimeException(" 该组织结构版本号在系统中已经存在，请返回重新输入！");
		}
		struVersion.setVersionDate(DateUtil.GetToday());
		
		ScnInfo scn = this.scnInfoDomain.getScnInfo();
		// Records the SCN value at save time as the version's end point.
		struVersion.setEndScn(scn.getValue());
		return getStruVersionDao().insertStruVersion(struVersion);
	}
	
	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.domain.IStruVersion#updateStruVersion(net.privatra.bsp.organization.domain.support.StruVersion)
	 */
	
	public StruVersion updateStruVersion(StruVersion struVersion) {
		return getStruVersionDao().updateStruVersion(struVersion);
	}

	public List getAllStruVersion() {
		return getStruVersionDao().getAllStruVersion();
	}

	public IStruVersionDao getStruVersionDao() {
		return struVersionDao;
	}
	
	// 生成系统自动版本号:当天日期加5位随机数字
	public String getNextVersion(){
		String key;
		StringBuffer ver = new StringBuffer();
		ver.append(DateUtil.GetToday());
		
		for (int i=0;i<5;i++){
			// Math.random() is in [0,1), so multiplying by 10 and truncating gives a digit from 0
			// to 9.
			key = (new Integer((int)(Math.random() * 10))).toString();
			ver.append(key);
		}

		return ver.toString();	
	}
	
	public void setStruVersionDao(IStruVersionDao dao) {
		struVersionDao = dao;
	}	
	
	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	
	public void afterPropertiesSet() throws Exception {
		// Only the DAO is checked; scnInfoDomain may still be null here and would fail on the
		// first insert.
		if (getStruVersionDao() == null) {
			throw new java.lang.RuntimeException(
					"StruVersionServiceSupport配置错误,属性struVersionDao不能为空");
		}		
	}

	public IScnInfo getScnInfoDomain() {
		return scnInfoDomain;
	}

	public void setScnInfoDomain(IScnInfo scnInfoDomain) {
		this.scnInfoDomain = scnInfoDomain;
	}

}
