<%@ page pageEncoding="UTF-8" %>
<%@ include file="head.jspf" %>
<%-- ModuleViewChain.deletedetail / functionViewChain.deletedetail: FLAG holds the reason a delete was refused --%>
<p><c:out value="${empty FLAG ? '删除成功' : FLAG}" /></p>
<a href="module.cmd?method=getModuleRoot">模块树</a>
</body></html>
