/*
 * Manages countries through an ICountryDao, with OrganizationCache.countryCache keyed by country
 * code. getCountry reads through the cache. deleteCountry refuses when PUB_CANT rows reference the
 * code, insertCountry rejects an existing code and drops any cached entry, and updateCountry
 * refreshes only entries already cached. initDomain rejects a missing countryDao.
 */
package net.privatra.bsp.organization.domain.support;

import java.util.List;

import net.privatra.bsp.organization.dao.ICountryDao;
import net.privatra.bsp.organization.dao.jdbc.OrganizationCache;
import net.privatra.bsp.organization.domain.ICountry;
import net.privatra.bsp.util.database.CheckFk;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 国家 Domain 类的缺省实现
 * 
 */

public final class CountryImpl extends BaseDomain implements ICountry {
	private static Log log = LogFactory.getLog(CountryImpl.class);
	private ICountryDao countryDao = null;
	private Cache countryCache =  OrganizationCache.countryCache;
	
	/**
	 * 删除国家
	 * @param countryCode
	 */
	public void deleteCountry(String countryCode){
		// Blocks deletion while any PUB_CANT row has this COUNTRY_CODE.
		if (CheckFk.hasRecordInChildTable("PUB_CANT","COUNTRY_CODE",countryCode))
			throw new RuntimeException("当前国家有下级行政区域，不能删除。");
		try{
			getCountryDao().deleteCountry(countryCode);
			if (countryCache.containsKey(countryCode))
				countryCache.remove(countryCode);
		}catch(RuntimeException e){
			throw new RuntimeException("数据库中存在应用当前国家的记录，操作无法继续。");
		}
		
	}
	
	/**
	 * 查看当前国家
	 * @param countryCode
	 * @return
	 */
	public Country getCountry(String countryCode){
		Country country = null;
		// Unlike CantImpl.getCant, a miss puts the DAO result into the cache even when it is null.
		if (countryCache.containsKey(countryCode)){
			try{
				country = (Country) countryCache.get(countryCode);
			}catch(ExpiredObjectException eoe){
				country = getCountryDao().getCountry(countryCode);
				countryCache.put(countryCode,country);
			}
		}else{
			country = getCountryDao().getCountry(countryCode);
			countryCache.put(countryCode,country);
		}
		return country;		
	}
	
	/**
	 * 添加国家
	 * @param country
	 * @return
	 */
	public Country insertCountry(Country country){
		Country country_temp = null;
		// The duplicate check reads the DAO, not the cache.
		country_temp = getCountryDao().getCountry(country.getCountryCode());
		if (country_temp!=null)
			throw new RuntimeException("系统已有此国家定义，不能增加相同的国家！");
		Country inserted = getCountryDao().insertCountry(country);
		// Drops any entry left by an earlier getCountry of this code, so the next read loads the
		// new row.
		if (countryCache.containsKey(country.getCountryCode()))
			countryCache.remove(country.getCountryCode());
		return inserted;
	}    

	/**
	 * 更新国家
	 * @param country
	 * @return Country
	 */
	public Country updateCountry(Country country){
		country = getCountryDao().updateCountry(country);
		// Only entries already cached are replaced; uncached codes load on the next getCountry.
		if (countryCache.containsKey(country.getCountryCode()))
			countryCache.put(country.getCountryCode(),country);
		return country;
	}
	
	/**
	 * @return ICountryDao 返回 countryDao。
	 */
	public ICountryDao getCountryDao() {
		return countryDao;
	}
	
	/**
	 * 设置 ICountryDao 的实例
	 * 
	 * @param	dao
 	 */
	public void setCountryDao(ICountryDao dao) {
		this.countryDao = dao;
	} 
	
	protected void initDomain() {
		if(getCountryDao()==null)
			throw new RuntimeException("CountryServiceSupport配置错误,属性CountryDao不能为空");
	}

	/**
	 * Goes to the DAO on every call. CantImpl.insertCant calls this on each insert to check for
	 * code collisions.
	 */
	public List getAllCountry() {
		List list = getCountryDao().getAllCountry();
		return list;
	}

}
