<%@ page pageEncoding="UTF-8" %>
<%@ include file="head.jspf" %>
<%-- ModuleView.detail --%>
<p>编号: <c:out value="${v.moduleId}" /> 名称: <c:out value="${v.moduleName}" /> 上级: <c:out value="${v.parentModuleName}" />
下级: ${v.isLeaf == '1' ? '功能' : '模块'}</p>
<a href="module.cmd?method=forupdate&objectId=${v.moduleId}">修改</a>
<a href="module.cmd?method=delete&objectId=${v.moduleId}">删除</a>
<a href="module.cmd?method=moveUp&moduleId=${v.moduleId}">上移</a>
<a href="module.cmd?method=moveDown&moduleId=${v.moduleId}">下移</a>
<a href="module.cmd?method=getTransferRoot&moduleId=${v.moduleId}">移到</a>
<c:choose><c:when test="${v.isLeaf == '1'}"><a href="function.cmd?method=forinsertFunction&moduleId=${v.moduleId}">增加功能</a>
<a href="function.cmd?method=getroot&objectId=${v.moduleId}">功能列表</a></c:when>
<c:otherwise><a href="module.cmd?method=forinsert&parentModuleId=${v.moduleId}">增加下级模块</a></c:otherwise></c:choose>
<a href="module.cmd?method=getModuleRoot">模块树</a>
</body></html>
