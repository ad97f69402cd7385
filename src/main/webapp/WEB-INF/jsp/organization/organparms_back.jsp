<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- organparmsViewChain.success: back to the organ's parameter list --%>
<c:redirect url="/organparmsquery.cmd"><c:param name="organId" value="${param.organId}" /></c:redirect>
