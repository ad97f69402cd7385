<%@ include file="../head.jspf" %>
<%-- UserView.forinsert / forupdate / forupdateForTable / forupdateuser --%>
<c:choose>
<c:when test="${param.method == 'forinsert' or param.method == 'insertContinue'}"><c:set var="next" value="insert" /></c:when>
<c:when test="${param.method == 'forupdateForTable'}"><c:set var="next" value="updateForTable" /></c:when>
<c:when test="${param.method == 'forupdateuser'}"><c:set var="next" value="updateuser" /></c:when>
<c:otherwise><c:set var="next" value="update" /></c:otherwise>
</c:choose>
<h3>用户</h3>
<form action="user.cmd?method=${next}" method="post">
<input type="hidden" name="refreshId" value="${refreshId}"><input type="hidden" name="struId" value="${struId}">
<input type="hidden" name="departmentId" value="${v.departmentId}"><input type="hidden" name="corporationId" value="${v.corporationId}">
<%-- the update writes every column of the user: keep the ones the form does not show (password: the stored one,
	unless updatePassword differs from hiddenPassword) --%>
<c:if test="${next != 'insert'}"><c:forEach var="f" items="password,isSys,isCpublic,createTime,lockTime,expiredTime,pswdUptTime,pswdTime,char1,char2,num1,num2"><input type="hidden" name="${f}" value="${fn:escapeXml(v[f])}"></c:forEach></c:if>
<table>
<tr><td>用户编号</td><td><c:choose><c:when test="${next == 'insert'}"><input name="userId" value="${v.userId}"></c:when>
<c:otherwise><input type="hidden" name="userId" value="${v.userId}"><c:out value="${v.userId}" /></c:otherwise></c:choose></td></tr>
<tr><td>姓名</td><td><input name="userName" value="${fn:escapeXml(v.userName)}"></td></tr>
<%-- one's own update (updateuser) saves neither the password (修改密码 does), nor roles, nor be-agents --%>
<c:if test="${next != 'updateuser'}"><tr><td>密码</td><td><c:choose><c:when test="${next == 'insert'}"><input type="password" name="password"></c:when>
<c:otherwise><input type="hidden" name="hiddenPassword" value="${randomPassword}"><input type="password" name="updatePassword" value="${randomPassword}"> (不修改时保持原样)</c:otherwise></c:choose></td></tr></c:if>
<tr><td>公司 / 部门</td><td><c:out value="${v.corporationName}" /> / <c:out value="${v.departmentName}" /></td></tr>
<tr><td>员工(员工的组织节点编号)</td><td><input name="employeeId" value="${v.employeeId}"></td></tr>
<tr><td>外部用户</td><td><input name="externalUser" value="${v.externalUser}"></td></tr>
<tr><td>账号状态</td><td><select name="accountStatus"><option value="11" ${v.accountStatus == '11' ? 'selected' : ''}>正常</option>
<option value="10" ${v.accountStatus == '10' ? 'selected' : ''}>临时锁定</option><option value="00" ${v.accountStatus == '00' ? 'selected' : ''}>锁定</option></select></td></tr>
<tr><td>安全级别</td><td><input name="securityLevel" value="${v.securityLevel}"></td></tr>
<tr><td>最大会话数</td><td><input name="maxSessions" value="${next == 'insert' and v.maxSessions == '0' ? '1' : v.maxSessions}"> (0: 不能登录)</td></tr>
<tr><td>电子邮件</td><td><input name="email" value="${fn:escapeXml(v.email)}"></td></tr>
<tr><td>MSN</td><td><input name="msn" value="${fn:escapeXml(v.msn)}"></td></tr>
<tr><td>QQ</td><td><input name="qq" value="${v.qq}"></td></tr>
<tr><td>手机</td><td><input name="mobile" value="${v.mobile}"></td></tr>
<c:if test="${next != 'updateuser'}"><tr><td>角色</td><td>
<c:forEach var="r" items="${v.grantedRoles}"><input type="checkbox" name="role" value="${r.roleId}" checked><c:out value="${r.roleAlias}" /> </c:forEach>
<c:forEach var="r" items="${v.availableRoles}"><input type="checkbox" name="role" value="${r.roleId}"><c:out value="${r.roleAlias}" /> </c:forEach>
<input type="hidden" name="grantedRolesIdList"></td></tr></c:if>
<tr><td>兼职人员</td><td><c:forEach var="a" items="${v.agentUsers}"><input type="checkbox" name="agent" value="${a.userId}" checked><c:out value="${a.userName}" /> </c:forEach>
<input type="hidden" name="agentUsersIdList"> 增加(用户编号,逗号分隔) <input name="agentAdd"> <a href="user.cmd?method=getAvailableAgentUsersCheckRoot&userId=${v.userId}&viewagentopts=&delagentopts=" target="_blank">可选的人员</a></td></tr>
<c:if test="${next != 'updateuser'}"><tr><td>被兼职人员</td><td><c:forEach var="a" items="${v.beAgentUsers}"><input type="checkbox" name="beagent" value="${a.userId}" checked><c:out value="${a.userName}" /> </c:forEach>
<c:forEach var="a" items="${v.availableBeAgentUsers}"><input type="checkbox" name="beagent" value="${a.userId}"><c:out value="${a.userName}" /> </c:forEach>
<input type="hidden" name="beAgentUsersIdList"></td></tr></c:if>
<%-- the insert and the update store the posted reference of each structure type (addGridDetail: no data-permission rows, the reference rows) --%>
<c:if test="${next != 'updateuser'}"><tr><td>组织范围</td><td><input type="hidden" name="addGridDetail" value="0"><input type="hidden" name="addGridDetail" value="${fn:length(v.struTypeRefList)}">
<c:forEach var="s" items="${v.struTypeRefList}" varStatus="i"><c:out value="${s.struTypeName}" /> <input type="hidden" name="struTypeRefList[${i.index}].struType" value="${s.struType}">
编号 <input name="struTypeRefList[${i.index}].struId" value="${s.struId}"> 名称 <input name="struTypeRefList[${i.index}].organName" value="${fn:escapeXml(s.organName)}"><br></c:forEach></td></tr></c:if>
</table>
<input type="submit" value="保存" onclick="var f=this.form; return joinChecked(f,'role','grantedRolesIdList') && joinChecked(f,'agent','agentUsersIdList','agentAdd') && joinChecked(f,'beagent','beAgentUsersIdList');">
</form>
</body></html>
