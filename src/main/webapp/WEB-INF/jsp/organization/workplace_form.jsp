<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>工作地点</h3>
<form method="post" action="workplace.cmd">
<input type="hidden" name="workplaceId" value="${fn:escapeXml(v.workplaceId)}">
<p>编码 <input name="workplaceCode" value="${fn:escapeXml(v.workplaceCode)}"> （空时取编号）</p>
<p>名称 <input name="workplaceName" value="${fn:escapeXml(v.workplaceName)}"></p>
<p>简称 <input name="shortName" value="${fn:escapeXml(v.shortName)}"></p>
<p>行政区划 <input name="cantCode" value="${fn:escapeXml(v.cantCode)}" required> <a href="cant.cmd?method=helpSelect" target="_blank">选择</a></p>
<p>联系人 <input name="linkman" value="${fn:escapeXml(v.linkman)}">
电话 <input name="tel" value="${fn:escapeXml(v.tel)}"> 传真 <input name="fax" value="${fn:escapeXml(v.fax)}"></p>
<p>电子邮件 <input name="email" value="${fn:escapeXml(v.email)}"> 网址 <input name="www" value="${fn:escapeXml(v.www)}"></p>
<p>邮编 <input name="postCode" value="${fn:escapeXml(v.postCode)}"> 地址 <input name="postAddress" value="${fn:escapeXml(v.postAddress)}"></p>
<p>英文地址 <input name="englishAddress" value="${fn:escapeXml(v.englishAddress)}"></p>
<p>上午 <input name="amStartTime" value="${fn:escapeXml(v.amStartTime)}">-<input name="amEndTime" value="${fn:escapeXml(v.amEndTime)}">
下午 <input name="pmStartTime" value="${fn:escapeXml(v.pmStartTime)}">-<input name="pmEndTime" value="${fn:escapeXml(v.pmEndTime)}"></p>
<c:choose>
<c:when test="${upd}"><button name="method" value="update">保存</button></c:when>
<c:otherwise><button name="method" value="insert">保存</button> <button name="method" value="insertContinue">保存并继续新增</button></c:otherwise>
</c:choose>
</form>
<p><a href="workplacequery.cmd">返回列表</a></p>
</body>
</html>
