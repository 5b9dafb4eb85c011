/*
 * Declares saving one link between a role and a user.
 */
package com.obroro.cloudphone.model.service;

import com.obroro.cloudphone.commons.entity.JRoleUser;

public interface IRoleUserService {

	public JRoleUser save(JRoleUser e);
	
}
