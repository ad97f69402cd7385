/*
 * Represents one menu item that reads and writes itself through the MenuDao it was built with. The
 * parent and the child list are loaded lazily on first access and then cached, so an object that
 * already holds them does not see later table changes. Reordering swaps seq values with the
 * neighbouring sibling inside the parent's cached child list and stores both items, while moving
 * and deleting also go through the DAO. Equality and hash code depend only on the id.
 */
package net.privatra.bsp.permit.menu;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuDomainObject {
    private static Log logger = LogFactory.getLog(MenuDomainObject.class);

    /**
     * Every store, load and delete of this item goes through this DAO.
     */
    private MenuDao dao = null;

    private int id;
    private String text; //显示名称
    private String title; //弹出框备注提示
    private String type;
    private String function;
    private String functionId; // function program id
    private String target;

    private int parentId;
    private int seq; //same parent menu order.
    private String options; //others for this menu item.

    /**
     * Cached result of loading parentId; null until getParent runs, and cleared again by moveTo.
     */
    private MenuDomainObject parent = null;
    /**
     * Cached children in SEQ order; filled on the first getSubList call and never refreshed after
     * that.
     */
    private List sub = null;

    /**
     * Package-private, so items are created from this package, for example by the DAO; text, type
     * and the other strings stay null until set.
     */
    MenuDomainObject(MenuDao dao, int id, int parentId, int seq) {
        this.dao = dao;

        this.id = id;
        this.parentId = parentId;
        this.seq = seq;
    }

    public void save() {
        getMenuDao().store(this);
    }

    /**
     * Depth-first: every child subtree is deleted before this row, so no remaining row points at a
     * deleted parent.
     */
    public void delete() {
        for (int i = 0, s = getSubList().size(); i < s; i++) {
            (
                (MenuDomainObject) getSubList().get(i)
            )
                .delete();
        }

        getMenuDao().delete(id);
    }

    /**
     * Swaps with the previous sibling. For an item at position 2, the sibling at 1 gets seq 2,
     * this item gets seq 1, and both are stored. indexOf finds this item through the id-based
     * equals even when the list holds a different instance.
     */
    public void moveUp() {
        //no parent, nothing to reorder.
        if (getParent() == null) {
            return;
        }

        List list = getParent().getSubList();

        int oldPos = list.indexOf(this);

        if (oldPos == -1) {
            return; //unexcepted.
        } else if (oldPos == 0) {
            return; //is top already.
        }

        //perform move up.
        MenuDomainObject otherOne =
            (
                MenuDomainObject) list.get(oldPos - 1);

        otherOne.chgSeq(oldPos); //new pos is old.

        list.set(oldPos, otherOne);

        getMenuDao().store(otherOne);

        chgSeq(oldPos - 1);

        list.set(oldPos - 1, this);

        getMenuDao().store(this);
    }

    /**
     * Mirror of moveUp, swapping with the next sibling; an item already in the last position stays
     * put.
     */
    public void moveDown() {
        //no parent, nothing to reorder.
        if (getParent() == null) {
            return;
        }

        List list = getParent().getSubList();

        int oldPos = list.indexOf(this);

        if (oldPos == -1) {
            return; //unexcepted.
        } else if (oldPos == list.size() - 1) {
            return; //is bottom already.
        }

        //perform move down.
        MenuDomainObject otherOne =
            (
                MenuDomainObject) list.get(oldPos + 1);

        otherOne.chgSeq(oldPos); //new pos is old.

        list.set(oldPos, otherOne);

        getMenuDao().store(otherOne);

        chgSeq(oldPos + 1);

        list.set(oldPos + 1, this);

        getMenuDao().store(this);
    }

    /**
     * Returns without change when the target is this item, does not load, or has this item as an
     * ancestor. The walk starts at the new parent's own parent, so even a direct child is
     * rejected.
     */
    public void moveTo(int newParentId) {
        if (newParentId == this.id) {
            return;
        }

        MenuDomainObject newParent = getMenuDao().load(newParentId);

        if (newParent == null) {
            logger.warn(new StringBuilder("moveTo: invalid parent[").append(newParentId).append("]").toString());

            return;
        }

        //确保新的父菜单不位于本菜单的子孙中.
        for (MenuDomainObject p = newParent.getParent(); p != null; p = p.getParent()) {
            if (p.getId() == this.id) {
                logger.warn(new StringBuilder("moveTo: parent[").append(newParentId).append("] is a descendant").toString());

                return;
            }
        }

        // Clearing the cached parent makes the next getParent load the new one; seq is kept as it
        // was.
        this.parentId = newParentId;
        this.parent = null;

        getMenuDao().store(this);
    }

    public List getSubList() {
        if (sub == null) {
            sub = getMenuDao().getSubMenuList(id);
        }

        return sub;
    }

    /**
     * When load returns null, as it can for the root's -1 parent, nothing is cached and the next
     * call queries again.
     */
    public MenuDomainObject getParent() {
        if (parent == null) {
            parent = getMenuDao().load(parentId);
        }

        return parent;
    }

    public int getParentId() {
        return parentId;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }

    private void chgSeq(int newSeq) {
        this.seq = newSeq;
    }

    public boolean isLeaf() {
        return getSubList().isEmpty();
    }

    private MenuDao getMenuDao() {
        return dao;
    }

    int getSeq() {
        return seq;
    }

    /**
     * Two items are equal whenever their ids match, whatever their other fields hold.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof MenuDomainObject)) {
            return false;
        }

        if (
            ((MenuDomainObject) obj).getId() == this.id) {
            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return new Integer(id).hashCode();
    }

    public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}
}
