/*
 * Issues sequence records. getScn asks the injected IScnInfo for the next ScnInfo and copies it
 * into a new Scn, whose id is the instance string followed by the value, with today's date from
 * DateUtil. scnInfoDomain must be set before getScn is called; afterPropertiesSet checks nothing.
 */
package net.privatra.bsp.organization.domain.support;

import net.privatra.bsp.organization.domain.IScn;
import net.privatra.bsp.organization.domain.IScnInfo;
import net.privatra.bsp.util.DateUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 序列缓存记录常用代码表声明提供者
 */

public final class ScnImpl  implements IScn,InitializingBean {
	private static Log log = LogFactory.getLog(ScnImpl.class);
	/** 注入读取ScnInfo的Domain */
	private IScnInfo scnInfoDomain  = null;

	/** 获取Scn */
	public Scn getScn(){
		Scn scn = new Scn();
		StringBuffer sb = new StringBuffer();
		ScnInfo sInfo = scnInfoDomain.getNextScn();
		// Example: instance "A" and value 42 give id "A42"; a value of -1 gives "A-1".
		sb.append(sInfo.getInstance());
		sb.append(sInfo.getValue());
		scn.setScnId(sb.toString());
		scn.setScn(sInfo.getValue());
		scn.setScnDate(getCurrentDate());
		// insertScn returns its argument unchanged, so this call does not alter the Scn that is
		// returned.
		if(sInfo.isStart()){
			insertScn(scn);
		}
        return scn;
	}

    /**
     * 直接返回传入的序列缓存记录，不做持久化
     * @param   Scn  序列缓存记录
     * @return  传入的序列缓存记录
     */                                  
    public Scn insertScn(Scn Scn){
		return Scn;
    }

    /** 取系统当前日期时间 */
    public String getCurrentDate(){
		return DateUtil.GetToday();
    }

	public void afterPropertiesSet() throws Exception {
	}

	public IScnInfo getScnInfoDomain() {
		return scnInfoDomain;
	}

	public void setScnInfoDomain(IScnInfo scnInfoDomain) {
		this.scnInfoDomain = scnInfoDomain;
	}

}
