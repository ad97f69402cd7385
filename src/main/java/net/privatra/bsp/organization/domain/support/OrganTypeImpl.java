/*
 * Service for organization types that pairs the injected DAO with the shared organTypeCache, keyed
 * by type code. getOrganType reads the cache first and fills it from the DAO. Insert uses that
 * read for its duplicate check, update refreshes only entries already cached, and delete evicts
 * the entry after the row is removed. Delete also checks and cleans related tables through CheckFk
 * and refuses a type that has sub-types. The select* methods turn records into typeId/typeName
 * maps for choice lists. A Spring container calls afterPropertiesSet, which fails when no DAO was
 * injected.
 */
package net.privatra.bsp.organization.domain.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.privatra.bsp.organization.dao.IOrganTypeDao;
import net.privatra.bsp.organization.dao.jdbc.OrganizationCache;
import net.privatra.bsp.organization.domain.IOrganType;
import net.privatra.bsp.util.database.CheckFk;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 组织类型常用代码表声明提供者
 */

public final class OrganTypeImpl  implements IOrganType,InitializingBean {
	private static Log log = LogFactory.getLog(OrganTypeImpl.class);
	/** IOrganType的DAO，set方法注入 */
	private IOrganTypeDao organTypeDao =null;

	/** 有关OrganType的Cache，供管理和取值使用*/
	private Cache organTypeCache = OrganizationCache.organTypeCache;

    /**
     * * 根据组织类型代码删除组织类型常用代码表记录
     * 如果组织表中有需要删除的类型，不能删除 
     * @param organType
     *            String 组织类型代码
     */
    public void deleteOrganType(String organType) {
        
    	// 删除组织表中若存在该类型的记录，本表记录不能删除。 
    	if (CheckFk.hasRecordInChildTable("PUB_ORGAN", "ORGAN_TYPE", organType)
    			|| CheckFk.hasRecordInChildTable("PUB_ORGAN_HIST", "ORGAN_TYPE", organType)) {
    		throw new RuntimeException("当前系统中存在该类型的组织，操作无法执行，在删除组织类型前请先删除组织类型对应的组织记录。");
    	}else{
    		// Rule and HR event type rows that reference the code are removed before the sub-type
    		// check and the row delete below, so a later exception in this method does not by
    		// itself restore them.
    		CheckFk.deleteRecordInChildTable("PUB_STRU_RULE","SRC_REF", organType);
    		CheckFk.deleteRecordInChildTable("PUB_STRU_RULE","TARGET_REF", organType);
    		CheckFk.deleteRecordInChildTable("PUB_HR_EVENT_TYPE","ORGAN_TYPE", organType);
    		
    	}
			
    	List list = getAllOrganType();
    	if (list == null || list.size() == 0){
    		return;
    	}
    	// 如果该组织类型有下级组织类型，删除操作无法继续。
    	for (int i = 0; i < list.size(); i++) {
			OrganType type = (OrganType)list.get(i);
			// Sub-types are found by code prefix: deleting "2" while "21" exists throws. The
			// equals test keeps "2" itself from counting.
			if (type.getType().startsWith(organType) && !type.getType().equals(organType)){
				throw new RuntimeException("当前组织类型有下级类型，在删除组织类型前请先删除其下级类型。");
			}
    	}

    	// 删除组织类型
        try{
            getOrganTypeDao().deleteOrganType(organType);
        } 
        catch (Exception e)
        {
        		// Any exception from the DAO delete, checked or not, becomes this one message.
        		throw new RuntimeException("当前系统中存在应用该组织机构类型的记录，操作无法继续。");
        } 

		// Eviction happens only after the DAO delete succeeds, so a failed delete leaves the
		// cached entry in place.
		if(organTypeCache.containsKey(organType)){        
		    organTypeCache.remove(organType);
		}	        
    }
    
    
	/**
	 * 根据组织类型常用代码获取一条组织类型常用代码表记录
	 * 
	 * @param organType
	 *            String 组织类型常用代码
	 * @return OrganType 组织类型常用代码表信息
	 */
	public OrganType getOrganType(String organType) {

		//如果缓存中有，则直接从缓存中获取
		if(organTypeCache.containsKey(organType)){
			// On a hit the cached object is returned. An ExpiredObjectException means the entry
			// has lapsed, so the record is reloaded from the DAO and cached again.
			try{
				OrganType oType = (OrganType) organTypeCache.get(organType);
				return oType;
			}catch(ExpiredObjectException e){
				OrganType oType = getOrganTypeDao().getOrganType(organType);
				organTypeCache.put(organType, oType);
				return oType;
			}
		}
		
		//如果缓存中没有，则从数据库中获取，并且存放入CACHE中
		OrganType oType = getOrganTypeDao().getOrganType(organType);
		// Only records that are found get cached, so an unknown code goes to the DAO on every
		// call.
		if(oType != null)
			organTypeCache.put(organType, oType);
		return oType;
	}

