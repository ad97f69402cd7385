<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- served to menuvisitor.cmd (menu id of the classic menus) and menuvisitornew.cmd (menu item id of the new menus):
     the form posts back to the command that showed it --%>
<html><head><title>菜单访问者查询</title></head><body>
<form action="?method=query" method="post">
<c:choose><c:when test="${requestScope.allMenuTypeList != null}">菜单项编号 <input name="menuSysId"></c:when>
<c:otherwise>菜单编号 <input name="menuId"></c:otherwise></c:choose>
菜单名称 <input name="menuText"><br>
部门（组织结构编号） <input name="departmentId" value="<c:out value='${empty requestScope.departmentId ? requestScope.corporationId : requestScope.departmentId}'/>">
部门名称 <input name="departmentName" value="<c:out value='${requestScope.departmentName}'/>"><br>
<input type="submit" value="查询">
</form>
</body></html>
