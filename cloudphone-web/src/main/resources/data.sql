-- The operator hotel obroro, as JHotelController makes a hotel: its setting, the role Admin and
-- the user admin / master. Besides, a permission for each staff URL and the role Recepção, which
-- holds some of them. Rows already there are left as they are.
INSERT INTO hotel (created_at, name, nickname) VALUES (now(), 'Obroro', 'obroro') ON CONFLICT DO NOTHING;

INSERT INTO setting (created_at, server_url, log_level, auth_type, internationalization, guestcenter_integration,
        guestcenter_ssl, sip_integration, txgain, rxgain, hotel)
    SELECT now(), 'http://localhost:8080', 'INFO', 1, false, false, false, false, 0, 0, id FROM hotel WHERE nickname = 'obroro'
    ON CONFLICT DO NOTHING;

INSERT INTO role (created_at, name, hotel)
    SELECT now(), r.name, h.id FROM hotel h, (VALUES ('Admin'), ('Recepção')) AS r (name) WHERE h.nickname = 'obroro'
    ON CONFLICT DO NOTHING;

INSERT INTO _user (created_at, name, login, password, active, hotel)
    SELECT now(), 'admin', 'admin', '$2a$10$IOjuSrcAexeLDiPnWC.uSutxjD4CD/UfoISHZCW0X9pQP4m6g0apO', true, id FROM hotel WHERE nickname = 'obroro'
    ON CONFLICT DO NOTHING;

INSERT INTO role_user (role, _user, created_at)
    SELECT r.id, u.id, now() FROM hotel h JOIN role r ON r.hotel = h.id JOIN _user u ON u.hotel = h.id
    WHERE h.nickname = 'obroro' AND r.name = 'Admin' AND u.login = 'admin'
    ON CONFLICT DO NOTHING;

INSERT INTO permission (created_at, name) VALUES
    (now(), 'cadastro/quarto'), (now(), 'cadastro/quarto/deletar'),
    (now(), 'cadastro/usuario'), (now(), 'cadastro/usuario/editar'),
    (now(), 'cadastro/hotel'), (now(), 'cadastro/hotel/deletar'),
    (now(), 'cadastro/imagem'), (now(), 'cadastro/imagem/deletar'), (now(), 'upload'),
    (now(), 'perfil'),
    (now(), 'propriedades-bot/configuracoes'), (now(), 'propriedades-bot/configuracoes/reiniciar-servidor'),
    (now(), 'relatorio/avaliacoes')
    ON CONFLICT DO NOTHING;

INSERT INTO role_permission (role, permission, created_at)
    SELECT r.id, p.id, now() FROM hotel h JOIN role r ON r.hotel = h.id, permission p
    WHERE h.nickname = 'obroro' AND r.name = 'Recepção'
    AND p.name IN ('cadastro/quarto', 'cadastro/quarto/deletar', 'perfil', 'relatorio/avaliacoes')
    ON CONFLICT DO NOTHING;
