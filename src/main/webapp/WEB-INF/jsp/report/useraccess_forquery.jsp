<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- served to useraccessability.cmd and useraccessabilitynew.cmd (with menu types); posts back to the command that showed it.
     The name of the chosen menu type goes along for the report's heading. --%>
<html><head><title>用户访问能力</title></head><body>
<form action="?method=query" method="post">
用户帐号 <input name="userId"> 用户名称 <input name="userName"><br>
<c:if test="${requestScope.allMenuTypeList != null}">菜单类别 <select name="typeId" onchange="this.form.typeName.value=this.options[this.selectedIndex].text"><c:forEach var="t" items="${requestScope.allMenuTypeList}"><option value="${t.typeId}"><c:out value="${t.typeName}"/></option></c:forEach></select>
<input type="hidden" name="typeName" value="<c:out value='${requestScope.allMenuTypeList[0].typeName}'/>"><br></c:if>
<input type="submit" value="查询">
</form>
</body></html>
