package net.privatra.bsp.organization.domain.support;

import net.privatra.bsp.organization.dao.ICantTypeDao;
import net.privatra.bsp.organization.domain.ICantType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 行政区划类型 Domain 类的缺省实现
 * 
 */
public final class CantTypeImpl implements ICantType,InitializingBean {
	
	private static Log log = LogFactory.getLog(CantTypeImpl.class);
	private ICantTypeDao cantTypeDao = null;
	
	/**
	 * 删除行政区划类型
	 * @param cantType
	 */
	public void deleteCantType(String cantType){
		getCantTypeDao().deleteCantType(cantType);
	}
	
	/**
	 * 获得行政区划类型
	 * @param cantType
	 * @return CantType
	 */
	public CantType getCantType(String cantType){
		return getCantTypeDao().getCantType(cantType);
	}
	
	/**
	 * 添加行政区划类型
	 * @param cantType
	 * @return CantType
	 */
	public CantType insertCantType(CantType cantType){
		return getCantTypeDao().insertCantType(cantType);
	}
	
	/**
	 * 更新行政区划类型
	 * @param cantType
	 * @return CantType
	 */
	public CantType updateCantType(CantType cantType){
		return getCantTypeDao().updateCantType(cantType);
	}
	
	/**
	 * @return ICantTypeDao 返回 cantTypeDao。
	 */
	public ICantTypeDao getCantTypeDao() {
		return cantTypeDao;
	}
	/**
	 * 设置 ICantTypeDao 的实例
	 * @param dao
	 */
	public void setCantTypeDao(ICantTypeDao dao) {
		this.cantTypeDao = dao;
	} 
	
	/**
	 * Spring calls this after injection. Startup fails when cantTypeDao is missing.
	 */
	public void afterPropertiesSet() throws Exception {
		if(getCantTypeDao()==null)
			throw new RuntimeException("CantTypeServiceSupport配置错误,属性cantTypeDao不能为空");
	}	
}
