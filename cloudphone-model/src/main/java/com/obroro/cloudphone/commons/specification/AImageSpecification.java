/*
 * Builds image filters for Spring Data JPA: by hotel nickname via the image's setting, exact
 * source, type, or a criteria map whose keys are ANDed.
 */
package com.obroro.cloudphone.commons.specification;

import com.obroro.cloudphone.commons.criteria.AImageCriteria;
import com.obroro.cloudphone.commons.entity.JHotel_;
import com.obroro.cloudphone.commons.entity.JImage;
import com.obroro.cloudphone.commons.entity.JImage_;
import com.obroro.cloudphone.commons.entity.JSetting_;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.Predicate;

import org.springframework.data.jpa.domain.Specification;

public abstract class AImageSpecification {

	public static Specification<JImage> byHotelNickname(String nickname) {
		return (Specification<JImage> & Serializable) (root, cq, cb) -> {
			return cb.equal(root
					.get(JImage_.setting)
					.get(JSetting_.hotel)
					.get(JHotel_.nickname), nickname);
		};
	}

	public static Specification<JImage> bySrc(String src) {
		return (Specification<JImage> & Serializable) (root, cq, cb) -> {
			// The source is trimmed first, so a null src throws when the query is built.
			return cb.equal(root.get(JImage_.src), String.format("%s", src.trim()));
		};
	}

	public static Specification<JImage> byType(Integer type) {
		return (Specification<JImage> & Serializable) (root, cq, cb) -> {
			return cb.equal(root.get(JImage_.type), type);
		};
	}

	public static Specification<JImage> byCriteria(Map<Integer, Object> criteria) {
		return (Specification<JImage> & Serializable) (root, cq, cb) -> {
			final List<Predicate> predList = new LinkedList<Predicate>();

			if (criteria != null && !criteria.isEmpty()) {
								
				// Each present key adds one equality; with SRC_EQ and TYPE_EQ both set, an image
				// must satisfy both.
				if (criteria.containsKey(AImageCriteria.SRC_EQ)) {
					final String src = (String) criteria.get(AImageCriteria.SRC_EQ);
					predList.add(cb.equal(root.get(JImage_.src), src));
				}

				if (criteria.containsKey(AImageCriteria.TYPE_EQ)) {
					// The cast unboxes the stored value: it must be a non-null Integer, else a
					// NullPointerException or ClassCastException is thrown.
					final int type = (int) criteria.get(AImageCriteria.TYPE_EQ);
					predList.add(cb.equal(root.get(JImage_.type), type));
				}

				if (criteria.containsKey(AImageCriteria.SETTING_EQ)) {
					final int setting = (int) criteria.get(AImageCriteria.SETTING_EQ);
					// Matches on the setting's id, so the map holds an int, not an entity.
					predList.add(cb.equal(root.get(JImage_.setting).get(JSetting_.id), setting));
				}

			}
			// convert to array
			final Predicate[] predArray = new Predicate[predList.size()];
			// An absent, empty or unmatched map leaves the array empty, and the empty conjunction
			// matches all images.
			predList.toArray(predArray);

			// return
			return cb.and(predArray);
		};
	}
}
