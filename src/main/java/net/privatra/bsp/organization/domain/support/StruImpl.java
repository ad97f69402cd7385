/*
 * Maintains an organization tree in which each Stru record places one organ under a parent within
 * a structure type. Each record carries a '#'-joined path of struIds, a level, a leaf flag, a
 * sibling order, a corporation and a department. Reads go through get, which serves records from
 * the shared OrganizationCache.struCache and loads them through struDao on a miss or expiry;
 * historical records have their related organs rebuilt at their own SCN by buidStru. Writes
 * (create, add, modify, mergeTo, drop, delete) validate parent/child rules and duplicates, stamp
 * an SCN from scnDomain, log the stored row through struLogDomain, persist through struDao, evict
 * cache entries and recompute parent leaf flags, then notify StruInterface and hrEventDomain.
 * Collaborators come from setters or from ComponentFactory in afterPropertiesSet, which must run
 * before other methods; it also normalizes CODE_RULE, which drives the organ codes generated by
 * initData.
 */
package net.privatra.bsp.organization.domain.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.privatra.bsp.base.id.dao.jdbc.IncrementDao;
import net.privatra.bsp.organization.dao.IOrganDao;
import net.privatra.bsp.organization.dao.IStruDao;
import net.privatra.bsp.organization.dao.jdbc.OrganizationCache;
import net.privatra.bsp.organization.domain.IHrEvent;
import net.privatra.bsp.organization.domain.IOrgan;
import net.privatra.bsp.organization.domain.IScn;
import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.IStruLog;
import net.privatra.bsp.organization.domain.IStruRule;
import net.privatra.bsp.organization.domain.IStruType;
import net.privatra.bsp.organization.domain.IStruVersion;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.dao.IUserDao;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.providers.StruInterface;
import net.privatra.bsp.util.StringUtil;
import net.privatra.bsp.util.database.CheckFk;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.waf.ComponentFactory;
import net.privatra.web.taglib.util.Global;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * Instances hold only their collaborators; the cache they read and write, CODE_RULE and CHECK_POST
 * are shared across every instance, so evictions and rule changes made through one instance are
 * seen by all.
 */
public final class StruImpl implements IStru, InitializingBean
{
    /*
     * 初始化日志系统
     */
    private static Log log = LogFactory.getLog(StruImpl.class); 
    
    /**
     * 列表成员之间的排序码增量值
     */
    private static int ORDER_INCREMENT = 200;

    
	/**
	 * Read once when the class loads; afterPropertiesSet then rewrites it as a string of digits
	 * where the digit at position n is the organ-code length for level n, falling back to "2" when
	 * the setting is absent or empty.
	 */
	private static String CODE_RULE= Global.getString("net.privatra.bsp.code_rule");
	/**
	 * Used by getCodeLength when a rule digit cannot be parsed or is zero.
	 */
	private static int DEFAULT_CODE_LENGTH = 2;
	
	/**
	 * Stru persistence; set through setStruDao or looked up by the bean name "struDao" in
	 * afterPropertiesSet when still null.
	 */
	private IStruDao struDao = null; 
    
	/**
	 * Only getDirUnderling uses it; that path returns organs straight from this DAO without
	 * building Stru records.
	 */
	private IOrganDao organDao = null;
	
    /**
     * 组织构架编号生成器
     */
    private IncrementDao structureId = null;

    /**
     * 组织单位的动态引用
     */
    private IOrgan organDomain = null;

    /**
     * 组织机构类型的动态引用
     */
    private IStruType struTypeDomain = null;

    /**
     * 组织机构间上下级规则配置的动态引用
     */
    private IStruRule struRuleDomain = null;
    
    /**
     * 组织机构版本的动态引用
     */
    private IStruVersion struVersionDomain = null;
    
    /**
     * 组织机构Scn的动态引用
     */
    private IScn scnDomain = null;
	
	/**
	 * Receives the stored record before updates and deletes, so prior states can be recovered.
	 */
	private IStruLog struLogDomain = null;

	/**
	 * Records personnel events for create, modify, mergeTo, and for drop when the structure type
	 * keeps records.
	 */
	private IHrEvent hrEventDomain = null;
	
	/**
	 * Not resolved in afterPropertiesSet; getUserDao looks it up on first use, so code inside this
	 * class reads it through that getter.
	 */
	private IUserDao userDao = null;
	
    /**
     * Entries are keyed by struId; clearCache removes an entry after writes so that the next get
     * reloads it from the database.
     */
    private Cache struCache = OrganizationCache.struCache;
	
	/**
	 * Read once at class load; changing the setting later has no effect until the class is
	 * reloaded.
	 */
	private static String CHECK_POST = Global.getString("net.privatra.bsp.organization.check_post");
    
    /**
     * 配置项check_post设置为false时返回false，否则返回true。
     * @return boolean
     */
    public static boolean checkPost(){
    	// Only a case-insensitive "false" disables the post checks; null, empty or any other value
    	// leaves them on.
    	if(CHECK_POST != null && "false".equalsIgnoreCase(CHECK_POST)){
    		return false;
    	}
    	return true;
    }

    /**
     * 根据组织结构类型中配置的根主键取得最高组织成员。
     */
    public Stru getTopMember(StruType struType)
    {
        // Only the key of the passed type is used: the type is re-read by that key, and the root
        // comes from the fresh record's rootId through the cached get.
        struType = struTypeDomain.getStruType(struType.getStruType());
        Stru stru = get(struType.getRootId());

        return stru;
    }

    /**
     * 根据组织结构主键值，取得结构化信息对象。
     * 
     * @param struId
     *            组织结构主键
     * @return 结构化信息对象。
     */
    public Stru get(String struId)
    {
        // Null or empty ids are rejected with an exception rather than treated as a miss.
        if(struId == null || struId.equals("")){    
			throw new RuntimeException ("检索组织结构成员信息时缺少必要的参数，操作无法继续.");
        }
        else{
        	Stru stru = null;
        	
			// A cached entry that has expired raises ExpiredObjectException; the handler reloads
			// the record from the database, rebuilds historical relations and puts the fresh copy
			// back.
			if(struCache.containsKey(struId)){
				try {
					stru = (Stru)struCache.get(struId);
				} catch (ExpiredObjectException eoe) {
			         stru = struDao.getStru(struId);
			         buidStru(stru);
			         struCache.put(struId, stru); 
				}
			}
			else{
		         // Cache miss: load, rebuild historical relations, then cache under the same key
		         // so later reads skip the database.
		         stru = struDao.getStru(struId);
		         buidStru(stru);
		         struCache.put(struId, stru);			
		   }   
            // A missing record is only logged; null is returned, and callers that need a record,
            // such as drop and getCorporation, check for null themselves.
            if(stru == null) {
                log.warn(" 警告：-----没有找到对应的组织结构：struId= " + struId);
            }
            return stru;
        }
    }
    /**
     * Reads straight from the database and does not touch the cache; update uses it so the logged
     * prior state is what the database holds rather than an in-memory object that may already
     * carry the new values.
     */
    public Stru getFromDb(String struId)
    {
        if(struId == null || struId.equals("")){    
			throw new RuntimeException ("检索组织结构成员信息时缺少必要的参数，操作无法继续.");
        }
        else{
        	Stru stru = null;
        	stru = struDao.getStru(struId);
	        buidStru(stru);
            return stru;
        }
    }
    /**
     * Returns every record of the organ across all structure types; getListByOrganId(organId,
     * struType) narrows this to one type.
     */
    public List getListByOrganId(String organId)
    {
        List list = struDao.getListByOrganId(organId);     
        buidStruList(list);
        return list;
    }
    
    /**
     * Keeps only records whose organ type code starts with "8"; an empty DAO result gives an empty
     * list, never null.
     */
    public List getEmployeeUnderlingStruList(String organId) {
    	List list = struDao.getMyUnderling(organId);
    	buidStruList(list);
    	List outList = new ArrayList();
    	if(list == null || list.size() == 0){
    		return outList;
    	}
    	for(int i=0;i<list.size();i++){
    		Stru stru = (Stru)list.get(i);
    		if(stru.getOrgan().getOrganType().getType().startsWith("8")){
    			outList.add(stru);
    		}
    	}
    	return outList;    	
    }
    
    /**
     * Same type-code filter as getEmployeeUnderlingStruList, applied to the DAO's in-use variant
     * of the query.
     */
    public List getInUseEmployeeUnderlingStruList(String organId) {
    	List list = struDao.getInUseEmployeeUnderling(organId);
    	buidStruList(list);
    	List outList = new ArrayList();
    	if(list == null || list.size() == 0){
    		return outList;
    	}
    	for(int i=0;i<list.size();i++){
    		Stru stru = (Stru)list.get(i);
    		if(stru.getOrgan().getOrganType().getType().startsWith("8")){
    			outList.add(stru);
    		}
    	}
    	return outList;    	
    }
    
    /**
     * True as soon as the DAO returns any row; drop uses this to refuse removing an organ that is
     * still a principal.
     */
    public boolean isEmployeePrincipal(String organId,String struType) {
    	List list = struDao.getEmployeePrincipal(organId,struType);
    	if(list != null && list.size() != 0){
    		return true;
    	}
    	return false;
    }
    
	public List getEmployeeUnderlingOrganList(String organId){
    	List list = getEmployeeUnderlingStruList(organId);
    	return getOrganList(list);
    }
	
    public List getInUseEmployeeUnderlingOrganList(String organId){
    	List list = getInUseEmployeeUnderlingStruList(organId);
    	return getOrganList(list);
    }
    
    /**
     * Resolves nearest matching ancestors with getDirectBranchsStruList, then takes each one's
     * principal, skipping those without one.
     */
    public List getDirectBranchPrincipalsOrganList(String organId,String branchOrganType){
    	List list = getDirectBranchsStruList(organId,branchOrganType);
    	return getPrincipalList(list);
    }
    
	public List getDirectBranchsOrganList(String organId,String branchOrganType) {
		List list = getDirectBranchsStruList(organId,branchOrganType);
		return getOrganList(list);
	}
	
	/**
	 * For each record of the organ in any structure type, finds the nearest ancestor whose type
	 * code starts with brachOrganType; records without such an ancestor add nothing, so the result
	 * can be shorter than the record count and can hold the same ancestor more than once.
	 */
	public List getDirectBranchsStruList(String organId,String brachOrganType) {
		if(organId == null || "".equals(organId)){
			throw new RuntimeException("查询机构或员工的直属上级时缺少必要的参数.");
		}		
		if(brachOrganType == null || "".equals(brachOrganType)){
			throw new RuntimeException("查询机构或员工的直属上级时缺少必要的参数.");
		}
		List list = getListByOrganId(organId);
		List outList = new ArrayList();
		if(list == null || list.size() == 0){
			return outList;
		}
		for(int i=0;i<list.size();i++){
			Stru me = (Stru)list.get(i);
			/**
			 * 按照组织结构自底向上分别进行判断。
			 */
			List parentList = getParentList(me.getStruId());
			// Only ancestors are searched; the record itself is never a candidate, even when its
			// own type matches.
			Stru superior = getDirectBranchs(parentList,brachOrganType);
			if(superior != null){
				outList.add(superior);
			}
		}
		return outList;			
	}
	
	/**
	 * Keeps input order and skips records whose principal is null.
	 */
	private List getPrincipalList(List list){
		List outList = new ArrayList();
		if(list == null || list.size() == 0){
			return outList;
		}
		for(int i=0;i<list.size();i++){
			Stru me = (Stru)list.get(i);
			if(me.getPrincipal() != null){
				outList.add(me.getPrincipal());
			}
		}
		return outList;
	}
	
	/**
	 * Keeps input order and skips records whose organ is null; the many *OrganList methods below
	 * all funnel through this.
	 */
	private List getOrganList(List list){
		List outList = new ArrayList();
		if(list == null || list.size() == 0){
			return outList;
		}
		for(int i=0;i<list.size();i++){
			Stru me = (Stru)list.get(i);
			if(me.getOrgan() != null){
				outList.add(me.getOrgan());
			}
		}
		return outList;		
	}
	
	/**
	 * The list is root-first, as getParentList builds it, so scanning from the end returns the
	 * closest match; for ancestors [R, D, P] where both R and D match the prefix, D is returned.
	 */
	private Stru getDirectBranchs(List list,String branchOragnType) {
		if(list == null || branchOragnType == null || "".equals(branchOragnType)){
			throw new RuntimeException("查询上级组织所属上级部门时候缺少必要的参数，操作指令无法继续执行。");
		}
		for(int i=list.size()-1;i>=0;i--){
			Stru stru = (Stru)list.get(i);
			if(stru.getOrgan().getOrganType().getType().startsWith(branchOragnType)){
				return stru;
			}
		}
		return null;
	}
	
	/**
	 * 取得某一个组织在指定组织结构类型中，离它最近的指定组织类型的上级。
	 * @param organId String
	 * @param brachOrganType String
	 * @param struType String
	 * @return Stru
	 */
	 public Stru getDirectBranch(String organId,String brachOrganType,String struType){
		// Only records in the given structure type are considered.
		List list = getListByOrganId(organId,struType);
		
		if(list == null || list.size() == 0){
			 return null;
		}
		/**
		 * 如果同一个组织在指定的组织结构类型里面有多个结构实体，
		 * 只取其中的第一个。
		 */
		Stru stru = (Stru)list.get(0);
		// Same nearest-ancestor scan as getDirectBranchs, but over the first record only and
		// returning null instead of throwing on missing input.
		List parentList = getParentList(stru.getStruId());
		for(int i=parentList.size()-1;i>=0;i--){
			Stru tempStru = (Stru)parentList.get(i);
			if(tempStru.getOrgan().getOrganType().getType().startsWith(brachOrganType)){
				 return tempStru;
			 }
		}
		return null;
	 }
	

    /**
     * 根据事件主键，显示相关的组织结构。
     * 
     * @param eventId
     *            事件主键
     * @return 结构化信息对象。
     */
    public Stru getForEvent(String eventId)
    {
        // The event stores the struId and the SCN it was recorded at, so the structure is shown as
        // it was at that moment.
        HrEvent event = hrEventDomain.get(eventId);
        Stru stru = get(event.getStruId(),event.getScn());
        return stru;
    }

    /**
     * 根据一个版本主键，显示相关的组织结构。
     * 
     * @param struId
     *            String,组织结构主键
     * @param version
     *            String,版本主键
     * @return Stru,组织结构表结构。
     */
    public Stru get(String struId,String version)
    {
        // The version maps to its end SCN, and the historical row at that SCN is returned; these
        // reads never use the cache.
        StruVersion ver = struVersionDomain.getStruVersion(version);
        Stru stru = struDao.getHistStru(struId,ver.getEndScn());
        buidStru(stru);
        return stru;
    }

