/*
 * create signs with HMAC-SHA256 a token whose only claim is the subject, and decode checks that
 * signature and reads the subject back.
 */
package com.obroro.cloudphone.model.util;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

/**
 * Signed tokens that carry a text as their subject, for the remember-me and guest cookies.
 */
public class JWTUtils {

    private static final Algorithm ALGORITHM = Algorithm.HMAC256("cloudphone");

    public static String create(String text) {

        return JWT.create().withSubject(text).sign(ALGORITHM);

    }

    /**
     * Gives back the text of a token that create made; any other token throws a
     * JWTVerificationException.
     */
    public static String decode(String token) {

        // A verifier is built on each call from the same Algorithm instance.
        return JWT.require(ALGORITHM).build().verify(token).getSubject();

    }

}
