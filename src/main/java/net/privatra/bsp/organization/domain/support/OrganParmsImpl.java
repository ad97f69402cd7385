/*
 * Service layer for organization parameters that forwards every operation to an injected
 * IOrganParmsDao. Delete, get and insert catch a RuntimeException and throw a new one with a fixed
 * message, so only that message reaches the caller; update lets DAO exceptions through unchanged.
 */
package net.privatra.bsp.organization.domain.support;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.dao.IOrganParmsDao;
import net.privatra.bsp.organization.domain.IOrganParms;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 机构参数信息实现类
 */
public class OrganParmsImpl extends BaseDomain implements IOrganParms {
	
	private static Log log = LogFactory.getLog(OrganParmsImpl.class);

	/**
	 * 机构参数数据访问对象
	 */
	private IOrganParmsDao organParmsDao = null;
	
	/**
	 * The catch hides the DAO's own exception and its message behind the fixed text.
	 */
	public void delete(String organId, String parmsName) {
		try {
			getOrganParmsDao().deleteOrganParms(organId, parmsName);
		} catch(RuntimeException e) {
			throw new RuntimeException("删除机构参数出错，可能原因是数据库错作出错。");
		}
	}

	public OrganParms get(String organId, String parmsName) {
		try {
			return getOrganParmsDao().getOrganParms(organId,  parmsName);
		} catch(RuntimeException e) {
			throw new RuntimeException("获得机构参数出错，可能原因是传入参数信息出错。");
		}
	}

	public OrganParms insert(OrganParms OrganParms) {
		try {
			return getOrganParmsDao().insertOrganParms(OrganParms);
		} catch(RuntimeException e) {
			throw new RuntimeException("增加机构参数出错，可能原因是数据库已经存在相同的记录。");
		}
	}

	/**
	 * No wrapping here, so the caller sees the DAO's exception directly.
	 */
	public OrganParms update(OrganParms OrganParms) {
		return getOrganParmsDao().updateOrganParms(OrganParms);
	}

	/**
	 * Fails at initialization when no DAO has been set, so the other methods can call
	 * getOrganParmsDao without checking for null.
	 */
	protected void initDomain() {
		if(getOrganParmsDao() == null) {
			throw new RuntimeException("OrganParmsServiceSupport配置错误,属性OrganParmsDao不能为空");
		}
	}

	public IOrganParmsDao getOrganParmsDao() {
		return organParmsDao;
	}

	public void setOrganParmsDao(IOrganParmsDao dao) {
		this.organParmsDao = dao;
	}
	
	public List getOrganParmsList(String organId){
		List list = getOrganParmsDao().getOrganParmsList(organId);
		// A null or empty DAO result is returned as is; otherwise each element is cast to
		// OrganParms and copied into a new list, so an element of any other type raises
		// ClassCastException.
		if (list == null || list.size() == 0)
			return list;
		List returnList = new ArrayList();
		for (int i=0;i<list.size();i++){
			OrganParms organParms = (OrganParms)list.get(i);
			returnList.add(organParms);
		}
		return returnList;
	}

} //end of class OrganParmsImpl
