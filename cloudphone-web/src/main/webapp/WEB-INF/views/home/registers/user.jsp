<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="title" value="Usuários"/>
<%@ include file="/WEB-INF/views/home/header.jsp" %>
<h2>Novo usuário</h2>
<form method="post" action="${base}/cadastro/usuario">
<input name="name" placeholder="Nome" required>
<input name="login" placeholder="Login" required>
<input name="password" type="password" placeholder="Senha" required>
<c:forEach items="${roleList}" var="role"><label><input type="checkbox" name="roles" value="${role.id}"> <c:out value="${role.name}"/></label> </c:forEach>
<button type="submit">Cadastrar</button>
</form>
<h2>Ativos</h2>
<c:forEach items="${userList}" var="u">
<form method="post" action="${base}/cadastro/usuario/editar">
<input type="hidden" name="login" value="<c:out value='${u.login}'/>"><b><c:out value="${u.login}"/></b>
<input name="name" value="<c:out value='${u.name}'/>" required>
<input name="password" type="password" placeholder="Nova senha (vazio mantém a atual)">
<c:forEach items="${roleList}" var="role">
<c:set var="checked" value=""/>
<c:forEach items="${u.roleUserList}" var="roleUser"><c:if test="${roleUser.role.id == role.id}"><c:set var="checked" value="checked"/></c:if></c:forEach>
<label><input type="checkbox" name="roles" value="${role.id}" ${checked}> <c:out value="${role.name}"/></label>
</c:forEach>
<button type="submit">Salvar</button>
</form>
</c:forEach>
<h2>Inativos</h2>
<table>
<tr><th>Login</th><th>Nome</th></tr>
<c:forEach items="${inactiveUserList}" var="u">
<tr><td><c:out value="${u.login}"/></td><td><c:out value="${u.name}"/></td></tr>
</c:forEach>
</table>
</body>
</html>