	/**
	 * 在数据库表中增加一条组织类型常用代码表记录
	 * 
	 * @param organType
	 *            OrganType 组织类型常用代码表信息
	 * @return OrganType 返回组织类型常用代码表信息的持久化形式
	 */
	public OrganType insertOrganType(OrganType organType) {
		String parentType = organType.getParentType();
		String type = organType.getType();
		// A missing or empty parent makes the type its own parent. This change to the caller's
		// object happens even if the duplicate check below then throws.
		if(parentType == null || parentType.equals("")){
			organType.setParentType(organType.getType());
		}

		//如果已存在该组织类型，则报错
		if(getOrganType(type) != null)
			throw new RuntimeException("系统已经存在该组织类型代码，请返回重新输入。"); 	

		return getOrganTypeDao().insertOrganType(organType);
	}

	/**
	 * 修改数据库中的一条组织类型常用代码表记录
	 * 
	 * @param organType
	 *            OrganType 组织类型常用代码表信息
	 * @return OrganType 返回修改后的组织类型常用代码表信息
	 */
	public OrganType updateOrganType(OrganType organType) {
		// The cache is refreshed with the DAO's returned object only when the code is already
		// cached; otherwise the next getOrganType loads it.
		organType = getOrganTypeDao().updateOrganType(organType);
		if(organTypeCache.containsKey(organType.getType())){        
		    organTypeCache.put(organType.getType(), organType);
		}
		return organType;
	}

	/**
	 * 获取全部组织类型常用代码表记录列表
	 * 
	 * @return List 全部组织类型常用代码表记录列表
	 */
	public List getAllOrganType() {
		return getOrganTypeDao().getAllOrganType();
	}

	/**
	 * 获取OrganTypeDao属性值
	 * @return IOrganTypeDao 持久层实例
	 */
	public IOrganTypeDao getOrganTypeDao() {
		return organTypeDao;
	}

	/**
	 * @param organTypeDao
	 */
	public void setOrganTypeDao(IOrganTypeDao organTypeDao) {
		this.organTypeDao = organTypeDao;
	}

	/**
	 * 检查是否注入了持久层实例
	 */
	public void afterPropertiesSet() throws Exception {
		if(getOrganTypeDao()==null){throw new RuntimeException("OrganTypeServiceSupport配置错误,属性organTypeDao不能为空。");}
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.domain.IOrganType#selectAllOrganType()
	 */
	public List selectAllOrganType() {
		List list = getAllOrganType();
		List outList = new ArrayList();
		// A null list from the DAO yields an empty list rather than null.
		if(list == null){
			return outList;
		}
		for(int i =0;i<list.size();i++){
			OrganType organType = (OrganType)list.get(i);
			HashMap map = new HashMap();
			map.put("typeId", organType.getType());
			map.put("typeName", organType.getTypeName());
			outList.add(map);
		}
		return outList;
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.domain.IOrganType#selectAllOrganTypeIncludeSelf()
	 */
	public List selectAllOrganTypeIncludeSelf() {
		List list = selectAllOrganType();
		List outList = new ArrayList();
		// The first entry has typeId "" and typeName "无". With two types stored, the result has
		// three entries.
		HashMap map = new HashMap();
		map.put("typeId", "");
		map.put("typeName", "无");
		outList.add(map);
		outList.addAll(list);
		
		return outList;
	}
}
