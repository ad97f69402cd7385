/*
 * Runs a paged query over command bean log entries: query passes the helper's row selection and
 * the condition map to ICmdLogService.getAllCmdBeanInfoLog, stores the resulting page on the
 * helper and returns the querycmdbean.beanInfoSuccess view key.
 */
package net.privatra.bsp.monitor.mvc.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.monitor.mvc.service.ICmdLogService;
import net.privatra.waf.mvc.QueryCommandSupport;
import net.privatra.waf.mvc.QueryHelper;

public class CmdBeanQueryCmd extends QueryCommandSupport{
	private ICmdLogService cmdLogService = null;
	@SuppressWarnings("unchecked")
	public String query(HttpServletRequest request,HttpServletResponse response,
			QueryHelper helper,Map condition) throws Exception{
		helper.setPage(this.getCmdLogService()
		.getAllCmdBeanInfoLog(helper.getRowSelection(),condition));
		return "querycmdbean.beanInfoSuccess";
	}
	public void afterPropertiesSet() throws Exception{
		// The parent's checks run first; a null cmdLogService is then rejected with a
		// RuntimeException.
		super.afterPropertiesSet();
		if(getCmdLogService() == null){
			throw new RuntimeException("CmdBeanQueryCmd配置错误:属性CmdLogService不能为空");
		}
	}
	public ICmdLogService getCmdLogService() {
		return cmdLogService;
	}
	public void setCmdLogService(ICmdLogService cmdLogService) {
		this.cmdLogService = cmdLogService;
	}
}
