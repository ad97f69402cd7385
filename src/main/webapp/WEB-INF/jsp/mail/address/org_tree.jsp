<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- one level of the organisation tree (recipient picker, staff import) or of the personal address tree --%>
<c:set var="groupId" value="${empty requestScope.groupId ? param.groupId : requestScope.groupId}"/>
<c:set var="type" value="${empty requestScope.type ? (empty param.reqtype ? param.type : param.reqtype) : requestScope.type}"/>
<html><head><title>通讯录</title></head><body>
<ul>
<c:forEach var="n" items="${requestScope.functree}">
<c:set var="mail" value="${empty n.valueLi ? '' : fn:split(n.valueLi, '#')[2]}"/>
<li><c:out value="${n.organName}"/>
<c:choose><c:when test="${not empty groupId}">
<c:if test="${n.isLeaf != '1'}">[<a href="mailaddress.cmd?method=impOrgToTeamNode&parentId=${n.struId}&groupId=${groupId}">下级</a>]</c:if>
[<a href="mailaddress.cmd?method=forInsertOrganToMailAddressGroup&struId=${n.struId}&addressGroupId=${groupId}&organName=<c:out value='${n.organName}'/>">导入本部门人员</a>]</c:when>
<c:otherwise><c:if test="${n.isLeaf != '1'}">[<a href="mailaddress.cmd?method=getChoiceNode&reqtype=${type}&parentId=${n.struId}">下级</a>]</c:if>
<c:if test="${not empty mail && mail != 'null'}">[<a href="mailresource.cmd?method=forinsertAddrss&name=<c:out value='${n.organName}'/>&mail=<c:out value='${mail}'/>">写信</a>]</c:if></c:otherwise></c:choose></li>
</c:forEach>
<c:forEach var="n" items="${requestScope.personTree}">
<c:choose><c:when test="${not empty n.categoryId}"><li><a href="mailaddress.cmd?method=getPersonAddressNode&parentId=${n.categoryId}"><c:out value="${n.categoryName}"/></a></li></c:when>
<c:otherwise><c:set var="a" value="${fn:split(n.addressValue, ',')}"/><li><a href="mailaddress.cmd?method=detail&primaryKey=${n.addressId}"><c:out value="${n.addressName}"/></a> <c:out value="${a[2]}"/>
[<a href="mailresource.cmd?method=forinsertAddrss&name=<c:out value='${n.addressName}'/>&mail=${a[1] == '0' ? n.addressId : a[2]}">写信</a>]</li></c:otherwise></c:choose>
</c:forEach>
</ul>
</body></html>
