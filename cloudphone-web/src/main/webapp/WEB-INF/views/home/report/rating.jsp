<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="title" value="Avaliações"/>
<%@ include file="/WEB-INF/views/home/header.jsp" %>
<table>
<tr><th>Data</th><th>Quarto</th><th>Avaliação</th><th>Experiência</th><th>Mensagem</th></tr>
<c:forEach items="${ratingList}" var="rating">
<tr>
<td><fmt:formatDate value="${rating.createdAt}" pattern="dd/MM/yyyy HH:mm"/></td>
<td><c:out value="${rating.room.number}"/></td>
<td>${rating.rating}</td>
<td>${rating.experience}</td>
<td><c:out value="${rating.message}"/></td>
</tr>
</c:forEach>
</table>
</body>
</html>