    /**
     * 取得指定组织机构的某一版本的组织结构的信息。
     * 
     * @param struId
     *            String,组织机构主键。
     * 
     * @param scn
     *            int,特定的Scn；
     * @return Stru,组织结构表的结构。
     */
    public Stru get(String struId,int scn)
    {
        // buidStru resolves organ, parent, principal, corporation and department at the record's
        // own SCN when it is historical.
        Stru stru = struDao.getHistStru(struId,scn);
        buidStru(stru);
        
        return stru;
    }
    
    /**
     * 根据组织结构主键取得父组织的组织结构信息。
     * 
     * @param struId
     *            组织结构主键
     * @return 结构化信息对象。
     */
    public Stru getParent(String struId)
    {
        // The parent comes from the path, not from parentId (which holds an organ id): path
        // "R#D#P" splits into [R, D, P] and the second-to-last token D is fetched; a single-token
        // root path yields null.
        Stru stru = get(struId);
        String struPath = stru.getStruPath();
        List list = getStruIdListByStruPath(struPath);
        if(list.size() <= 1){
            return null;
        }
        String id = (String)list.get(list.size() - 2);

        return get(id);
    }
    
    /**
     * 取得组织机构的所属的法人。
     * 
     * @param struId
     *            String,组织结构主键。
     * @return 法人实体的组织机构。
     */
    public Stru getCorporation(String struId){
    	// Checks the record itself first, then ancestors nearest-first; throws when no record
    	// exists or no legal entity is found up to the root.
    	Stru stru = get(struId);
        if(stru == null){
            throw new RuntimeException("系统无法找到组织的所属法人");
        }
        /**
         * 自身就是法人时直接返回。
         */
        if(stru.getOrgan().getOrganType().isLegalEntity()){
        	return stru;
        }
    	List parentList = getParentList(struId);
    	for(int i = parentList.size()-1;i>=0;i--){
    		Stru parentStru = (Stru)parentList.get(i);
    		if(parentStru.getOrgan().getOrganType().isLegalEntity()){
    			return parentStru;
    		}
    	}
    	/**
    	 * 上级中没有法人。
    	 */
        throw new RuntimeException("系统无法找到组织的所属法人");
    	
    }

    /**
     * 根据组织结构主键取得其父组织的所有的组织结构信息。
     * 
     * @param struId
     *            组织结构主键
     * @return 结构化信息对象的Lists
     */
    public List getParentList(String struId)
    {
        // Returns ancestors root-first, excluding the record itself: for path "R#D#P", getParent
        // gives D, whose path "R#D" yields [R, D]; a root gives an empty list.
        List outList = new ArrayList();
        
        Stru parentStru = getParent(struId);

        if(parentStru == null)
            return outList;
        String struPath = parentStru.getStruPath();

        List list = getStruIdListByStruPath(struPath);
        int size = list.size();
        if(size == 0)
            return outList;

        for(int i = 0; i < size; i++){
            String id = (String)list.get(i);

            // Each ancestor comes through the cached get, so a long path costs one lookup per
            // level.
            outList.add(get(id));
        }
        buidStruList(outList);

        return outList;
    }

    /**
     * parentStruId组织机构主键值的组织机构增加一个下级组织机构成员
     * @param parentStruId String 上级组织机构的主键值。
     * @param self Stru 组织机构成员的信息
     * @return Stru 增加完所属上级和组织结构信息的组织机构成员信息。
     */
    public Stru create(String parentStruId, Stru self)
    {
        // The parent is loaded before validation; self may arrive without an id, organ id,
        // corporation, department, type, path or order, and all of these are filled below.
        Stru parentStru = get(parentStruId);

        if(self == null || parentStru == null){
			throw new RuntimeException ("在组织结构中添加新组织成员时传入的参数为空,操作无法继续.");
        } else{
            // A fresh id is assigned only when none was supplied, and it must exist before the
            // path is built below.
            if(self.getStruId() == null || self.getStruId().equals("")){
                self.setStruId(getStruId()); 
            }
        	/*
        	 * 先保存人事事件的类型和说明，供后面创建事件时使用。
        	 */
        	String hrEventType = self.getHrEventType();
        	String hrEventMemo = self.getHrEventMemo();
            // The organ returned by insertProxy, not the one passed in, supplies the organ id and
            // organ stored on the new record.
            Organ myOrgan = organDomain.insertProxy(self.getOrgan());
            
            /**
             * 给self设置对应的组织主键和组织机构
             */
            self.setOrganId(myOrgan.getOrganId());
            self.setOrgan(myOrgan);
            
            // parentId holds the parent's organ id; paths and lookups use struIds, so the two
            // kinds of id must not be mixed.
            self.setParentId(parentStru.getOrganId());
            
            // A legal entity is its own corporation and department; any other member inherits the
            // parent's corporation, and unless a department was supplied it takes the parent's
            // department when the parent is a post or employee, otherwise the parent organ itself.
            if(myOrgan.getOrganType().isLegalEntity()){
            	self.setCorporationId(myOrgan.getOrganId());
            	self.setDepartmentId(myOrgan.getOrganId());
            }
            else{
            	self.setCorporationId(parentStru.getCorporationId());
            	if(self.getDepartmentId() == null || "".equals(self.getDepartmentId())){
            		OrganType parentType = parentStru.getOrgan().getOrganType();
            		self.setDepartmentId(parentType.isPost() || parentType.isEmployee() ? parentStru.getDepartmentId() : parentStru.getOrganId());
            	}
            }       
            
            Organ parentOrgan = (Organ)parentStru.getOrgan();
            
            // 检查组织机构成分设计是否合法:
            checkIsHasSameOrgan(parentStru, self.getOrgan());            
            
            // Rejects parent/child organ-type pairs not allowed in this structure type; it runs
            // after the organ was inserted above.
            struRuleDomain.checkIsLegal(parentOrgan.getOrganType(), self.getOrgan().getOrganType(),parentStru.getStruType());

            // The new record always joins the parent's structure type.
            self.setStruTypeId(parentStru.getStruType().getStruType());
            
            // 设置Stru所属组织结构Alias
            if(self.getOrganAlias() == null || self.getOrganAlias().equals("")){
                self.setOrganAlias(self.getOrgan().getOrganName());
            }        
            
            // New members start as leaves one level below the parent; with parent path "R#D" at
            // level 2 and id "X", the path becomes "R#D#X" at level 3.
            self.setIsLeaf("1");
            self.setStruLevel (parentStru.getStruLevel() + 1);
            StringBuffer sb = new StringBuffer(parentStru.getStruPath());
            sb.append("#");
            sb.append(self.getStruId());
            self.setStruPath(sb.toString());

            // The global order is a fixed 1; the sibling order places the new member after the
            // existing direct children, for example 3 children give 800.
            self.setGlobalOrder(getGlobalOrder(parentStru));
            self.setStruOrder(getStruOrder(parentStru));
            
            // The insert SCN marks when this record became current, which historical reads compare
            // against.
            Scn scn = scnDomain.getScn();
    
            self.setInsertScnInfo(scn);       
            
   			struDao.insertStru(self);
            /*
             * 插入后需要更新父组织机构的isLeaf字段，新插入对象的isLeaf标志默认为“1”。
             */
            changeStruLeafState(parentStru);
                        
            // Re-read through get so the returned and event-logged record is the stored, fully
            // built version.
            Stru outStru = get(self.getStruId());
            
            hrEventDomain.create(hrEventType,hrEventMemo,outStru);   
            
			// Only a legal entity placed in the default structure type is registered with
			// StruInterface.
			if(outStru.getOrgan().getOrganType().isLegalEntity() && outStru.getStruType().isDefault()){
				StruInterface.creteLeganEntity(outStru.getStruId(),outStru.getOrgan().getOrganName());
			}            
			// When the parent is a post and the new member an employee, the employee name is
			// written into the post's name and alias.
			addEmployeeToPost(parentStru,outStru);
            return outStru;
        }
    }

    /**
     * 岗位下的员工信息变更后，更新岗位名称和别名中的员工名称。
     * 
     * 配置项isPostFirst未设置、为空或为true时，员工名称以“[员工]”的形式附在岗位名称之后；
     * 为false时附在岗位名称之前。
     * 
     * @param post Stru
     * @param employee Stru
     */
    private void updateEmployeeToPost(Stru post,Stru employee){
        // Replaces the bracketed occupant name instead of appending one. With isPostFirst unset or
        // "true", "Manager[Old]" becomes "Manager[New]" by cutting at the last '['; with "false",
        // "[Old]Manager" becomes "[New]Manager" by cutting after the last ']'.
        boolean parentIsPost = post.getOrgan().getOrganType().isPost();
        boolean selfIsEmployee = employee.getOrgan().getOrganType().isEmployee();
        if(checkPost() && parentIsPost && selfIsEmployee){
        	String organName = employee.getOrgan().getOrganName();
        	String post_organName = post.getOrgan().getOrganName();
        	String post_organAlias = post.getOrganAlias();
    		String isPostFirst = Global.getString("net.privatra.bsp.isPostFirst");
    		if(isPostFirst==null || isPostFirst.equals("") || isPostFirst.equals("true")){
    			// A name without '[' is kept whole and the bracket is simply appended.
    			int i = post.getOrgan().getOrganName().lastIndexOf("[");
    			int j = post.getOrganAlias().lastIndexOf("[");
    			if(i!=-1){
    				post_organName = post.getOrgan().getOrganName().substring(0,i);
    			}
    			if(j!=-1){
    				post_organAlias = post.getOrganAlias().substring(0,j);
    			}
    			post.setOrganAlias(post_organAlias+"["+organName+"]");
    			post.getOrgan().setOrganName(post_organName + "[" + organName + "]");
    		}
    		else if(isPostFirst.equals("false")){
    			// Everything up to and including the last ']' is dropped before the new prefix is
    			// added.
    			int i = post.getOrgan().getOrganName().lastIndexOf("]");
    			int j = post.getOrganAlias().lastIndexOf("]");
    			if(i!=-1){
    				post_organName = post.getOrgan().getOrganName().substring(
    						i+1,post.getOrgan().getOrganName().length());
    			}
    			if(j!=-1){
    				post_organAlias = post.getOrganAlias().substring(
    						j+1,post.getOrganAlias().length());
    			}
    			post.setOrganAlias("[" + organName + "]" + post_organAlias);
    			post.getOrgan().setOrganName("[" + organName + "]" + post_organName);
    		}
    		// Both organ and record are persisted; for an isPostFirst value other than empty,
    		// "true" or "false" neither name changes but both are still written.
    		organDomain.updateProxy(post.getOrgan());
    		update(post);
        }
    }

    /**
     * 员工进入岗位时，把员工名称加入岗位名称和别名。
     * 
     * 配置项isPostFirst未设置、为空或为true时，员工名称以“[员工]”的形式附在岗位名称之后；
     * 为false时附在岗位名称之前。一个岗位下面只允许有一个在岗员工。
     * 
     * @param post Stru 岗位
     * @param employee Stru 员工，进入到该岗位的员工。
     */
    private void addEmployeeToPost(Stru post,Stru employee){
        /**
         * 上级是否为岗位。
         */
        boolean parentIsPost = post.getOrgan().getOrganType().isPost();
       /**
        * 当前成员是否为员工.
        */
        boolean selfIsEmployee = employee.getOrgan().getOrganType().isEmployee();
        
        // Called after the employee is stored, so the count of direct members with type code
        // prefix "8" includes it: one earlier occupant plus the new one gives 2 and throws.
        if(checkPost() && parentIsPost && selfIsEmployee){
        	String organName = employee.getOrgan().getOrganName();

            List underLingList = getDirectUnderling(post.getStruId(),"8");
            if(underLingList != null && underLingList.size() > 1){
                    throw new RuntimeException("一个岗位下面只允许有一个在岗员工.");
            }
    		String isPostFirst = Global.getString("net.privatra.bsp.isPostFirst");
    		if(isPostFirst==null || isPostFirst.equals("") || isPostFirst.equals("true")){
    			// Appends without removing earlier brackets, unlike updateEmployeeToPost.
    			post.setOrganAlias(post.getOrganAlias()+"["+organName+"]");
    			post.getOrgan().setOrganName(post.getOrgan().getOrganName() + "[" + organName + "]");
    		}
    		else if(isPostFirst.equals("false")){ 			
    			post.setOrganAlias("[" + organName + "]" + post.getOrganAlias());
    			post.getOrgan().setOrganName("[" + organName + "]" + post.getOrgan().getOrganName());
    		}
    		organDomain.updateProxy(post.getOrgan());
    		update(post);        	
        }
    }
    
