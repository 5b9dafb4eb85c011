/*
 * Supplies one rating filter: a rating matches when the hotel of its setting has exactly the given
 * nickname; unlike the hotel and user lookups, the value is not trimmed.
 */
package com.obroro.cloudphone.commons.specification;

import com.obroro.cloudphone.commons.entity.JHotel_;
import com.obroro.cloudphone.commons.entity.JRating;
import com.obroro.cloudphone.commons.entity.JRating_;
import com.obroro.cloudphone.commons.entity.JSetting_;

import java.io.Serializable;

import org.springframework.data.jpa.domain.Specification;

public abstract class ARatingSpecification {

	public static Specification<JRating> byHotelNickname(String nickname) {
		return (Specification<JRating> & Serializable) (root, cq, cb) -> {
			return cb.equal(root
					.get(JRating_.setting)
					.get(JSetting_.hotel)
					.get(JHotel_.nickname), nickname);
		};
	}
}
