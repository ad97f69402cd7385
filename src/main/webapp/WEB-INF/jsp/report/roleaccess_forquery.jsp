<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- served to roleaccessability.cmd and roleaccessabilitynew.cmd (with menu types); posts back to the command that showed it.
     The names of the chosen role and menu type go along for the report's heading. --%>
<html><head><title>角色访问能力</title></head><body>
<form action="?method=query" method="post">
角色 <select name="roleId" onchange="this.form.roleAlias.value=this.options[this.selectedIndex].text"><c:forEach var="r" items="${requestScope.allRoleList}"><option value="${r.roleId}"><c:out value="${r.roleAlias}"/></option></c:forEach></select>
<input type="hidden" name="roleAlias" value="<c:out value='${requestScope.allRoleList[0].roleAlias}'/>"><br>
<c:if test="${requestScope.allMenuTypeList != null}">菜单类别 <select name="typeId" onchange="this.form.typeName.value=this.options[this.selectedIndex].text"><c:forEach var="t" items="${requestScope.allMenuTypeList}"><option value="${t.typeId}"><c:out value="${t.typeName}"/></option></c:forEach></select>
<input type="hidden" name="typeName" value="<c:out value='${requestScope.allMenuTypeList[0].typeName}'/>"><br></c:if>
部门（组织结构编号） <input name="departmentId" value="<c:out value='${requestScope.departmentId}'/>">
部门名称 <input name="departmentName" value="<c:out value='${requestScope.departmentName}'/>"><br>
<input type="submit" value="查询">
</form>
</body></html>
