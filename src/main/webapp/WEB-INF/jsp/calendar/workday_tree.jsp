<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- the calendar tree (attribute calendar_tree): the root node, or the years of the organ --%>
<html><head><title>工作日历</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<ul>
<c:forEach var="n" items="${requestScope.calendar_tree}">
<c:choose><c:when test="${n.isLeaf == '0'}">
<li><a href="workday.cmd?method=getNode&organId=${n.OBJECTID}"><c:out value="${n.OBJECTNAME}"/></a>
 <a href="workday.cmd?method=forinsert_info">新建年度</a></li>
</c:when><c:otherwise>
<li><a href="workday.cmd?method=detail&year=${n.OBJECTID}"><c:out value="${n.OBJECTNAME}"/></a>
 <a href="workday.cmd?method=forupdate&year=${n.OBJECTID}">修改</a>
 <a href="workday.cmd?method=delete&year=${n.OBJECTID}">删除</a></li>
</c:otherwise></c:choose>
</c:forEach>
</ul>
</body></html>
