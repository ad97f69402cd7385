/*
 * Manages administrative-area records through an ICantDao, keeping read results in the shared
 * OrganizationCache.cantCache keyed by area code. getCant reads through that cache, deleteCant and
 * updateCant keep it in step with the database, and insertCant leaves it to be filled on the first
 * read. Inserts and updates require a country code and a parent code, and check that a non-country
 * parent exists and ranks above the area. Spring calls afterPropertiesSet after injection, and it
 * only checks that cantDao is set.
 */
package net.privatra.bsp.organization.domain.support;

import java.util.Iterator;
import java.util.List;

import net.privatra.bsp.organization.dao.ICantDao;
import net.privatra.bsp.organization.dao.jdbc.OrganizationCache;
import net.privatra.bsp.organization.domain.ICant;
import net.privatra.bsp.organization.domain.ICantType;
import net.privatra.bsp.organization.domain.ICountry;
import net.privatra.bsp.util.database.CheckFk;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.dao.DataAccessException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 行政区 Domain 类的缺省实现
 * 
 */
public class CantImpl implements ICant,InitializingBean {
	
	private static Log log = LogFactory.getLog(CantImpl.class);
	private ICantDao cantDao = null;
	private ICountry countryDomain = null;
	private ICantType cantTypeDomain = null;
	/**
	 * The same cache object as every other user of OrganizationCache.cantCache, so entries put or
	 * removed here are visible there.
	 */
	private Cache cantCache =  OrganizationCache.cantCache;
	
	/**
	 * 查询当前行政区域，根据行政区域编码，查询其所有最直接的下级
	 * @param cantId
	 * @return
	 */
	public final List getDiectSubList(String cantId) {
		List list = cantDao.getDiectSubList(cantId);
		for (int  i=0 ;i<list.size() ;i++){
			Cant cant = (Cant)list.get(i);
		}
		return list;
	}
	
	/**
	 * 查询当前行政区域，根据行政区域编码，查询其所有最直接的下级
	 * @param cantId
	 * @return
	 */
	public List getDiectSubList(String cantId, String sortName, String sortType){
		List list = null;
		// A null or empty sortName falls back to the unsorted query, and sortType is then ignored.
		if(sortName!=null&&!sortName.equals(""))
			list = cantDao.getDiectSubList(cantId,sortName,sortType);
		else
			list = cantDao.getDiectSubList(cantId);
		for (int  i=0 ;i<list.size() ;i++){
			Cant cant = (Cant)list.get(i);
		}
		return list;
	}
	/**
	 * 查询当前行政区域，根据行政区域编码，查询其所有最直接的下级，并设置各下级的子节点数
	 * @param cantId
	 * @return
	 */
	public final List getDiectSubListWithIsLeaf(String cantId) {
		List list = cantDao.getDiectSubList(cantId);
		for (int  i=0 ;i<list.size() ;i++){
			Cant cant = (Cant)list.get(i);
			// Issues one count query per child, so n children cost n + 1 DAO calls.
			cant.setChildrenCount(cantDao.childrenCount(cant.getCantCode()));
		}
		return list;
	}
	
	
	
	/**
	 * 删除行政区域
	 * @param cantCode
	 */
	public final void deleteCant(String cantCode){
		
		// Checks run in order: child areas, then PUB_WORKPLACE rows with this CANT_CODE, then the
		// DAO delete. The cache entry is removed only after the delete succeeds.
		List childCantList =  getDiectSubList(cantCode);
		if (childCantList.size()>0)
			throw new RuntimeException("当前行政区包含下级行政区，在删除该行政区前请先删除其所有下级行政区。");
		if (CheckFk.hasRecordInChildTable("PUB_WORKPLACE","CANT_CODE",cantCode))
			throw new RuntimeException("系统中有工作地点属于当前行政区域，不能删除当前行政区域。");
		try{
			getCantDao().deleteCant(cantCode);
		}catch(DataAccessException e){
			throw new RuntimeException("不能删除当前行政区域,该行政区域对应的记录被系统其它表引用。");
		}	
		if (cantCache.containsKey(cantCode))
			cantCache.remove(cantCode);
	}
	
	/**
	 * 获得行政区域
	 * @param cantCode
	 * @return
	 */
	public final Cant getCant(String cantCode){
		Cant cant = null;
		// An expired entry is reloaded and put back even when the DAO returns null. On a miss,
		// only non-null results are cached, so unknown codes reach the DAO on every call.
		if (cantCache.containsKey(cantCode)){
			try{
				cant = (Cant) cantCache.get(cantCode);
			}catch(ExpiredObjectException eoe){
				cant = getCantDao().getCant(cantCode);
				cantCache.put(cantCode,cant);
			}
		}else{
			cant = getCantDao().getCant(cantCode);
			if (cant != null)
				cantCache.put(cantCode,cant);
		}
		return cant;
	}
	
