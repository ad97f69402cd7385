<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<%-- struView.forinsert / forupdate and employeeView.forinsert / forupdate (the demo employee posts to employee.cmd) --%>
<c:set var="emp" value="${v['class'].simpleName == 'EmployeeView'}" />
<h3>组织成员</h3>
<form method="post" action="${emp ? 'employee' : 'stru'}.cmd">
<c:choose>
<c:when test="${upd}">
<input type="hidden" name="struId" value="${fn:escapeXml(v.struId)}">
<input type="hidden" name="organId" value="${fn:escapeXml(v.organId)}">
<input type="hidden" name="struType" value="${fn:escapeXml(v.struType)}">
<input type="hidden" name="parentId" value="${fn:escapeXml(v.parentId)}">
<input type="hidden" name="corporationId" value="${fn:escapeXml(v.corporationId)}">
<input type="hidden" name="struLevel" value="${v.struLevel}">
<input type="hidden" name="struPath" value="${fn:escapeXml(v.struPath)}">
<input type="hidden" name="struOrder" value="${v.struOrder}">
<input type="hidden" name="globalOrder" value="${v.globalOrder}">
<input type="hidden" name="isLeaf" value="${v.isLeaf}">
</c:when>
<c:otherwise>
<input type="hidden" name="primaryKey" value="${fn:escapeXml(param.primaryKey)}">
<input type="hidden" name="parentStruId" value="${fn:escapeXml(param.primaryKey)}">
</c:otherwise>
</c:choose>
<c:set var="type" value="${empty v.organType ? param.organType : v.organType}" />
<p>组织类型 <select name="organType">
<c:if test="${empty organTypeOptions}"><option value="${fn:escapeXml(type)}"><c:out value="${type} ${v.organTypeName}" /></option></c:if>
<c:forEach var="t" items="${organTypeOptions}"><option value="${fn:escapeXml(t.targetRef)}" ${t.targetRef == type ? 'selected' : ''}><c:out value="${t.targetRef} ${t.targetName}" /></option></c:forEach>
</select></p>
<p>编码 <input name="organCode" value="${fn:escapeXml(v.organCode)}"> 名称 <input name="organName" value="${fn:escapeXml(v.organName)}"></p>
<p>简称 <input name="shortName" value="${fn:escapeXml(v.shortName)}"> 别名 <input name="organAlias" value="${fn:escapeXml(v.organAlias)}"></p>
<p>部门 <select name="departmentId">
<c:forEach var="d" items="${departmentCollection}"><option value="${d.departmentId}" ${d.departmentId == v.departmentId ? 'selected' : ''}><c:out value="${d.departmentName}" /></option></c:forEach>
</select></p>
<p>负责人（机构编号） <input name="principalId" value="${fn:escapeXml(v.principalId)}">
工作地点 <input name="workplaceId" value="${fn:escapeXml(v.workplaceId)}"> <a href="workplacequery.cmd" target="_blank">工作地点</a></p>
<p>生效日期 <input name="beginDate" value="${fn:escapeXml(v.beginDate)}"> 失效日期 <input name="endDate" value="${fn:escapeXml(v.endDate)}"> （yyyyMMdd）</p>
<c:if test="${emp}">
<p>电话 <input name="tel" value="${fn:escapeXml(v.tel)}"> 网址 <input name="www" value="${fn:escapeXml(v.www)}"> 电子邮件 <input name="email" value="${fn:escapeXml(v.email)}"></p>
<p>MSN <input name="msn" value="${fn:escapeXml(v.msn)}"> QQ <input name="qq" value="${fn:escapeXml(v.qq)}"></p>
</c:if>
<p>人事事件 <select name="hrEventType"><option value=""></option>
<c:forEach var="t" items="${eventTypeOptions}"><option value="${t.eventType}"><c:out value="${t.typeName}" /></option></c:forEach>
</select> 说明 <input name="hrEventMemo"></p>
<c:choose>
<c:when test="${upd}"><button name="method" value="update">保存</button></c:when>
<c:otherwise><button name="method" value="insert">保存</button> <button name="method" value="insertContinue">保存并继续新增</button></c:otherwise>
</c:choose>
</form>
</body>
</html>
