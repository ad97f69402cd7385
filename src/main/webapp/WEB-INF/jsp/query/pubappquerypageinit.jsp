<%-- pubappquerypageinit.cmd (speQuery.queryPageInit): the registered applications --%>
<%@ include file="/WEB-INF/jsp/app/pubapp_list.jsp" %>