	/**
	 * 添加行政区域
	 * @param cant
	 * @return
	 */
	public final Cant insertCant(Cant cant){
		
		// Area and country codes share one namespace, because superCode may name either one.
		List list = getCountryDomain().getAllCountry();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Country country = (Country) iter.next();
			if(country.getCountryCode().equals(cant.getCantCode()))
				throw new RuntimeException("行政区域代码不能和国家代码一样。");
		}
		
		Cant cant_temp = null;
		// The duplicate check reads the DAO directly and bypasses the cache.
		cant_temp = getCantDao().getCant(cant.getCantCode());
		if (cant_temp!=null)
			throw new RuntimeException("本系统中已经存在使用此行政区划代码的行政区划，请重新输入。");
		String countryCode = cant.getCountryCode();
		String superCode = cant.getSuperCode();
		if ((countryCode == null) || (countryCode.equals(""))){
			throw new RuntimeException("新增行政区划缺少必要的国家信息，操作无法继续。");	
		}else{
			if ((superCode == null) || ("".equals(superCode))){
				throw new RuntimeException("新增行政区划缺少必要的上级行政区划信息，操作无法继续。");	
			}else{
				// A superCode equal to the country code means top level, so no parent lookup or
				// type comparison is made.
				if (!countryCode.equals(superCode)){
					cant_temp = getCantDao().getCant(superCode);
					if (cant_temp == null)
						throw new RuntimeException("新增行政区划缺少必要的上级行政区划信息，操作无法继续。");
					// Type ids are compared as integers, and the child's must be strictly greater.
					// For example, with parent "2", a child of "3" passes, while "2" or "1" is
					// rejected.
					int superType = Integer.parseInt(cant_temp.getCantType().getTypeId());
					int myType = Integer.parseInt(cant.getCantType().getTypeId());
					if (myType<=superType)
						throw new RuntimeException("新增行政区的区划类型与上级行政区划类型不匹配，比如不允许在县（市）行政区下设立省级行政区。");
				}
				return getCantDao().insertCant(cant);
			}
		}
	}
	
	/**
	 * 更新行政区域
	 * @param cant
	 * @return
	 */
	public final Cant updateCant(Cant cant){
		
		// Repeats insertCant's country, parent and type checks, but not its duplicate or
		// country-code checks.
		String countryCode = cant.getCountryCode();
		String superCode = cant.getSuperCode();
		if ((countryCode == null) || (countryCode.equals(""))){
			throw new RuntimeException("新增行政区划缺少必要的国家信息，操作无法继续。");	
		}else{
			if ((superCode == null) || ("".equals(superCode))){
				throw new RuntimeException("新增行政区划缺少必要的上级行政区划信息，操作无法继续。");	
			}else{
				if (!countryCode.equals(superCode)){
					Cant tempCant = getCantDao().getCant(superCode);
					if (tempCant == null)
						throw new RuntimeException("新增行政区划缺少必要的上级行政区划信息，操作无法继续。");
					int superType = Integer.parseInt(tempCant.getCantType().getTypeId());
					int myType = Integer.parseInt(cant.getCantType().getTypeId());
					if (myType<=superType)
						throw new RuntimeException("新增行政区的区划类型与上级行政区划类型不匹配，比如不允许在县（市）行政区下设立省级行政区。");
				}
				cant = getCantDao().updateCant(cant);
				// The cache is refreshed with the DAO's returned object only if the code is
				// already cached.
				if (cantCache.containsKey(cant.getCantCode()))
					cantCache.put(cant.getCantCode(),cant);
			}
		}
		return cant;
	}	
	
	/**
	 * 得到带code前缀的 Cant 集合
	 * @return
	 */
	public List getListByCode(String cantCode){
		// Passes straight to the DAO, with no caching.
		return getCantDao().getListByCode(cantCode);
	}	
	
	/**
	* @return ICantDao 返回 cantDao。
	*/
	public ICantDao getCantDao() {
		return cantDao;
	}
		
	/**
	 * 设置 ICantDao 的实例
	 * @param dao
	 */
	public void setCantDao(ICantDao dao) {
		this.cantDao = dao;
	}
	
	public void afterPropertiesSet() throws Exception {
		if(getCantDao()==null)
			throw new RuntimeException("CantServiceSupport配置错误,属性cantDao不能为空");
	}

	/**
	 * @return Returns the cantTypeDomain.
	 */
	public ICantType getCantTypeDomain() {
		return cantTypeDomain;
	}
	
	/**
	 * @param cantTypeDomain The cantTypeDomain to set.
	 */
	public void setCantTypeDomain(ICantType cantTypeDomain) {
		this.cantTypeDomain = cantTypeDomain;
	}
	
	/**
	 * @return Returns the countryDomain.
	 */
	public ICountry getCountryDomain() {
		return countryDomain;
	}

	/**
	 * @param countryDomain The countryDomain to set.
	 */
	public void setCountryDomain(ICountry countryDomain) {
		this.countryDomain = countryDomain;
	}
	
}
