/*
 * Carries one node of an organisation-structure tree together with the organisation it wraps: ids
 * and category, parent, principal, managing organisation, department, tree position, organisation
 * names and classification, workplace, administrative level, country, validity period, images and
 * HR event data. Most string getters map null to "", but isLeaf, the organisation id, code, name,
 * alias, type, workplace id, both image paths, both HR event fields and parentOrganCode return the
 * raw field. toString and the static toStruViewString render overlapping but different subsets.
 * Only beginDate and endDate get explicit initial values.
 */
package net.privatra.bsp.organization.view;

import java.io.Serializable;

import net.privatra.bsp.util.DateUtil;

/**
 * 组织结构数据传递对象.
 *
 */

public class StruView implements Serializable {
    private String struId;           //结构ID
    private String organId;          //机构ID
    private String struType;         //结构类别
    /**
     * Kept apart from parentStruId below: each has its own setter, nothing copies one into the
     * other, and toString and toStruViewString read only this one.
     */
    private String parentId;       //上级结构ID
	private String parentName;     //上级结构名称
    private String parentOrganCode;//上级机构代码
    private String parentStruId;    //上级结构ID
    private String principalId;      //负责人id
    private String principalName;      //负责人姓名
	private String corporationId;       //管理机构id
	private String corporationName;     //管理机构名称
    /**
     * Primitive int, so an unset level reads as 0; the same holds for struOrder and globalOrder.
     */
    private int struLevel;              //结构层次
    private String struPath;            //结构路径
    private int struOrder;              //同一级别节点排序
    private int globalOrder;        //结构内排序
    private String isLeaf;          //是否叶节点
    private String organCode;       //机构代码
    private String organName;       //机构名称
    private String shortName;       //机构简称
    private String organAlias;      //机构别名
    private String organType;       //机构分类ID
    private String organTypeName;   //机构分类名称
    private String workplaceId;     //工作地点ID
    private String workplaceName;   //工作地点名称
	private String cantCode;        //行政级别ID
	private String cantName;        //行政级别名称
	private String countryCode;     //国家ID
	private String countryName;     //国家名称
	/**
	 * DateUtil.GetToday() is evaluated each time an instance is constructed, so each new object
	 * starts with that helper's result rather than null.
	 */
	private String beginDate = DateUtil.GetToday();  //有效开始时间
	/**
	 * Each new instance starts with this literal as its end date until setEndDate replaces it;
	 * getEndDate returns "" only if the date is explicitly set to null.
	 */
	private String endDate   = "99991231";    //有效结束时间
    private String perImgSrc;       //个人显示图片
    private String nodeImgSrc;       //结点显示图片
    private String hrEventType;       //HR事件代码
    private String hrEventMemo;       //最后一次hr事件备注
	private String departmentId;
	private String departmentName;
    /**
     * 取机构所属部门名称.
     *
     * @return 部门
     */
    public String getDepartmentName() {
        // Null becomes "", as in getDepartmentId, so toStruViewString prints "department_id="
        // rather than "null" when the department is unset.
        return departmentName == null ? "" : departmentName;
    }
    /**
     * 设置机构所属部门名称.
     *
     * @param departmentName String
     */
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

    /**
     * 取机构所属部门id.
     *
     * @return String 部门id
     */
    public String getDepartmentId() {
        return departmentId == null ? "" : departmentId;
    }

    /**
     * 设置机构所属部门id.
     *
     * @param departmentId String
     */
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

    public String getHrEventType() {
		// Returns null when unset; toString reads the field directly and prints "null" in that
		// case.
		return hrEventType;
	}

	public void setHrEventType(String hrEventType) {
		this.hrEventType = hrEventType;
	}

    /**
     * 取结构id.
     * @return String 结构id
     */
    public String getStruId() {
        return (struId == null ? "" : struId);
    }

    /**
     * 设置结构id.
     * @param struId String
     */
    public void setStruId(String struId) {
        this.struId = struId;
    }

    /**
     * 取结构类别.
     * @return String 结构类别id
     */
    public String getStruType() {
        return (struType == null ? "" : struType);
    }

    /**
     * 设置结构类别id.
     * @param struType String
     */
    public void setStruType(String struType) {
        this.struType = struType;
    }

