<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>组织结构参照代表用户</title></head><body>
<form action="strutyperefuserquery.cmd?method=query" method="post">
组织结构类型 <input name="struType"> 类型名称 <input name="typeName"><br>
根单位（组织结构编号） <input name="struId" value="<c:out value='${requestScope.defaultStruTypeRootId}'/>"> 单位名称 <input name="organName"><br>
<input type="submit" value="查询">
</form>
</body></html>
