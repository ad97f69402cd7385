/*
 * Converts Resource records to ResourcesView objects and back, singly or over a list, copying ids,
 * names, alias, URL names, type, function, flags and sequence. The security level changes form
 * along the way. The view holds it as a decimal string, while the record holds either a
 * SecurityLevel object or a separate level id. RoleViewUtils and TrolesViewUtils call these list
 * methods to convert a role's permissions.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.SecurityLevel;
import net.privatra.bsp.permit.pap.view.ResourcesView;
import net.privatra.commons.exception.BaseRuntimeException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourcesViewUtils {
	private static Log log = LogFactory.getLog(ResourcesViewUtils.class);

	public ResourcesViewUtils() {
		super();
	}

	/**
	 * 得到视图数据view
	 * 
	 * @param datas
	 * @return
	 */
	public static List getResourcesListView(List datas) {
		// A null list gives null and an empty list gives a new empty list; elements are converted
		// in order, and the first failure aborts the call.
		if (datas == null)
			return null;
		List views = new ArrayList(datas.size());
		for (int i = 0; i < datas.size(); i++) {
			views.add(getResourcesView((Resource) datas.get(i)));
		}
		return views;
	}

	/**
	 * 得到视图数据data
	 * 
	 * @param views
	 * @return
	 */
	public static List getResourcesList(List views) {
		if (views == null)
			return null;
		List datas = new ArrayList(views.size());
		for (int i = 0; i < views.size(); i++) {
			datas.add(getResources((ResourcesView) views.get(i)));
		}
		return datas;
	}

	/**
	 * 将数据转换成视图
	 * 
	 * @param entity
	 *            需转换的数据
	 * @return 转换之后的视图
	 */
	public static ResourcesView getResourcesView(Resource entity) {
		if (entity == null) {
			throw new BaseRuntimeException("查询Resource 记录为空 出错");
		}
		ResourcesView vo = new ResourcesView();
		try {
			vo.setResourceId(entity.getResourceId());
			vo.setResourceName(entity.getResourceName());
			vo.setResourceAlias(entity.getResourceAlias());
			vo.setUrlNames(entity.getUrlNames());
			// The SecurityLevel object takes precedence, so a level of 3 becomes "3". Only when
			// the object is absent is the string built from the level id instead.
			if (entity.getSecurityLevel() != null) {
				Integer i = new Integer(entity.getSecurityLevel()
						.getSecurityLevel());
				vo.setSecurityLevel(i.toString());
			} else {
				vo.setSecurityLevel(String.valueOf(entity.getSecurityLevelId()));
			}
			vo.setResTypeId(entity.getResTypeId());
			vo.setResTypeName(entity.getResTypeName());
			vo.setFunctionId(entity.getFunctionId());
			vo.setIsDefault(entity.getIsDefault());
			vo.setIsAudit(entity.getIsAudit());
			vo.setIsDelete(entity.getIsDelete());
			vo.setSeq(entity.getSeq());

			return vo;
		} catch (Exception e) {
			throw new BaseRuntimeException("由Resource得到ResourcesView出错", e);
		}
	}

	/**
	 * 将视图转换成数据
	 * 
	 * @param vo
	 *            需转换的视图
	 * @return 转换之后的数据
	 */
	public static Resource getResources(ResourcesView vo) {
		Resource data = new Resource();
		try {
			data.setResourceId(vo.getResourceId());
			data.setResourceName(vo.getResourceName());
			data.setResourceAlias(vo.getResourceAlias());
			data.setUrlNames(vo.getUrlNames());
			// A null or empty string leaves the record without a SecurityLevel, and the level id
			// is never set in this direction. The string "5" becomes a new SecurityLevel with
			// level 5. A non-numeric string makes parseInt throw, and the catch wraps that
			// exception.
			if (vo.getSecurityLevel() != null
					&& !vo.getSecurityLevel().equals("")) {
				SecurityLevel sl = new SecurityLevel();
				sl.setSecurityLevel(Integer.parseInt(vo.getSecurityLevel()));
				data.setSecurityLevel(sl);
			}
			data.setResTypeId(vo.getResTypeId());
			data.setResTypeName(vo.getResTypeName());
			data.setFunctionId(vo.getFunctionId());
			data.setIsDefault(vo.getIsDefault());
			data.setIsAudit(vo.getIsAudit());
			data.setIsDelete(vo.getIsDelete());
			data.setSeq(vo.getSeq());

			return data;
		} catch (Exception e) {
			throw new BaseRuntimeException("由ResourcesView得到Resource出错", e);
		}
	}

}