    /**
     * 员工离开岗位的状况。
     * 
     * @param post Stru
     * @param employee Stru
     */
    private void fireEmployeeFromPost(Stru post,Stru employee){
        // Not gated by checkPost, unlike the add and update variants; the "[name]" text is
        // replaced with an empty string in both alias and organ name, then both are persisted.
        boolean parentIsPost = post.getOrgan().getOrganType().isPost();
        boolean selfIsEmployee = employee.getOrgan().getOrganType().isEmployee();
        if(parentIsPost && selfIsEmployee){
        	//从岗位名称和别名中去掉员工名称。
        	StringBuffer sb = new StringBuffer();
        	sb.append("[");
        	sb.append(employee.getOrgan().getOrganName());
        	sb.append("]");	
        	String organName = sb.toString();
        	String organAlias = StringUtil.replace(post.getOrganAlias(),organName,"");
        	String name = StringUtil.replace(post.getOrgan().getOrganName(),organName,"");
        	post.setOrganAlias(organAlias);
        	post.getOrgan().setOrganName(name);
    		organDomain.updateProxy(post.getOrgan());
    		update(post);        	
        }
    }
    /**
     * 把一个已有的组织添加到目标组织结构之下。如果该组织在该组织结构类型中已经存在，
     * 则要求该组织结构类型支持矩阵制，否则不允许添加。
     * 
     * @param srcOrganId String 要添加记录到组织机构的机构的主键
     * @param targetStruId String 目标目的组织机构制定的结构。
     * @return Stru 增添了数据的组织机构。
     */
    public Stru add(String srcOrganId, String targetStruId)
    {
        // A null, empty or "0" matrix flag means the structure type is not a matrix, so the organ
        // must not already appear in it.
        Stru targetStru = get(targetStruId);    //取得目标结构。    
        
        StruType type = targetStru.getStruType();     
        
        boolean isMatrix = true;
        String matrix = type.getIsMatrix();
        if(matrix == null || matrix.equals("") || matrix.equals("0")){
            isMatrix = false;
        }

        if(!isMatrix){//当前组织结构不允许矩阵制存在。
            List tempList = getListByOrganId(srcOrganId, type.getStruType());
            if(tempList != null && tempList.size() > 0){
                 throw new RuntimeException("当前操作的组织结构不支持矩阵制，添加成员的操作无法执行.");
            }
        }
        
        /*
         * 该操作是为了检测目标结构是否有环存在。
         */
        List list = getStruIdListByStruPath (targetStru.getStruPath());	
        // Every struId on the target's path, the target included, is loaded and its organ compared
        // with the source organ, which keeps an organ from becoming its own ancestor.
        checkIsHasLoopInStruType(list, srcOrganId);         
        
        Organ organ = organDomain.detailProxy(srcOrganId);
        
        // 法人实体在一种组织结构里面只能有一个上级

        List recList = getListByOrganId(srcOrganId, type.getStruType());
        
        // Applies to matrix types too: a legal entity may appear only once per structure type.
        if(recList != null && recList.size() >=1 && organ.getOrganType().isLegalEntity()){
            throw new RuntimeException("同一法人实体在组织结构里面只能有一个上级.");
        }
        
    	Stru newStru = new Stru();
    	newStru.setStruId(getStruId());
    	
    	newStru.setOrgan(organ);
    	newStru.setOrganId(organ.getOrganId()); 
    	
    	newStru.setStruTypeId(targetStru.getStruTypeId());
        newStru.setOrganAlias(organ.getOrganName());
        newStru.setParentId(targetStru.getOrganId());
    	// Starts with an empty principal organ rather than null.
    	Organ p = new Organ();
    	newStru.setPrincipal(p);
        
    	/**
    	 * 法人实体的单位本身的部门就是本单位。
    	 */
        if(organ.getOrganType().isLegalEntity()){
        	newStru.setCorporationId(organ.getOrganId());
        	newStru.setDepartmentId(organ.getOrganId());
        }
        else{
        	// Non-legal members inherit the target's corporation; their department is the target
        	// organ, or the target's parentId (its parent organ) when the target is a post or
        	// employee.
        	newStru.setCorporationId(targetStru.getCorporationId());
        	/**
        	 * 目标为岗位或员工时，部门取目标的上级；否则部门就是目标本身。
        	 */
        	boolean isNotDepartment = false;
        	if(targetStru.getOrgan().getOrganType().isPost() || targetStru.getOrgan().getOrganType().isEmployee()){
        		isNotDepartment = true;
        	}
        	if(!isNotDepartment){
            	newStru.setDepartmentId(targetStru.getOrganId());        		
        	}
        	else{
            	newStru.setDepartmentId(targetStru.getParentId());
        	}
        }
        
        // createForAdd assigns its own fresh struId, replacing the one set above, then validates,
        // inserts and updates the target's leaf flag.
        Stru stru = createForAdd(targetStruId, newStru);
        addEmployeeToPost(targetStru,stru);
        
        return stru;
    }
    
    /**
     * 在parentStruId组织机构主键值的组织机构增加一个下级组织机构成员，属于add操作的额外帮助方法。<br>
     * 此方法绝对不能够随便的调用。
     * 
     * @param parentStruId 上级组织机构的主键值。
     * @param self 组织机构成员的信息
     * @return Stru 增加完所属上级和组织结构信息的组织机构成员信息。
     */
    public Stru createForAdd(String parentStruId, Stru self)
    {
        // Unlike create, inserts no organ, sets no corporation or department and writes no event;
        // callers must fill those before calling.
        Stru parentStru = get(parentStruId);

        if(self == null || parentStru == null){       
			throw new RuntimeException ("在组织结构中添加新组织成员时传入的参数为空,操作无法继续.");
        }
        Organ parentOrgan = (Organ)parentStru.getOrgan();

        // 检查组织机构成分设计是否合法:
        checkIsHasSameOrgan(parentStru, self.getOrgan());
        struRuleDomain.checkIsLegal(parentOrgan.getOrganType(), self.getOrgan().getOrganType(),
                parentStru.getStruType());
        String struId = getStruId();
        self.setStruId(struId);
        
        // Both the type object and its id are copied from the parent so the record is consistent
        // before insert.
        self.setStruType(parentStru.getStruType());
        self.setStruTypeId(parentStru.getStruTypeId());
        // 设置Stru所属组织结构Alias
        if(self.getOrganAlias() == null || self.getOrganAlias().equals("")){
        	self.setOrganAlias(self.getOrgan().getOrganName());
        }
        
       
        self.setIsLeaf("1");
        self.setStruLevel (parentStru.getStruLevel() + 1);
        StringBuffer sb = new StringBuffer(parentStru.getStruPath());
        sb.append("#");
        sb.append(struId);
        self.setStruPath(sb.toString());

        self.setGlobalOrder(getGlobalOrder(parentStru));
        self.setStruOrder(getStruOrder(parentStru));
        
        Scn scn = scnDomain.getScn();

        self.setInsertScnInfo(scn);       
        struDao.insertStru(self);

        /*
         * 插入后需要更新父组织机构的isLeaf字段，新插入对象的isLeaf标志默认为“1”。
         */
        changeStruLeafState(parentStru);
                    
        Stru outStru = get(self.getStruId());

        return outStru;

    }

    /**
     * 在新的组织结构类型中添加一个组织来作为根。
     * 
     * @param oldStru Stru 新的结构需要添加的机构实体所在的原结构。
     * 
     * @param struType StruType 新的空白的尚需要填平的组织类型。
     * 
     * @return Stru 增添了数据的组织机构。
     */
    public Stru createForStruType(Stru oldStru, StruType struType){
        // Builds the root of a new structure type for an organ taken from another structure.
        if((oldStru == null)){
            throw new RuntimeException ("在组织结构中添加新组织成员时传入的参数为空,操作无法继续.");
        }
    	Stru newStru = new Stru();
        
        String struId = getStruId();
        //新添加一个空白机构的顶层
        newStru.setStruId(struId);
        newStru.setOrgan(oldStru.getOrgan());
        newStru.setOrganId(oldStru.getOrgan().getOrganId());
        newStru.setOrganAlias(oldStru.getOrgan().getOrganName());
        
        newStru.setStruType(struType);
        newStru.setStruTypeId(struType.getStruType());
        Organ parent = new Organ();
        // "-1" marks a parentless root; getDepartmentList treats this id as having no department
        // chain.
        parent.setOrganId("-1");
        newStru.setParent(parent);
        newStru.setParentId("-1");
        Organ p = new Organ();
        newStru.setPrincipal(p);
        
        // A root is its own corporation and department, sits at level 1 with a path of just its
        // id, and gets the first sibling order of 200.
        newStru.setCorporation(oldStru.getOrgan());
        newStru.setCorporationId(oldStru.getOrgan().getOrganId());
        newStru.setDepartment(oldStru.getOrgan());
        newStru.setDepartmentId(oldStru.getOrgan().getOrganId());

        newStru.setStruLevel(1);
        newStru.setStruPath(struId);
        newStru.setIsLeaf("1");
        newStru.setGlobalOrder(1);
        newStru.setStruOrder(ORDER_INCREMENT);
        
        Scn scn = scnDomain.getScn();
        newStru.setInsertScnInfo(scn);
        struDao.insertStru(newStru);
        
        return get(struId);
    }
    
    
    /**
     * 返回新成员的全局排序码。
     * 
     * @param stru
     *            上一级组织机构
     * @return 新成员的全局排序值，目前固定返回1
     */
    private int getGlobalOrder(Stru stru)
    {
        // Every caller receives 1 regardless of the parent.
        return 1;
    }

    /**
     * Removes only the given entry; cached descendants or parents keep their state until they are
     * cleared or expire.
     */
    private void clearCache(String struId){
        if(struCache.containsKey(struId)){
            struCache.remove(struId);
        }
    }

    /**
     * 返回新成员的在组织结构中排序码
     * 
     * @param stru
     *            上一级组织机构
     * @return 新成员的结构排序值
     */
    private int getStruOrder(Stru stru)
    {
        // Counts current direct children through the DAO, so 0 existing children give 200 and 4
        // give 1000.
        int deptMembers = struDao.findDirectUnderling(stru.getStruId()).size() + 1;

        return deptMembers * ORDER_INCREMENT;
    }

    /**
     * 更改结构下属的组织机构的法人单位。
     * 
     * @param list
     *            List 也就是组织机构的下属的列表。
     * @param oldCorp
     *            String 原来的法人单位主键。
     * @param newCorp
     *            String 新的法人单位主键。
     */
    private final void changeCorp(List list, String oldCorp, String newCorp)
    {
        // Only members whose corporation equals oldCorp are moved to newCorp; members under
        // another legal entity inside the subtree keep theirs. The new corporation organ is
        // fetched per match and must exist.
        if((list == null) || (oldCorp == null) || (newCorp == null) || oldCorp.equals("")
                || newCorp.equals("")){
            throw new RuntimeException("更改组织结构隶属法人单位时缺少必要的运行参数,操作无法继续");
        } else{
            for(int i = 0; i < list.size(); i++){
                Stru stru = (Stru)list.get(i);
                if(stru.getCorporation().getOrganId().equals(oldCorp)){
                	Organ corp = organDomain.detailProxy(newCorp);   
                	if(corp == null){
                		throw new RuntimeException("更改组织结构隶属法人单位时系统无法找到新的法人单位信息");
                	}
                	stru.setCorporation(corp);
                	stru.setCorporationId(corp.getOrganId());
                    update(stru);
                    clearCache(stru.getStruId());
                }
            }
        }
    }
    
    /**
     * 把组织编辑区修改的相关的数据更新到库中。<br>
     * 校验组织类型变更的合法性，必要时调整法人单位、部门以及下级的法人单位，
     * 更新组织、员工对应的用户名和组织结构记录，并记录人事事件。
     * 
     * @param myStru
     *            Stru 编辑区修改后新的数据。
     * @return Stru 修改后新的数据。
     */
    public Stru modify(Stru myStru)
    {
        //清空缓存中当前数据。      
    	clearCache(myStru.getStruId());
    	
    	//临时存储人事事件的类型和说明。
    	String hrEventType = myStru.getHrEventType();
    	String hrEventMemo = myStru.getHrEventMemo();
        
    	
    	
        // 数据库中机构的原始状态。
        Stru oldStru = get(myStru.getStruId());
        
        // 原始机构的机构实体。
        Organ oldOrgan = oldStru.getOrgan();
                
        // Structure type and leaf flag are always taken from the stored record, so any caller
        // changes to them are discarded.
        StruType type = oldStru.getStruType(); 
        
        //恢复原先的结构类型       
        myStru.setStruTypeId(type.getStruType());
        //恢复原先的叶子标志。
        myStru.setIsLeaf(oldStru.getIsLeaf());
        
        // "Top" here is the visible root from getRoot, which follows the login's permission scope
        // and may differ from the type's configured root.
        String actualRootId = getRoot(type.getStruType()).getStruId();
        
        // 是否为当前可见范围的最高组织单位。
        boolean isTopOrg = false;
        if(oldStru.getStruId().equals(actualRootId)){
            isTopOrg = true;
        }
        
        //组织类型是否发生变化。
        boolean isChangeOrganType = !oldOrgan.getOrganType().getType().equals(myStru.getOrgan().getOrganType().getType());
        
        //岗位和员工的组织类型不允许变更，其它类型也不允许变更为岗位或员工。
        if(oldOrgan.getOrganType().isPost() && !myStru.getOrgan() .getOrganType().isPost()){
            // These four checks together mean a post stays a post, an employee stays an employee,
            // and no other type can become either.
            throw new RuntimeException("为了确保业务连续性，系统不支持变更岗位的组织类型.");
        }
        if(oldOrgan.getOrganType().isEmployee() && !myStru.getOrgan().getOrganType().isEmployee()){
            throw new RuntimeException("为了确保业务连续性，系统不支持变更员工的组织类型.");
        }
        if(!oldOrgan.getOrganType().isPost() && myStru.getOrgan().getOrganType().isPost()){
            throw new RuntimeException("为了确保业务连续性，系统不支持将其它组织类型变更成岗位.");
        }
        if(!oldOrgan.getOrganType().isEmployee() && myStru.getOrgan().getOrganType().isEmployee()){
            throw new RuntimeException("为了确保业务连续性，系统不支持将其它组织类型变更成员工.");
        }
        
        // The visible root may change type only to a code beginning with "1".
        if(isTopOrg && isChangeOrganType){
            String ot = myStru.getOrgan().getOrganType().getType();
            if(!ot.startsWith("1")){
				throw new RuntimeException ("为了确保系统数据正确性,不能修改最高组织单位的组织类型为非法人组织.");                
            }
        }

        //非最高组织变更类型时，校验与上级及直属下级的规则。
       if(!isTopOrg && isChangeOrganType){           
            // A type change below the root must be allowed both under the current parent and above
            // each direct child.
            struRuleDomain.checkIsLegal(oldStru.getParent().getOrganType(), myStru.getOrgan().getOrganType(),
            		oldStru.getStruType());
            
            List directUnderling = getDirectUnderling(myStru.getStruId());
         
            for(int i = 0;i < directUnderling.size();i ++){
                Stru directStru = (Stru)directUnderling.get(i);
                struRuleDomain.checkIsLegal(myStru.getOrgan().getOrganType(), directStru.getOrgan().getOrganType(),
                		myStru.getStruType());
            }
        }
       
       // By default the corporation follows the parent, or keeps the submitted one for a
       // parentless record; a new type code starting with "1" makes the organ its own corporation
       // and department.
       String oldCorp = oldStru.getCorporationId();   //法人实体
       String newDep = myStru.getDepartmentId();
       Stru parent = getParent(myStru.getStruId());
       String newCorp = null;
       if(parent == null){  //上级为空
    	   newCorp = myStru.getCorporationId();	   
       }
       else{
    	   newCorp = parent.getCorporationId();
       }
       if (myStru.getOrgan().getOrganType().getType().startsWith("1")){
    	   //新的机构为法人实体
           newDep = myStru.getOrgan().getOrganId();
           newCorp = myStru.getOrgan().getOrganId();
       }

        
       // Only for a type change below the root: data references of the record are dropped, the
       // nearest legal-entity ancestor is found, legal-entity transitions are reported, and
       // descendants' corporation is rewritten.
       if(!isTopOrg && isChangeOrganType){   
           String newLegalStruId = null;
    	   String oldLegalStruId = null; 
    	   String corpStruId = null ;
    	   
           //删除该机构成员对应的所有的权限以及权限范围。
           StruInterface.delUserDataRefOfStruId(myStru.getStruId());
           List list = getUnderling(myStru.getStruId(), false);           
           List parentList = getParentList(myStru.getStruId());
           // Scans ancestors from nearest to root and stops at the first legal entity, whose
           // struId is used as the old or new legal holder.
           for(int i = parentList.size()-1;i >=0;i--){
               Stru parentStru = (Stru)parentList.get(i);
        	   if(parentStru.getOrgan().getOrganType().isLegalEntity()){
        		   corpStruId = parentStru.getStruId();
        		   break;
        	   }
           }          
          
           // Turning a legal entity into a non-legal organ: the corporation comes from the parent,
           // and the department is the parent organ when the parent is a department, otherwise the
           // parent's corporation id.
           if(oldOrgan.getOrganType().isLegalEntity() && !myStru.getOrgan().getOrganType().isLegalEntity()){
        	   newCorp = (parent).getCorporationId();
        	   if(parent.getOrgan().getOrganType().isDepartment()){
        		    newDep = (parent).getOrganId(); 
        	   }
        	   else{
            	   newDep = (parent).getCorporationId();        		   
        	   }
        	   oldLegalStruId = myStru.getStruId(); 
        	   newLegalStruId = corpStruId;
        	   //新的机构不是法人实体原先的机构为法人实体(法人实体转换为部门)
        	   StruInterface.changeLegalToNonLegal(oldLegalStruId,newLegalStruId);
           }
           // Turning a non-legal organ into a legal entity: it becomes its own corporation and
           // department, taking over from the nearest legal ancestor.
           if(!oldOrgan.getOrganType().isLegalEntity() && myStru.getOrgan().getOrganType().isLegalEntity()){
        	   newCorp = myStru.getOrgan().getOrganId();
        	   newDep = myStru.getOrgan().getOrganId();  
        	   oldLegalStruId = corpStruId; 
        	   newLegalStruId = myStru.getStruId();
        	   //新的机构为法人实体原先的机构不为法人实体(部门转换为法人实体)
        	   StruInterface.changeNonLegalToLegal(oldLegalStruId,newLegalStruId);
           }
        	   
           //表示含有下级隶属
           if(list != null && list.size() != 0){
               //更改所有的子组织的法人单位。
               changeCorp(list,oldCorp,newCorp);
           }
       }
        // These values are applied on every path, including root and unchanged-type edits.
        myStru.setCorporationId(newCorp);
    	myStru.setDepartmentId(newDep);
        
        //更改机构的所属的组织记录。
    	organDomain.updateProxy(myStru.getOrgan());
        /**
         * 员工的名称变更时，同步更新该员工对应用户帐号的用户名。
         */
        
        if(oldStru.getOrgan().getOrganType().isEmployee()){
        	// Users are looked up by this record's struId as their employee id and each is renamed
        	// to the organ's new name, even when the name is unchanged.
        	List list = getUserDao().getUsersByEmployeeId(oldStru.getStruId());
        	for(int i=0;i<list.size();i++){
        		User user = (User)list.get(i);
        		user.setUserName(myStru.getOrgan().getOrganName());
        		getUserDao().update(user);
        	}
        }
        
        // update logs the stored row, writes and evicts the cache entry, so the get that follows
        // reloads the edited record.
        update(myStru); 
        Stru outStru = get(myStru.getStruId());
        
        hrEventDomain.create(hrEventType,hrEventMemo,outStru);   
        
        // Refreshes the bracketed occupant name on a parent post when this member is an employee.
        if(parent != null){
            updateEmployeeToPost(parent,outStru);        	
        }
        return outStru;
    }

