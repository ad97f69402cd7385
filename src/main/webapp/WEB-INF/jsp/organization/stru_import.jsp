<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<%-- struView.forimport: upload an Excel file made from one of the templates under templetforserver/ --%>
<h3>导入到 <c:out value="${v.organName}" /> 之下</h3>
<form method="post" action="stru.cmd?method=importStru" enctype="multipart/form-data">
<input type="hidden" name="struId" value="${fn:escapeXml(v.struId)}">
<input type="hidden" name="workplaceId" value="${fn:escapeXml(v.workplaceId)}">
<p>文件 <input type="file" name="uploadFile"></p>
<p>模板 <select name="isgenId"><option value="0">简单的导入模板（一级）</option><option value="1">机构单位多级模板</option><option value="2">机构单位导出模板</option></select></p>
<p>缺省组织类型 <input name="organType"></p>
<input type="submit" value="导入">
</form>
</body>
</html>
