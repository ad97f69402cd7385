<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<%-- a member: struView.detail / detailb / subDetail, its state at an HR event (eventdetail) or a version (histdetail),
	and the demo employee (employeeView.detail) --%>
<c:set var="now" value="${param.method != 'eventDetail' && param.method != 'versionDetail'}" />
<c:set var="id" value="${fn:escapeXml(v.struId)}" />
<h3>组织成员 <c:out value="${v.organName}" /></h3>
<table border="1">
<tr><th>编码</th><td><c:out value="${v.organCode}" /></td></tr>
<tr><th>名称 / 简称 / 别名</th><td><c:out value="${v.organName} / ${v.shortName} / ${v.organAlias}" /></td></tr>
<tr><th>组织类型</th><td><c:out value="${v.organType} ${v.organTypeName}" /></td></tr>
<tr><th>上级</th><td><c:out value="${v.parentName}" /></td></tr>
<tr><th>法人单位 / 部门</th><td><c:out value="${v.corporationName} / ${v.departmentName}" /></td></tr>
<tr><th>负责人</th><td><c:out value="${v.principalName}" /></td></tr>
<tr><th>工作地点</th><td><c:out value="${v.workplaceName} ${v.cantName} ${v.countryName}" /></td></tr>
<tr><th>生效 / 失效</th><td>${v.beginDate} / ${v.endDate}</td></tr>
<tr><th>层级 / 顺序</th><td>${v.struLevel} / ${v.struOrder}</td></tr>
<c:if test="${v['class'].simpleName == 'EmployeeView'}">
<tr><th>电话 / 网址 / 电子邮件</th><td><c:out value="${v.tel} / ${v.www} / ${v.email}" /></td></tr>
<tr><th>MSN / QQ</th><td><c:out value="${v.msn} / ${v.qq}" /></td></tr>
</c:if>
</table>
<c:if test="${now && not empty v.struId}">
<p><a href="stru.cmd?method=forUpdateProxy&primaryKey=${id}">修改</a>
<a href="struinsert.cmd?method=forInsertOrganType&primaryKey=${id}&STRU_TYPE=${fn:escapeXml(v.struType)}">新增下级</a>
<a href="stru.cmd?method=forDelete&primaryKey=${id}">撤销</a>
<a href="stru.cmd?method=getnode&parentId=${id}">下级</a>
<a href="stru.cmd?method=getChangeOrderRoot&primaryKey=${id}">调整下级顺序</a>
<a href="stru.cmd?method=getAddMemberRoot&primaryKey=${id}">添加已有机构为下级</a>
<a href="stru.cmd?method=getMergeRoot&primaryKey=${id}">合并到</a></p>
<p><a href="hreventquery.cmd?struId=${id}">人事事件</a>
<a href="organparmsquery.cmd?struId=${id}">机构参数</a>
<a href="stru.cmd?method=forExport&struId=${id}">导出下级到 Excel</a>
<a href="stru.cmd?method=forImport&struId=${id}">从 Excel 导入下级</a></p>
</c:if>
<p><a href="stru.cmd?method=getroot">组织结构</a></p>
</body>
</html>
