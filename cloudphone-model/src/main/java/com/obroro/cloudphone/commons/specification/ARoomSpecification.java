/*
 * Builds room filters for Spring Data JPA: by hotel nickname directly, or from a criteria map
 * where hotel nickname and room number each add an equality joined with AND.
 */
package com.obroro.cloudphone.commons.specification;

import com.obroro.cloudphone.commons.criteria.ARoomCriteria;
import com.obroro.cloudphone.commons.entity.JHotel_;
import com.obroro.cloudphone.commons.entity.JRoom;
import com.obroro.cloudphone.commons.entity.JRoom_;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.Predicate;

import org.springframework.data.jpa.domain.Specification;

public abstract class ARoomSpecification {

	public static Specification<JRoom> byHotelNickname(String nickname) {
		return (Specification<JRoom> & Serializable) (root, cq, cb) -> {
			return cb.equal(root.get(JRoom_.hotel).get(JHotel_.nickname), nickname);
		};
	}

	public static Specification<JRoom> byCriteria(Map<Integer, Object> criteria) {
		return (Specification<JRoom> & Serializable) (root, cq, cb) -> {
			final List<Predicate> predList = new LinkedList<Predicate>();

			if (criteria != null && !criteria.isEmpty()) {

				// Matches the same path as byHotelNickname.
				if (criteria.containsKey(ARoomCriteria.HOTEL_NICKNAME_EQ)) {
					final String nickname = (String) criteria.get(ARoomCriteria.HOTEL_NICKNAME_EQ);
					predList.add(cb.equal(root.get(JRoom_.hotel).get(JHotel_.nickname), nickname));
				}
				
				// The room number is matched as a String, so the map value must be a String, for
				// example "101", not the integer 101.
				if(criteria.containsKey(ARoomCriteria.NUMBER_EQ)){
					final String number = (String) criteria.get(ARoomCriteria.NUMBER_EQ);
					predList.add(cb.equal(root.get(JRoom_.number), number));
				}
			}
			// convert to array
			final Predicate[] predArray = new Predicate[predList.size()];
			// No recognised key leaves the array empty, and the empty conjunction matches every
			// room.
			predList.toArray(predArray);

			// return
			return cb.and(predArray);
		};
	}
}
