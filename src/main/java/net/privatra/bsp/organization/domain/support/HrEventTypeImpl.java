/*
 * Manages HR event types over a DAO and checks business rules before each write. Deleting a type
 * first removes every event of that type through the injected event domain, then removes the type
 * record. Bulk deletion for an organization type calls delete once per type, so each type passes
 * the same checks. Insert needs a code that is not yet used and that starts with the owning
 * organization-type code. Both collaborators are set through setters, and initDomain rejects
 * either one if it is missing.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;
import java.util.List;

import net.privatra.bsp.organization.dao.IHrEventTypeDao;
import net.privatra.bsp.organization.domain.IHrEvent;
import net.privatra.bsp.organization.domain.IHrEventType;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HrEventTypeImpl extends BaseDomain implements IHrEventType,	Serializable {
    private static Log log = LogFactory.getLog(HrEventTypeImpl.class);
    
    private IHrEventTypeDao hrEventTypeDao = null;

	private IHrEvent hrEventDomain = null;


	/**
	 * Rejects a null or empty code, an unknown code, and a system-preset type (isSys equal to
	 * "1"). Only then does it delete, with events removed before the type itself.
	 */
	public void delete(String eventType) {
		if(eventType==null || eventType.equals("")) {
			throw new RuntimeException("系统在删除人事事件类型时缺少足够的参数，操作无法继续。");
		}
		
		HrEventType hr = get(eventType);
		if(hr == null) {
			throw new RuntimeException("系统中不存在代码相同的人事事件类型，操作无法继续.");
		}
		else if(hr.getIsSys().equals("1")) {
			throw new RuntimeException("不能删除系统预制的人事事件类型.");
		}

		//删除人事事件类型下面的所有人事事件
		hrEventDomain.deleteAllEventsOfEventType(eventType);
		//删除人事事件类型
		hrEventTypeDao.delete(eventType);
	}
   

	/**
	 * A null or empty list returns without doing anything. If delete throws for one type, for
	 * example a preset type, the loop stops, and the types before it in the list have already been
	 * passed to delete.
	 */
	public void deleteAllHrEventTypeOfOrganType(String orgnaType) {
		List list = this.getAllHrEventTypeOfOrganType(orgnaType);
		if(list == null || list.size() == 0) {
			return;
		}
		//删除orgnaType下的所有人事事件类型
		for(int i=0; i< list.size(); i++) {
			HrEventType hr = (HrEventType)list.get(i);
			this.delete(hr.getEventType());
		}
	}


	public HrEventType get(String eventType) {
		return hrEventTypeDao.get(eventType);
	}


	/**
	 * The code must be new and must begin with the organization-type code. For example, with organ
	 * type "01", the code "0105" is accepted and "0201" is rejected.
	 */
	public HrEventType insert(HrEventType hrEventType) {
		if(hrEventType == null) {
			throw new RuntimeException("系统在增加人事事件类型时缺少足够的参数，操作无法继续。");
		}
		
		HrEventType hr = get(hrEventType.getEventType());
		if(hr != null) {
			throw new RuntimeException("系统中已经存在代码相同的人事事件类型，人事事件类型代码不能重复.");
		}
		else if (!hrEventType.getEventType().startsWith(hrEventType.getOrganType())) {
			throw new RuntimeException("人事事件类型代码必须以其所属的组织类型代码为开头.");
		}
		else {
			return hrEventTypeDao.insert(hrEventType);
		}
	}

    /**
     * The record is looked up by the incoming code, and that code is the key, so update can only
     * change an existing type's other fields and cannot rename it.
     */
    public HrEventType update(HrEventType hrEventType) {
		if(hrEventType == null) {
			throw new RuntimeException("系统在修改人事事件类型时缺少足够的参数，操作无法继续。");
		}

		HrEventType hr = get(hrEventType.getEventType());
		if(hr == null) {
			throw new RuntimeException("系统中不存在代码相同的人事事件类型，操作无法继续.");
		}
		else if (!hr.getEventType().equals(hrEventType.getEventType())) {
			throw new RuntimeException("人事事件类型代码不能修改.");
		}
		else {
			return hrEventTypeDao.update(hrEventType);
		}
	}

	public List getAllHrEventTypeOfOrganTypeIncludeDefault(String organType) {
		return hrEventTypeDao.getAllHrEventTypeOfOrganTypeIncludeDefault(organType);
	}

	public List getAllHrEventTypeOfOrganType(String organType) {
		return hrEventTypeDao.getAllHrEventTypeOfOrganType(organType);
	}



	public IHrEventTypeDao getHrEventTypeDao() {
		return hrEventTypeDao;
	}
	public void setHrEventTypeDao(IHrEventTypeDao hrEventTypeDao) {
		this.hrEventTypeDao = hrEventTypeDao;
	}
	public IHrEvent getHrEventDomain() {
		return hrEventDomain;
	}
	public void setHrEventDomain(IHrEvent hrEventDomain) {
		this.hrEventDomain = hrEventDomain;
	}

	/**
	 * Fails at once with a RuntimeException when either injected collaborator is unset, before any
	 * method can use it.
	 */
	protected void initDomain() {
		if (hrEventTypeDao == null) {
			throw new RuntimeException("HrEventTypeImpl配置错误,属性hrEventTypeDao不能为空");
		}
		if (hrEventDomain == null) {
			throw new RuntimeException("HrEventTypeImpl配置错误,属性hrEventDomain不能为空");
		}
	}

}
