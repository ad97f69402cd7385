<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>导入机构人员</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<p><c:out value="${v.addressName}"/></p>
<ul><c:forEach var="r" items="${v.mailGroupCardRefList}"><li><c:out value="${r.cardName} <${r.cardEmail}>"/></li></c:forEach></ul>
<form action="mailaddress.cmd?method=insertOrganToMailAddressGroup" method="post">
<input type="hidden" name="struId" value="${requestScope.struId}"><input type="hidden" name="addressGroupId" value="${requestScope.groupId}">
<input type="submit" value="继续导入">
</form>
</body></html>
