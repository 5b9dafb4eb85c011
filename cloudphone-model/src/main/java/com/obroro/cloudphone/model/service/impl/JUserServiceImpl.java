/*
 * Looks up and saves users scoped to a hotel nickname and checks logins. login finds the user by
 * login and hotel, then keeps the result only if the raw password matches the stored BCrypt hash
 * and the user is active. The other lookups and save go straight to the user repository with
 * logging.
 */
package com.obroro.cloudphone.model.service.impl;

import com.obroro.cloudphone.commons.criteria.AUserCriteria;
import com.obroro.cloudphone.commons.entity.JUser;
import com.obroro.cloudphone.commons.specification.AUserSpecification;
import com.obroro.cloudphone.model.repositories.IUserRepository;
import com.obroro.cloudphone.model.service.IUserService;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class JUserServiceImpl implements IUserService {

    private final Logger LOGGER = LoggerFactory.getLogger(JUserServiceImpl.class);

    /**
     * One shared BCrypt encoder; public so other code can hash passwords in the same format that
     * login compares against.
     */
    public static final PasswordEncoder PASSWORD_ENCODER = new BCryptPasswordEncoder();

    @Autowired
    private IUserRepository userRepository;

    @Override
    public Optional<JUser> login(String login, String password, String hotel) {

        LOGGER.info("Buscando o usuário de login " + login);

        Map<Integer, Object> criteria = new HashMap<>();
        criteria.put(AUserCriteria.LOGIN_EQ, login);
        criteria.put(AUserCriteria.HOTEL_NICKNAME_EQ, hotel);

        Specification<JUser> spec = AUserSpecification.byCriteria(criteria);

        // Returning null from map turns the result into an empty Optional, so an unknown login, a
        // wrong password and an inactive user all look the same to the caller.
        return this.userRepository.findOne(spec).map(u -> {

            LOGGER.info("Comparando senha do usuário de login " + login);

            // matches hashes the raw password with the salt held in the stored hash; the password
            // is checked before the active flag.
            if (!PASSWORD_ENCODER.matches(password, u.getPassword()) || !u.getActive()) {

                u = null;

            }

            return u;

        });

    }

    @Override
    public Optional<JUser> findById(int id) {

        LOGGER.info("Buscando o usuário de id " + id);

        return this.userRepository.findById(id);

    }

    @Override
    public Optional<JUser> findByLogin(String login, String hotel) {

        LOGGER.info("Buscando o usuário de login " + login);

        Map<Integer, Object> criteria = new HashMap<>();
        criteria.put(AUserCriteria.LOGIN_EQ, login);
        criteria.put(AUserCriteria.HOTEL_NICKNAME_EQ, hotel);

        Specification<JUser> spec = AUserSpecification.byCriteria(criteria);

        // Same criteria as login but without any password check.
        return this.userRepository.findOne(spec);

    }

    @Override
    public Iterable<JUser> findAllByHotel(String hotel) {

        LOGGER.info("Buscando todos os usuário do hotel de id " + hotel);

        Specification<JUser> spec = AUserSpecification.byHotelNickname(hotel);

        return this.userRepository.findAll(spec);

    }

    @Override
    public JUser save(JUser user) {

        LOGGER.info("Salvando usuário de login " + user.getLogin());

        try {

            user = this.userRepository.save(user);

            LOGGER.info("Usuário " + user.getLogin() + " foi salvo");

            return user;

        } catch (Exception ex) {

            LOGGER.error("Erro ao salvar o usuário " + user.getLogin(), ex);

            // Rethrown after logging so the caller still sees the failure; allowed without a
            // throws clause since the try body throws only unchecked exceptions.
            throw ex;

        }

    }

}
