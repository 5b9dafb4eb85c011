/*
 * Supplies one permission filter: joins permissions to their role-permission links and keeps those
 * with a link in the given list.
 */
package com.obroro.cloudphone.commons.specification;

import com.obroro.cloudphone.commons.entity.JPermission;
import com.obroro.cloudphone.commons.entity.JPermission_;
import com.obroro.cloudphone.commons.entity.JRolePermission;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.domain.Specification;

public abstract class APermissionSpecification {

	public static Specification<JPermission> byRolePermission(List<JRolePermission> rolePermissionList) {
		return (Specification<JPermission> & Serializable) (root, cq, cb) -> {
			// A permission linked by several listed entries can come back once per match.
			return root.join(JPermission_.rolePermissionList).in(rolePermissionList);
		};
	}
}
