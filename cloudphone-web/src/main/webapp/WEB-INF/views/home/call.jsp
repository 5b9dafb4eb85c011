<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="base" value="${pageContext.request.contextPath}/${currentHotel}"/>
<!DOCTYPE html>
<html lang="pt-BR">
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>CloudPhone</title>
<style>
body { font-family: sans-serif; text-align: center; }
.phone { display: block; margin: .5em auto; padding: .8em; max-width: 20em; border: 2px solid; border-radius: .5em; font-size: 1.3em; text-decoration: none; }
</style>
</head>
<body>
<h1><c:out value="${currentSetting.hotel.name}"/></h1>
<p>Olá, <c:out value="${auth.name}"/> (<c:out value="${auth.phone}"/>)<c:if test="${auth.number != 'null'}">, quarto <c:out value="${auth.number}"/></c:if>.</p>
<c:forEach items="${phones}" var="phone">
<a class="phone" href="tel:<c:out value='${phone.number}'/>" style="color: <c:out value='${phone.color}'/>"><c:out value="${phone.name}"/></a>
</c:forEach>
<h2>Avalie nosso atendimento</h2>
<form id="rating">
<input type="hidden" name="v" value="<c:out value='${param.v}'/>">
<p><label>Atendimento <select name="rating"><option>5</option><option>4</option><option>3</option><option>2</option><option>1</option></select></label></p>
<p><label>Experiência <select name="experience"><option>5</option><option>4</option><option>3</option><option>2</option><option>1</option></select></label></p>
<p><textarea name="message" placeholder="Mensagem"></textarea></p>
<p><button type="submit">Enviar</button></p>
</form>
<p id="thanks" hidden>Obrigado pela sua avaliação!</p>
<p><a href="${base}/ligar/faq">Dúvidas frequentes</a> | <a href="${base}/ligar/trocar">Trocar dados</a></p>
<script>
document.getElementById('rating').addEventListener('submit', function (event) {
    event.preventDefault();
    fetch('${base}/ligar/auth', { method: 'POST', body: new URLSearchParams(new FormData(this)) })
        .then(function (response) {
            if (response.ok) {
                document.getElementById('rating').hidden = true;
                document.getElementById('thanks').hidden = false;
            }
        });
});
</script>
</body>
</html>
