/*
 * JPA access code for room entities, keyed by Integer id. A room owns four inverse collections:
 * images, authorizations, phones and ratings. create and update swap each child for its managed
 * instance, point the child's roomId at this room, and take it out of the list of any other room
 * it belonged to. update refuses to drop authorizations or phones and throws
 * IllegalOrphanException, but it detaches dropped images and ratings by nulling their roomId.
 * readByCriteria turns ARoomCriteria keys from a map into where-predicates, with optional limit
 * and offset. The caller owns the EntityManager and the transaction.
 */
package com.obroro.cloudphonemodel.model.dao;

import com.obroro.cloudphonecommons.commons.entity.JAuthorization;
import com.obroro.cloudphonecommons.commons.entity.JImage;
import com.obroro.cloudphonecommons.commons.entity.JPhone;
import com.obroro.cloudphonecommons.commons.entity.JRating;
import com.obroro.cloudphonecommons.commons.entity.JRoom;
import com.obroro.cloudphonecommons.commons.entity.JRoom_;
import com.obroro.cloudphonemodel.model.base.dao.IBaseRoomDAO;
import com.obroro.cloudphonemodel.model.criteria.ARoomCriteria;
import com.obroro.cloudphonemodel.model.service.exceptions.IllegalOrphanException;
import com.obroro.cloudphonemodel.model.service.exceptions.NonexistentEntityException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

public class JRoomDAO implements IBaseRoomDAO {
        
	@Override
	public void create(EntityManager em, JRoom room) throws Exception {
		
		// Each child list is rebuilt from managed instances looked up by key: images by src,
		// authorizations by getPhone, phones and ratings by id. A child whose key matches no row
		// becomes null in the rebuilt list. All four lists on the room must be non-null, though
		// they may be empty.
		List<JImage> attachedJImageList = new ArrayList<JImage>();
		for (JImage JImageListJImageToAttach : room.getImageList()) {
			JImageListJImageToAttach = em.find(JImageListJImageToAttach.getClass(), JImageListJImageToAttach.getSrc());
			attachedJImageList.add(JImageListJImageToAttach);
		}
		room.setImageList(attachedJImageList);
		List<JAuthorization> attachedJAuthorizationList = new ArrayList<JAuthorization>();
		for (JAuthorization JAuthorizationListJAuthorizationToAttach : room.getAuthorizationList()) {
			JAuthorizationListJAuthorizationToAttach = em.find(JAuthorizationListJAuthorizationToAttach.getClass(), JAuthorizationListJAuthorizationToAttach.getPhone());
			attachedJAuthorizationList.add(JAuthorizationListJAuthorizationToAttach);
		}
		room.setAuthorizationList(attachedJAuthorizationList);
		List<JPhone> attachedJPhoneList = new ArrayList<JPhone>();
		for (JPhone JPhoneListJPhoneToAttach : room.getPhoneList()) {
			JPhoneListJPhoneToAttach = em.find(JPhoneListJPhoneToAttach.getClass(), JPhoneListJPhoneToAttach.getId());
			attachedJPhoneList.add(JPhoneListJPhoneToAttach);
		}
		room.setPhoneList(attachedJPhoneList);
		List<JRating> attachedJRatingList = new ArrayList<JRating>();
		for (JRating JRatingListJRatingToAttach : room.getRatingList()) {
			JRatingListJRatingToAttach = em.find(JRatingListJRatingToAttach.getClass(), JRatingListJRatingToAttach.getId());
			attachedJRatingList.add(JRatingListJRatingToAttach);
		}
		room.setRatingList(attachedJRatingList);
		// The room is persisted before the children are re-pointed, so setRoomId refers to a
		// managed room.
		em.persist(room);
		// Each image is moved to this room. For example, an image that sat in room 3 now gets this
		// room as its roomId, and room 3's imageList loses it and is merged.
		for (JImage JImageListJImage : room.getImageList()) {
			JRoom oldRoomIdOfJImageListJImage = JImageListJImage.getRoomId();
			JImageListJImage.setRoomId(room);
			JImageListJImage = em.merge(JImageListJImage);
			if (oldRoomIdOfJImageListJImage != null) {
				oldRoomIdOfJImageListJImage.getImageList().remove(JImageListJImage);
				oldRoomIdOfJImageListJImage = em.merge(oldRoomIdOfJImageListJImage);
			}
		}
		// Authorizations are moved the same way as images: re-point, merge, then drop from the
		// previous room's list.
		for (JAuthorization JAuthorizationListJAuthorization : room.getAuthorizationList()) {
			JRoom oldRoomIdOfJAuthorizationListJAuthorization = JAuthorizationListJAuthorization.getRoomId();
			JAuthorizationListJAuthorization.setRoomId(room);
			JAuthorizationListJAuthorization = em.merge(JAuthorizationListJAuthorization);
			if (oldRoomIdOfJAuthorizationListJAuthorization != null) {
				oldRoomIdOfJAuthorizationListJAuthorization.getAuthorizationList().remove(JAuthorizationListJAuthorization);
				oldRoomIdOfJAuthorizationListJAuthorization = em.merge(oldRoomIdOfJAuthorizationListJAuthorization);
			}
		}
		// Phones are moved the same way as images.
		for (JPhone JPhoneListJPhone : room.getPhoneList()) {
			JRoom oldJRoomOfJPhoneListJPhone = JPhoneListJPhone.getRoomId();
			JPhoneListJPhone.setRoomId(room);
			JPhoneListJPhone = em.merge(JPhoneListJPhone);
			if (oldJRoomOfJPhoneListJPhone != null) {
				oldJRoomOfJPhoneListJPhone.getPhoneList().remove(JPhoneListJPhone);
				oldJRoomOfJPhoneListJPhone = em.merge(oldJRoomOfJPhoneListJPhone);
			}
		}
		// Ratings are moved the same way as images.
		for (JRating JRatingListJRating : room.getRatingList()) {
			JRoom oldJRoomIdOfRatingListJRating = JRatingListJRating.getRoomId();
			JRatingListJRating.setRoomId(room);
			JRatingListJRating = em.merge(JRatingListJRating);
			if (oldJRoomIdOfRatingListJRating != null) {
				oldJRoomIdOfRatingListJRating.getRatingList().remove(JRatingListJRating);
				oldJRoomIdOfRatingListJRating = em.merge(oldJRoomIdOfRatingListJRating);
			}
		}
	}

