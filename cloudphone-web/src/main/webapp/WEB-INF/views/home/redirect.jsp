<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.obroro.cloudphone.commons.enums.EAuthType" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html lang="pt-BR">
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>CloudPhone</title>
</head>
<body style="font-family: sans-serif; text-align: center">
<h1><c:out value="${currentSetting.hotel.name}"/></h1>
<p>Informe seus dados para falar com o hotel.</p>
<c:if test="${not empty error}"><p style="color: red">${error}</p></c:if>
<form method="post" action="${pageContext.request.contextPath}/${currentHotel}/ligar">
<%-- with the token alone, the guest gives no room --%>
<c:if test="${currentSetting.authType == EAuthType.ROOM.type}"><p><input name="number" placeholder="Número do quarto" required></p></c:if>
<p><input name="name" placeholder="Nome" required></p>
<p><input name="phone" type="tel" placeholder="Telefone" required></p>
<p><button type="submit">Entrar</button></p>
</form>
</body>
</html>
