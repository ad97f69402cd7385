<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>数据权限用户查询</title></head><body>
<form action="datarefuserquery.cmd?method=query" method="post">
数据资源（编号，逗号分隔） <input name="dataResourceIds"><br>
数据资源类型（与编号一一对应，逗号分隔） <input name="dataResTypes"><br>
数据资源名称 <input name="dataResourceNames"><br>
<input type="submit" value="查询">
</form>
</body></html>
