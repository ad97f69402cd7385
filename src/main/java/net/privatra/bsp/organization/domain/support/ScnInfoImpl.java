/*
 * Wraps the injected IScnInfoDao to read and advance the sequence state. Every isStart call reads
 * the current ScnInfo afresh and reports whether its value is not -1. getNextScn advances through
 * increase only when started, and startScn calls increase only when not started.
 */
package net.privatra.bsp.organization.domain.support;

import net.privatra.bsp.organization.dao.IScnInfoDao;
import net.privatra.bsp.organization.domain.IScnInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 序号信息标志常用代码表声明提供者
 */

public final class ScnInfoImpl  implements IScnInfo,InitializingBean {
	private static Log log = LogFactory.getLog(ScnInfoImpl.class);
	/** DAO，set方法注入 */
	private IScnInfoDao scnInfoDao =null;

	/**
	 * 获取下一个序列号信息，未启动时返回当前信息
	 * @return 序号信息
	 */
	public ScnInfo getNextScn(){
		// isStart costs one extra DAO read before either branch. When not started, the current
		// info is returned without advancing.
		if(isStart()){
			return scnInfoDao.increase();
		}
		return scnInfoDao.getScnInfo();
	}

	/**
	 * 获取当前序列号信息
	 * @return 序号信息
	 */
	public ScnInfo getScnInfo(){
		return scnInfoDao.getScnInfo();
	}

    public boolean isStart(){
		ScnInfo scn = scnInfoDao.getScnInfo();
		if(scn.isStart()) 
            return true;
		return false;
    }
    
    public void startScn(){
    	if(!(isStart()))
    			scnInfoDao.increase();
    }

	/**
	 * 检查是否注入了持久层实例
	 * @throws Exception
	 */
	public void afterPropertiesSet() throws Exception {
		if(scnInfoDao==null){throw new RuntimeException("ScnInfoServiceSupport配置错误,属性scnInfoDao不能为空");}
	}

	/** 取得属性scnInfoDao  */
	public IScnInfoDao getScnInfoDao() {
		return scnInfoDao;
	}

	/** 设置属性scnInfoDao  */
	public void setScnInfoDao(IScnInfoDao scnDao) {
		this.scnInfoDao = scnDao;
	}
}
