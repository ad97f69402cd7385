/*
 * Manages data resource type definitions and lists the data objects each type points to. Reads,
 * inserts, updates and deletes go through the injected DAO, and inserts and updates are validated
 * first. Non-structure types describe a table and two columns, and getTypeSql turns that into a
 * SELECT that the DAO runs. Structure types are checked against the organ type domain and expanded
 * into structure type options. Updates and deletes clear the shared static
 * PermitCache.USER_DATAREF_CACHE, and all collaborators must be injected through the setters
 * before use.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.privatra.bsp.organization.domain.IOrganType;
import net.privatra.bsp.organization.domain.IStruRule;
import net.privatra.bsp.organization.domain.IStruType;
import net.privatra.bsp.organization.domain.support.OrganType;
import net.privatra.bsp.organization.domain.support.StruType;
import net.privatra.bsp.permit.pap.dao.IDataResourceTypeDao;
import net.privatra.bsp.permit.pap.dao.jdbc.PermitCache;
import net.privatra.bsp.permit.pap.data.DataResourceType;
import net.privatra.bsp.permit.pap.data.LabelValueBean;
import net.privatra.bsp.permit.pap.domain.IDataResourceType;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataResourceTypeImpl extends BaseDomain implements
				IDataResourceType {

	/**
	 * Injected collaborators; the DAO and organ type getters throw when unset, while the two
	 * structure getters return the field as is.
	 */
	private IOrganType organTypeDomain = null;

	private IDataResourceTypeDao dataResourceTypeDao = null;

	private IStruRule struRuleDomain = null;

	private IStruType struTypeDomain = null;

	private static Log log = LogFactory.getLog(DataResourceTypeImpl.class);

	/**
	 * Loads the type definition and rejects structure types (isStru "1"), which have no table
	 * settings; otherwise the generated SELECT is run and its row list returned.
	 */
	public List getAllDataResourceOfType(String type) {
		DataResourceType dataType = get(type);
		
		if (dataType.getIsStru().equals("1")) {
			throw new RuntimeException("查询数据参考类型出错,传入的参数不正确.");
		}
		List list = getDataResourceTypeDao().getResourceListBySql(getTypeSql(dataType));
		return list;
	}

	/**
	 * Scans every row rather than stopping at the first hit, so if several rows share resourceId
	 * the last one's objectName wins; with no match the result is "", but an empty or null list
	 * throws.
	 */
	public String getResourceName(String resourceId, String type) {

		List list = getAllDataResourceOfType(type);

		if (list == null || list.isEmpty()) {
			throw new RuntimeException("查询数据参考类型出错,传入的参数不正确.");
		}

		String name = "";

		for (int i = 0; i < list.size(); i++) {
			HashMap map = (HashMap) list.get(i);
			String objectId = (String) map.get("objectId");
			if (objectId.equals(resourceId)) {
				name = (String) map.get("objectName");
			}
		}

		return name;
	}

	/**
	 * Flattens rows of key/value pairs into one map, a later row overwriting an earlier one with
	 * the same key; no rows gives an empty map.
	 */
	public HashMap getAllDataResourcesType() {
		List list = getDataResourceTypeDao().getAllDataResourcesType();

		HashMap map = new HashMap();
		if (list == null || list.size() == 0) {

			return map;
		}
		for (int i = 0; i < list.size(); i++) {

			HashMap tempMap = (HashMap) list.get(i);
			map.put(tempMap.get("key"), tempMap.get("value"));

		}

		return map;
	}


	/**
	 * Example: valueCol "id", nameCol "name", resTable "t", isWhere "1", filterField "x=1" gives
	 * "SELECT id,name FROM t WHERE x=1"; filterField is appended as a whole condition, not as a
	 * column name.
	 */
	private String getTypeSql(DataResourceType dataType) {

		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append(dataType.getValueCol());
		sb.append(",");
		sb.append(dataType.getNameCol());

		sb.append(" FROM ");
		sb.append(dataType.getResTable());

		if (dataType.getIsWhere().equals("1")) {
			sb.append(" ");
			sb.append("WHERE ");
			sb.append(dataType.getFilterField());
		}

		String sql = sb.toString();

		return sql;
	}

	public void delete(String dataResourceType) {
		try {
			// Cleared before the delete runs, so the cache is emptied even when the delete then
			// fails.
			PermitCache.USER_DATAREF_CACHE.clear();
			dataResourceTypeDao.delete(dataResourceType);
		} catch (DataAccessException e) {
			throw new RuntimeException("删除数据权限类型出错！");
		}
	}

	public DataResourceType get(String dataResourceType) {
		try {
			DataResourceType returnValue = dataResourceTypeDao
					.get(dataResourceType);

			return returnValue;
		} catch (DataAccessException e) {
			throw new RuntimeException("获得数据权限类型出错！");
		}
	}

	public List getAll() {
		try {
			return dataResourceTypeDao.getAll();

		} catch (DataAccessException e) {
			throw new RuntimeException("获得所有数据权限类型出错！");
		}

	}


	/**
	 * Structure types only need an existing organ type; other types need table, value column and
	 * name column, plus a filter when isWhere is "1".
	 */
	private void validate(DataResourceType dataResourceType) {

		if (dataResourceType.getIsStru().equals("1")) {
			OrganType organType = getOrganTypeDomain().getOrganType(
					dataResourceType.getDataResType());
			// && binds tighter than ||, so this reads as: no organ type, or one whose type name is
			// null.
			if (organType == null || organType != null
					&& organType.getTypeName() == null) {
				throw new RuntimeException("组织机构中不存在此类型的机构！");
			}
		
		} else {
			if (dataResourceType.getResTable() == null
					|| dataResourceType.getResTable().equals("")) {
				throw new RuntimeException("如果资源类型不是机构类型，数据对象来源表必须填写！");
			}

			if (dataResourceType.getValueCol() == null
					|| dataResourceType.getValueCol().equals("")) {
				throw new RuntimeException("如果资源类型不是机构类型，选择的字段必须填写！");
			}

			if (dataResourceType.getNameCol() == null
					|| dataResourceType.getNameCol().equals("")) {
				throw new RuntimeException("如果资源类型不是机构类型，显示的字段必须填写！");
			}

			if ((dataResourceType.getIsWhere().equals("1") && ((dataResourceType
					.getFilterField() == null || dataResourceType
					.getFilterField().equals(""))))) {
				throw new RuntimeException(
						"如果资源类型不是机构类型，并且选择了用WHERE条件过滤，过滤条件必须填写！");
			}

			// Run the query once to check that the configured table and columns exist
			try {
				// The result is discarded; a DataAccessException from this trial query is the
				// signal that the table or columns are wrong.
				getDataResourceTypeDao().getResourceListBySql(
						getTypeSql(dataResourceType));
			} catch (DataAccessException e) {
				throw new RuntimeException("如果资源类型不是机构类型，请输入正确数据，或查询数据库看是否存在指定的表！");
			}
		}
	}

	public DataResourceType insert(DataResourceType dataResourceType) {

		// Validation runs before any DAO call, so invalid input never reaches the database; unlike
		// update and delete, insert leaves the cache as is.
		validate(dataResourceType);

		try {
			return dataResourceTypeDao
					.insert(dataResourceType);

		} catch (DataAccessException e) {
			throw new RuntimeException("增加数据资源类型出错，错误消息："
					+ e.getMessage());
		}

	}

	/**
	 * Same result as getAll, but reached through the checking getter, so an unset DAO gives the
	 * descriptive error.
	 */
	public List getAllType() {
		try {
			return getDataResourceTypeDao().getAll();

		} catch (DataAccessException e) {
			throw new RuntimeException("获得所有数据资源类型出错！");
		}
	}

	public DataResourceType update(DataResourceType dataResourceType) {

		// Validating before clearing means a rejected update leaves the cache untouched.
		validate(dataResourceType);

		try {
			PermitCache.USER_DATAREF_CACHE.clear();

			return dataResourceTypeDao
					.update(dataResourceType);

		} catch (DataAccessException e) {
			throw new RuntimeException("修改数据资源类型出错，错误消息："
					+ e.getMessage());
		}
	}

	/**
	 * Throws instead of returning null, so callers using this getter never get a null DAO.
	 */
	public IDataResourceTypeDao getDataResourceTypeDao() {
		if (dataResourceTypeDao == null) {
			throw new RuntimeException(
					"DataResourceTypeImpl中dataResourceTypeDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
		}
		return dataResourceTypeDao;
	}

	public void setDataResourceTypeDao(
					IDataResourceTypeDao dataResourceTypeDao) {
		this.dataResourceTypeDao = dataResourceTypeDao;
	}

	public IOrganType getOrganTypeDomain() {
		if (organTypeDomain == null) {
			throw new RuntimeException("DataResourceTypeImpl中organTypeDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return organTypeDomain;
	}

	public void setOrganTypeDomain(IOrganType organTypeDomain) {
		this.organTypeDomain = organTypeDomain;
	}

	/**
	 * Checks only the DAO and organ type domain; the structure rule and structure type domains are
	 * not required here.
	 */
	protected void initDomain() {
		if (getDataResourceTypeDao() == null) {
			throw new RuntimeException(
							"DataResourceTypeImpl配置错误,属性dataResourceTypeDao不能为空！");
		}

		if (getOrganTypeDomain() == null) {
			throw new RuntimeException(
							"DataResourceTypeImpl配置错误,属性organTypeDomain不能为空！");
		}

	}

	/**
	 * Builds one option per pair of structure type and isStru "1" data type; non-structure types
	 * contribute nothing.
	 */
	public List getAllStruTypeOfDataResType() {
		List list = this.getAll();
		List outList = new ArrayList();
		List allStruType = this.getStruTypeDomain().getAllStruType();
		for (int i = 0; i < list.size(); i++) {
			DataResourceType dataResourceType = (DataResourceType) list.get(i);
			StringBuffer sb = new StringBuffer();
			sb.append(dataResourceType.getDataResType());
			sb.append("&");
			sb.append(dataResourceType.getIsStru());
			// Key joins type and flag, e.g. dataResType "DEPT" gives "DEPT&1", so one struType can
			// appear under several keys.
			String key = sb.toString();

			if ("1".equals(dataResourceType.getIsStru())) {
				for (int j = 0; j < allStruType.size(); j++) {
					StruType struType = (StruType) allStruType.get(j);

					// A structure type with isApplyRule "0" fits every organ type; any other value
					// defers to the rule domain's inclusion check.
					if ("0".equals(struType.getIsApplyRule())) {
						LabelValueBean bean = new LabelValueBean();
						bean.setKey(key);
						bean.setLabel(struType.getTypeName());
						bean.setValue(struType.getStruType());
						outList.add(bean);
					} else if (this.getStruRuleDomain()
									.isStruTypeIncludeOrganType(
													struType.getStruType(),
													dataResourceType
																	.getDataResType())) {
						LabelValueBean bean = new LabelValueBean();
						bean.setKey(key);
						bean.setLabel(struType.getTypeName());
						bean.setValue(struType.getStruType());
						outList.add(bean);
					}
				}
			}

		}

		return outList;
	}

	/**
	 * Returns the field unchecked; getAllStruTypeOfDataResType calls it only for structure types
	 * whose isApplyRule is not "0".
	 */
	public IStruRule getStruRuleDomain() {
		return struRuleDomain;
	}

	public void setStruRuleDomain(IStruRule struRuleDomain) {
		this.struRuleDomain = struRuleDomain;
	}

	public IStruType getStruTypeDomain() {
		return struTypeDomain;
	}

	public void setStruTypeDomain(IStruType struTypeDomain) {
		this.struTypeDomain = struTypeDomain;
	}

}
