/*
 * Builds role filters for Spring Data JPA: by role-user links, by role-permission links, by hotel
 * nickname, or by a criteria map whose keys are combined with AND. The link filters join a
 * collection, so a role can repeat once per matching link.
 */
package com.obroro.cloudphone.commons.specification;

import com.obroro.cloudphone.commons.criteria.ARoleCriteria;
import com.obroro.cloudphone.commons.entity.JHotel_;
import com.obroro.cloudphone.commons.entity.JRole;
import com.obroro.cloudphone.commons.entity.JRolePermission;
import com.obroro.cloudphone.commons.entity.JRoleUser;
import com.obroro.cloudphone.commons.entity.JRole_;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.Predicate;

import org.springframework.data.jpa.domain.Specification;

public abstract class ARoleSpecification {

	public static Specification<JRole> byRoleUser(List<JRoleUser> roleUserList) {
		return (Specification<JRole> & Serializable) (root, cq, cb) -> {
			return root.join(JRole_.roleUserList).in(roleUserList);
		};
	}

	public static Specification<JRole> byRolePermission(List<JRolePermission> rolePermissionList) {
		return (Specification<JRole> & Serializable) (root, cq, cb) -> {
			// Keeps roles linked to any permission entry in the list.
			return root.join(JRole_.rolePermissionList).in(rolePermissionList);
		};
	}

	public static Specification<JRole> byHotelNickname(String nickname) {
		return (Specification<JRole> & Serializable) (root, cq, cb) -> {
			return cb.equal(root.get(JRole_.hotel).get(JHotel_.nickname), nickname);
	    };
	}

	public static Specification<JRole> byCriteria(Map<Integer, Object> criteria) {
		return (Specification<JRole> & Serializable) (root, cq, cb) -> {
			final List<Predicate> predList = new LinkedList<Predicate>();

			if (criteria != null && !criteria.isEmpty()) {

				// Excludes roles with exactly this name; both keys may be present and then must
				// hold together.
				if (criteria.containsKey(ARoleCriteria.NAME_NE)) {
					final String name = (String) criteria.get(ARoleCriteria.NAME_NE);
					predList.add(cb.notEqual(root.get(JRole_.name), name));
				}

				if (criteria.containsKey(ARoleCriteria.HOTEL_NICKNAME_EQ)) {
					final String nickname = (String) criteria.get(ARoleCriteria.HOTEL_NICKNAME_EQ);
					// Same condition as byHotelNickname, expressed as a map entry so it can be
					// combined with NAME_NE.
					predList.add(cb.equal(root.get(JRole_.hotel).get(JHotel_.nickname), nickname));
				}
			}
			// convert to array
			final Predicate[] predArray = new Predicate[predList.size()];
			// With a null or empty map, or no known key, the empty conjunction matches all roles.
			predList.toArray(predArray);

			// return
			return cb.and(predArray);
		};
	}
}
