/*
 * Manages workplace records: reads go through a shared cache keyed by workplace id, and writes go
 * to IWorkplaceDao. New ids come from an IIncrementDao generator. Delete and update evict the
 * cache entry before touching the database. Insert and update then return the row re-read through
 * getWorkplace, which caches it again. initDomain requires both the DAO and the id generator to be
 * set.
 */
package net.privatra.bsp.organization.domain.support;

import java.util.List;

import net.privatra.bsp.base.id.dao.IIncrementDao;
import net.privatra.bsp.organization.dao.IWorkplaceDao;
import net.privatra.bsp.organization.dao.jdbc.OrganizationCache;
import net.privatra.bsp.organization.domain.ICant;
import net.privatra.bsp.organization.domain.IWorkplace;
import net.privatra.bsp.util.database.CheckFk;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class WorkplaceImpl extends BaseDomain implements IWorkplace {
	private static Log log = LogFactory.getLog(WorkplaceImpl.class);

	private IWorkplaceDao workplaceDao = null;

	private IIncrementDao workplaceId = null;

	private ICant cantDomain = null;

	/**
	 * The cache object comes from a static field of OrganizationCache, so its entries are visible
	 * to any other code holding that field. Each entry maps a workplace id to a Workplace.
	 */
	private Cache workspaceCache = OrganizationCache.workspaceCache;

	private void clearCache(String workplaceId){
		if (workspaceCache.containsKey(workplaceId)){
			workspaceCache.remove(workplaceId);
		}
	}
	/**
	 * The cache entry is evicted before the reference check, so even a refused delete forces the
	 * next read to reload. Deletion goes ahead only when no PUB_ORGAN or PUB_ORGAN_HIST row has
	 * this WORKPLACE_ID.
	 */
	public void deleteWorkplace(String workplaceId) {

		clearCache(workplaceId);
		if (!CheckFk.hasRecordInChildTable("PUB_ORGAN", "WORKPLACE_ID",
				workplaceId)
				&& !CheckFk.hasRecordInChildTable("PUB_ORGAN_HIST",
						"WORKPLACE_ID", workplaceId)) {
			try {
				getWorkplaceDao().deleteWorkplace(workplaceId);
			} catch (DataAccessException e) {
				throw new RuntimeException("数据库中存在应用当前工作地点的记录，操作无法继续。");
			}
		} else {

			throw new RuntimeException(
					"系统中有组织机构引用当前工作地点(可能为正在使用的组织机构或已撤销的组织机构),不能删除。");
		}
	}

	public Workplace getWorkplace(String workplaceId) {
		Workplace wk = null;
		if (workspaceCache.containsKey(workplaceId)){
			try{
				wk = (Workplace)workspaceCache.get(workplaceId);				
			}catch(ExpiredObjectException e){
				wk = getWorkplaceDao().getWorkplace(workplaceId);
				workspaceCache.put(workplaceId, wk);
			}
		}else{
			wk = getWorkplaceDao().getWorkplace(workplaceId);
			workspaceCache.put(workplaceId, wk);
		}
		return wk;
	}

	public Workplace insertWorkplace(Workplace workplace) {

		String workplaceCode = workplace.getWorkplaceCode();
		log.debug("workplaceCode ====================== " + workplaceCode);
		// The candidate id comes from the generator, and insertion is refused if a row with that
		// id already exists.
		String id = getWorkplaceId().nextStringValue();
		if (getWorkplaceDao().getWorkplace(id) != null) {
			throw new RuntimeException("重复定义工作地点.");
		}

		// 设置工作地点编码(领域模型)
		if (workplaceCode == null || workplaceCode.equals("")) {
			workplaceCode = id;
		}

		workplace.setWorkplaceId(id);
		workplace.setWorkplaceCode(workplaceCode);

		// 工作地点Dao
		getWorkplaceDao().insertWorkplace(workplace);

		// The row is re-read through getWorkplace, which loads it from the DAO and caches it.
		return getWorkplace(workplace.getWorkplaceId());
	}

	public Workplace updateWorkplace(Workplace workplace) {
		
		// The entry is evicted before the write, so the closing getWorkplace reads the updated row
		// rather than the old cached copy.
		clearCache(workplace.getWorkplaceId());
		String workplaceCode = workplace.getWorkplaceCode();

		// 如果工作地点编号为空,那么置为Id
		if (workplaceCode == null || workplaceCode.equals("")) {
			workplace.setWorkplaceCode(workplace.getWorkplaceId());
		}

		getWorkplaceDao().updateWorkplace(workplace);

		return getWorkplace(workplace.getWorkplaceId());
	}

	public List getAllWorkplace() {
		return getWorkplaceDao().getAllWorkplace();
	}

	public IWorkplaceDao getWorkplaceDao() {
		return workplaceDao;
	}

	public void setWorkplaceDao(IWorkplaceDao dao) {
		this.workplaceDao = dao;
	}

	/**
	 * Only the DAO and the id generator are checked; cantDomain may stay null.
	 */
	protected void initDomain() {
		if (getWorkplaceDao() == null) {
			throw new RuntimeException("WorkplaceServiceSupport配置错误,属性WorkplaceDao不能为空.");
		} else if (getWorkplaceId() == null) {

			throw new RuntimeException(
					"WorkplaceServiceSupport配置错误,属性IncrementDao不能为空.");

		}
	}

	public ICant getCantDomain() {
		return cantDomain;
	}

	public void setCantDomain(ICant cantDomain) {
		this.cantDomain = cantDomain;
	}

	/**
	 * This returns the id generator, not an id, and is separate from Workplace.setWorkplaceId.
	 */
	public IIncrementDao getWorkplaceId() {
		return workplaceId;
	}

	public void setWorkplaceId(IIncrementDao workplaceId) {
		this.workplaceId = workplaceId;
	}

}