	@Override
	public void update(EntityManager em, JRoom room) throws Exception {
		
		// The stored room supplies the old lists; the new lists come from the caller's object, and
		// the two are diffed below with contains, which uses equals.
		JRoom persistentJRoom = em.find(JRoom.class, room.getId());
		List<JImage> JImageListOld = persistentJRoom.getImageList();
		List<JImage> JImageListNew = room.getImageList();
		List<JAuthorization> JAuthorizationListOld = persistentJRoom.getAuthorizationList();
		List<JAuthorization> JAuthorizationListNew = room.getAuthorizationList();
		List<JPhone> JPhoneListOld = persistentJRoom.getPhoneList();
		List<JPhone> JPhoneListNew = room.getPhoneList();
		List<JRating> JRatingListOld = persistentJRoom.getRatingList();
		List<JRating> JRatingListNew = room.getRatingList();
		List<String> illegalOrphanMessages = null;
		// The orphan check runs before anything is merged. Each authorization or phone in the old
		// list but missing from the new one adds a message, and all messages go into one
		// exception. For example, with old phones [p1, p2] and new phones [p1], one message names
		// p2 and the room is left unchanged.
		for (JAuthorization JAuthorizationListOldJAuthorization : JAuthorizationListOld) {
			if (!JAuthorizationListNew.contains(JAuthorizationListOldJAuthorization)) {
				if (illegalOrphanMessages == null) {
					illegalOrphanMessages = new ArrayList<String>();
				}
				illegalOrphanMessages.add("You must retain JAuthorization " + JAuthorizationListOldJAuthorization + " since its roomId field is not nullable.");
			}
		}
		for (JPhone JPhoneListOldJPhone : JPhoneListOld) {
			if (!JPhoneListNew.contains(JPhoneListOldJPhone)) {
				if (illegalOrphanMessages == null) {
					illegalOrphanMessages = new ArrayList<String>();
				}
				illegalOrphanMessages.add("You must retain JPhone " + JPhoneListOldJPhone + " since its JRoom field is not nullable.");
			}
		}
		if (illegalOrphanMessages != null) {
			throw new IllegalOrphanException(illegalOrphanMessages);
		}
		// The new lists are attached to managed instances the same way as in create, so that
		// contains and merge below work on managed children.
		List<JImage> attachedJImageListNew = new ArrayList<JImage>();
		for (JImage JImageListNewJImageToAttach : JImageListNew) {
			JImageListNewJImageToAttach = em.find(JImageListNewJImageToAttach.getClass(), JImageListNewJImageToAttach.getSrc());
			attachedJImageListNew.add(JImageListNewJImageToAttach);
		}
		JImageListNew = attachedJImageListNew;
		room.setImageList(JImageListNew);
		List<JAuthorization> attachedJAuthorizationListNew = new ArrayList<JAuthorization>();
		for (JAuthorization JAuthorizationListNewJAuthorizationToAttach : JAuthorizationListNew) {
			JAuthorizationListNewJAuthorizationToAttach = em.find(JAuthorizationListNewJAuthorizationToAttach.getClass(), JAuthorizationListNewJAuthorizationToAttach.getPhone());
			attachedJAuthorizationListNew.add(JAuthorizationListNewJAuthorizationToAttach);
		}
		JAuthorizationListNew = attachedJAuthorizationListNew;
		room.setAuthorizationList(JAuthorizationListNew);
		List<JPhone> attachedJPhoneListNew = new ArrayList<JPhone>();
		for (JPhone JPhoneListNewJPhoneToAttach : JPhoneListNew) {
			JPhoneListNewJPhoneToAttach = em.find(JPhoneListNewJPhoneToAttach.getClass(), JPhoneListNewJPhoneToAttach.getId());
			attachedJPhoneListNew.add(JPhoneListNewJPhoneToAttach);
		}
		JPhoneListNew = attachedJPhoneListNew;
		room.setPhoneList(JPhoneListNew);
		List<JRating> attachedJRatingListNew = new ArrayList<JRating>();
		for (JRating JRatingListNewJRatingToAttach : JRatingListNew) {
			JRatingListNewJRatingToAttach = em.find(JRatingListNewJRatingToAttach.getClass(), JRatingListNewJRatingToAttach.getId());
			attachedJRatingListNew.add(JRatingListNewJRatingToAttach);
		}
		JRatingListNew = attachedJRatingListNew;
		room.setRatingList(JRatingListNew);
		// merge returns the managed room, and the reassignment makes the children below point at
		// that instance rather than at the caller's copy.
		room = em.merge(room);
		// Images removed from the room are kept and detached by setting roomId to null, unlike
		// authorizations and phones, which were rejected above.
		for (JImage JImageListOldJImage : JImageListOld) {
			if (!JImageListNew.contains(JImageListOldJImage)) {
				JImageListOldJImage.setRoomId(null);
				JImageListOldJImage = em.merge(JImageListOldJImage);
			}
		}
		// Only images that are new to this room are re-pointed; images already in the old list are
		// left alone.
		for (JImage JImageListNewJImage : JImageListNew) {
			if (!JImageListOld.contains(JImageListNewJImage)) {
				JRoom oldRoomIdOfJImageListNewJImage = JImageListNewJImage.getRoomId();
				JImageListNewJImage.setRoomId(room);
				JImageListNewJImage = em.merge(JImageListNewJImage);
				// The equals(room) guard keeps an image from being removed from this room's own
				// list when its previous roomId was already this room.
				if (oldRoomIdOfJImageListNewJImage != null && !oldRoomIdOfJImageListNewJImage.equals(room)) {
					oldRoomIdOfJImageListNewJImage.getImageList().remove(JImageListNewJImage);
					oldRoomIdOfJImageListNewJImage = em.merge(oldRoomIdOfJImageListNewJImage);
				}
			}
		}
		// Authorizations cannot be dropped here, because the orphan check has already passed, so
		// this loop only handles additions.
		for (JAuthorization JAuthorizationListNewJAuthorization : JAuthorizationListNew) {
			if (!JAuthorizationListOld.contains(JAuthorizationListNewJAuthorization)) {
				JRoom oldRoomIdOfJAuthorizationListNewJAuthorization = JAuthorizationListNewJAuthorization.getRoomId();
				JAuthorizationListNewJAuthorization.setRoomId(room);
				JAuthorizationListNewJAuthorization = em.merge(JAuthorizationListNewJAuthorization);
				if (oldRoomIdOfJAuthorizationListNewJAuthorization != null && !oldRoomIdOfJAuthorizationListNewJAuthorization.equals(room)) {
					oldRoomIdOfJAuthorizationListNewJAuthorization.getAuthorizationList().remove(JAuthorizationListNewJAuthorization);
					oldRoomIdOfJAuthorizationListNewJAuthorization = em.merge(oldRoomIdOfJAuthorizationListNewJAuthorization);
				}
			}
		}
		// The same applies to phones: only additions reach this loop, and each is taken from its
		// previous room.
		for (JPhone JPhoneListNewJPhone : JPhoneListNew) {
			if (!JPhoneListOld.contains(JPhoneListNewJPhone)) {
				JRoom oldJRoomOfJPhoneListNewJPhone = JPhoneListNewJPhone.getRoomId();
				JPhoneListNewJPhone.setRoomId(room);
				JPhoneListNewJPhone = em.merge(JPhoneListNewJPhone);
				if (oldJRoomOfJPhoneListNewJPhone != null && !oldJRoomOfJPhoneListNewJPhone.equals(room)) {
					oldJRoomOfJPhoneListNewJPhone.getPhoneList().remove(JPhoneListNewJPhone);
					oldJRoomOfJPhoneListNewJPhone = em.merge(oldJRoomOfJPhoneListNewJPhone);
				}
			}
		}
		// Ratings removed from the room get a null roomId, like dropped images.
		for (JRating JRatingListOldJRating : JRatingListOld) {
			if (!JRatingListNew.contains(JRatingListOldJRating)) {
				JRatingListOldJRating.setRoomId(null);
				JRatingListOldJRating = em.merge(JRatingListOldJRating);
			}
		}
		// Ratings that are new to the room are re-pointed and taken out of their previous room's
		// ratingList.
		for (JRating JRatingListNewJRating : JRatingListNew) {
			if (!JRatingListOld.contains(JRatingListNewJRating)) {
				JRoom oldRoomIdOfJRatingListNewJRating = JRatingListNewJRating.getRoomId();
				JRatingListNewJRating.setRoomId(room);
				JRatingListNewJRating = em.merge(JRatingListNewJRating);
				if (oldRoomIdOfJRatingListNewJRating != null && !oldRoomIdOfJRatingListNewJRating.equals(room)) {
					oldRoomIdOfJRatingListNewJRating.getRatingList().remove(JRatingListNewJRating);
					oldRoomIdOfJRatingListNewJRating = em.merge(oldRoomIdOfJRatingListNewJRating);
				}
			}
		}
	}

