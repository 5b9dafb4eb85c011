<%-- Start of every staff page, included by each one: the hotel's menu picture, the links to the
     staff screens, the signed-in user and the flash messages. Set "title" before including it. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.obroro.cloudphone.commons.enums.EImage" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="root" value="${pageContext.request.contextPath}"/>
<c:set var="base" value="${root}/${currentHotel}"/>
<c:set var="menuPic" value="${currentSetting.getImage(EImage.HOTEL_PIC_MENU.type).orElse(null)}"/>
<!DOCTYPE html>
<html lang="pt-BR">
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>CloudPhone - ${title}</title>
<style>
body { font-family: sans-serif; margin: 0 1em; }
nav { display: flex; flex-wrap: wrap; gap: 1em; align-items: center; border-bottom: 1px solid #ccc; padding: .5em 0; }
nav img { max-height: 40px; }
table { border-collapse: collapse; }
td, th { border: 1px solid #ccc; padding: .3em .6em; text-align: left; }
.success { color: green; } .error { color: red; }
</style>
</head>
<body>
<nav>
<c:if test="${not empty menuPic}"><img src="${root}${menuPic.src}" alt="<c:out value='${currentSetting.hotel.name}'/>"></c:if>
<a href="${base}/cadastro/quarto">Quartos</a>
<a href="${base}/cadastro/usuario">Usuários</a>
<c:if test="${currentHotel == 'obroro'}"><a href="${base}/cadastro/hotel">Hotéis</a></c:if>
<a href="${base}/cadastro/imagem">Imagens</a>
<a href="${base}/propriedades-bot/configuracoes">Configurações</a>
<a href="${base}/relatorio/avaliacoes">Avaliações</a>
<a href="${base}/perfil"><c:out value="${currentUser.name}"/></a>
<a href="${base}/sair">Sair</a>
</nav>
<h1>${title}</h1>
<c:if test="${not empty success}"><p class="success">${success}</p></c:if>
<c:if test="${not empty error}"><p class="error">${error}</p></c:if>