    /**
     * 记录原组织结构的日志后，更新一个组织机构到数据库并清除缓存。
     * 
     * @param stru 新的组织机构的Stru信息。
     * @return Stru 返回更新后的组织机构。
     */
    public Stru update(Stru stru)
    {
        // The prior state is logged before writing; the written record gets a fresh update SCN.
        Stru oldStru = getFromDb(stru.getStruId());
        
        Scn scn = scnDomain.getScn();
        stru.setUpdateScnInfo(scn);

        StruType type = oldStru.getStruType();     
        
        // 将原始的组织机构记录下来。
        struLogDomain.log(oldStru);
        // The DAO result is rebuilt and returned; changeStruOrder treats a null result as failure.
        Stru outStru = getStruDao().updateStru(stru);
        buidStru(outStru);
        clearCache(stru.getStruId());
    
        return outStru;
    }    
    
    /**
     * 撤销一个组织结构成员。
     * 存在隶属于该组织的用户帐号，或该员工为某组织负责人时不允许删除。
     * 组织结构类型要求保留记录时，会记录人事事件。
     * 
     * @param struId 要删除的结构主键。
     * @param hrEventType 人事事件类型。
     * @param hrEventMemo 人事事件说明。
     * @return 该结构的父结构。
     */
    
    public Stru drop(String struId, String hrEventType, String hrEventMemo){
        //清空缓存中当前数据。
    	clearCache(struId);
        // Steps run in this order: evict, load, notify StruInterface for a legal entity, then
        // check user accounts and principal roles, so dropLegalEntity has already run if a later
        // check throws.
        Stru oldStru = get(struId);
        if(oldStru == null){
            throw new RuntimeException ("删除组织操作出现错误，可能原因是待删除组织在系统中不存在或数据库无法正常连接。");
        }
        if(oldStru.getOrgan().getOrganType().isLegalEntity()){
            StruInterface.dropLegalEntity(oldStru.getStruId());
        }
    	// Any PUB_USERS row referencing this struId as corporation, department or employee blocks
    	// the drop.
    	if(CheckFk.hasRecordInChildTable("PUB_USERS", "CORPORATION_ID", struId) || 
    			CheckFk.hasRecordInChildTable("PUB_USERS", "DEPARTMENT_ID", struId)){
    		throw new RuntimeException("用户表中有隶属于该组织的用户，删除组织前请先删除组织内的所有用户帐号。");
    	}
    	if(CheckFk.hasRecordInChildTable("PUB_USERS", "EMPLOYEE_ID", struId)){
    		throw new RuntimeException("删除员工前请先删除员工的所用用户帐号。");
    	}
    	
    	//判断此员工是否为某组织的负责人，若不是则可删除，若为负责人则提示该员工是某组织负责人
    	boolean isEmployeePrincipal = isEmployeePrincipal(oldStru.getOrganId(),oldStru.getStruTypeId()); 
    	if(isEmployeePrincipal){
    		throw new RuntimeException("该员工为某组织负责人，请先指定新的负责人再删除员工。");
    	}
    	
        // delete applies its own preconditions and returns the parent, which is then used for
        // post-name cleanup.
        Stru parentStru = delete(struId);
        StruType struType = oldStru.getStruType();      
        // An event is written only for structure types that keep records.
        if("1".equals(struType.getIsKeepRecord())){
            hrEventDomain.create(hrEventType, hrEventMemo,oldStru); 
        }
        StruInterface.delUserDataRefOfStruId(struId);
        
        fireEmployeeFromPost(parentStru,oldStru);
        
        return parentStru;
    }  
    
    /**
     * 删除一个组织结构成员。<br>
     * 存在下级成员或者是最高组织单位时不允许删除。组织结构类型不保留记录时直接删除结构记录，
     * 否则只标记删除信息。
     * 
     * @param struId String 要删除的组织结构成员。
     * @return Stru 该结构的原本的父节点状态。
     */
    public Stru delete(String struId){
        // Members with underlings, and the visible root from getRoot, cannot be deleted.
        Stru oldStru = get(struId);
        StruType type = oldStru.getStruType();
        
        //存在下级成员时不允许删除。
        if(isHasUnderling(struId)){
    		throw new RuntimeException("当前组织结构成员包含下级成员,在删除该成员前请先删除其下级成员.");                
        }
        String actualRootId = getRoot(type.getStruType()).getStruId();
        
        // 最高组织单位不允许撤销。
        if(struId.equals(actualRootId)){
            throw new RuntimeException("最高组织单位不可以撤销！");
        }
        
        Stru parentStru = getParent(struId);
        // list holds every record of the organ, liveList only its current ones; their sizes decide
        // whether the organ itself goes too.
        List list = struDao.getAllByOrganId(oldStru.getOrgan().getOrganId());
        /**
         * 该组织当前仍在使用的组织结构记录。
         */
        List liveList = struDao.getListByOrganId(oldStru.getOrgan().getOrganId());

        StruInterface.delStruTypeRefOfStruId(struId);
        
        Scn scn = scnDomain.getScn();
        
        // Without record keeping the row is logged as stored and again with the delete SCN, then
        // physically removed; the organ is deleted outright when this was its only record, or only
        // deactivated through deleteProxy when it was the last live one.
        if(!"1".equals(type.getIsKeepRecord())){
        	struLogDomain.log(oldStru);
            oldStru.setDeleteScnInfo(scn);        
        	struLogDomain.log(oldStru);
            getStruDao().deleteStru(struId);

            if(list.size() == 1){
                /**
                 * 该组织只剩这一条结构记录，同时删除组织本身。
                 */
                organDomain.delete(oldStru.getOrgan().getOrganId(),true);
            }
            else if(liveList.size() == 1){
                organDomain.deleteProxy(oldStru.getOrgan().getOrganId()); 
            }
        }
        else{
            // With record keeping the row stays and is only stamped with the delete SCN.
            if(liveList.size() == 1){
                organDomain.deleteProxy(oldStru.getOrgan().getOrganId()); 
            }
            int result = 1;
        	struLogDomain.log(oldStru);
            oldStru.setDeleteScnInfo(scn);
            if(getStruDao().updateStru(oldStru) != null){
                result = 1;
            }
            else{
                result = 0;
            }
        }
        // The parent may have lost its last child, so its leaf flag is recomputed.
        changeStruLeafState(parentStru);
         return parentStru;
    }

    /**
     * 取得某一版本结构的根。<br>
     * 根据当前登录用户的权限范围决定实际使用的根节点。
     * 
     * @param struType 组织机构的类型，它表明了机构所属的版本都有谁组织结构。
     * 
     * @return Stru 组织结构表结构
     */
    public Stru getRoot(String struType)
    {
    	if(struType == null){
            throw new RuntimeException("组织结构类型参数不能为空！");
    	}
        StruType type = getStruTypeDomain().getStruType(struType);
        
        if(type == null){
            throw new RuntimeException("该组织结构类型在系统中不存在！");
        }
        
        /*
         * 权限范围：限制了当前用户可以操作的组织结构的根节点。
         */
        String resultId = null;
        // Both values come from the current login context, so the root returned differs between
        // users.
        String loginCorporationId = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
        String permitRootId = GetBspInfo.getBspInfo().getStruTypeRootId(struType);
        
        // For type "00" the root is the login's corporation unless a permitted root lies under it;
        // a permitted root outside it is ignored.
        if("00".equals(struType)){
            if(permitRootId == null){
                resultId = loginCorporationId; 
            }
            else{
            	if(isUnderling(loginCorporationId,permitRootId)){
            		//权限范围根节点位于登录法人之下。
            		resultId = permitRootId;
            	}
            	else{
            		//非法的权限配置
            		resultId = loginCorporationId;
            	}
            }
        }
        else{
            // Other types use the permitted root when set, otherwise the type's configured root,
            // with no containment check.
            if(permitRootId == null){
                resultId = type.getRootId();
            }
            else{
            	//权限范围的可变性。
                resultId = permitRootId; 
            }
        }
        
        Stru root = get(resultId);

        return root;
    }
    /**
     * 删除某一版本的根对应的组织机构根信息，在使用该方法前，您必须确保根节点下不存在下级成员。<br>
     * 
     * @param rootId String 根节点的组织结构主键
     *          
     */
    public void delRoot(String rootId)
    {
        clearCache(rootId);

        // Refuses when the root still has underlings; the organ is removed as well when this was
        // its only record.
        if(isHasUnderling(rootId)){
			throw new RuntimeException ("根节点下包含下级成员，在删除该结构类型前，请先删除根节点的下级成员！");                
        }
        Stru oldStru = get(rootId);
        StruType type = (StruType)oldStru.getStruType();
        List list = struDao.getAllByOrganId(oldStru.getOrgan().getOrganId());

        StruInterface.delStruTypeRefOfStruId(rootId);
        
        getStruDao().deleteStru(rootId);

        if(list != null && list.size() ==1){
            organDomain.delete(oldStru.getOrgan().getOrganId(),true);
        }
    }
    
    /**
     * 删除指定组织结构类型的叶子记录。
     * 
     * @param struType 组织机构的类型。
     * 
     */
    public void delLeaf(String struType)
    {
        // Deletion is entirely delegated to the DAO for the given structure type.
        getStruDao().deleteStruLeaf(struType);
    }
    
