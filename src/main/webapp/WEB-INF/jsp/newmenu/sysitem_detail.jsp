<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menusysitemView.detail --%>
<p>编号: <c:out value="${v.menuId}" /> 名称: <c:out value="${v.text}" /> 提示: <c:out value="${v.title}" /> 类型: <c:out value="${v.type}" /><br>
链接: <c:out value="${v.value}" /> 目标窗口: <c:out value="${v.target}" /> 选项: <c:out value="${v.options}" /><br>
功能编号: <c:out value="${v.functionId}" /> 应用: <c:out value="${v.appId}" /> <c:out value="${v.appName}" /></p>
<a href="menusysitem.cmd?method=forupdate&primaryKey=${v.menuId}">修改</a>
<a href="menusysitem.cmd?method=delete&primaryKey=${v.menuId}">删除</a>
<a href="menusysitemquerypageinit.cmd">菜单项列表</a>
</body></html>
