/*
 * Serves the command log screens through several handler methods that share one injected
 * ICmdLogService: detail and detailCmdBean load a CmdLogView by key and put it on the ViewHelper,
 * delete removes entries in a start/end time range, and setLogThread changes and reports the
 * SecurityLogThread monitoring settings. Each handler returns a view key string. setLogThread
 * builds an HTML fragment and stores it both as the request attribute message and in the message
 * handler.
 */
package net.privatra.bsp.monitor.mvc.cmd;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.monitor.ReloadablePropertyConfigurator;
import net.privatra.bsp.monitor.mvc.service.ICmdLogService;
import net.privatra.bsp.monitor.mvc.view.CmdLogView;
import net.privatra.bsp.util.SecurityLogThread;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class CmdLogCmd extends MultiCommand {
	private static Log log = LogFactory.getLog(CmdLogCmd.class);
	private ICmdLogService cmdLogService = null;

	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (getCmdLogService() == null) {
			throw new RuntimeException("CmdLogCmd配置错误:属性CmdLogService不能为空");
		}
	}

	public ICmdLogService getCmdLogService() {
		return cmdLogService;
	}

	public void setCmdLogService(ICmdLogService cmdLogService) {
		this.cmdLogService = cmdLogService;
	}

	@SuppressWarnings("unchecked")
	public String detail(HttpServletRequest request,
			HttpServletResponse response, IErrorHandler errHandler,
			IMessageHandler msgHandler, ViewHelper helper) {
		String pk = request.getParameter("primaryKey");
		CmdLogView view = this.getCmdLogService().detailAll(pk);
		helper.setView(view);
		return "cmdLogView.detail";
	}
	public String detailCmdBean(HttpServletRequest request,
			HttpServletResponse response, IErrorHandler errHandler,
			IMessageHandler msgHandler, ViewHelper helper) {
		// securityLogId takes precedence; when it is missing or empty, the primaryKey parameter is
		// used instead, so either request form reaches the same lookup.
		String securityLogId = request.getParameter("securityLogId");
		if(securityLogId == null || securityLogId.equals("")){
			securityLogId = request.getParameter("primaryKey");
		}
		CmdLogView view = this.getCmdLogService().detailBySecurityLogId(securityLogId);
		helper.setView(view);
		return "cmdLogView.detail";
	}
	public String delete(HttpServletRequest request,
			HttpServletResponse response, IErrorHandler errHandler,
			IMessageHandler msgHandler, ViewHelper helper) {
		// Both bounds are passed to the service as raw strings and are null if the form omitted
		// them.
		String startTime = request.getParameter("startTimeSearch");
		String endTime = request.getParameter("endTimeSearch");
		this.getCmdLogService().delete(startTime,endTime);
		return "cmdLogViewChain.success";
	}
	public String setLogThread(HttpServletRequest request,
			HttpServletResponse response, IErrorHandler errHandler,
			IMessageHandler msgHandler, ViewHelper helper) {
		String isReRead = request.getParameter("isReRead");
		StringBuffer sb = new StringBuffer();
		// isReRead=1 re-reads the audit flag and returns at once, so any writeTime sent with it is
		// ignored and the full status report is not built.
		if(isReRead != null && isReRead.equals("1")){//重读配置
			SecurityLogThread.getInstance().resetIsAudit();
			sb.append("<font color='red'>");
			sb.append("重新读取配置文件成功:");
			sb.append("参数net.mast.bsp.permit.is_audit读取结果为");
			sb.append(SecurityLogThread.getInstance().isAudit());
			sb.append("</font>");
			request.setAttribute("message",sb.toString());
			msgHandler.addMessage("message", new Message("message",sb
					.toString()));
			return "cmdLogView.controller";
		}
		String WriteTime = request.getParameter("writeTime");
		if(WriteTime != null && !WriteTime.equals("")){
			try{
				// A non-numeric value such as abc throws NumberFormatException, which is logged
				// and rethrown, so no message is produced. The parsed value goes to
				// SecurityLogThread as is. The branches below only choose the wording: a positive
				// value reports the interval, 0 reports the 5000 ms default, and a negative value
				// reports that monitoring is switched off.
				int writeTime = Integer.parseInt(WriteTime);
				SecurityLogThread.getInstance().setWriteTime(writeTime);
				sb.append("<font color='red'>");
				sb.append("设置成功:");
				if(writeTime > 0){
					sb.append("写入监控日志时间间隔为");
					sb.append(WriteTime);
					sb.append("毫秒.");
				}else if(writeTime == 0){
					sb.append("设置值为0，采用默认设置：写入监控日志时间间隔为");
					sb.append(5000);
					sb.append(" 毫秒.");
				}else{
					sb.append("输入时间小于0，关闭系统监控!");
				}
				sb.append("</font>");
			}catch (NumberFormatException e) {
				log.error("数据格式不正确，请输入数字。",e);
				throw new RuntimeException("数据格式不正确，请输入数字。",e);
			}
		}
		// The status report follows any confirmation text and is also built when no writeTime was
		// sent.
		sb.append("<br>");
		sb.append("<font color='#330000'>");
		sb.append("当前系统监控配置:");
		sb.append("参数net.mast.bsp.permit.is_audit当前为：");
		sb.append(SecurityLogThread.getInstance().isAudit());
		sb.append("<br>");
		sb.append("写入监控日志时间间隔为：");
		sb.append(SecurityLogThread.getInstance().getWriteTime());
		sb.append(" 毫秒.");
		sb.append("<br>");
		sb.append(" 当前系统所监控的包路径如下：");
		sb.append("<br>");
		// A null property set means no monitored categories are listed, and a not-enabled notice
		// is shown instead.
		Properties props = ReloadablePropertyConfigurator.test;
		if(props != null){
			Enumeration enums = props.propertyNames();
			String key,categoryName;
			while(enums.hasMoreElements()){
				key = (String)enums.nextElement();
				if (key.startsWith("loushang.category.")) {// has a category
					categoryName = null;
					if (key.startsWith("loushang.category.")) {
						categoryName = key.substring("loushang.category."
								.length());
						String value = props.getProperty(key)	;
						// Values that are empty or begin with a comma are skipped. Only the first
						// comma-separated token counts, read by Boolean.valueOf, so it must be
						// true in any letter case: loushang.category.net.foo=true,x adds net.foo,
						// while false,x or yes,x adds nothing.
						if (value.startsWith(",") || value.equals("")){
							continue;
						}
						StringTokenizer st = new StringTokenizer(value, ",");
						if (!st.hasMoreTokens()) {
							continue;
						}
						String flagStr = st.nextToken();
						boolean flag = Boolean.valueOf(flagStr).booleanValue();
						if(flag){
							sb.append(categoryName + "<br>");
						}
					}
				}
			}
		}else{
			sb.append("系统监控没有开启！");
		}
		sb.append("</font>");
		request.setAttribute("message",sb.toString());
		msgHandler.addMessage("message", new Message("message",sb
				.toString()));
		return "cmdLogView.controller";
	}
}
