/*
 * Supplies one phone filter, matching phones whose room has the given id.
 */
package com.obroro.cloudphone.commons.specification;

import com.obroro.cloudphone.commons.entity.JPhone;
import com.obroro.cloudphone.commons.entity.JPhone_;
import com.obroro.cloudphone.commons.entity.JRoom_;

import java.io.Serializable;

import org.springframework.data.jpa.domain.Specification;

public abstract class APhoneSpecification {

	public static Specification<JPhone> byRoomId(int id) {
		return (Specification<JPhone> & Serializable) (root, cq, cb) -> {
			// The primitive int parameter means no null id can reach this comparison.
			return cb.equal(root.get(JPhone_.room).get(JRoom_.id), id);
		};
	}
}