    /**
     * 取结构层次.
     * @return int 结构层次
     */
    public int getStruLevel() {
        return struLevel;
    }

    /**
     * 设置结构层次.
     * @param struLevel int
     */
    public void setStruLevel(int struLevel) {
        this.struLevel = struLevel;
    }

    /**
     * 取结构路径.
     * @return String 结构路径
     */
    public String getStruPath() {
        return (struPath == null ? "" : struPath);
    }

    /**
     * 设置结构路径.
     * @param struPath String
     */
    public void setStruPath(String struPath) {
        this.struPath = struPath;
    }

    /**
     * 取结构顺序.
     * @return int 结构顺序
     */
    public int getStruOrder() {
        return struOrder;
    }

    /**
     * 设置结构顺序.
     * @param struOrder int
     */
    public void setStruOrder(int struOrder) {
        this.struOrder = struOrder;
    }

    /**
     * 取结构内顺序.
     * @return int 结构内顺序
     */
    public int getGlobalOrder() {
        return globalOrder;
    }

    /**
     * 设置结构内顺序.
     * @param globalOrder int
     */
    public void setGlobalOrder(int globalOrder) {
        this.globalOrder = globalOrder;
    }

    /**
     * 取是否叶节点.
     * @return String 是否叶节点
     */
    public String getIsLeaf() {
        // Returned unmapped, so an unset leaf flag is null and toString prints "is_leaf=null".
        return isLeaf;
    }

    /**
     * 设置是否叶节点.
     * @param isLeaf String
     */
    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    /**
     * 取机构简称.
     * @return String 机构简称
     */
    public String getShortName() {
        return (shortName == null ? "" : shortName);
    }

    /**
     * 设置机构简称.
     * @param shortName String
     */
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
    /**
       * 取结点图片路径.
       * @return String 结点图片
       */
      public String getNodeImgSrc() {
          // Unlike most strings here, the image paths are returned as stored, null included.
          return nodeImgSrc;
      }
    /**
      * 设置结点图片路径.
      * @param nodeImgSrc String
      */
       public void setNodeImgSrc(String nodeImgSrc) {
           this.nodeImgSrc = nodeImgSrc;
       }
    /**
     * 取个人图片路径.
     * @return String 个人图片
     */
     public String getPerImgSrc() {
         return perImgSrc;
     }
    /**
     * 设置个人图片路径.
     * @param perImgSrc String
     */
     public void setPerImgSrc(String perImgSrc) {
         this.perImgSrc = perImgSrc;
     }

    /**
     * 取负责人id.
     * @return String 负责人id
     */
    public String getPrincipalId() {
        // Null becomes "", so toString prints "principalid=" for an unset principal.
        return (principalId == null ? "" : principalId);
    }

    /**
     * 设置负责人id.
     * @param principalId String
     */
    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    /**
     * 取机构别名.
     *
     * @return 机构别名
     */
    public String getOrganAlias() {
        // From here the organisation getters (alias, code, id, name, type, workplace id) return
        // null unmapped, in contrast to getShortName above.
        return organAlias;
    }

    /**
     * 取机构代码.
     *
     * @return 机构代码
     */
    public String getOrganCode() {
        return organCode;
    }

    /**
     * 取机构id.
     *
     * @return 机构id
     */
    public String getOrganId() {
        return organId;
    }

    /**
     * 取机构名称.
     *
     * @return 机构名称
     */
    public String getOrganName() {
        return organName;
    }

    /**
     * 取机构类别.
     *
     * @return 机构类别
     */
    public String getOrganType() {
        return organType;
    }

    /**
     * 取机构工作地点ID.
     *
     * @return 地点ID
     */
    public String getWorkplaceId() {
        return workplaceId;
    }

    /**
     * 设置机构别名.
     *
     * @param organAlias 机构别名
     */
    public void setOrganAlias(String organAlias) {
        this.organAlias = organAlias;
    }

    /**
     * 设置机构代码.
     *
     * @param organCode 机构代码
     */
    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    /**
     * 设置机构id.
     *
     * @param organId 机构id
     */
    public void setOrganId(String organId) {
        this.organId = organId;
    }

