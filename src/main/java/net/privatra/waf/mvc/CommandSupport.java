/*
 * Template for commands. execute runs the interceptors in list order and stops at the first one
 * that returns a view name; otherwise it calls doExecute. The result is stored in the thread's
 * CommandContext for the front controller to render.
 */
package net.privatra.waf.mvc;

import java.util.Iterator;
import java.util.List;

import net.privatra.waf.interceptor.IInterceptor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 返回视图名的命令。execute() 先依次执行配置的拦截器（返回非 null 的视图名时不再执行命令），
 * 再执行 doExecute()，把得到的视图名放入命令上下文，由前端控制器转到对应页面。
 */
public abstract class CommandSupport implements ICommand, InitializingBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient because ICommand is Serializable; after deserialization this field is null.
	 */
	protected transient Log log = LogFactory.getLog(getClass());

	/* IInterceptor 的列表 */
	private List interceptors;

	/**
	 * @return 视图名（&lt;mapping&gt;.&lt;forward&gt;），null 表示已自己写出响应
	 */
	protected abstract String doExecute() throws Exception;

	public void execute() throws Exception {
		String viewName = null;
		if (interceptors != null) {
			// With interceptors [a, b] where a returns login.page, b and doExecute are skipped and
			// login.page is rendered.
			for (Iterator it = interceptors.iterator(); it.hasNext() && viewName == null;) {
				viewName = ((IInterceptor) it.next()).intercepter();
			}
		}
		if (viewName == null) {
			viewName = doExecute();
		}
		// A null name here tells the front controller that the response was already written.
		CommandContext.getContext().setViewName(viewName);
	}

	/**
	 * 检查属性的钩子，子类覆盖时调用 super.afterPropertiesSet()
	 */
	public void afterPropertiesSet() throws Exception {
	}

	public List getInterceptors() {
		return interceptors;
	}

	public void setInterceptors(List interceptors) {
		this.interceptors = interceptors;
	}
}
