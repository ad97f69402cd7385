<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>地址本</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<table border="1">
<tr><th>名称</th><td><c:out value="${v.addressName}"/></td></tr>
<tr><th>地址</th><td><c:out value="${v.addressEmail}"/></td></tr>
<tr><th>类型</th><td>${v.addressType == '0' ? '分组' : '联系人'}</td></tr>
</table>
<c:if test="${not empty v.addressId}">
<p>[<a href="mailaddress.cmd?method=forupdate&primaryKey=${v.addressId}">修改</a>] [<a href="mailaddress.cmd?method=delete&primaryKey=${v.addressId}">删除</a>]
<c:if test="${v.addressType == '0'}">[<a href="mailaddress.cmd?method=forInsertCardInGroup&groupId=${v.addressId}">增加组员</a>]
[<a href="mailgroupcardref.cmd?method=forinsert&groupId=${v.addressId}">加入已有联系人</a>]
[<a href="mailaddress.cmd?method=impOrgToTeamRoot&primaryKey=${v.addressId}">导入机构人员</a>]</c:if></p>
<c:if test="${v.addressType == '0'}"><table border="1"><tr><th>组员</th><th>地址</th><th></th></tr>
<c:forEach var="r" items="${v.mailGroupCardRefList}"><tr><td><c:out value="${r.cardName}"/></td><td><c:out value="${r.cardEmail}"/></td>
<td><a href="mailgroupcardref.cmd?method=delete&primaryKey=${r.id}">移出</a></td></tr></c:forEach></table></c:if>
</c:if>
</body></html>
