/*
 * Servlet that hands each request to a Spring bean named after its own servlet-name, so the real
 * servlet's properties can be set in Spring.
 */
package net.privatra.waf;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

/**
 * 把请求交给Spring中同名的Servlet bean处理（servlet-name即bean名），
 * 使该Servlet的属性可以在Spring中配置，如登录后的sessionServlet。
 */
public class BeanServletProxy extends HttpServlet {
	private static final long serialVersionUID = 1L;

	private Servlet target;

	public void init() throws ServletException {
		// The Spring context must already be loaded so ComponentFactory holds it, and the bean
		// must implement Servlet; it gets this proxy's ServletConfig, so it sees the same name and
		// init parameters.
		target = (Servlet) ComponentFactory.getBean(getServletName());
		target.init(getServletConfig());
	}

	public void service(ServletRequest req, ServletResponse resp) throws ServletException, IOException {
		// Overriding the generic service method passes every HTTP method to the target unchanged,
		// skipping HttpServlet's doGet/doPost dispatch.
		target.service(req, resp);
	}
}
