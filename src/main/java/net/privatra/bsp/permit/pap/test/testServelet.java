/*
 * Implements a bare Servlet that answers each request with a small HTML page greeting the organ id
 * of the logged-in corporation. It keeps no configuration: init and destroy do nothing, and the
 * config and info getters return null.
 */
package net.privatra.bsp.permit.pap.test;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import net.privatra.bsp.permit.context.GetBspInfo;

public class testServelet implements Servlet {
    public testServelet() {
    }
    public void init(ServletConfig config) throws ServletException {
    }

    public ServletConfig getServletConfig() {
        return null;
    }

    public void service(ServletRequest request, ServletResponse response) throws
        ServletException, IOException {
        // The id is read from the login context before the writer is opened. If any link in this
        // chain is null, the call throws before any output is written.
        String organid = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan().getOrganId();
        PrintWriter out = response.getWriter();
        out.println("<html><head><title>HelloServlet</title></head><body>");
        out.println("<p>以下输出来自HelloServlet：</p>");
        out.println("<p><font color='#3333'><b>你好," + organid +
                    "</font></b></p>");
        out.println("</body></html>");
    }

    public String getServletInfo() {
        return null;
    }

    public void destroy() {
    }
}
