/*
 * Builds hotel filters for Spring Data JPA: from an integer-keyed criteria map, a room list, or an
 * exact nickname. Each returns a lambda the repository runs later with the query root and criteria
 * builder.
 */
package com.obroro.cloudphone.commons.specification;

import com.obroro.cloudphone.commons.criteria.AHotelCriteria;
import com.obroro.cloudphone.commons.entity.JHotel;
import com.obroro.cloudphone.commons.entity.JHotel_;
import com.obroro.cloudphone.commons.entity.JRoom;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.Predicate;

import org.springframework.data.jpa.domain.Specification;

public abstract class AHotelSpecification {

	public static Specification<JHotel> byCriteria(Map<Integer, Object> criteria) {
		return (Specification<JHotel> & Serializable) (root, cq, cb) -> {
			final List<Predicate> predList = new LinkedList<Predicate>();

			if (criteria != null && !criteria.isEmpty()) {

				// A null value here keeps hotels with any nickname set; otherwise hotels with
				// exactly that nickname are dropped.
				if (criteria.containsKey(AHotelCriteria.NICKNAME_NE)) {
					final String nickname = (String) criteria.get(AHotelCriteria.NICKNAME_NE);

					if (nickname == null) {
						predList.add(cb.isNotNull(root.get(JHotel_.nickname)));
					} else {
						predList.add(cb.notEqual(root.get(JHotel_.nickname), nickname));
					}
				}
			}

			// convert to array
			final Predicate[] predArray = new Predicate[predList.size()];
			// With no recognised key the array is empty and cb.and of nothing matches every hotel.
			predList.toArray(predArray);

			// return
			return cb.and(predArray);
		};
	}

	public static Specification<JHotel> byRoomList(List<JRoom> roomList) {
		return (Specification<JHotel> & Serializable) (root, cq, cb) -> {
			return root.join(JHotel_.roomList).in(roomList);
		};
	}

	public static Specification<JHotel> byNickname(String nickname) {
		return (Specification<JHotel> & Serializable) (root, cq, cb) -> {
			// A null nickname throws when trim runs; surrounding whitespace is ignored.
			return cb.equal(root.get(JHotel_.nickname), String.format("%s", nickname.trim()));
		};
	}
}
