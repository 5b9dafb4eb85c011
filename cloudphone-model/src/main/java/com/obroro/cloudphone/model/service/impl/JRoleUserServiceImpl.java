/*
 * Saves one role-to-user link through IRoleUserRepository. It logs the role and user names before
 * and after the save, and rethrows any failure.
 */
package com.obroro.cloudphone.model.service.impl;

import com.obroro.cloudphone.commons.entity.JRoleUser;
import com.obroro.cloudphone.model.repositories.IRoleUserRepository;
import com.obroro.cloudphone.model.service.IRoleUserService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JRoleUserServiceImpl implements IRoleUserService {

	private final Logger LOGGER = LoggerFactory.getLogger(JRoleUserServiceImpl.class);
	
	@Autowired
	private IRoleUserRepository roleUserRepository;

	public JRoleUser save(JRoleUser roleUser) {
		// The argument, its role and its user must all be non-null, because this line reads both
		// names before saving.
		LOGGER.info("Salvando a permissão " + roleUser.getRole().getName() + " para o usuário " + roleUser.getUser().getName());
		
		try {
			// The repository's returned instance replaces the argument, and it must still carry
			// its role and user for the next log line.
			roleUser = this.roleUserRepository.save(roleUser);
			LOGGER.info("Permissão " + roleUser.getRole().getName() + " para o usuário " + roleUser.getUser().getName() + " foi salva");
			
		} catch (Exception ex) {
			LOGGER.info("Erro ao salvar a permissão " + roleUser.getRole().getName() + " para o usuário " + roleUser.getUser().getName());
			// The exception is rethrown after logging, so the caller still sees the failed save.
			throw ex;
		}
		return roleUser;
	}
}