	@Override
	public void delete(EntityManager em, Object id) throws Exception {
		
		JRoom room;
		try {
			// The id must be an Integer for the cast to succeed.
			room = em.find(JRoom.class, (Integer) id);
			// find returns null for a missing row
			if (room == null) {
				throw new EntityNotFoundException();
			}
			room.getId();
		} catch (EntityNotFoundException enfe) {
			throw new NonexistentEntityException("The JRoom with id " + (Integer) id + " no longer exists.", enfe);
		}
		// Only the room itself is removed here; the children's roomId references and other rooms'
		// lists are not touched, unlike in create and update.
		em.remove(room);
	}

	@Override
	public List<JRoom> findEntities(EntityManager em, boolean all, int maxResults, int firstResult) throws Exception {
		CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
		cq.select(cq.from(JRoom.class));
		Query q = em.createQuery(cq);
		// When all is true, every room is returned and the paging arguments are ignored.
		if (!all) {
			q.setMaxResults(maxResults);
			q.setFirstResult(firstResult);
		}
		return q.getResultList();
	}

	@Override
	public JRoom readById(EntityManager em, Object id) throws Exception {
		return em.find(JRoom.class, (Integer) id);
	}

	@Override
	public int getEntityCount(EntityManager em) throws Exception {
		CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
		Root<JRoom> rt = cq.from(JRoom.class);
		cq.select(em.getCriteriaBuilder().count(rt));
		Query q = em.createQuery(cq);
		// The count comes back as a Long and is narrowed to int.
		return ((Long) q.getSingleResult()).intValue();
	}