    /**
     * 设置机构名称.
     *
     * @param organName 机构名称
     */
    public void setOrganName(String organName) {
        this.organName = organName;
    }

    /**
     * 设置机构分类ID.
     *
     * @param organType 机构分类ID
     */
    public void setOrganType(String organType) {
        this.organType = organType;
    }

    /**
     * 设置机构工作地点ID.
     *
     * @param workplaceId 地点ID
     */
    public void setWorkplaceId(String workplaceId) {
        this.workplaceId = workplaceId;
    }

    /**
     * 重载方法.
     *
     * @return 返回字符串
     */
    public String toString() {
        // Uses the getters except for the HR event type, which it reads from the field; struLevel,
        // struOrder and globalOrder print as numbers (0 if unset). For a new instance the
        // organisation entries print "null" while stru_id, stru_type, parent_id and the name
        // fields print empty; beginDate shows the value given at construction and endDate
        // "99991231". Among others, it leaves out the department, country and node image fields.
        StringBuffer sb = new StringBuffer();
        sb.append(" [ stru_id=" + this.getStruId());
        sb.append(", organ_id=" + this.getOrganId());
        sb.append(", stru_type=" + this.getStruType());
        sb.append(", parent_id=" + this.getParentId());
        sb.append(", corp__id=" + this.getCorporationId());
        sb.append(", principalid=" + this.getPrincipalId());
        sb.append(", stru_level=" + this.getStruLevel());
        sb.append(", stru_path=" + this.getStruPath());
        sb.append(", stru_order=" + this.getStruOrder());
        sb.append(", global_order=" + this.getGlobalOrder());
        sb.append(", is_leaf=" + this.getIsLeaf());
        sb.append(", Organ_code=" + this.getOrganCode());
        sb.append(", Organ_name=" + this.getOrganName());
        sb.append(", short_name=" + this.getShortName());
        sb.append(", Organ_alias=" + this.getOrganAlias());
        sb.append(", Organ_type=" + this.getOrganType());
        sb.append(", Organ_typeName=" + this.getOrganTypeName());
        sb.append(", workplaceId=" + this.getWorkplaceId());
        sb.append(", workplaceName=" + this.getWorkplaceName());
        sb.append(", beginDate=" + this.getBeginDate());
        sb.append(", endDate=" + this.getEndDate());
        sb.append(", perImgSrc=" + this.getPerImgSrc());
        sb.append(", hrEventType=" + this.hrEventType);
        sb.append(", hrEventType=" + this.hrEventType);
        sb.append("]");
        return sb.toString();
    }

    /**
     * 将StruView转换为String.
     *
     * @param srv 结构数据传递对象
     * @return String 字符串
     */
    public static String toStruViewString(StruView srv) {
        // Reads srv without a null check, so a null argument throws NullPointerException. Compared
        // with toString it adds department_id but drops the type and workplace names, the
        // workplace id, the validity dates, the images and the HR event fields.
        StringBuffer sb = new StringBuffer();
        sb.append(" [ stru_id=" + srv.getStruId());
        sb.append(", Organ_id=" + srv.getOrganId());
        sb.append(", stru_type=" + srv.getStruType());
        sb.append(", parent_stru_id=" + srv.getParentId());
        sb.append(", corp_id=" + srv.getCorporationId());
        sb.append(", department_id=" + srv.getDepartmentId());
        sb.append(", principalid=" + srv.getPrincipalId());
        sb.append(", stru_level=" + srv.getStruLevel());
        sb.append(", stru_path=" + srv.getStruPath());
        sb.append(", stru_order=" + srv.getStruOrder());
        sb.append(", global_order=" + srv.getGlobalOrder());
        sb.append(", is_leaf=" + srv.getIsLeaf());
        sb.append(", Organ_code=" + srv.getOrganCode());
        sb.append(", Organ_name=" + srv.getOrganName());
        sb.append(", short_name=" + srv.getShortName());
        sb.append(", Organ_alias=" + srv.getOrganAlias());
        sb.append(", Organ_type=" + srv.getOrganType());
        sb.append("]");
        return sb.toString();
    }

