<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="title" value="Perfil"/>
<%@ include file="/WEB-INF/views/home/header.jsp" %>
<form method="post" action="${base}/perfil">
<p>Login: <c:out value="${currentUser.login}"/></p>
<p><input name="name" value="<c:out value='${currentUser.name}'/>" placeholder="Nome" required></p>
<p><input name="password" type="password" placeholder="Nova senha (vazio mantém a atual)"></p>
<p><input name="confirmPassword" type="password" placeholder="Confirme a nova senha"></p>
<p><button type="submit">Salvar</button></p>
</form>
</body>
</html>