	@Override
	public List<JRoom> readByCriteria(EntityManager em, Map<Integer, Object> criteria, int limit, int offset) throws Exception {
		CriteriaBuilder cb = em.getCriteriaBuilder();
		CriteriaQuery<JRoom> cq = cb.createQuery(JRoom.class);
		Root<JRoom> root = cq.from(JRoom.class);
		
		List<Predicate> predList = new LinkedList<Predicate>();
		// If criteria is null or empty, no predicates are added, and where with an empty array
		// applies no filter, so every room matches.
		if (criteria != null && !criteria.isEmpty()) {
			// "=" criteria
			if (criteria.containsKey(ARoomCriteria.NUMBER_EQ)) {
				// The value stored under NUMBER_EQ must be a String, or the cast fails.
				String number = (String) criteria.get(ARoomCriteria.NUMBER_EQ);
				// JRoom_.number is the generated metamodel attribute, so this compares the room's
				// number column for equality.
				predList.add(cb.equal(root.get(JRoom_.number), number));
			}
		}
		Predicate[] predArray = new Predicate[predList.size()];
		predList.toArray(predArray);
		cq.where(predArray);
		Query q = em.createQuery(cq);
		// Paging works differently from findEntities: zero or a negative value for limit or offset
		// means that bound is not applied. For example, limit 10 with offset 20 returns at most 10
		// rooms, starting from the twenty-first.
		if (limit > 0) {
			q.setMaxResults(limit);
		}
		if (offset > 0) {
			q.setFirstResult(offset);
		}
		return q.getResultList();
	}

}
