/*
 * JPA access code for image entities, keyed by their src string. The caller supplies the
 * EntityManager for every call, and nothing here begins or commits a transaction. create, update
 * and delete keep both sides of each image link in step: the image's userId and roomId references,
 * and the imageList held by that user or room. Paged listing and counting use untyped criteria
 * queries. readByCriteria is not implemented.
 */
package com.obroro.cloudphonemodel.model.dao;

import com.obroro.cloudphonecommons.commons.entity.JImage;
import com.obroro.cloudphonecommons.commons.entity.JRoom;
import com.obroro.cloudphonecommons.commons.entity.JUser;
import com.obroro.cloudphonemodel.model.base.dao.IBaseImageDAO;
import com.obroro.cloudphonemodel.model.service.exceptions.NonexistentEntityException;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

public class JImageDAO implements IBaseImageDAO {

	@Override
	public void create(EntityManager em, JImage image) throws Exception {
		
		JUser userId = image.getUserId();
		if (userId != null) {
			// Swaps the caller's user object for the managed one with the same id; if no row
			// matches, find gives null and the image is stored without a user.
			userId = em.find(userId.getClass(), userId.getId());
			image.setUserId(userId);
		}
		JRoom roomId = image.getRoomId();
		if (roomId != null) {
			roomId = em.find(roomId.getClass(), roomId.getId());
			image.setRoomId(roomId);
		}
		// The image is persisted before it goes into the owners' lists, so the later merges see it
		// as a managed entity.
		em.persist(image);
		if (userId != null) {
			// Adds the image to the inverse side in memory as well, so the user's imageList
			// matches the image's own reference without a reload.
			userId.getImageList().add(image);
			userId = em.merge(userId);
		}
		if (roomId != null) {
			roomId.getImageList().add(image);
			roomId = em.merge(roomId);
		}
	}

	@Override
	public void update(EntityManager em, JImage image) throws Exception {
		// The stored copy supplies the old user and room, and they are compared with the new ones
		// below; an image with this src must already exist.
		JImage persistentJImage = em.find(JImage.class, image.getSrc());
		JUser userIdOld = persistentJImage.getUserId();
		JUser userIdNew = image.getUserId();
		JRoom roomIdOld = persistentJImage.getRoomId();
		JRoom roomIdNew = image.getRoomId();
		if (userIdNew != null) {
			userIdNew = em.find(userIdNew.getClass(), userIdNew.getId());
			image.setUserId(userIdNew);
		}
		if (roomIdNew != null) {
			roomIdNew = em.find(roomIdNew.getClass(), roomIdNew.getId());
			image.setRoomId(roomIdNew);
		}
		image = em.merge(image);
		// Owner lists change only when the owner changes. For example, if the owner goes from user
		// A to user B, A loses the image and B gains it; if A stays, neither list is touched.
		if (userIdOld != null && !userIdOld.equals(userIdNew)) {
			userIdOld.getImageList().remove(image);
			userIdOld = em.merge(userIdOld);
		}
		if (userIdNew != null && !userIdNew.equals(userIdOld)) {
			userIdNew.getImageList().add(image);
			userIdNew = em.merge(userIdNew);
		}
		if (roomIdOld != null && !roomIdOld.equals(roomIdNew)) {
			roomIdOld.getImageList().remove(image);
			roomIdOld = em.merge(roomIdOld);
		}
		if (roomIdNew != null && !roomIdNew.equals(roomIdOld)) {
			roomIdNew.getImageList().add(image);
			roomIdNew = em.merge(roomIdNew);
		}
	}

	@Override
	public void delete(EntityManager em, Object id) throws Exception {
		
		JImage image;
		try {
			// The id must be a String, because a different type fails the cast.
			image = em.find(JImage.class, (String) id);
			// find returns null for a missing row
			if (image == null) {
				throw new EntityNotFoundException();
			}
			image.getSrc();
		} catch (EntityNotFoundException enfe) {
			throw new NonexistentEntityException("The JImage with id " + (String) id + " no longer exists.", enfe);
		}
		// The image is unlinked from its user and room before em.remove, so neither imageList
		// keeps a removed entity.
		JUser userId = image.getUserId();
		if (userId != null) {
			userId.getImageList().remove(image);
			userId = em.merge(userId);
		}
		JRoom roomId = image.getRoomId();
		if (roomId != null) {
			roomId.getImageList().remove(image);
			roomId = em.merge(roomId);
		}
		em.remove(image);
	}

	@Override
	public List<JImage> findEntities(EntityManager em, boolean all, int maxResults, int firstResult) throws Exception {
		CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
		cq.select(cq.from(JImage.class));
		Query q = em.createQuery(cq);
		// When all is true, maxResults and firstResult are ignored and every image is returned.
		if (!all) {
			q.setMaxResults(maxResults);
			q.setFirstResult(firstResult);
		}
		return q.getResultList();
	}

	@Override
	public JImage readById(EntityManager em, Object id) throws Exception {
		return em.find(JImage.class, (String) id);
	}

	@Override
	public int getEntityCount(EntityManager em) throws Exception {
		CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
		Root<JImage> rt = cq.from(JImage.class);
		cq.select(em.getCriteriaBuilder().count(rt));
		Query q = em.createQuery(cq);
		// The count query returns a Long, which is narrowed to int here.
		return ((Long) q.getSingleResult()).intValue();
	}

	@Override
	public List<JImage> readByCriteria(EntityManager em, Map<Integer, Object> criteria, int limit, int offset) throws Exception {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
