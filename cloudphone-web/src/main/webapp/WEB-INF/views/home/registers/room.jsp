<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="title" value="Quartos"/>
<%@ include file="/WEB-INF/views/home/header.jsp" %>
<form method="post" action="${base}/cadastro/quarto">
<input name="number" placeholder="Ex.: 101,103-105" required>
<button type="submit">Cadastrar</button>
</form>
<form method="post" action="${base}/cadastro/quarto/deletar">
<table>
<tr><th></th><th>Quarto</th><th>Link</th><th>QR code</th></tr>
<c:forEach items="${listRoom}" var="room">
<tr>
<td><input type="checkbox" name="deleteId" value="${room.id}"></td>
<td><c:out value="${room.number}"/></td>
<td><a href="${room.message}"><c:out value="${room.message}"/></a></td>
<td><c:forEach items="${room.imageList}" var="image"><a href="${root}${image.src}" download="quarto-${room.number}.png"><img src="${root}${image.src}" width="80" alt="QR code"></a></c:forEach></td>
</tr>
</c:forEach>
</table>
<button type="submit">Apagar selecionados</button>
</form>
</body>
</html>
