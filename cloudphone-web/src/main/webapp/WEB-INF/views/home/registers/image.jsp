<%@ page pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="title" value="Imagens"/>
<%@ include file="/WEB-INF/views/home/header.jsp" %>
<%-- A chosen file goes to /upload, and the src it answers is then kept as the picture of that type --%>
<form id="saveImage" method="post" action="${base}/cadastro/imagem">
<input type="hidden" name="src"><input type="hidden" name="type">
</form>
<c:forEach items="${imageList}" var="image">
<div>
<h2>${image.type == EImage.HOTEL_PIC_LOGIN.type ? 'Tela de login' : 'Menu'}</h2>
<img src="${root}${image.src}" style="max-width: 300px" alt="">
<p><input type="file" accept="image/*" data-type="${image.type}" onchange="upload(this)"></p>
<c:if test="${image.id != 0}">
<form method="post" action="${base}/cadastro/imagem/deletar">
<input type="hidden" name="deleteId" value="${image.id}">
<button type="submit">Apagar</button>
</form>
</c:if>
</div>
</c:forEach>
<script>
function upload(input) {
    var data = new FormData();
    data.append('blob', input.files[0]);
    data.append('type', input.dataset.type);
    fetch('${base}/upload', { method: 'POST', body: data })
        .then(function (response) { return response.json(); })
        .then(function (json) {
            var form = document.getElementById('saveImage');
            form.src.value = json.src;
            form.type.value = input.dataset.type;
            form.submit();
        });
}
</script>
</body>
</html>
