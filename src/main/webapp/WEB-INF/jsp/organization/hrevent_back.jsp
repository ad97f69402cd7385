<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- hrEventViewChain.success: back to the member's event list --%>
<c:redirect url="/hreventquery.cmd"><c:param name="struId" value="${param.struId}" /></c:redirect>