    /**
     * 取版本号.
     *
     * @return 版本号
     */
    public static String getVERInfo() {
        // Returns a fixed revision-keyword string unrelated to instance state.
        return "$Date: 2005/03/28 09:34:39 $,$Author: devC $,$Revision: 1.14 $";
    }
    /**
    * 取上级结构ID.
    * @return String 上级结构id
    */
   public String getParentId() {
       // Null becomes "", so toString prints "parent_id=" rather than "parent_id=null" when the
       // parent is unset.
       return (parentId == null ? "" : parentId);
   }
   /**
   * 设置上级结构ID.
   * @param parentId String
   */
   public void setParentId(String parentId) {
       this.parentId = parentId;
   }
    /**
   * 取机构分类名称.
   * @return String 机构分类名称
   */
  public String getOrganTypeName() {
      return organTypeName == null ? "" : organTypeName;
  }

  /**
   * 取机构工作地点名称.
   * @return String 机构工作地点名称
   */
  public String getWorkplaceName() {
      return workplaceName == null ? "" : workplaceName;
  }
  /**
   * 设置机构分类名称.
   * @param organTypeName String
   */
  public void setOrganTypeName(String organTypeName) {
      this.organTypeName = organTypeName;
  }
  /**
   * 设置机构工作地点名称.
   * @param workplaceName String
   */
  public void setWorkplaceName(String workplaceName) {
      this.workplaceName = workplaceName;
  }
  /**
   * 取开始时间
   * @return String
   */
public String getBeginDate() {
        // Construction assigns beginDate from DateUtil.GetToday(), so "" appears here only if that
        // call or a later setBeginDate supplied null.
        return beginDate == null ? "" : beginDate;
   }
   /**
    * 取结束时间
    * @return String
    */
 public String getEndDate() {
        // Holds "99991231" from construction; "" results only after setEndDate(null).
        return endDate == null ? "" : endDate;
    }
  /**
   * 设置开始时间
   * @param beginDate String
   */
  public void setBeginDate(String beginDate) {
      // Stored as given; no parsing and no comparison with endDate happen here.
      this.beginDate = beginDate;
  }
   /**
    * 设置结束时间
    * @param endDate String
    */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
	public String getCorporationId() {
		// Null becomes "", so both renderings print the corp entry empty rather than "null" when
		// it is unset.
		return corporationId == null ? "" : corporationId;
	}

	public void setCorporationId(String corporationId) {
		this.corporationId = corporationId;
	}

	public String getCantCode() {
		// Like the other administrative-level and country getters below, null maps to "", and
		// neither rendering includes these values.
		return cantCode == null ? "" : cantCode;
	}

	public void setCantCode(String cantCode) {
		this.cantCode = cantCode;
	}

	public String getCantName() {
		return cantName == null ? "" : cantName;
	}

	public void setCantName(String cantName) {
		this.cantName = cantName;
	}

	public String getCorporationName() {
		// Null maps to ""; only the corporation id, not this name, appears in the renderings.
		return corporationName == null ? "" : corporationName;
	}

	public void setCorporationName(String corporationName) {
		this.corporationName = corporationName;
	}

	public String getCountryCode() {
		return countryCode == null ? "" : countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName == null ? "" : countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

    public String getParentName() {
        return parentName == null ? "" : parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPrincipalName() {
        // Like parentName, null maps to "", but this value appears in neither rendering.
        return principalName == null ? "" : principalName;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public String getParentStruId() {
        // Separate from parentId; null maps to "" here, and neither string rendering includes this
        // value.
        return parentStruId == null ? "" : parentStruId;
    }

    public void setParentStruId(String parentStruId) {
        this.parentStruId = parentStruId;
    }

    public String getHrEventMemo() {
        // Returns the raw field, null when no memo was set, and no rendering includes it.
        return hrEventMemo;
    }

    public void setHrEventMemo(String hrEventMemo) {
        this.hrEventMemo = hrEventMemo;
    }
	public String getParentOrganCode() {
		// Returned as stored, null included, and absent from both string renderings.
		return parentOrganCode;
	}

	public void setParentOrganCode(String parentOrganCode) {
		this.parentOrganCode = parentOrganCode;
	}
}
