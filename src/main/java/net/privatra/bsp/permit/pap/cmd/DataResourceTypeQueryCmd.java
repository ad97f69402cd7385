/*
 * Unpaged query command that hands every data resource type to the helper and names the view to
 * render. The service must be injected, and afterPropertiesSet stops startup with a
 * RuntimeException when it is missing.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.IDataResourceTypeService;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 数据资源类型列表（DataResourceTypeCmd 删除后回到这里）
 */
public class DataResourceTypeQueryCmd extends QueryCommandSupportNoPage {
	private static final long serialVersionUID = 1L;

	private IDataResourceTypeService dataResTypeService = null;

	public String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map map)
			throws Exception {
		helper.setDatas(getDataResTypeService().getAllType());
		// Returned as the view name; by this point the list is already on the helper.
		return "datarestypeView.query";
	}

	public void afterPropertiesSet() throws Exception {
		// The parent's checks run first, then this command's own required property.
		super.afterPropertiesSet();
		if (getDataResTypeService() == null) {
			throw new RuntimeException("DataResourceTypeQueryCmd配置错误:属性dataResTypeService不能为空!");
		}
	}

	public IDataResourceTypeService getDataResTypeService() {
		return dataResTypeService;
	}

	public void setDataResTypeService(IDataResourceTypeService dataResTypeService) {
		this.dataResTypeService = dataResTypeService;
	}
}
