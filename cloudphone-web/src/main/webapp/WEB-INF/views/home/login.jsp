<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.obroro.cloudphone.commons.enums.EImage" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="loginPic" value="${currentSetting.getImage(EImage.HOTEL_PIC_LOGIN.type).orElse(null)}"/>
<!DOCTYPE html>
<html lang="pt-BR">
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>CloudPhone - Login</title>
</head>
<body style="font-family: sans-serif; text-align: center">
<c:if test="${not empty loginPic}"><img src="${pageContext.request.contextPath}${loginPic.src}" style="max-width: 300px" alt="<c:out value='${currentSetting.hotel.name}'/>"></c:if>
<h1><c:out value="${currentSetting.hotel.name}"/></h1>
<c:if test="${not empty error}"><p style="color: red">${error}</p></c:if>
<form method="post" action="${pageContext.request.contextPath}/${currentHotel}/login">
<p><input name="login" placeholder="Usuário" required></p>
<p><input name="password" type="password" placeholder="Senha" required></p>
<p><label><input name="remember" type="checkbox" value="true"> Lembrar-me</label></p>
<p><button type="submit">Entrar</button></p>
</form>
<small>v${versionWebApp}</small>
</body>
</html>
