/*
 * Represents one node of an organization structure tree. The node records the organ placed in it,
 * its structure type, parent, principal, corporation and department. It also records its place in
 * the tree (level, path, order, global order, leaf flag), a validity period, and a change number
 * with an in-use flag. Each related organ is held as an id and as an optional object: setX(Organ)
 * updates both together, setXId changes only the id, and the getters prefer the object. With only
 * an id, getX resolves it through detailProxy on the inner organ domain and getOnlyX through get
 * on the "organDomain" bean; an empty id gives a new empty Organ.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

import net.privatra.bsp.util.DateUtil;
import net.privatra.bsp.util.StringUtil;
import net.privatra.waf.ComponentFactory;

public final class Stru implements Serializable {

	private String struId;

	/**
	 * Id half of the organ pair; getOrgan reads it only while the organ field below is null.
	 */
	private String organId;

	private Organ organ;

	private String organAlias;

	private String struTypeId;

	private StruType struType;

	private String parentId;

	private Organ parent;

	private String principalId;

	private Organ principal;

	private String corporationId;

	private Organ corporation;

	/**
	 * Level, path and the two order values are stored as callers give them; no method here derives
	 * them.
	 */
	private int struLevel;

	private String struPath;

	private int struOrder;

	private int globalOrder;

	private String isLeaf;

	/**
	 * A new record is valid from the date DateUtil.GetToday returns and keeps the fixed end value
	 * below until setLogScnInfo or setDeleteScnInfo replaces it with the Scn date.
	 */
	private String beginDate = DateUtil.GetToday();

	private String endDate = "99991231";

	/**
	 * Change number, copied from Scn.getScn by the insert, delete and update ScnInfo methods.
	 */
	private int scn;

	/**
	 * Set to "1" by setInsertScnInfo and setUpdateScnInfo and to "0" by setDeleteScnInfo.
	 */
	private String inUse;

	private String hrEventType;

	private String hrEventMemo;

	// 所属院系id
	private String departmentId;

	private Organ department;

	/**
	 * Defaults to false and is changed only through setHist.
	 */
	private boolean isHist = false; // 是否是历史记录

	public String getStruId() {
		return this.struId;
	}

	public void setStruId(String struId) {
		this.struId = struId;
	}

	public int getStruLevel() {
		return this.struLevel;
	}

	public void setStruLevel(int struLevel) {
		this.struLevel = struLevel;
	}

	public String getStruPath() {
		return this.struPath;
	}

	public void setStruPath(String struPath) {
		this.struPath = struPath;
	}

	public int getStruOrder() {
		return this.struOrder;
	}

	public void setStruOrder(int struOrder) {
		this.struOrder = struOrder;
	}

	public int getGlobalOrder() {
		return this.globalOrder;
	}

	public void setGlobalOrder(int globalOrder) {
		this.globalOrder = globalOrder;
	}

	public String getIsLeaf() {
		return this.isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String getBeginDate() {
		return this.beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return this.endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getScn() {
		return this.scn;
	}

	public void setScn(int scnId) {
		this.scn = scnId;
	}

	public String getInUse() {
		return this.inUse;
	}

	public void setInUse(String inUse) {
		this.inUse = inUse;
	}

	/**
	 * @return Returns the organAlias.
	 */
	public String getOrganAlias() {
		return this.organAlias;
	}

	/**
	 * @param organAlias
	 *            The organAlias to set.
	 */
	public void setOrganAlias(String organAlias) {
		this.organAlias = organAlias;
	}

	/**
	 * @return Returns the corporation.
	 */
	public Organ getCorporation() {
		// A held corporation object wins even after setCorporationId has set a different id,
		// because that setter does not clear the object.
		if (this.corporation != null) {
			return this.corporation;
		} else {
			if (!StringUtil.isEmptyString(this.corporationId)) {
				return InnerBeanFactory.getOrganDomain().detailProxy(this.corporationId);
			} else {
				// An empty id yields a fresh Organ instead of null.
				return new Organ();
			}
		}
	}

	public Organ getOnlyCorporation() {
		if (this.corporation != null) {
			return this.corporation;
		} else {
			if (!StringUtil.isEmptyString(this.corporationId)) {
				// Same precedence as getCorporation, but the id is resolved with get on the
				// "organDomain" bean instead of detailProxy; the cast throws ClassCastException if
				// that bean is not an OrganImpl.
				OrganImpl organDomain = (OrganImpl) ComponentFactory.getBean("organDomain");
				return organDomain.get(this.corporationId);
			} else {
				return new Organ();
			}
		}
	}

	public Organ getOrgan() {
		if (this.organ != null) {
			return this.organ;
		} else {
			if (!StringUtil.isEmptyString(this.organId)) {
				// Each call with only an id repeats the lookup, because the result is not stored
				// back into the organ field.
				return InnerBeanFactory.getOrganDomain().detailProxy(this.organId);
			} else {
				return new Organ();
			}
		}
	}

	public Organ getOnlyOrgan() {
		if (this.organ != null) {
			return this.organ;
		} else {
			if (!StringUtil.isEmptyString(this.organId)) {
				OrganImpl organDomain = (OrganImpl) ComponentFactory.getBean("organDomain");
				return organDomain.get(this.organId);
			} else {
				return new Organ();
			}
		}
	}

	public Organ getParent() {
		if (this.parent != null) {
			return this.parent;
		} else {
			if (!StringUtil.isEmptyString(this.parentId)) {
				Organ temp = InnerBeanFactory.getOrganDomain().detailProxy(this.parentId);
				// Only this getter replaces a null detailProxy result with an empty Organ, so
				// getParent never returns null.
				if (temp != null) {
					return temp;
				} else {
					return new Organ();
				}
			} else {
				return new Organ();
			}
		}
	}

	public Organ getOnlyParent() {
		if (this.parent != null) {
			return this.parent;
		} else {
			if (!StringUtil.isEmptyString(this.parentId)) {
				OrganImpl organDomain = (OrganImpl) ComponentFactory.getBean("organDomain");
				return organDomain.get(this.parentId);
			} else {
				return new Organ();
			}
		}
	}

	public Organ getPrincipal() {
		if (this.principal != null) {
			return this.principal;
		} else {
			if (!StringUtil.isEmptyString(this.principalId)) {
				return InnerBeanFactory.getOrganDomain().detailProxy(this.principalId);
			} else {
				return new Organ();
			}
		}
	}

	public Organ getOnlyPrincipal() {
		if (this.principal != null) {
			return this.principal;
		} else {
			if (!StringUtil.isEmptyString(this.principalId)) {
				OrganImpl organDomain = (OrganImpl) ComponentFactory.getBean("organDomain");
				return organDomain.get(this.principalId);
			} else {
				return new Organ();
			}
		}
	}

	public StruType getStruType() {
		if (this.struType != null) {
			return this.struType;
		} else {
			if (!StringUtil.isEmptyString(this.struTypeId)) {
				// The type is resolved through the inner StruType domain; an empty id gives a new
				// StruType.
				return InnerBeanFactory.getStruTypeDomain().getStruType(this.struTypeId);
			} else {
				return new StruType();
			}
		}
	}

	/**
	 * Keeps id and object consistent: null clears both, otherwise the id is copied from the
	 * object; setOrgan, setParent, setPrincipal, setStruType and setDepartment follow the same
	 * pattern.
	 */
	public void setCorporation(Organ organ) {
		if (organ == null) {
			this.corporationId = null;
		} else {
			this.corporationId = organ.getOrganId();
		}
		this.corporation = organ;
	}

	public void setOrgan(Organ organ) {
		if (organ == null) {
			this.organId = null;
		} else {
			this.organId = organ.getOrganId();
		}
		this.organ = organ;

	}

	public void setParent(Organ organ) {
		if (organ == null) {
			this.parentId = null;
		} else {
			this.parentId = organ.getOrganId();
		}
		this.parent = organ;

	}

	public void setPrincipal(Organ organ) {
		if (organ == null) {
			this.principalId = null;
		} else {
			this.principalId = organ.getOrganId();
		}
		this.principal = organ;
	}

	public void setStruType(StruType type) {
		if (type == null) {
			this.struTypeId = null;
		} else {
			this.struTypeId = type.getStruType();
		}
		this.struType = type;
	}

	public String getHrEventMemo() {
		return this.hrEventMemo;
	}

	public void setHrEventMemo(String hrEventMemo) {
		this.hrEventMemo = hrEventMemo;
	}

	public String getHrEventType() {
		return this.hrEventType;
	}

	public void setHrEventType(String hrEventType) {
		this.hrEventType = hrEventType;
	}

	public void setInsertScnInfo(Scn scn) {
		// A null Scn leaves the record untouched; each of the four ScnInfo setters opens with this
		// guard.
		if (scn == null) {
			return;
		}
		// Insert marks the record in use and takes the change number, but keeps the current end
		// date.
		this.setInUse("1");
		this.setScn(scn.getScn());
	}

	public void setLogScnInfo(Scn scn) {
		if (scn == null) {
			return;
		}
		// Logging only closes the validity period; scn and inUse stay as they were.
		this.setEndDate(scn.getScnDate());
	}

	public void setDeleteScnInfo(Scn scn) {
		if (scn == null) {
			return;
		}
		// Delete closes the period, records the change number and marks the record as not in use.
		this.setEndDate(scn.getScnDate());
		this.setScn(scn.getScn());
		this.setInUse("0");
	}

	public void setUpdateScnInfo(Scn scn) {
		if (scn == null) {
			return;
		}
		// Update refreshes the change number and the in-use flag and leaves endDate unchanged.
		this.setScn(scn.getScn());
		this.setInUse("1");
	}

	public String getCorporationId() {
		return this.corporationId;
	}

	public void setCorporationId(String corporationId) {
		this.corporationId = corporationId;
	}

	public String getDepartmentId() {
		return this.departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getOrganId() {
		return this.organId;
	}

	public void setOrganId(String organId) {
		// Changes only the id, so a previously set organ object still takes precedence in
		// getOrgan, getOnlyOrgan and toString.
		this.organId = organId;

	}

	public String getParentId() {
		return this.parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPrincipalId() {
		return this.principalId;
	}

	public void setPrincipalId(String principalId) {
		this.principalId = principalId;
	}

	public String getStruTypeId() {
		return this.struTypeId;
	}

	public void setStruTypeId(String struTypeId) {
		this.struTypeId = struTypeId;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ struId=" + this.struId);
		// getOrgan may trigger a domain lookup, so printing a record that has only an organId
		// queries the organ domain; the other relations are printed as ids only.
		sb.append(", organ=" + this.getOrgan());
		// The alias and both hr event fields are appended only when non-null; every other field
		// prints even when null.
		if (organAlias != null) {
			sb.append(", organAlias=" + organAlias.toString());
		}
		sb.append(", struType=" + this.struTypeId);
		sb.append(", parent=" + this.parentId);
		sb.append(", principal=" + this.principalId);
		sb.append(", corporation=" + this.corporationId);
		sb.append(", department=" + this.departmentId);
		sb.append(", struLevel=" + this.struLevel);
		sb.append(", struPath=" + this.struPath);
		sb.append(", struOrder=" + this.struOrder);
		sb.append(", globalOrder=" + this.globalOrder);
		sb.append(", isLeaf=" + this.isLeaf);
		sb.append(", beginDate=" + this.beginDate);
		sb.append(", endDate=" + this.endDate);
		sb.append(", scn=" + this.scn);
		sb.append(", inUse=" + this.inUse);
		if (hrEventType != null) {
			sb.append(", hrEventType=" + hrEventType.toString());
		}
		if (hrEventMemo != null) {
			sb.append(", hrEventMemo=" + hrEventMemo.toString());
		}
		sb.append("]");
		return sb.toString();
	}

	public static String getVERInfo() {
		return "$Date: 2005/04/30 02:52:41 $,$Author: devuser $,$Revision: 1.33 $";
	}

	public Organ getDepartment() {
		if (department != null) {
			return department;
		} else {
			if (!StringUtil.isEmptyString(this.departmentId)) {
				return InnerBeanFactory.getOrganDomain().detailProxy(this.departmentId);
			} else {
				return new Organ();
			}
		}
	}

	public Organ getOnlyDepartment() {
		if (department != null) {
			return department;
		} else {
			if (!StringUtil.isEmptyString(this.departmentId)) {
				OrganImpl organDomain = (OrganImpl) ComponentFactory.getBean("organDomain");
				return organDomain.get(this.departmentId);
			} else {
				return new Organ();
			}
		}
	}

	public void setDepartment(Organ department) {
		if (department == null) {
			this.departmentId = null;
		} else {
			this.departmentId = department.getOrganId();
		}
		this.department = department;
	}

	@Override
	public int hashCode() {
		// The hash depends only on struId; a record without an id hashes to 0.
		if (struId == null)
			return 0;
		else
			return struId.hashCode();
	}

	public boolean isHist() {
		return isHist;
	}

	public void setHist(boolean isHist) {
		this.isHist = isHist;
	}
}
