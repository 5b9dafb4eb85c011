/*
 * Supplies one setting filter: a setting matches when its hotel has exactly the given nickname,
 * compared without trimming; settings with no hotel cannot match.
 */
package com.obroro.cloudphone.commons.specification;

import com.obroro.cloudphone.commons.entity.JHotel_;
import com.obroro.cloudphone.commons.entity.JSetting;
import com.obroro.cloudphone.commons.entity.JSetting_;

import java.io.Serializable;

import org.springframework.data.jpa.domain.Specification;

public abstract class ASettingSpecification {

	public static Specification<JSetting> byHotelNickname(String nickname) {
		return (Specification<JSetting> & Serializable) (root, cq, cb) -> {
			return cb.equal(root.get(JSetting_.hotel).get(JHotel_.nickname), nickname);
		};
	}
}
