<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>工作台</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<p>您还没有定义自己的工作台。</p>
<a href="commonsingleparms.cmd?method=getportal">定义工作台</a>
<a href="commonsingleparms.cmd?method=getStyle">个性化</a>
</body></html>
