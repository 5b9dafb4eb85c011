/*
 * Stores, updates, deletes and queries JUser rows through a caller-supplied EntityManager. It
 * keeps two links in step by hand: a user's sectionId against that section's userList, and the
 * user's imageList against each image's userId. Incoming references are first swapped for managed
 * entities, found by the section's id and by each image's src. The user is then persisted or
 * merged, and every affected section and image on the other side is merged. A moved image is also
 * removed from its previous owner's imageList. Unlike section deletion, deleting a user leaves its
 * images with no owner instead of refusing.
 */
package com.obroro.cloudphonemodel.model.dao;

import com.obroro.cloudphonecommons.commons.entity.JImage;
import com.obroro.cloudphonecommons.commons.entity.JSection;
import com.obroro.cloudphonecommons.commons.entity.JUser;
import com.obroro.cloudphonecommons.commons.entity.JUser_;
import com.obroro.cloudphonemodel.model.base.dao.IBaseUserDAO;
import com.obroro.cloudphonemodel.model.criteria.AUserCriteria;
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

public class JUserDAO
        implements IBaseUserDAO {

    @Override
    @SuppressWarnings("unchecked")
    public void create(final EntityManager em, JUser JUser)
            throws Exception {
        // A non-null section is swapped for the managed one with the same id. A null section is
        // kept and skips the userList update below.
        JSection sectionId = JUser.getSectionId();
        if (sectionId != null) {
            sectionId = em.find(sectionId.getClass(), sectionId.getId());
            JUser.setSectionId(sectionId);
        }
        List<JImage> attachedImageList = new ArrayList<JImage>();
        for (JImage imageListJImageToAttach : JUser.getImageList()) {
            // Images are looked up by getSrc, so src serves as the JImage key passed to find.
            imageListJImageToAttach = em.find(imageListJImageToAttach.getClass(), imageListJImageToAttach.getSrc());
            attachedImageList.add(imageListJImageToAttach);
        }
        JUser.setImageList(attachedImageList);
        em.persist(JUser);
        // The section's userList gains the user only after persist, so the section lists a managed
        // user when it is merged.
        if (sectionId != null) {
            sectionId.getUserList().add(JUser);
            sectionId = em.merge(sectionId);
        }
        for (JImage imageListJImage : JUser.getImageList()) {
            JUser oldUserIdOfImageListJImage = imageListJImage.getUserId();
            imageListJImage.setUserId(JUser);
            imageListJImage = em.merge(imageListJImage);
            // An image taken from another user is removed from that user's imageList, so it is not
            // listed under two owners.
            if (oldUserIdOfImageListJImage != null) {
                oldUserIdOfImageListJImage.getImageList().remove(imageListJImage);
                oldUserIdOfImageListJImage = em.merge(oldUserIdOfImageListJImage);
            }
        }

    }

    @Override
    public void update(final EntityManager em, JUser JUser)
            throws Exception {
        // The stored user is read before the merge, so the old section and imageList can be
        // compared with the new ones.
        JUser persistentJUser = em.find(JUser.class, JUser.getId());
        JSection sectionIdOld = persistentJUser.getSectionId();
        JSection sectionIdNew = JUser.getSectionId();
        List<JImage> imageListOld = persistentJUser.getImageList();
        List<JImage> imageListNew = JUser.getImageList();
        if (sectionIdNew != null) {
            sectionIdNew = em.find(sectionIdNew.getClass(), sectionIdNew.getId());
            JUser.setSectionId(sectionIdNew);
        }
        List<JImage> attachedImageListNew = new ArrayList<JImage>();
        for (JImage imageListNewJImageToAttach : imageListNew) {
            imageListNewJImageToAttach = em.find(imageListNewJImageToAttach.getClass(), imageListNewJImageToAttach.getSrc());
            attachedImageListNew.add(imageListNewJImageToAttach);
        }
        imageListNew = attachedImageListNew;
        JUser.setImageList(imageListNew);
        JUser = em.merge(JUser);
        // Example: with old section A and new B, the user leaves A's list and joins B's. When they
        // are equal, neither branch runs. When the new section is null, only the removal from A
        // runs.
        if (sectionIdOld != null && !sectionIdOld.equals(sectionIdNew)) {
            sectionIdOld.getUserList().remove(JUser);
            sectionIdOld = em.merge(sectionIdOld);
        }
        if (sectionIdNew != null && !sectionIdNew.equals(sectionIdOld)) {
            sectionIdNew.getUserList().add(JUser);
            sectionIdNew = em.merge(sectionIdNew);
        }
        // Images dropped from the list are detached by setting userId to null, not deleted.
        for (JImage imageListOldJImage : imageListOld) {
            if (!imageListNew.contains(imageListOldJImage)) {
                imageListOldJImage.setUserId(null);
                imageListOldJImage = em.merge(imageListOldJImage);
            }
        }
        // Only images new to this user are re-pointed. The equals check keeps the user from
        // removing the image from its own list.
        for (JImage imageListNewJImage : imageListNew) {
            if (!imageListOld.contains(imageListNewJImage)) {
                JUser oldUserIdOfImageListNewJImage = imageListNewJImage.getUserId();
                imageListNewJImage.setUserId(JUser);
                imageListNewJImage = em.merge(imageListNewJImage);
                if (oldUserIdOfImageListNewJImage != null && !oldUserIdOfImageListNewJImage.equals(JUser)) {
                    oldUserIdOfImageListNewJImage.getImageList().remove(imageListNewJImage);
                    oldUserIdOfImageListNewJImage = em.merge(oldUserIdOfImageListNewJImage);
                }
            }
        }

    }

    @Override
    public void delete(final EntityManager em, Object id)
            throws Exception {
        JUser JUser;
        try {
            // The id must be an Integer. A missing row becomes NonexistentEntityException before
            // anything changes.
            JUser = em.find(JUser.class, (Integer) id);
            // find returns null for a missing row
            if (JUser == null) {
                throw new EntityNotFoundException();
            }
            JUser.getId();

        } catch (EntityNotFoundException enfe) {
            throw new NonexistentEntityException("The JUser with id " + (Integer) id + " no longer exists.", enfe);
        }
        // Both sides are unlinked before remove: the section's userList loses the user, and each
        // image is merged with a null userId, so the images stay.
        JSection sectionId = JUser.getSectionId();
        if (sectionId != null) {
            sectionId.getUserList().remove(JUser);
            sectionId = em.merge(sectionId);
        }
        List<JImage> imageList = JUser.getImageList();
        for (JImage imageListJImage : imageList) {
            imageListJImage.setUserId(null);
            imageListJImage = em.merge(imageListJImage);
        }
        em.remove(JUser);

    }

    @Override
    @SuppressWarnings("unchecked")
    public List<JUser> findEntities(final EntityManager em, boolean all, int maxResults, int firstResult)
            throws Exception {
        // When all is true, the paging arguments are ignored. Otherwise they are applied as given.
        CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
        cq.select(cq.from(JUser.class));
        Query q = em.createQuery(cq);
        if (!all) {
            q.setMaxResults(maxResults);
            q.setFirstResult(firstResult);
        }
        return q.getResultList();

    }

    @Override
    public JUser readById(final EntityManager em, Object id)
            throws Exception {
        JUser result = em.find(JUser.class, (Integer) id);
        return result;
    }

    @Override
    public int getEntityCount(final EntityManager em)
            throws Exception {
        CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
        Root<JUser> rt = cq.from(JUser.class);
        cq.select(em.getCriteriaBuilder().count(rt));
        Query q = em.createQuery(cq);
        // The count comes back as a Long and is narrowed to int.
        return ((Long) q.getSingleResult()).intValue();

    }

    @Override
    public List<JUser> readByCriteria(EntityManager em, Map<Integer, Object> criteria, int limit, int offset)
            throws Exception {
        CriteriaBuilder cb = em.getCriteriaBuilder();
        CriteriaQuery<JUser> cq = cb.createQuery(JUser.class);
        Root<JUser> u = cq.from(JUser.class);
        List<Predicate> predList = new LinkedList<Predicate>();

        // Every key present adds one predicate, and where() joins them with AND. Example: LOGIN_EQ
        // "x" with ACTIVE_EQ true matches only active users whose login is "x". A null or empty
        // map matches all users.
        if (criteria != null && !criteria.isEmpty()) {

            if (criteria.containsKey(AUserCriteria.ID_NE)) {
                int id = (Integer) criteria.get(AUserCriteria.ID_NE);
                predList.add(cb.notEqual(u.get(JUser_.id), id));
            }

            if (criteria.containsKey(AUserCriteria.LOGIN_EQ)) {
                String login = (String) criteria.get(AUserCriteria.LOGIN_EQ);
                predList.add(cb.equal(u.get(JUser_.login), login));
            }

            if (criteria.containsKey(AUserCriteria.PASSWORD_EQ)) {
                String password = (String) criteria.get(AUserCriteria.PASSWORD_EQ);
                predList.add(cb.equal(u.get(JUser_.password), password));
            }

            if (criteria.containsKey(AUserCriteria.ACTIVE_EQ)) {
                // The value under ACTIVE_EQ is cast to Boolean and unboxed before it is compared.
                boolean active = (Boolean) criteria.get(AUserCriteria.ACTIVE_EQ);
                predList.add(cb.equal(u.get(JUser_.active), active));
            }

        }

        Predicate[] predArray = new Predicate[predList.size()];
        predList.toArray(predArray);
        cq.where(predArray);
        Query q = em.createQuery(cq);
        // A limit or offset of zero or less leaves that bound unset. For example, limit 5 and
        // offset 10 return rows 11 to 15.
        if (limit > 0) {
            q.setMaxResults(limit);
        }

        if (offset > 0) {
            q.setFirstResult(offset);
        }

        return (q.getResultList());
    }

}