    /**
     * 機構合并
     * 
     * @param srcStruId 源結構
     * @param targetStruId 目标结构
     * @param hrEventType 人事事件类型
     * @param hrEventMemo 人事事件说明
     * @return 具体的合并到的结构
     */
	public Stru mergeTo(String srcStruId, String targetStruId, String hrEventType, String hrEventMemo){
		//清空缓存中当前数据。
		clearCache(srcStruId);
		clearCache(targetStruId);
		
		// endDate is captured before setDeleteScnInfo and restored after logging, so the record
		// that goes on to update keeps its original end date.
		Stru srcStru = get(srcStruId);
		String endDate = srcStru.getEndDate();
        srcStru.setDeleteScnInfo(scnDomain.getScn());        
    	struLogDomain.log(srcStru);
		srcStru.setEndDate(endDate);
        
        // Corporation struIds are taken before the move for StruInterface notifications at the
        // end.
        String oldCorpStruId = getCorporation(srcStruId).getStruId();
        String newCorpStruId = getCorporation(targetStruId).getStruId();
        
        if(srcStru == null){
            throw new RuntimeException ("组织合并出现操作错误，可能原因是待合并组织在系统中不存在或数据库无法正常连接。");
        }
        
		Stru targetStru = get(targetStruId);   
		
		// Uses the configured root from getTopMember, not the permission-scoped root.
		boolean srcIsTopMember = isTopMember(srcStruId);
		boolean targetIsTopMember = isTopMember(targetStruId);

		// 源结构不能是最高组织单元。
		if(srcIsTopMember){
			throw new RuntimeException("最高组织单元不能成为组织结构中任何成员的下级!");
		}

		Stru oldParent = getParent(srcStruId);
		// The old department chain starts at the old parent; the new chain's first entry, the
		// nearest non-post, non-employee member at or above the target, supplies the new
		// department id and struId.
		List originalDeptMapList = getDepartmentList(oldParent.getStruId());
		List newDeptList = getDepartmentList(targetStruId);
		
		if(newDeptList == null || newDeptList.size() == 0){
            throw new RuntimeException("变更隶属关系后组织的上级列表中找不到部门类型的组织!");			
		}
		HashMap map = (HashMap)newDeptList.get(0);
		
		String newDeptId  = (String)map.get("departmentId");
		String deptStruId = (String)map.get("departmentStruId");
		
		// Members whose department appears in the old chain are moved to the new department;
		// departments inside the moving subtree are kept.
		List originalDeptIdList = new ArrayList();
		for(int i=0;i<originalDeptMapList.size();i++){
			HashMap tempMap = (HashMap)originalDeptMapList.get(i);
			originalDeptIdList.add(tempMap.get("departmentId"));
		}
		
		String targetStruPath = targetStru.getStruPath();
		String srcStruPath = srcStru.getStruPath();
		
		List fatherStruIdList = null;
		// The list ends as the target's full path: its parent's path tokens plus the target, or
		// just the target when it is the top member.
		if(targetIsTopMember){
			//目标为根结构时，上级主键串只包含目标自身。
			fatherStruIdList = new ArrayList();
		}
		else{
			//普通的树结构父结构的主键串。
			fatherStruIdList = getStruIdListByStruPath(getParent(targetStruId).getStruPath());
		}			
		fatherStruIdList.add(targetStru.getStruId());

		// Descendants are read before any path changes so their old paths still match the source
		// prefix.
		List subStruList = getUnderling(srcStruId, true);  // 源结构的下属成员 

		/*
		 * 判断是否包含非法的树环路
		 */
		checkIsHasLoopInStruType(fatherStruIdList, srcStru.getOrgan().getOrganId());
		//数据内码唯一性约束
		checkIsHasSameMember(fatherStruIdList, subStruList);	
           // A target path beginning with the source path means the target lies inside the source
           // subtree.
           if(targetStruPath.startsWith(srcStruPath)){
               throw new RuntimeException("不能将上级组织机构并入下级组织机构");
           }

           checkIsHasSameOrgan(targetStru, srcStru.getOrgan());

           struRuleDomain.checkIsLegal(targetStru.getOrgan().getOrganType(), srcStru.getOrgan().getOrganType(),
        		   targetStru.getStruType());

		/*
		 * 源结构及其下级的层级变化量：
		 * levelDecrease = oldLeave - newLeave;
		 * 新的Path取代老的Path就是了
		 */
		int levelDecrease = srcStru.getStruLevel() - (targetStru.getStruLevel() + 1);
		boolean changeCorp = false;
		String newCorp = targetStru.getCorporationId();
		String oldCorp = srcStru.getCorporationId();
		// Only a non-legal source moving to a different corporation carries the new corporation
		// into itself and its descendants.
		if(!srcStru.getOrgan().getOrganType().isLegalEntity() && !oldCorp.equals(newCorp)){
			changeCorp = true;
		}
		srcStru.setStruLevel(srcStru.getStruLevel() - levelDecrease); // 新的level
		srcStru.setStruOrder(9999); // 新的排序次序
		// The source path is replaced as a prefix: source "R#A#S" under target "R#T" becomes
		// "R#T#S", and descendant "R#A#S#X" becomes "R#T#S#X".
		String prefix = srcStru.getStruPath();
		String toPrefix = ((targetStru.getStruPath()) + "#" + srcStru.getStruId());
		srcStru.setStruPath(changeStruPath(srcStru.getStruPath(), prefix, toPrefix));   
		srcStru.setParentId(targetStru.getOrgan().getOrganId()); // 新的父结构

		if(changeCorp){
			srcStru.setCorporationId(targetStru.getCorporationId());
		}
		//设置部门
		if(isChangeDepartment(originalDeptIdList,srcStru.getDepartmentId())){
			srcStru.setDepartmentId(newDeptId);			
		}
		// The source is written first, then the target's leaf flag, then each descendant, and
		// finally the old parent's leaf flag.
		update(srcStru); // 更新数据到数据库

		// 更新目标父结构的叶子标志。
		changeStruLeafState(targetStru);

		int size = subStruList.size();

		for(int i = 0; i < size; i++){
			Stru tempStru = (Stru) subStruList.get(i);
			tempStru.setStruLevel(tempStru.getStruLevel() - levelDecrease); // 新的level
			tempStru.setStruPath(changeStruPath(tempStru.getStruPath(), prefix, toPrefix));
			if(changeCorp){
				tempStru.setCorporationId(targetStru.getCorporationId());
			}
			//设置部门
			if(isChangeDepartment(originalDeptIdList,tempStru.getDepartmentId())){
				tempStru.setDepartmentId(newDeptId);			
			}			
			update(tempStru);
		}
		/**
		 * 更新源上级的叶子标志。
		 */
		changeStruLeafState(oldParent);
		buidStru(targetStru);

		hrEventDomain.create(hrEventType,hrEventMemo,srcStru);
	    
        // Employees are reported as a position change; other moves across corporations as a
        // department merge; non-department moves within one corporation only when the department
        // struId changes.
        if(srcStru.getOrgan().getOrganType().isEmployee()) {
        	StruInterface.changePosition(srcStru.getStruId(),deptStruId,changeCorp);
        }
        else if(changeCorp){
        	StruInterface.mergeDepartmentToNewLegalEntity(oldCorpStruId,srcStru.getStruId(),newCorpStruId,deptStruId);
        }
        else if(!srcStru.getOrgan().getOrganType().isDepartment()){
			String firstDeptId = getDepartmentStruId(oldParent.getStruId());
			String endDeptId = getDepartmentStruId(targetStru.getStruId());

			if(!firstDeptId.equals(endDeptId)){
				StruInterface.judgeDepartment(srcStru.getStruId(), oldCorpStruId, firstDeptId, endDeptId); 
			}
        }
        
        // Removes the employee name from a post it left and adds it to a post it joined.
        fireEmployeeFromPost(oldParent,srcStru); 
        
        addEmployeeToPost(targetStru,srcStru);
        
		return targetStru;
	}
	
