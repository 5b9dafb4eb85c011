/*
 * Stores, updates, deletes and queries JSection rows through a caller-supplied EntityManager, and
 * keeps the two sides of the section–user link in step by hand. Writes first swap each incoming
 * JUser for the managed instance found by id, then set every user's sectionId to the section and
 * merge it. A user taken from another section is also removed from that section's userList. Update
 * and delete refuse, with IllegalOrphanException, any change that would leave a user without a
 * section. The EntityManager, and whatever transaction it runs in, belongs to the caller.
 */
package com.obroro.cloudphonemodel.model.dao;

import com.obroro.cloudphonecommons.commons.entity.JSection;
import com.obroro.cloudphonecommons.commons.entity.JSection_;
import com.obroro.cloudphonecommons.commons.entity.JUser;
import com.obroro.cloudphonemodel.model.base.dao.IBaseSectionDAO;
import com.obroro.cloudphonemodel.model.criteria.ASectionCriteria;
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

public class JSectionDAO
        implements IBaseSectionDAO {

    @Override
    @SuppressWarnings("unchecked")
    public void create(final EntityManager em, JSection JSection)
            throws Exception {
        // Each user is looked up again by its id, so the list that gets persisted holds managed
        // entities rather than the caller's detached copies.
        List<JUser> attachedUserList = new ArrayList<JUser>();
        for (JUser userListJUserToAttach : JSection.getUserList()) {
            userListJUserToAttach = em.find(userListJUserToAttach.getClass(), userListJUserToAttach.getId());
            attachedUserList.add(userListJUserToAttach);
        }
        JSection.setUserList(attachedUserList);
        em.persist(JSection);
        // The owning side is written after persist, so each user can point at the now-managed
        // section before it is merged.
        for (JUser userListJUser : JSection.getUserList()) {
            JSection oldSectionIdOfUserListJUser = userListJUser.getSectionId();
            userListJUser.setSectionId(JSection);
            userListJUser = em.merge(userListJUser);
            // A user that belonged to another section is removed from that section's userList and
            // the section is merged, so no section keeps listing a user that has moved.
            if (oldSectionIdOfUserListJUser != null) {
                oldSectionIdOfUserListJUser.getUserList().remove(userListJUser);
                oldSectionIdOfUserListJUser = em.merge(oldSectionIdOfUserListJUser);
            }
        }

    }

    @Override
    public void update(final EntityManager em, JSection JSection)
            throws Exception {
        // The stored state is read before anything is merged, so the old userList can be compared
        // with the one the caller supplied.
        JSection persistentJSection = em.find(JSection.class, JSection.getId());
        List<JUser> userListOld = persistentJSection.getUserList();
        List<JUser> userListNew = JSection.getUserList();
        List<String> illegalOrphanMessages = null;
        // Every stored user missing from the new list is collected, and the method throws before
        // any write. Example: stored [u1, u2] and new [u2] give one message, for u1, and nothing
        // changes.
        for (JUser userListOldJUser : userListOld) {
            if (!userListNew.contains(userListOldJUser)) {
                if (illegalOrphanMessages == null) {
                    illegalOrphanMessages = new ArrayList<String>();
                }
                illegalOrphanMessages.add("You must retain JUser " + userListOldJUser + " since its sectionFk field is not nullable.");
            }
        }
        if (illegalOrphanMessages != null) {
            throw new IllegalOrphanException(illegalOrphanMessages);
        }
        List<JUser> attachedUserListNew = new ArrayList<JUser>();
        for (JUser userListNewJUserToAttach : userListNew) {
            userListNewJUserToAttach = (JUser) em.find(userListNewJUserToAttach.getClass(), userListNewJUserToAttach.getId());
            attachedUserListNew.add(userListNewJUserToAttach);
        }
        userListNew = attachedUserListNew;
        JSection.setUserList(userListNew);

        // merge returns the managed copy, and the reassignment makes the loop below link users to
        // that copy rather than to the caller's object.
        JSection = em.merge(JSection);
        for (JUser userListNewJUser : userListNew) {
            // Only users new to this section are re-pointed. The equals check stops the user being
            // removed from this same section's list.
            if (!userListOld.contains(userListNewJUser)) {
                JSection oldSectionIdOfUserListNewJUser = userListNewJUser.getSectionId();
                userListNewJUser.setSectionId(JSection);
                userListNewJUser = em.merge(userListNewJUser);
                if (oldSectionIdOfUserListNewJUser != null && !oldSectionIdOfUserListNewJUser.equals(JSection)) {
                    oldSectionIdOfUserListNewJUser.getUserList().remove(userListNewJUser);
                    oldSectionIdOfUserListNewJUser = em.merge(oldSectionIdOfUserListNewJUser);
                }
            }
        }

    }

    @Override
    public void delete(final EntityManager em, Object id)
            throws Exception {
        JSection JSection;
        try {
            // The id must be an Integer; the cast throws for any other type. A missing row becomes
            // NonexistentEntityException.
            JSection = em.find(JSection.class, (Integer) id);
            // find returns null for a missing row
            if (JSection == null) {
                throw new EntityNotFoundException();
            }
            JSection.getId();

        } catch (EntityNotFoundException enfe) {
            throw new NonexistentEntityException("The JSection with id " + (Integer) id + " no longer exists.", enfe);
        }
        List<String> illegalOrphanMessages = null;
        List<JUser> userListOrphanCheck = JSection.getUserList();
        // Any user at all blocks deletion, with one message per user. remove runs only when
        // userList is empty.
        for (JUser userListOrphanCheckJUser : userListOrphanCheck) {
            if (illegalOrphanMessages == null) {
                illegalOrphanMessages = new ArrayList<String>();
            }
            illegalOrphanMessages.add("This JSection (" + JSection + ") cannot be destroyed since the JUser " + userListOrphanCheckJUser + " in its JUserList field has a non-nullable sectionFk field.");
        }
        if (illegalOrphanMessages != null) {
            throw new IllegalOrphanException(illegalOrphanMessages);
        }
        em.remove(JSection);

    }

    @Override
    @SuppressWarnings("unchecked")
    public List<JSection> findEntities(final EntityManager em, boolean all, int maxResults, int firstResult)
            throws Exception {
        // The untyped CriteriaQuery makes getResultList unchecked. When all is true, maxResults
        // and firstResult are ignored.
        CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
        cq.select(cq.from(JSection.class));
        Query q = em.createQuery(cq);
        if (!all) {
            q.setMaxResults(maxResults);
            q.setFirstResult(firstResult);
        }
        return q.getResultList();

    }

    @Override
    public JSection readById(final EntityManager em, Object id)
            throws Exception {
        JSection result = em.find(JSection.class, (Integer) id);
        return result;
    }

    @Override
    public int getEntityCount(final EntityManager em)
            throws Exception {
        CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
        Root<JSection> rt = cq.from(JSection.class);
        cq.select(em.getCriteriaBuilder().count(rt));
        Query q = em.createQuery(cq);
        // The count comes back as a Long and is narrowed to int.
        return ((Long) q.getSingleResult()).intValue();

    }

    @Override
    public List<JSection> readByCriteria(EntityManager em, Map<Integer, Object> criteria, int limit, int offset)
            throws Exception {
        CriteriaBuilder cb = em.getCriteriaBuilder();
        CriteriaQuery<JSection> cq = cb.createQuery(JSection.class);
        Root<JSection> rs = cq.from(JSection.class);
        List<Predicate> predList = new LinkedList<Predicate>();

        // ID_NE is the only key read and other keys are ignored. A null or empty map adds no
        // predicate, so where() gets an empty array and every section matches.
        if (criteria != null && !criteria.isEmpty()) {
            if (criteria.containsKey(ASectionCriteria.ID_NE)) {
                Integer id = (Integer) criteria.get(ASectionCriteria.ID_NE);
                predList.add(cb.notEqual(rs.get(JSection_.id), id));
            }
        }

        Predicate[] predArray = new Predicate[predList.size()];
        predList.toArray(predArray);
        cq.where(predArray);
        Query q = em.createQuery(cq);
        // A limit or offset of zero or less leaves that bound unset. For example, limit 10 and
        // offset 0 return the first ten rows.
        if (limit > 0) {
            q.setMaxResults(limit);
        }

        if (offset > 0) {
            q.setFirstResult(offset);
        }

        return (q.getResultList());
    }

}
