/*
 * Builds user filters for Spring Data JPA: by trimmed login, by hotel nickname, by role-user
 * links, or by a criteria map that ANDs login, hotel id and hotel nickname equalities.
 */
package com.obroro.cloudphone.commons.specification;

import com.obroro.cloudphone.commons.criteria.AUserCriteria;
import com.obroro.cloudphone.commons.entity.JHotel_;
import com.obroro.cloudphone.commons.entity.JRoleUser;
import com.obroro.cloudphone.commons.entity.JUser;
import com.obroro.cloudphone.commons.entity.JUser_;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.Predicate;

import org.springframework.data.jpa.domain.Specification;

public abstract class AUserSpecification {

	public static Specification<JUser> byLogin(String login) {
		return (Specification<JUser> & Serializable) (root, cq, cb) -> {
			// Whitespace is trimmed, so " admin " matches admin; a null login throws when the
			// query is built.
			return cb.equal(root.get(JUser_.login), String.format("%s", login.trim()));
		};
	}

	public static Specification<JUser> byHotelNickname(String nickname) {
		return (Specification<JUser> & Serializable) (root, cq, cb) -> {
			return cb.equal(root.get(JUser_.hotel).get(JHotel_.nickname), nickname);
	    };
	}

	public static Specification<JUser> byRoleUser(List<JRoleUser> roleUserList) {
		return (Specification<JUser> & Serializable) (root, cq, cb) -> {
			// Joins users to their role links; a user with several links in the list can appear
			// once per match.
			return root.join(JUser_.roleUserList).in(roleUserList);
		};
	}

	public static Specification<JUser> byCriteria(Map<Integer, Object> criteria) {
		return (Specification<JUser> & Serializable) (root, cq, cb) -> {
			final List<Predicate> predList = new LinkedList<Predicate>();

			if (criteria != null && !criteria.isEmpty()) {

				if (criteria.containsKey(AUserCriteria.LOGIN_EQ)) {
					final String login = (String) criteria.get(AUserCriteria.LOGIN_EQ);
					predList.add(cb.equal(root.get(JUser_.login), login));
				}

				if (criteria.containsKey(AUserCriteria.HOTEL_ID_EQ)) {
					// Unboxing cast: the value must be a non-null Integer.
					final int id = (int) criteria.get(AUserCriteria.HOTEL_ID_EQ);
					predList.add(cb.equal(root.get(JUser_.hotel).get(JHotel_.id), id));
				}

				// Hotel id and nickname may both be given; a user then matches only if its hotel
				// satisfies both.
				if (criteria.containsKey(AUserCriteria.HOTEL_NICKNAME_EQ)) {
					final String nickname = (String) criteria.get(AUserCriteria.HOTEL_NICKNAME_EQ);
					predList.add(cb.equal(root.get(JUser_.hotel).get(JHotel_.nickname), nickname));
				}
			}

			// convert to array
			final Predicate[] predArray = new Predicate[predList.size()];
			// A null, empty or unmatched map yields an empty array, and the empty conjunction
			// matches every user.
			predList.toArray(predArray);

			return cb.and(predArray);
		};
	}
}
