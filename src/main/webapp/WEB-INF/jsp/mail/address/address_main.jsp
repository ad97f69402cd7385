<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>通讯录</title></head><body>
<p><a href="${requestScope.url}">机构通讯录</a> | <a href="${requestScope.url1}">个人地址本</a></p>
</body></html>
