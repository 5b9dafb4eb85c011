<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html lang="pt-BR">
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>CloudPhone - Dúvidas frequentes</title>
</head>
<body style="font-family: sans-serif">
<h1>Dúvidas frequentes</h1>
<h2>Como falo com o hotel?</h2>
<p>Toque no nome do setor com quem quer falar e seu telefone fará a ligação.</p>
<h2>Preciso instalar algum aplicativo?</h2>
<p>Não. Basta abrir esta página, pelo QR code do seu quarto ou pelo endereço que o hotel informou.</p>
<h2>Meus dados estão errados. Como troco?</h2>
<p>Use "Trocar dados" na página de ligação e informe de novo o quarto, o nome e o telefone.</p>
<h2>Como avalio o atendimento?</h2>
<p>No fim da página de ligação, escolha as notas, escreva se quiser uma mensagem e toque em "Enviar".</p>
<p><a href="${pageContext.request.contextPath}/${currentHotel}/ligar">Voltar</a></p>
</body>
</html>
