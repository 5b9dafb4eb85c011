<%@ page pageEncoding="UTF-8" %>
<%@ page import="com.obroro.cloudphone.commons.enums.EAuthType, com.obroro.cloudphone.commons.enums.ELogLevel" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="title" value="Configurações"/>
<%@ include file="/WEB-INF/views/home/header.jsp" %>
<c:set var="s" value="${currentSetting}"/>
<form method="post" action="${base}/propriedades-bot/configuracoes">
<p><label>URL do servidor <input name="serverUrl" value="<c:out value='${s.serverUrl}'/>"></label></p>
<p><label>Nível de log <select name="logLevel">
<c:forEach items="${ELogLevel.values()}" var="level"><option ${level == s.logLevel ? 'selected' : ''}>${level}</option></c:forEach>
</select></label></p>
<p><label>Autenticação <select name="authType">
<c:forEach items="${EAuthType.values()}" var="auth"><option value="${auth.type}" ${auth.type == s.authType ? 'selected' : ''}>${auth}</option></c:forEach>
</select></label></p>
<p><label><input type="checkbox" name="internationalization" value="true" ${s.internationalization ? 'checked' : ''}> Internacionalização</label></p>
<p><label><input type="checkbox" name="guestcenterIntegration" value="true" ${s.guestcenterIntegration ? 'checked' : ''}> Integração com a central de hóspedes</label>
<label>Host <input name="guestcenterHost" value="<c:out value='${s.guestcenterHost}'/>"></label>
<label><input type="checkbox" name="guestcenterSsl" value="true" ${s.guestcenterSsl ? 'checked' : ''}> SSL</label></p>
<p><label><input type="checkbox" name="sipIntegration" value="true" ${s.sipIntegration ? 'checked' : ''}> Integração SIP</label>
<label>Host <input name="sipHost" value="<c:out value='${s.sipHost}'/>"></label>
<label>Usuário <input name="sipUser" value="<c:out value='${s.sipUser}'/>"></label>
<label>Senha <input name="sipPassword" type="password" value="<c:out value='${s.sipPassword}'/>"></label></p>
<p><label>Ganho TX <input name="txgain" type="number" value="${s.txgain}" required></label>
<label>Ganho RX <input name="rxgain" type="number" value="${s.rxgain}" required></label></p>
<h2>Telefones</h2>
<table>
<tr><th>Nome</th><th>Número</th><th>Tipo</th><th>Cor</th></tr>
<%-- the phones, then three empty rows for new ones; a row without name or number is dropped --%>
<c:forEach begin="0" end="${s.phoneList.size() + 2}" varStatus="row">
<c:set var="phone" value="${row.index < s.phoneList.size() ? s.phoneList[row.index] : null}"/>
<tr>
<td><input name="phoneList[${row.index}].name" value="<c:out value='${phone.name}'/>"></td>
<td><input name="phoneList[${row.index}].number" value="<c:out value='${phone.number}'/>"></td>
<td><input name="phoneList[${row.index}].type" value="<c:out value='${phone.type}'/>"></td>
<td><input name="phoneList[${row.index}].color" type="color" value="${empty phone.color ? '#000000' : phone.color}"></td>
</tr>
</c:forEach>
</table>
<p><button type="submit">Salvar</button></p>
</form>
<form method="post" action="${base}/propriedades-bot/configuracoes/reiniciar-servidor">
<button type="submit">Reiniciar servidor</button>
</form>
</body>
</html>
