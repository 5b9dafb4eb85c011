<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="title" value="Hotéis"/>
<%@ include file="/WEB-INF/views/home/header.jsp" %>
<form method="post" action="${base}/cadastro/hotel">
<input name="name" placeholder="Nome" required>
<input name="nickname" placeholder="Apelido (vai no endereço)" pattern="[a-z0-9-]+" required>
<input name="password" type="password" placeholder="Senha do usuário admin" required>
<button type="submit">Cadastrar</button>
</form>
<p>Cada hotel novo recebe o usuário admin, com a senha informada.</p>
<form method="post" action="${base}/cadastro/hotel/deletar">
<table>
<tr><th></th><th>Nome</th><th>Apelido</th></tr>
<c:forEach items="${listHotel}" var="hotel">
<tr>
<td><input type="checkbox" name="deleteId" value="${hotel.id}"></td>
<td><c:out value="${hotel.name}"/></td>
<td><a href="${root}/${hotel.nickname}/login"><c:out value="${hotel.nickname}"/></a></td>
</tr>
</c:forEach>
</table>
<button type="submit">Apagar selecionados</button>
</form>
</body>
</html>
