<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>复制工作台</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="commonsingleparms.cmd?method=copy" method="post">
复制谁的工作台（用户帐号） <input name="fromuserId"><br>
复制给：角色中的用户（帐号，逗号分隔） <input name="userroleId"><br>
复制给：部门中的用户（帐号，逗号分隔） <input name="deptUserId"><br>
<input type="checkbox" name="isfugai" value="1">覆盖已有的工作台<br>
<input type="submit" value="复制">
</form>
</body></html>