	/**
	 * True when originalDeptId equals any id in the list; an empty list gives false.
	 */
	private boolean isChangeDepartment(List originalDeptIdList,String originalDeptId){
		for(int i=0;i<originalDeptIdList.size();i++){
			String s = (String)originalDeptIdList.get(i);
			if(s.equals(originalDeptId)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the text before the last '#': "R#D#X" gives "R#D"; a path without '#', or starting
	 * with one, gives an empty string.
	 */
	private String getPathPrefix(String path){
		int locate = path.lastIndexOf('#');
		if(locate <= 0){
			return "";
		}
		return path.substring(0, locate);
	}

	/**
	 * 为成员变更上级.
	 * 
	 * @param path
	 *            原有的路径名称
	 * @param prefix
	 *            前缀
	 * @param toPrefix
	 *            替代前缀
	 * @return 新的路径.
	 */
	public String changeStruPath(String path, String prefix, String toPrefix){
		// The path must be at least as long as prefix, or substring throws; for path "R#A#S#X",
		// prefix "R#A#S" and toPrefix "R#T#S", the result is "R#T#S#X", and a non-matching path is
		// returned unchanged.
		if((prefix == null) || (toPrefix == null) || prefix.equals("")){
			throw new RuntimeException("调用changeStruPath参数传递错误");
		}
		StringBuffer sb = new StringBuffer(toPrefix);
		int length = prefix.length();
		String temp = path.substring(0, length);

		if(temp.equals(prefix)){
			sb.append(path.substring(length, (path.length())));
			return sb.toString();
		} else{
			return path;
		}
	}

	/**
	 * 目标父结构的主键串
	 * 
	 * @param struPath
	 *            路径串
	 * @return 解析出来的路径节点集合
	 */
	private List getStruIdListByStruPath(String struPath){
		// StringTokenizer skips empty tokens, so "R##X" gives [R, X] and an empty path gives an
		// empty list.
		StringTokenizer st = new StringTokenizer(struPath, "#");
		List list = new ArrayList();
		while(st.hasMoreTokens()){
			list.add(st.nextToken());
		}
		return list;
	}

	/**
	 * Runs the loop check once per descendant organ; an empty list on either side passes without
	 * checks.
	 */
	private void checkIsHasSameMember(List fatherStruIdList, List subStruList){
		if((fatherStruIdList == null) || (subStruList == null)){
			throw new RuntimeException("检测组织机构成员上下级合法性时缺少必要的参数");
		}
		if((fatherStruIdList.size() == 0) || (subStruList.size() == 0)){
			return;
		}
		for(int i = 0; i < subStruList.size(); i++){
			Stru stru = (Stru) subStruList.get(i);
			checkIsHasLoopInStruType(fatherStruIdList, stru.getOrgan().getOrganId());
		}
	}

	/**
	 * 检查指定的组织是否已经出现在给定的上级结构中，防止组织成为自身的上下级。
	 * 
	 * @param parentStruIdList
	 *            当前节点的所有父节点主键串
	 * @param organId
	 *            待检查的组织ID
	 */
	private void checkIsHasLoopInStruType(List parentStruIdList, String organId){
		// Loads every id through get, so each call costs one lookup per path entry.
		if((parentStruIdList == null) || (organId == null) || organId.equals("")){
			throw new RuntimeException("检测组织机构成员上下级合法性时缺少必要的参数");
		}
		if(parentStruIdList.size() == 0){
			return;
		}
		for(int i = 0; i < parentStruIdList.size(); i++){
			String id = (String) parentStruIdList.get(i);
			if(get(id).getOrgan().getOrganId().equals(organId)){
				throw new RuntimeException("当前操作无法继续，组织机构成员不能成为自身的上下级。");
			}
		}
	}

    /**
     * 查询组织结构的所有下级成员。
     * 
     */
    public List getUnderling(String struId, boolean isIncludeSubCorporation)
    {
        // isIncludeSubCorporation is passed through to the DAO unchanged; the returned list is
        // built in place.
        List list = struDao.findUnderling(struId, isIncludeSubCorporation);
        buidStruList(list);
        return list;
    }
    /**
     * 根据组织结构ID，按组织ID、编码、名称、类型过滤组织结构下级成员。
     * 
     * @param struId
     *            组织结构ID
     * @param organId
     *            组织ID
     * @param organCode
     *            组织编码
     * @param organName
     *            组织名称
     * @param organType
     *            组织类型
     * @return Stru的列表
     */
    public List getUnderling(String struId, String organId, String organCode, String organName, String organType)
    {
        // Each non-empty filter is a substring match on organ id, code, name or type code; a
        // record is kept only when every given filter matches.
        if(struId == null || struId.equals("")){     
			throw new RuntimeException ("查询下级时缺少必须的参数，操作无法继续。");
        }
        else{
            List list = getUnderling(struId, true);
            List outList = new ArrayList();
            if(list == null || list.size() == 0){
                return outList;
            }
            
            for(int i = 0;i < list.size();i ++){
                Stru stru = (Stru)list.get(i);
                boolean flag = true;
                if(organId != null & ! "".equals(organId)){
                    if(stru.getOrgan().getOrganId().indexOf(organId) == -1){
                        flag= false;
                        continue;
                    }
                    else{
                        flag= true;
                    }
                }
                if (flag && organCode != null && !"".equals(organCode)){
                    if(stru.getOrgan().getOrganCode().indexOf(organCode) == -1){
                        flag= false;
                        continue;
                    }
                    else{
                        flag = true;
                    }
                }
                if (flag && organName != null && !"".equals(organName)){
                    if(stru.getOrgan().getOrganName().indexOf(organName) == -1){
                        flag= false;
                        continue;
                    }
                    else{
                        flag = true;
                    }
                }
                if (flag && organType != null && !"".equals(organType)){
                    if(stru.getOrgan().getOrganType().getType().indexOf(organType) == -1){
                        flag= false;
                        continue;
                    }
                    else{
                        flag = true;
                    }
                }
                if(flag){
                    outList.add(stru);      
                }
            }
            return outList;      
        }

    }
    
	/**
	 * 根据组织结构ID，查询指定组织类型的组织结构下级成员。
	 * 
	 * @param struId 组织结构ID
	 * 
	 * @param organType 组织类型前缀
	 * 
	 * @param isIncludeSubCorporation 是否包括下级法人
	 * 
	 * @return Stru 的列表
	 * 
	 */
	public List getUnderling(String struId, String organType,boolean isIncludeSubCorporation){
            // Keeps descendants whose type code starts with organType, so "2" also matches longer
            // codes beginning with "2".
            List list = getUnderling(struId,isIncludeSubCorporation);
            List outList = new ArrayList();
            int size = list.size();
            for(int i = 0; i < size; i++){
                    Stru stru = (Stru) list.get(i);
                    if(stru.getOrgan().getOrganType().getType().startsWith(organType)){
                            outList.add(stru);
                    }
            }
            buidStruList(outList);
            return outList;
    }
	/**
	 * 根据结构编码和组织类型精确的查询指定类型组织结构下级成员。
	 * 
	 * @param struId
	 *            String ,组织结构编码
	 * @param organType
	 *            String,组织类型
	 */
	public List getUnderlingByExactOrganType(String struId, String organType,boolean isIncludeSubCorporation){
		// Unlike the prefix variant, the type code must equal organType exactly.
		if(organType == null){
			throw new RuntimeException("组织类型参数不能为空！");
		}
		List list = getUnderling(struId,isIncludeSubCorporation);
		List outList = new ArrayList();
		int size = list.size();
		for(int i = 0; i < size; i++){
			Stru stru = (Stru) list.get(i);
			if(organType.equals(stru.getOrgan().getOrganType().getType())){
				outList.add(stru);
			}
		}
		buidStruList(outList);
		return outList;
	}
    /**
     * 取得某组织结构单位的直属下级的组织结构信息。
     * 
     * @param struId
     *            String,组织结构主键。
     * 
     * @return List Stru的集合。
     */
    public List getDirectUnderling(String struId)
    {
        // Direct children only; the list is built in place and returned.
        List list = struDao.findDirectUnderling(struId);
        buidStruList(list);
         return list;
    }

    /**
     * Same DAO query keyed by a record instead of an id.
     */
    public List getDireUnderling(Stru stru)
    {
        List list = struDao.findDirectUnderling(stru);
        buidStruList(list);
         return list;
    }
    /**
     * Returns what organDao gives back, without Stru building.
     */
    public List getDirUnderling(Stru stru)
    {
        List list = organDao.findDirectUnderling(stru);
        return list;
    }

    public List getSimpleDirectUnderling(String struId)
    {
        List list = struDao.findSimpleDirectUnderling(struId);
        return list;
    }
    public List getSimpleDirectUnderling(String struId,boolean isIncludeSubCorporation)
    {
    	// When sub-corporations are excluded, the DAO's same-corporation query is used instead.
    	if(isIncludeSubCorporation){
            List list = struDao.findSimpleDirectUnderling(struId);
            return list;    		
    	}
    	else{
            List list = struDao.findSimpleDirectUnderlingOfSameCorporation(struId);
            return list;
    	}
    }

    /**
     * 取得某组织结构单位的直属下级中非法人的组织结构信息。
     *<br>
     * @param struId String,组织结构主键
     * @return List Stru的集合。
     */
    public List getDirectUnderlingOfSameCorporation(String struId)
    {
        // Excludes direct children whose type code starts with "1".
        List list = getDirectUnderlingExceptOrganType(struId,"1");
        return list;
    }
    /**
     * 根据某一个特定的版本的某一个特定的组织单位，得到其直接的下属组织。
     * 
     * @param struId String,组织结构主键
     * @param version String,需要操作的版本。
     * @return List Stru的集合。
     */
    public List getDirectUnderlingOfVersion(String struId, String version)
    {
        // The version's end SCN selects which historical children are returned.
        StruVersion ver = struVersionDomain.getStruVersion(version);
        List list = struDao.findDirectUnderling(struId, ver.getEndScn());
        buidStruList(list);
        return list;
    }
    
	/**
	 * 取得结构架构的直接下属的所有的指定类型的组织单位组织结构实体。
	 * 
	 * @param struId
	 *            String,组织单位的组织机构主键。
	 * 
	 * @param organType
	 *            String,组织的类型。
	 * 
	 * @return List，所有的相关的所有的下属成员结果集。类型为Stru
	 */
	public List getDirectUnderling(String struId, String organType){
		// Prefix match on type code over direct children.
		List list = getDirectUnderling(struId);
		List outList = new ArrayList();
		int size = list.size();
		for(int i = 0; i < size; i++){
			Stru stru = (Stru) list.get(i);
			if(stru.getOrgan().getOrganType().getType().startsWith(organType)){
				outList.add(stru);
			}
		}
		buidStruList(outList);
		return outList;
	}

    /**
     * 取得结构架构的直接属于同一个法人单位的直接下属的所有的指定类型的组织单位组织结构实体。
     * 
     * @param struId
     *            String,组织单位的组织机构主键。
     * 
     * @param organType
     *            String,组织的类型。
     * 
     * @return List，所有的相关的所有的下属成员结果集。类型为Stru
     */
    public List getDirectUnderlingOfSameCorporation(String struId, String organType){
            // First drops type codes starting with "1", then keeps those starting with organType.
            List list = getDirectUnderlingExceptOrganType(struId, "1");
            List outList = new ArrayList();
            int size = list.size();
            for(int i = 0; i < size; i++){
                    Stru stru = (Stru) list.get(i);
                    if(stru.getOrgan().getOrganType().getType().startsWith(organType)){
                            outList.add(stru);
                    }
            }
            return outList;
    }

	/**
	 * 取得某组织结构单位排除指定机构类型的直属下级的组织实体信息。
	 * 
	 * @param struId String,组织结构主键。
	 * @param organType String，要排除的组织类型
	 * 
	 * @return List Stru的集合。
	 */
	public List getDirectUnderlingExceptOrganType(String struId, String organType){
		// Uses getOnlyOrgan for the type test; a matching child is skipped by the empty branch,
		// every other child is kept.
		List list = getDirectUnderling(struId);
		List outList = new ArrayList();
		int size = list.size();
		for(int i = 0; i < size; i++){
			Stru stru = (Stru) list.get(i);
			if(stru.getOnlyOrgan().getOrganType().getType().startsWith(organType)){
			}
			else{
				outList.add(stru);
			}
		}
		buidStruList(outList);
		return outList;
	}

    /**
     * 取得某组织结构单位同一法人下排除指定机构类型的直属下级的组织实体信息。
     *  
     * @param struId
     *            String,组织结构主键。
     * @param organType
     *            String，要排除的组织类型
     * 
     * @return List Stru的集合。
     */
    public List getDirectUnderlingExceptOrganTypeOfSameCorporation(String struId, String organType)
    {
            // Drops type codes starting with "1", then drops those starting with organType.
            List list = getDirectUnderlingExceptOrganType(struId, "1");
            List outList = new ArrayList();
            int size = list.size();
            for(int i = 0; i < size; i++){
                    Stru stru = (Stru) list.get(i);
                    if(stru.getOnlyOrgan().getOrganType().getType().startsWith(organType)){
                    }
                    else{
                            outList.add(stru);
                    }
            }
            return outList;
    }
	/**
	 * 主函数，目标组织结构是否是子结构
	 * 
	 * @param supStruId
	 *            上级组织机构的结构主键值
	 * @param subStruId
	 *            被测试下级组织机构的结构主键值
	 * @return boolean true为某一个组织结构成员的下级，false则反之。
	 */
	public boolean isUnderling(String supStruId, String subStruId){
		// A plain path-prefix test, so a record counts as its own underling: "R#D" starts with
		// "R#D".
		Stru parentStru = get(supStruId);
		Stru subStru = get(subStruId);

		if(subStru.getStruPath().startsWith(parentStru.getStruPath())){
			return true;
		}
		return false;
	}
    /**
     * 判断某一个组织机构是否也可以添加机构。
     * 
     * @param struId String,某组织机构的主键。
     * 
     * @return boolean。
     */
    public boolean isAddChildable(String struId)
    {
        // True when the rule domain lists at least one child type for this organ type in this
        // structure type.
        Stru stru = get(struId);
        List list = struRuleDomain.getTargetList(stru.getOrgan().getOrganType().getType(),stru.getStruType());
        if(list.size() > 0){
           return true;
        }
        return false;
    }

    /**
     * 目标组织结构是否是直属下级
     * 
     * @param supStruId
     *            上级组织机构的结构主键值
     * @param subStruId
     *            被测试下级组织机构的结构主键值
     * @return boolean
     */
    public boolean isDirectUnderling(String supStruId, String subStruId)
    {
        Stru parentStru = get(supStruId);
        Stru subStru = get(subStruId);

        // Besides the path prefix, the child's parent organ must be the parent record's organ.
        if(subStru.getStruPath().startsWith(parentStru.getStruPath()) && subStru.getParent().getOrganId().equals(parentStru.getOrgan().getOrganId())){
            return true;
        }
        
        return false;

    }

    /**
     * 检测组织成员是否包含子节点.
     * 
     * @param struId
     *            组织结构主键
     * @return true/false
     */
    public boolean isHasUnderling(String struId)
    {
        // Counts all descendants, sub-corporations included, so any descendant makes this true.
        List list = getUnderling(struId, true);
        if(list.size() == 0){
            return false;
        }else{
            return true;
        }
    }

    /**
     *  根据传入的struId的List来重新排列直属下级成员的次序。
     * @param parentStruId
     *            父结构的的主键值
     * @param struIdList
     *            所有重新排序的成员ID的List。
     * @return changeSize 修正结构的记录条数
     */
    public int changeDirectUnderlingOrder(String parentStruId,List struIdList)
    {
        // The list must name exactly as many ids as the parent has direct children; the id at
        // index i gets order (i + 1) * 200, and only records whose order changes are written.
        int deptMembers = struDao.findDirectUnderling(parentStruId).size();
        int changeSize = 0;
        
        if((struIdList == null) || (struIdList.size() != deptMembers)){
            throw new RuntimeException("成员排序缺少必要的运行参数，操作无法继续。");
        } else{
            int size = struIdList.size();
            for(int i = 0; i < size; i++){
                String struId = (String) struIdList.get(i);
                Stru oldStru = get(struId);
                int newOrder = (i + 1) * ORDER_INCREMENT;
                if(newOrder != oldStru.getStruOrder()){
                    changeSize += changeStruOrder(oldStru.getStruId(), newOrder, oldStru.getGlobalOrder());
                }
            }
            return changeSize;
        }
    }

    /**
     * 判断同一个实体不能在同一个部门级成为重复。
     * @param parentStru Stru
     * @param child Organ
     */
    public void checkIsHasSameOrgan(Stru parentStru, Organ child)
    {
        // Rejects an organ that is already a direct child of this parent, comparing organ ids.
        List list = struDao.findDirectUnderling(parentStru.getStruId());
        
        int size = list.size();
        for(int i = 0; i < size; i++){
            Stru tempStru = (Stru) list.get(i);

            if(tempStru.getOrgan().getOrganId().equals(child.getOrganId())){
                throw new RuntimeException("待增加的组织单元在组织结构中已经存在.");
            }
        }
    }

    /**
     * 生成组织机构的主键值
     * @return 组织机构编号。
     */
    public String getStruId()
    {
        // Ids come from the injected sequence; no format check is made.
        return structureId.nextStringValue();
    }

    /**
     * 更改组织机构成员的同级排序的次序和全局排序次序.
     * 
     * @param struId
     *            当前组织机构的Stru主键值
     * @param struOrder
     *            当前组织机构的member部门级排序次序
     * @param globalOrder
     *            当前组织机构的公司级的排行次序
     * @return 更新成功或无需更新时为1，否则为0
     */
    public int changeStruOrder(String struId, int struOrder, int globalOrder)
    {
        Stru stru = get(struId);
        // Returns 1 without writing when both orders already match.
        if(stru.getStruOrder() == struOrder && stru.getGlobalOrder() == globalOrder){
            return 1;
        }

        Scn scn = scnDomain.getScn();  
        StruType struType = stru.getStruType();
        // For record-keeping types the current state is logged here, in addition to the log update
        // writes.
        if("1".equals(struType.getIsKeepRecord())) {  
        	struLogDomain.log(stru);
        }

        stru.setStruOrder(struOrder);
        stru.setGlobalOrder(globalOrder);
        if(update(stru) != null){
            return 1;
        }
        else{
            return 0;
        }
    }
    
    /**
     * 判断成员存在
     * 
     * @param struId 被判断成员
     * @return boolean
     */
    private boolean isExist(String struId)
    {
        // Checks the database directly, bypassing the cache.
        Stru stru = struDao.getStru(struId);
        if(stru == null){
            return false;
        }else{
            return true;
        }
    }

    /**
     * 根据是否存在下级更新成员的叶子标志
     * 
     * @param stru
     *            当前组织机构
     */
    private void changeStruLeafState(Stru stru)
    {
        // "1" marks a leaf and "0" a node with children; the record is written only when the
        // stored flag disagrees with the actual children.
        boolean hasUnderling = isHasUnderling(stru.getStruId());
        if(hasUnderling && stru.getIsLeaf().equals("1")){
            stru.setIsLeaf("0");
            update(stru);
        }

        if(!hasUnderling && stru.getIsLeaf().equals("0")){
            stru.setIsLeaf("1");
            update(stru);
        }
    }


	/**
	 * Only historical records are rebuilt: organ, parent, principal, corporation and department
	 * are loaded as of the record's SCN; current records are returned as loaded.
	 */
	private void buidStru(Stru stru){
		if(stru == null){
			return ;
		}
		int scn = stru.getScn();

		if(stru.isHist()){
			Organ organ = organDomain.get(stru.getOrganId(),scn);
			Organ parent = organDomain.get(stru.getParentId(),scn);
			Organ principal = organDomain.get(stru.getPrincipalId(),scn);
			Organ corporation = organDomain.get(stru.getCorporationId(),scn);
			Organ department = organDomain.get(stru.getDepartmentId(),scn);
			stru.setOrgan(organ);
			stru.setParent(parent);
			stru.setPrincipal(principal);
			stru.setCorporation(corporation);
			stru.setDepartment(department);
		}
	}
  
	/**
	 * The list must not be null; each element is built in place.
	 */
	private void buidStruList(List list){
		for(int i = 0;i < list.size();i ++){
			Stru stru = (Stru)list.get(i);
			buidStru(stru);
		}
	}

	
	/**
	 * 判断是否是最高机构。
	 * @param struId String
	 * @return boolean
	 */
	private boolean isTopMember(String struId) {
		// Compares with the configured root of the record's structure type.
		Stru stru = get(struId);
		Stru top = getTopMember(stru.getStruType());
		if (top.getStruId().equals(struId)) {
			return true;
		}
		return false;
	}

	public List getEmployeeDirectPrincipalsOrganList(String organId) {
		if (organId == null || "".equals(organId)) {
			throw new RuntimeException("查询员工的直接上级时提供了不正确的参数，操作无法继续.");
		}
		// Collects the principal of every record of the organ, skipping missing ones; the HashSet
		// removes duplicates by Organ equality and the original order is lost.
		List list = getListByOrganId(organId);
		if (list == null || list.size() == 0) {
			return list;
		}
		List outList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Stru stru = (Stru) list.get(i);
			if(stru.getPrincipal() == null || stru.getPrincipal().getOrganId() == null){
				continue;
			}
			outList.add(stru.getPrincipal());
		}

		// 去除重复的负责人。
        HashSet tempSet = new HashSet();
        tempSet.addAll(outList);
        
        outList = new ArrayList(tempSet);
        
		return outList;
	}

	public List getEmployeePrincipalsOrganList(String organId) {
		if (organId == null || "".equals(organId)) {
			throw new RuntimeException("查询员工的上级时提供了不正确的参数，操作无法继续.");
		}
		// Follows principals transitively: if A's principal is B and B's is C, the result holds B
		// and C.
		List directList = getEmployeeDirectPrincipalsOrganList(organId);

		if (directList == null || directList.size() == 0) {
			return directList;
		} else {
			List retList = new ArrayList();
			getEmployeePrincipalsOrganList(organId, retList);

			// 去除重复的负责人。
            HashSet tempSet = new HashSet();
            tempSet.addAll(retList);
            
            retList = new ArrayList(tempSet);

			return retList;
		}

	}

	/**
	 * retList doubles as the visited set, so a chain that loops back, such as A to B to A, stops
	 * instead of recursing again.
	 */
	public List getEmployeePrincipalsOrganList(String organId, List retList) {
		List directList = getEmployeeDirectPrincipalsOrganList(organId);
		if (directList == null || directList.size() == 0) {
			return directList;
		} else {
			for (int i = 0; i < directList.size(); i++) {
				Organ organ = (Organ) directList.get(i);
				if(organ.getOrganId() == null || retList.contains(organ)){
					continue;
				}
				retList.add(organ);
				getEmployeePrincipalsOrganList(organ.getOrganId(), retList);
			}
			return retList;
		}
	}

	public boolean isMyPrincipal(String myOrganId, String principalOrganId) {
		// Searches the full transitive principal chain, not only direct principals.
		List list = getEmployeePrincipalsOrganList(myOrganId);
		if (list == null || list.size() == 0) {
			return false;
		}
		for (int i = 0; i < list.size(); i++) {
			Organ temp = (Organ) list.get(i);
			if(temp.getOrganId() != null && temp.getOrganId().equals(principalOrganId)){
				return true;
			}
		}
		return false;
	}

	public boolean isMyDirectPrincipal(String myOrganId, String principalOrganId) {
		List list = getEmployeeDirectPrincipalsOrganList(myOrganId);
		if (list == null || list.size() == 0) {
			return false;
		}
		for (int i = 0; i < list.size(); i++) {
			Organ temp = (Organ) list.get(i);
			if(temp.getOrganId() != null && temp.getOrganId().equals(principalOrganId)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 根据组织找出其在指定组织结构类型中的所有下级组织列表。
	 * @param organId
	 *            组织内码
	 * @param struType
	 *            组织结构类型
	 * @return 包含的所有下级组织集合列表
	 */
	public List getUnderLingOrganListByOrganId(String organId, String struType) {
		// Unions all descendants' organs of each record in the type, then removes duplicates.
		List list = getListByOrganId(organId, struType);
		List outList = new ArrayList();
		if (list == null || list.size() == 0) {
			return outList;
		}
		for (int i = 0; i < list.size(); i++) {
			Stru tempStru = (Stru) list.get(i);
			List tempList = getUnderlingOrganList(tempStru.getStruId(),true);
			outList.addAll(tempList);
		}
		HashSet set = new HashSet();
		set.addAll(outList);

		return new ArrayList(set);
	}

	/**
	 * 根据组织找出其在指定组织结构类型中的直属下级组织列表。
	 * @param organId
	 *            组织内码
	 * @param struType
	 *            组织结构类型
	 * @return 包含的直属下级组织集合列表
	 */
	public List getDirectUnderLingOrganListByOrganId(String organId, String struType) {
		// Direct children's organs of each record in the type, deduplicated.
		List list = struDao.getListByOrganIdStruType(organId, struType);
		List outList = new ArrayList();
		if (list == null || list.size() == 0) {
			return outList;
		}
		for (int i = 0; i < list.size(); i++) {
			Stru tempStru = (Stru) list.get(i);
			List tempList = getDireUnderlingOrganList(tempStru);
			outList.addAll(tempList);
		}
		HashSet set = new HashSet();
		set.addAll(outList);

		return new ArrayList(set);
	}

    /**
     * 不扩展组织机构,直接取下级
     * @param organId String
     * @param struType String
     * @return List
     */
    public List getDirectUnderLingOrganListNoExtendsOrgan(String organId, String struType) {
        // Like the method above, but the organs come straight from organDao without Stru building.
        List list = struDao.getListByOrganIdStruType(organId, struType);
        List outList = new ArrayList();
        if (list == null || list.size() == 0) {
            return outList;
        }
        for (int i = 0; i < list.size(); i++) {
            Stru tempStru = (Stru) list.get(i);
            List tempList = getDirUnderlingOrganList(tempStru);
            outList.addAll(tempList);
        }
        HashSet set = new HashSet();
        set.addAll(outList);

        return new ArrayList(set);
    }    

	/**
	 * 根据组织找出其在指定组织结构类型中某一种组织类型的所有下级组织列表。
	 * @param organId
	 *            组织内码
	 * @param organType
	 *            组织类型
	 * @param struType
	 *            组织结构类型
	 * @return 包含的所有下级组织集合列表
	 */
	public List getUnderLingOrganListByOrganId(String organId, String organType, String struType) {
		// The DAO filters descendants by organ type under each record's path; the set removes
		// duplicates across records.
		List list = getListByOrganId(organId, struType);
		HashSet set = new HashSet();

		if (list == null || list.size() == 0) {
			return new ArrayList(set);
		}
		for (int i = 0; i < list.size(); i++) {
			Stru tempStru = (Stru) list.get(i);
			List tempList = struDao.getUnderlingOrganListByPathAndOrganType(organType, tempStru.getStruPath());

			set.addAll(tempList);
		}

		return new ArrayList(set);
	}

	/**
	 * 根据组织找出其在指定组织结构类型中某一种组织类型的直属下级组织列表。
	 * @param organId
	 *            组织内码
	 * @param organType
	 *            组织类型
	 * @param struType
	 *            组织结构类型
	 * @return 包含的直属下级组织集合列表
	 */
	public List getDirectUnderLingOrganListByOrganId(String organId, String organType, String struType) {
		// Keeps direct children's organs whose type code starts with organType, across all records
		// in the type.
		List list = struDao.getListByOrganIdStruType(organId, struType);
		List outList = new ArrayList();
		if (list == null || list.size() == 0) {
			return outList;
		}
		for (int i = 0; i < list.size(); i++) {
			Stru tempStru = (Stru) list.get(i);
			List tempList = getDireUnderlingOrganList(tempStru);
			if (tempList == null || tempList.size() == 0) {
				// 直接进行下一次循环。
				continue;
			}
			for (int j = 0; j < tempList.size(); j++) {
				Organ org = (Organ) tempList.get(j);
				if (org.getOrganType().getType().startsWith(organType)) {
					outList.add(org);
				}
			}
		}
		HashSet set = new HashSet();
		set.addAll(outList);

		return new ArrayList(set);
	}

    /**
     * 不扩展组织机构
     * @param organId String
     * @param organType String
     * @param struType String
     * @return List
     */
    public List getDirectUnderLingOrganListNoExtendsOrgan(String organId, String organType, String struType) {
        // Reads the type through org.getType() instead of the organ type object.
        List list = struDao.getListByOrganIdStruType(organId, struType);
        List outList = new ArrayList();
        if (list == null || list.size() == 0) {
            return outList;
        }
        for (int i = 0; i < list.size(); i++) {
            Stru tempStru = (Stru) list.get(i);
            List tempList = getDirUnderlingOrganList(tempStru);
            if (tempList == null || tempList.size() == 0) {
                continue;
            }
            for (int j = 0; j < tempList.size(); j++) {
                Organ org = (Organ) tempList.get(j);
                if (org.getType().startsWith(organType)) {
                    outList.add(org);
                }
            }
        }
        HashSet set = new HashSet();
        set.addAll(outList);

        return new ArrayList(set);
    }

    /**
     * 根据内码取名称
     * @param struId String
     * @return String
     */
    public String getNameByStruId(String struId){
    	// Name lookup is delegated to the DAO.
    	return struDao.getNameByStruId(struId);
    }
    public IStruDao getStruDao()
    {
        return struDao;
    }

    public void setStruDao(IStruDao dao)
    {
        this.struDao = dao;
    }

    /* (non-Javadoc)
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet() throws Exception {
        // Each collaborator still null after injection is looked up by its bean name; userDao is
        // left to getUserDao.
        if(struDao == null){
            struDao = (IStruDao)ComponentFactory.getBean("struDao");
        }
        
        if(organDao == null){
            organDao = (IOrganDao)ComponentFactory.getBean("organDao");
        }        
        
        if(structureId == null){
            structureId = (IncrementDao)ComponentFactory.getBean("structureId");
        }
        
        if(organDomain == null){
            organDomain = (IOrgan)ComponentFactory.getBean("organDomain");
        }
        
        if(hrEventDomain == null){
            hrEventDomain = (IHrEvent)ComponentFactory.getBean("hrEventDomain");
        }
        
        if(struTypeDomain == null){
            struTypeDomain = (IStruType)ComponentFactory.getBean("struTypeDomain");
        }
        
        if(struRuleDomain == null){
            struRuleDomain = (IStruRule)ComponentFactory.getBean("struRuleDomain");
        }
        if(struVersionDomain == null){
            struVersionDomain = (IStruVersion)ComponentFactory.getBean("struVersionDomain");
        }
        
        if(scnDomain == null){
            scnDomain = (IScn)ComponentFactory.getBean("scnDomain");
        }
        if(struLogDomain == null){
        	struLogDomain = (IStruLog)ComponentFactory.getBean("struLogDomain"); 
        }
        // Normalizes the rule digit by digit: "243" stays "243", while " 2x0 " is trimmed and each
        // bad or zero digit becomes 2, giving "222".
        if(CODE_RULE == null || CODE_RULE.equals("")){
        	System.out.println("code_rule没有定义,或者为空,采用默认的编码长度规则");
        	CODE_RULE = "2";
        }
        else{
    		StringBuffer temp = new StringBuffer();
    		CODE_RULE = CODE_RULE.trim();
    		int codeLength = 0;
    		for(int i=0;i<CODE_RULE.length();i++){
    			codeLength = getCodeLength(i+1);
    			temp.append(codeLength);
    		}
    		CODE_RULE = temp.toString();
    	}

    }

    public IncrementDao getStructureId()
    {
        return structureId;
    }

    public void setStructureId(IncrementDao dao)
    {
        this.structureId = dao;
    }

    public IOrgan getOrganDomain()
    {
        return organDomain;
    }

    public void setOrganDomain(IOrgan organDomain)
    {
        this.organDomain = organDomain;
    }

    public IStruType getStruTypeDomain()
    {
        return struTypeDomain;
    }

    public void setStruTypeDomain(IStruType struTypeDomain)
    {
        this.struTypeDomain = struTypeDomain;
    }

    public IStruRule getStruRuleDomain()
    {
        return struRuleDomain;
    }

    public void setStruRuleDomain(IStruRule struRuleDomain)
    {
        this.struRuleDomain = struRuleDomain;
    }
    
    public IStruVersion getStruVersionDomain()
    {
        return struVersionDomain ;
    }

    public void setStruVersionDomain(IStruVersion struVersionDomain)
    {
        this.struVersionDomain = struVersionDomain ;
    }
    
    public IScn getScnDomain()
    {
        return scnDomain ;
    }

    public void setScnDomain(IScn scnDomain)
    {
        this.scnDomain = scnDomain ;
    }
    public IStruLog getStruLogDomain()
    {
        return struLogDomain;
    }

    public void setStruLogDomain(IStruLog struLogDomain)
    {
    	this.struLogDomain = struLogDomain;
    }
    
	/**
	 * Supplies a new id and a default organ for the type, without any parent-derived values.
	 */
	public Stru initData(String organType) {
		Stru stru = new Stru();
		stru.setStruId(getStruId());
		Organ organ = organDomain.initDataProxy(organType);
		stru.setOrgan(organ);
		return stru;
	}

	public Stru initData(String organType, String parentId) {
		Stru stru = new Stru();
		stru.setStruId(getStruId());

		Organ organ = organDomain.initDataProxy(organType);

		// For type codes starting with "6" or "8", the workplace is copied from the parent's
		// organ.
		if (organType.startsWith("6") || organType.startsWith("8")) {
            Stru parentStru = get(parentId);
            if(parentStru != null){
            	organ.setWorkplace(parentStru.getOrgan().getWorkplace());
            }
        }
        
        // 设置机构代码
		Stru parentStru = get(parentId);
		// The code length is chosen by the parent's level: with rule "243" and a parent at level
		// 2, the new suffix is 4 digits long.
		int level = parentStru.getStruLevel();
		int codeLength = getCodeLength(level);
		String parentOrgenCode = parentStru.getOrgan().getOrganCode();

		// Siblings are read from findAllDirectUnderling1 to find the highest code in use.
		List underList = getAllDirectUnderling1(parentId);
        log.debug("0 ===========underList= " + underList);
        log.debug("1 ===========parentOrgenCode= " + parentOrgenCode);
		int maxcode = getMaxCode(underList, parentOrgenCode);

		StringBuffer OrganCode = new StringBuffer();
		OrganCode.append(maxcode);
		// Left-pads with zeros and never truncates: parent code "01", highest sibling "010007" and
		// length 4 give "010008"; a suffix longer than the length is kept whole.
		int needaddlength = codeLength - OrganCode.length();

		if(needaddlength > 0){
			for(int i = 0; i < needaddlength; i++){
				OrganCode.insert(0, 0);
			}
		}

		stru.setParent(parentStru.getOrgan());
		organ.setOrganCode(parentOrgenCode + OrganCode);
		stru.setOrgan(organ);
		return stru;
	}

	/**
	 * Only siblings whose code starts with the parent code count; a non-numeric suffix counts as
	 * 0, and the result is the highest suffix plus 1, or 1 when there is none.
	 */
	private int getMaxCode(List underList, String parentOrgenCode){
		int maxcode = 0;
		for(int i = 0; i < underList.size(); i++){
			Stru underStru = (Stru) underList.get(i);
			String underOrganCode = underStru.getOrgan().getOrganCode();
			if(underOrganCode.startsWith(parentOrgenCode)){
				int comparecode = getCompareCode(underOrganCode.substring(parentOrgenCode.length()));
				if(comparecode > maxcode){
					maxcode = comparecode;
				}
			}
		} // end for

		maxcode = maxcode + 1;
		return maxcode;
	}

	/**
	 * Levels past the end of the rule reuse its last digit: with "243", level 5 gets length 3.
	 */
	private int getCodeLength(int level){
		int codeLength = 0;
		try{
			if(CODE_RULE.length() < level){
				codeLength = Integer.parseInt(CODE_RULE.substring(CODE_RULE.length() - 1,CODE_RULE.length()));
			}
			else{
				codeLength = Integer.parseInt(CODE_RULE.substring(level-1,level));
			}
		}
		catch (NumberFormatException e) {
			System.out.println("code_rule中有无效的,code_rule=" + CODE_RULE + " ,无效的部分采用默认编码长度规则!");
			codeLength = DEFAULT_CODE_LENGTH;
		}
		if(codeLength == 0){
			codeLength = DEFAULT_CODE_LENGTH;
		}
		return codeLength;
	}

	/**
	 * Unparsable text gives 0, so such codes never raise the maximum.
	 */
	private int getCompareCode(String code){
		int comparecode = 0;
		try{
			comparecode = Integer.parseInt(code);
		}
		catch (NumberFormatException e) {			
		}
		return comparecode;
	}

	/**
	 * 获得所属部门ID
	 * @param struId String
	 * @return String
	 */
	public String getDepartmentStruId(String struId) {
		// Returns the nearest department-like struId, or null when the chain has none.
		List list = getDepartmentList(struId);
		if(list.size() == 0){
			return null;
		}
		HashMap map = (HashMap)list.get(0);
		return (String)map.get("departmentStruId");
	}

	/**
	 * 查询所属部门列表
	 * @param parentId String
	 * @return List
	 */
	public List getDepartmentList(String parentId){
		// Walks from the record itself up to the root, nearest first, collecting members that are
		// neither posts nor employees and stopping after the first legal entity, which is
		// included.
		List list = new ArrayList();
		if("-1".equals(parentId)){
			return list;
		}
		List tempList = new ArrayList();
		Stru stru = get(parentId);
		if (stru == null) {
			return list;
		}
		List parentList = getParentList(parentId);
        if (parentList != null && parentList.size() != 0) {
            tempList.addAll(parentList);
        }
        tempList.add(stru);
		
		// For path R#C#D#P with P a post and C a legal entity, the result is [D, C] and R is never
		// reached.
		for(int i=tempList.size()-1;i>=0;i--){
			Stru midStru = (Stru)tempList.get(i);
			boolean isDepartment = true;
            if(midStru.getOrgan().getOrganType().isEmployee() || midStru.getOrgan().getOrganType().isPost()){
            	isDepartment = false;
            }
            if (isDepartment){
				HashMap map = new HashMap();
				String organId = midStru.getOrgan().getOrganId();
				String organName = midStru.getOrgan().getOrganName();
				String organType = midStru.getOrgan().getOrganType().getType();
				
				map.put("departmentStruId",midStru.getStruId());
				map.put("departmentId",organId);
				map.put("departmentName",organName);
				map.put("organType",organType);
				list.add(map);
	        }
            if(midStru.getOrgan().getOrganType().isLegalEntity()){
				break;
			}
		}
		return list;
	}

	/**
	 * 查询某部门之下的部门或岗位
	 * @param departmentId String
	 * @return List
	 */
	public List getUnderLingOfDepartment(String departmentId) {
		// A null DAO result becomes an empty list, so callers can always call size.
		List list = getStruDao().getUnderLingOfDepartment(departmentId);

		if(list == null){
			list = new ArrayList();		
		}
		buidStruList(list);
		return list;	
	}

	/**
	 * 查询某部门之下的部门或岗位
	 * @param departmentId String 部门组织机构内码。
	 * @param organType String 操作的组织机构的具体的类型。
	 * @return List
	 */
	public List getUnderLingOfDepartment(String departmentId, String organType) {
		// Requires an exact type match and skips records missing an organ or type.
		List list = getUnderLingOfDepartment(departmentId);
		List outList = new ArrayList();
		if(list.size() == 0){
			return outList;		
		}
		for(int i=0;i<list.size();i++){
			Stru stru = (Stru)list.get(i);
			if(stru.getOrgan() == null ||stru.getOrgan().getOrganType() == null){
				continue;
			}
			if(stru.getOrgan().getOrganType().getType().equals(organType)){
				outList.add(stru);
			}
		}
		return outList;
	}
	  
	// 以下是Organ实体

	public List getUnderlingOrganList(String struId,boolean isIncludeSubCorporation){
		// This group returns organs rather than records, each delegating to the matching Stru
		// query and mapping through getOrganList.
		List list = getUnderling(struId,isIncludeSubCorporation);
		return getOrganList(list);
	}

	public List getUnderlingOrganList(String struId, String organType,boolean isIncludeSubCorporation){
		List list = getUnderling(struId, organType,isIncludeSubCorporation);
		return getOrganList(list);
	}

	public List getDirectUnderlingOrganList(String struId){
		List list = getDirectUnderling(struId);
		return getOrganList(list);
	}
	
    public List getDireUnderlingOrganList(Stru stru){
        List list = getDireUnderling(stru);
        return getOrganList(list);
    }
    public List getDirUnderlingOrganList(Stru stru){
        List list = getDirUnderling(stru);
        return list;
    }    

	public List getDirectUnderlingOrganListOfSameCorporation(String struId){
		List list = getDirectUnderlingOfSameCorporation(struId);
		return getOrganList(list);
	}

	public List getDirectUnderlingOrganList(String struId, String organType){
		List list = getDirectUnderling(struId, organType);
		return getOrganList(list);
	}

	public List getDirectUnderlingOrganListOfSameCorporation(String struId, String organType){
		List list = getDirectUnderlingOfSameCorporation(struId, organType);
		return getOrganList(list);
	}

	public List getDirectUnderlingOrganListExceptOrganType(String struId, String organType){
		List list = getDirectUnderlingExceptOrganType(struId, organType);
		return getOrganList(list);
	}

	public List getDirectUnderlingOrganListExceptOrganTypeOfSameCorporation(String struId, String organType){
		List list = getDirectUnderlingExceptOrganTypeOfSameCorporation(struId, organType);
		return getOrganList(list);
	}

	public List getUnderLingOrganListOfDepartment(String departmentId){
		List list = getUnderLingOfDepartment(departmentId);
		return getOrganList(list);
	}

	public List getUnderLingOrganListOfDepartment(String departmentId, String organType){
		List list = getUnderLingOfDepartment(departmentId, organType);
		return getOrganList(list);
	}

    /**
     * struType must not be null, since equals is called on it; records without a type are skipped.
     */
    public List getListByOrganId(String organId, String struType)
    {
        List outList = new ArrayList();
        List list = getListByOrganId(organId);
        if(list == null || list.size() == 0){
            return outList;
        }
        for(int i = 0;i < list.size();i ++){
            Stru stru = (Stru)list.get(i);
            if((stru.getStruType() != null) && struType.equals(stru.getStruType().getStruType())){
                outList.add(stru);
            }
        }
        return outList;
    }

	public Organ getCorporationOfEmployee(String organId){
		// Uses the first record in type "00"; an organ with several records there gets only the
		// first one's corporation.
		List list = getListByOrganId(organId, "00");
		if(list == null || list.size() == 0){
			return null;
		}
		Stru stru = (Stru)list.get(0);
		return stru.getCorporation();
	}

	public Organ getDepartmentOfEmployee(String organId){
		List list = getListByOrganId(organId, "00");
		if(list == null || list.size() == 0){
			return null;
		}
		Stru stru = (Stru)list.get(0);
		return stru.getDepartment();
	}

	/**
	 * Returns the parent of the first record whose parent type code starts with "6", or null.
	 */
	public Organ getPositionOfEmployee(String organId){
		List list = getListByOrganId(organId, "00");
		if(list == null || list.size() == 0){
			return null;
		}
		for(int i = 0;i < list.size();i ++){
			Stru stru = (Stru)list.get(i);
			if(stru.getParent().getOrganType().getType().startsWith("6")){
				return stru.getParent();
			}
		}
		return null;
	}
	/** 
	 * 获得指定机构的信息、员工数量以及下级机构的层次结构
	 * @param struId
	 * @param isIncludeSubCorporation
	 * @return Map
	 */
    public HashMap getOrganizationMap(String struId,boolean isIncludeSubCorporation){
    	// Builds a recursive tree. EMPNUM counts all descendants with type prefix "8",
    	// sub-corporations included whatever the flag; CHILDLIST holds same-corporation direct
    	// children with prefix "2", plus direct children with prefix "1" when the flag is true.
    	Stru stru = get(struId);
    	if(stru == null){
    		return null;
    	}
    	HashMap map = new HashMap();
    	map.put("STRUID",stru.getStruId());
    	map.put("ORGANID", stru.getOrgan().getOrganId());
    	map.put("ORGANNAME",stru.getOrgan().getOrganName());
    	map.put("ORGANTYPE",stru.getOrgan().getOrganType().getType());    	

    	List empList = getUnderling(struId,"8",true);
    	map.put("EMPNUM",String.valueOf(empList.size()));

    	List childList = new ArrayList();
    	map.put("CHILDLIST",childList);
    	List directUnderling = getDirectUnderlingOfSameCorporation(struId,"2");
        List directSubcorporation = getDirectUnderling(struId,"1");

        List midList = new ArrayList();
        if(directUnderling != null){
            midList.addAll(directUnderling);        	
        }
        if(directSubcorporation != null && isIncludeSubCorporation){
            midList.addAll(directSubcorporation);        	
        }
        

        for(int i=0;i<midList.size();i++){
            Stru tempStru = (Stru) midList.get(i);
            HashMap childMap = getOrganizationMap(tempStru.getStruId(),isIncludeSubCorporation);
            childList.add(childMap);
            
        }
    	return map;
    }
    
    /**
     * Null from the DAO becomes an empty list.
     */
    public List getAllDirectUnderling(String struId){
    	List list = getStruDao().findAllDirectUnderling(struId);
    	if(list == null){
    		list = new ArrayList();
    	}
    	return list;
    }
    public List getAllDirectUnderling1(String struId){
    	List list = getStruDao().findAllDirectUnderling1(struId);
    	if(list == null){
    		list = new ArrayList();
    	}
    	return list;
    }
    /**
     * Checks the database directly, bypassing the cache.
     */
    public boolean isStruExit(String struId){
        Stru stru = getStruDao().getStru(struId);
        if(stru == null){
        	return false;
        }
        return true;
    }
	public Stru employeeResume(String organId,String struId){
		// The organ must exist with type prefix "8", and the target must be an in-use record with
		// type prefix "6".
		Organ organ = getOrganDomain().detailProxy(organId);
		if(organ == null || "".equals(organ.getOrganId())){
			throw new RuntimeException("反聘员工不存在！");
		}
		if(!organ.getOrganType().getType().startsWith("8")){
			throw new RuntimeException("被反聘的组织不是员工！");
		}
		Stru stru = get(struId);
		if(stru == null || !"1".equals(stru.getInUse())){
			throw new RuntimeException("反聘岗位不存在！");
		}
		if(!stru.getOrgan().getOrganType().getType().startsWith("6")){
			throw new RuntimeException("被反聘的组织不是岗位！");
		}
		
		organ.setInUse("1");
		getOrganDomain().updateProxy(organ);
		
		// An existing direct record for the organ under this post is reactivated and returned
		// instead of inserting a new one.
		List list = getAllDirectUnderling(struId);
		for(int i=0;i<list.size();i++){
			Stru self = (Stru)list.get(i);
			if(organ.getOrganId().equals(self.getOrgan().getOrganId())){
				self.setInUse("1");
				return update(self);
			}
		}
		// Otherwise a new child record is built, taking type, principal, corporation and
		// department from the post, and inserted.
		Stru newStru = new Stru();
		newStru.setStruId(getStruId());
		newStru.setOrgan(organ);
		newStru.setOrganAlias(organ.getOrganName());
		newStru.setStruType(stru.getStruType());
		newStru.setParent(stru.getOrgan());
		
		newStru.setPrincipal(stru.getPrincipal());
		newStru.setCorporation(stru.getCorporation());
		newStru.setStruLevel(stru.getStruLevel()+1);
		String struPath = stru.getStruPath()+"#"+newStru.getStruId();
		newStru.setStruPath(struPath);
		newStru.setStruOrder(getStruOrder(stru));
		newStru.setGlobalOrder(getGlobalOrder(stru));
		newStru.setIsLeaf("1");
		newStru.setInsertScnInfo(this.scnDomain.getScn());
		newStru.setDepartment(stru.getDepartment());
		
		getStruDao().insertStru(newStru);
		return get(newStru.getStruId());
	}
	/**
	 * 根据结构的排序，查询岗位及其岗位的所有下级中指定类型的机构实体
	 * @param parentId String
	 * @param organType String 机构的类型。
	 * @return List<Stru>
	 */
    public List getUnderlingByGlobalOrder(String parentId,String organType){
    	if(parentId == null || "".equals(parentId)){
            throw new RuntimeException("组织结构内码不能为空！");
    	}
    	if(organType == null || "".equals(organType)){
            throw new RuntimeException("组织类型不能为空！");
    	}
    	// Depth-first: each direct child is tested by exact type, then its whole subtree follows
    	// before the next child; children of any type are descended into.
    	List list = getDirectUnderling(parentId);
    	List outList = new ArrayList();
    	for(int i=0;i<list.size();i++){
    		Stru stru = (Stru)list.get(i);
    		if(organType.equals(stru.getOrgan().getOrganType().getType())){
    			outList.add(stru);
    		}
    		outList.addAll(getUnderlingByGlobalOrder(stru.getStruId(),organType));
    	}
    	return outList;
    }
    /**
     * 查询组织内未被用的机构类型隶属关系
     * @param organId ORGAN_ID
     * @param struType 机构类型
     * @return List<Stru>
     */
	public List getNonUsedListByOrganId(String organId,String struType) {
		// Both parameters are required before the DAO is called.
		if(organId == null || "".equals(organId)){
			throw new RuntimeException("组织内码不能为空！");
		}
		if(struType == null || "".equals(struType)){
			throw new RuntimeException("机构类型不能为空！");
		}
		return getStruDao().getNonUsedListByOrganId(organId,struType);
	}
	/**
	 * 根据组织内码查询所有的组织结构记录
	 * 
	 * @param organId
	 *            String
	 * @return List
	 */
	public List getAllByOrganId(String organId) {
		// Requires a non-empty organ id and returns the DAO result as is.
		if(organId == null || "".equals(organId)){
			throw new RuntimeException("组织内码不能为空！");
		}

		return getStruDao().getAllByOrganId(organId);
	}
    /**
     * 根据组织结构内码取得节点ID
     * @param struId String
     * @return String
     */

	public String getNodeId(String struId) {
		// Requires a non-empty id and returns the DAO result.
		if(struId == null || "".equals(struId)){
			throw new RuntimeException("组织内码不能为空！");
		}
		return getStruDao().getNodeId(struId);
	}
	
	/**
	 * Resolved by bean name on first call and reused after that.
	 */
	public IUserDao getUserDao() {
        if(userDao == null){
            userDao = (IUserDao) ComponentFactory.getBean("userDao");
        }
        return userDao;		
	}

	public void setUserDao(IUserDao userDao) {
		this.userDao = userDao;
	}
	/**
	 * 查询下级中包含法人的机构
	 * @param struId
	 * @return List
	 */
	public List getUnderlingAllCorporation(String struId){
		// Delegated to the DAO; the records are returned without building.
		return getStruDao().getUnderlingAllCorporation(struId);
	}
	/**
	 * 获取某机构下指定类型的下级（分页查询）
	 * @param struId STRUID
	 * @param isIncludeSubCorporation 是否包括下级分公司
	 * @param organId ORGANID
	 * @param organCode 机构编码
	 * @param organName 机构名称
	 * @param organType 机构类型
	 * @param rowSelection 分页对象
	 * @param map g_columnName排序用的字段 g_descend排序规则
	 * @return Page
	 */
	public Page getUnderlingPage(String struId,boolean isIncludeSubCorporation,String organId,String organCode,String organName,String organType,RowSelection rowSelection,Map map){
		// The page's records are built in place before returning.
		Page page = struDao.findUnderlingPage(struId,isIncludeSubCorporation,organId,organCode,organName,organType,rowSelection,map);
		buidStruList(page.getDatas());
		return page;
	}
	/**
	 * Always includes sub-corporations.
	 */
	public Page getUnderlingPage(String struId,String organId,String organCode,String organName,String organType,RowSelection rowSelection,Map map){
		if(struId == null || struId.equals("")){     
			throw new RuntimeException ("查询下级时缺少必须的参数，操作无法继续。");
		}
		else{
			Page page = getUnderlingPage(struId,true,organId,organCode,organName,organType,rowSelection,map);
			return page;
		}
	}
	/**
	 * 获得指定机构指定类型的下级的分页
	 * 
	 * @param rootstruId
	 *            机构内码
	 * @param isIncludeSubCorporation
	 *            是否包括子公司
	 * @param organCode
	 *            机构编码
	 * @param organName
	 *            机构名
	 * @param organType
	 *            机构类型
	 * @param rowSelection
	 *            分页对象
	 * @param exceptOrganTypes
	 *            此类型的不予查询 ,也可以传NULL
	 * @param isExact
	 *            是否精确匹配类型
	 * @return Page
	 */
	public Page getUnderlingPage(String rootstruId, boolean isIncludeSubCorporation, String organCode, String organName,
			String[] organType, RowSelection rowSelection, String[] exceptOrganTypes, boolean isExact) {
		// The DAO result is returned as is, without Stru building.
		if (rootstruId == null || rootstruId.equals("")) {
			throw new RuntimeException("查询下级时缺少必须的参数，操作无法继续。");
		} else {
			Page page = struDao.findUnderlingPage(rootstruId, isIncludeSubCorporation, organCode, organName, organType,
					rowSelection, exceptOrganTypes, isExact);
			return page;
		}
	}
}
