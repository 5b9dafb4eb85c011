/*
 * Supplies one filter for calls: the specification matches a call whose hotel, reached through its
 * client, authorization and room, has the given nickname.
 */
package com.obroro.cloudphone.commons.specification;

import com.obroro.cloudphone.commons.entity.JAuthorization_;
import com.obroro.cloudphone.commons.entity.JCall;
import com.obroro.cloudphone.commons.entity.JCall_;
import com.obroro.cloudphone.commons.entity.JClient_;
import com.obroro.cloudphone.commons.entity.JHotel_;
import com.obroro.cloudphone.commons.entity.JRoom_;

import java.io.Serializable;

import org.springframework.data.jpa.domain.Specification;

public abstract class ACallSpecification {

	public static Specification<JCall> byHotelNickname(String nickname) {
		return (Specification<JCall> & Serializable) (root, cq, cb) -> {
			// Calls missing any link in this chain cannot match, since the path ends in no
			// nickname.
			return cb.equal(root
					.get(JCall_.client)
					.get(JClient_.auth)
					.get(JAuthorization_.room)
					.get(JRoom_.hotel)
					.get(JHotel_.nickname), nickname);
		};
	}
}
