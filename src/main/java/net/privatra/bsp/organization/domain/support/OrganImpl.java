/*
 * Manages organization records: reads them through a shared cache in front of IOrganDao, and
 * inserts, updates and deletes them logically or physically, stamping each change with an SCN from
 * IScn and writing the prior state to IStruLog. The proxy methods and initDataProxy first pick a
 * handler with getDomainImplForOrganType, which scores the configured providers through support
 * and falls back to this instance, then call that handler's insert, update, get, delete or
 * initData. Update and delete paths call clearCache so stale entries are not served. Collaborators
 * are looked up by bean name in the constructor, while providers and the id generator come through
 * setters.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;
import java.util.List;

import net.privatra.bsp.base.id.dao.jdbc.IncrementDao;
import net.privatra.bsp.organization.dao.IOrganDao;
import net.privatra.bsp.organization.dao.jdbc.OrganizationCache;
import net.privatra.bsp.organization.domain.IOrgan;
import net.privatra.bsp.organization.domain.IOrganType;
import net.privatra.bsp.organization.domain.IScn;
import net.privatra.bsp.organization.domain.IStruLog;
import net.privatra.bsp.organization.domain.IWorkplace;
import net.privatra.bsp.util.database.CheckFk;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.waf.ComponentFactory;
import net.privatra.web.taglib.util.Global;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public class OrganImpl implements IOrgan,InitializingBean, Serializable {
	private static Log log = LogFactory.getLog(OrganImpl.class);
	
	private IScn				  scnDomain = null;
	private IStruLog		struLogDomain = null;
	private IOrganDao 	     organDao = null;
	private IncrementDao           organId = null;
	private IOrganType   organTypeDomain = null;
	private IWorkplace workplaceDomain = null;
	
	/**
	 * Optional list of alternative OrganImpl handlers; when it is null or empty, every proxy call
	 * is handled by this instance.
	 */
	private List providers;
	
	/**
	 * Read once when the class loads; only the value "true", in any letter case, turns on the
	 * organ-code uniqueness checks in insert and update.
	 */
	public static boolean CHECK_ORGANCODE ="true".equalsIgnoreCase(Global.getString("net.privatra.bsp.organization.check_organcode"));
	/**
	 * Refers to the static OrganizationCache.organCache, so every OrganImpl instance reads and
	 * clears the same entries.
	 */
	private Cache organCache=OrganizationCache.organCache;

 
	  /*
	    清除缓存记录
	   */
	  private void clearCache(String organId){
		 
	    	if ( organCache.containsKey( organId ) ){
	    		organCache.remove(organId);
	    	}
	   
	    	//同一机构在缓存中可能还有以 organId_ 开头的多条记录，一并清除
	    	Object[] objects=organCache.getKeys();
	    	for(int i=0;i<objects.length;i++){
	    		String organId1=String.valueOf(objects[i]);
	    		// The prefix includes the underscore, so for organId "100" the keys "100" and
	    		// "100_x" are removed but "1000" is kept.
	    		if(organId1.startsWith(organId+"_")){
	    			organCache.remove(organId1);
	    		}
	    	}
	    	
	    	        
	     }
	
	/**
	 * Fills every collaborator from ComponentFactory by bean name; providers stay null until
	 * setProviders is called.
	 */
	public OrganImpl() {
		super();
		scnDomain = (IScn) ComponentFactory.getBean("scnDomain");
		struLogDomain = (IStruLog) ComponentFactory.getBean("struLogDomain");
		organDao = (IOrganDao) ComponentFactory.getBean("organDao");
		organId = (IncrementDao) ComponentFactory.getBean("organId");
		organTypeDomain = (IOrganType) ComponentFactory.getBean("organTypeDomain");
		workplaceDomain = (IWorkplace) ComponentFactory.getBean("workplaceDomain");
		
	}
	//机构代理的新增方法
	/* (非 Javadoc)
	 * @see net.privatra.bsp.organization.domain.IOrgan#insertProxy(Organ)
	 */
	public final Organ insertProxy(Organ organ){
		if(organ==null )
			throw new RuntimeException("创建组织时缺少必要的参数,操作无法继续.");
		
		// The handler is chosen from the incoming organ's type, so getOrganType must not return
		// null here.
		OrganImpl domain =getDomainImplForOrganType(organ.getOrganType().getType());
		return domain.insert(organ);
	}
	//更新方法
	public final Organ updateProxy(Organ organ){
		if(organ==null )
			throw new RuntimeException("创建组织时缺少必要的参数,操作无法继续.");
		// Clearing first means the handler's update reloads the old record from the DAO rather
		// than from a cached copy.
		clearCache(organ.getOrganId());
		OrganImpl domain =getDomainImplForOrganType(organ.getOrganType().getType());		
		return domain.update(organ);
	}
	//获得详细的信息
	public final Organ detailProxy(String organId){
		// "-1" is treated like an empty id and yields null rather than an exception.
		if(organId==null || organId.equals("") || organId.equals("-1"))
			return null;
		Organ organ = get(organId);
		if(organ==null)
			throw new RuntimeException("该组织在系统中不存在！");
		OrganImpl domain =getDomainImplForOrganType(organ.getOrganType().getType());
		// When no other handler claims the type, the organ already loaded is returned instead of
		// being fetched twice.
		if(domain==this)
			return organ;
		return domain.get(organId);
	}
	//删除方法
	public final void deleteProxy(String organId){
		if(organId==null || organId.equals(""))
			throw new RuntimeException("删除组织成员时缺少必要的参数,操作无法继续.");
		clearCache(organId);
		Organ organ = get(organId);
		if(organ==null)
			throw new RuntimeException("该组织在系统中不存在！");
		// The handler is resolved before the child rows are removed, because the load above needs
		// the organ row.
		OrganImpl domain =getDomainImplForOrganType(organ.getOrganType().getType());		
		
		//先处理子表
		deleteChildRecord(organId);
		
		//删除自己
		if(domain==this)
			delete(organId);
		else
			domain.delete(organId);
	}

	/**
	 * 加入一个删除的boolean参数，true:为物理删除，false:逻辑删除
	 * @param organId 机构编号
	 * @param isPhysicalDelete 是否物理删除
	 */
	public void delete(String organId, boolean isPhysicalDelete){
		if(organId==null || organId.equals(""))
			throw new RuntimeException("删除组织成员时缺少必要的参数,操作无法继续.");
		clearCache(organId);
		
		// The organ is loaded here only to learn its type for dispatch.
		Organ organ = get(organId);
		OrganImpl domain =getDomainImplForOrganType(organ.getOrganType().getType());	
		
		//先处理子表
		deleteChildRecord(organId);
		
		if (isPhysicalDelete) {
			domain.physicalDelete(organId);
		}
		else{
			domain.delete(organId);
		}
	}
	
	/**
	 * 删除机构在各子表中的记录
	 * @param organId
	 */
	private void deleteChildRecord(String organId){
		// Removes the rows in these five tables whose ORGAN_ID equals organId; callers run this
		// before the organ row itself is deleted or marked.
		CheckFk.deleteRecordInChildTable("PUB_ORGAN_PARMS", "ORGAN_ID", organId);
		CheckFk.deleteRecordInChildTable("PUB_ORGAN_WORKDAY", "ORGAN_ID", organId);
		CheckFk.deleteRecordInChildTable("PUB_FIN_YEAR", "ORGAN_ID", organId);
		CheckFk.deleteRecordInChildTable("PUB_FIN_MONTH", "ORGAN_ID", organId);
		CheckFk.deleteRecordInChildTable("PUB_FIN_MPERIOD", "ORGAN_ID", organId);
	}
	
 	///逻辑删除
	public int delete(String organId) {
		//从缓存中去除
        clearCache(organId);
 		// The cache was just cleared, so this read comes from the DAO.
 		Organ oldOrgan = get(organId);	
		Scn  scn = scnDomain.getScn();
		//保存历史
		struLogDomain.log(oldOrgan);
		oldOrgan.setDeleteScnInfo(scn);
		// Logical delete only stamps the delete SCN and saves the row, returning 1 when
		// updateOrgan gives back a non-null result and 0 otherwise.
		if(organDao.updateOrgan(oldOrgan)!=null)
			return 1;
		else
			return 0;
	}
	
	/**
	 * 物理删除
	 * @param organId 机构编号
	 */
	public int physicalDelete(String organId){
		// The log is written twice, first with the state as loaded and then with the delete SCN
		// set, before the row is removed.
		Organ oldOrgan = get(organId);
		//保存历史
		struLogDomain.log(oldOrgan);
		//记录删除的历史
		Scn  scn = scnDomain.getScn();
		oldOrgan.setDeleteScnInfo(scn);
		struLogDomain.log(oldOrgan);
		//删除机构
		organDao.deleteOrgan(organId);
		//从缓存中去除
		clearCache(organId);
		// Returns 2 unconditionally, whereas the logical delete returns 1 or 0.
		return 2;
	}
	

	///取得特定的组织机构信息
	public Organ get(String organId) {
		// Never returns null: an empty id, and an id the DAO does not find, both give a new empty
		// Organ.
		if(organId==null || organId.equals(""))
			return new Organ();
		Organ organ = null;
	    	if ( organCache.containsKey( organId ) ){
	    		try {
					organ=(Organ)organCache.get(organId);
				} catch (ExpiredObjectException e) {
					  organ = organDao.getOrgan(organId);
					  organCache.put(organId, organ);
				}
	    	}else{
		        organ = organDao.getOrgan(organId);
		        organCache.put(organId, organ);
	    	}
		
	    	// Extension hook that every load passes through; it currently does nothing.
	    	buidOrgan(organ);
	    	if (organ == null) {
	
	    	  	log.warn("警告：----没有找到对应的组织： organId= "+organId);
	    	    organ=new Organ();
	    	   
	    	}
		return organ;
	}
	
	
	
	public String getNameById(String organId){
		Organ org=this.get(organId);
		if(org==null){
			return null;
		}else{
			return org.getOrganName();
		}
	}
	

	 public final Organ getBaseInfo(String organId,Organ organ) {
	     if(organId==null || organId.equals("")||organ==null)
	  			throw new RuntimeException("查询组织机构详细信息时提供的参数不正确");
	     
	     // Reads straight from the DAO, bypassing the cache, and copies the result into the
	     // caller's organ.
	     Organ tempOrgan = organDao.getOrgan(organId);
	     if(tempOrgan==null)
	    	 throw new RuntimeException("查询组织机构详细信息时提供的参数不正确");
	     InputOrganInfo(organ,tempOrgan);
	 	return organ;
	 } 
	 
	
	
	 /**
	  * Copies ten base fields from tempOrgan onto organ and leaves any other fields of organ
	  * unchanged.
	  */
	 public void InputOrganInfo(Organ organ, Organ tempOrgan) {
		 organ.setOrganId(tempOrgan.getOrganId());
		 organ.setOrganCode(tempOrgan.getOrganCode());
		 organ.setOrganName(tempOrgan.getOrganName());
		 organ.setShortName(tempOrgan.getShortName());
		 organ.setType(tempOrgan.getType());
		 organ.setWorkplaceId(tempOrgan.getWorkplaceId());
		 organ.setBeginDate(tempOrgan.getBeginDate());
		 organ.setEndDate(tempOrgan.getEndDate());
		 organ.setScn(tempOrgan.getScn());
		 organ.setInUse(tempOrgan.getInUse());
		 buidOrgan(organ);
	}
	
	public final Organ get(String organId, int scn) {
		if(organId==null || organId.equals(""))
			return new Organ();
	   
		// Historical lookup by SCN, with no cache; unlike get(String), a null DAO result is
		// returned as is.
		Organ organ = organDao.getHistOrgan(organId,scn);
		buidOrgan(organ);
	    
	    return organ;
	}
	
	/**
	 * 新增加组织组织机构成员,判断是不是已经重复
	 */
	public Organ insert(Organ organ)  {
		if(organ==null )
			throw new RuntimeException("新增加组织组织机构成员时提供的参数不正确");
		// An id is drawn from the IncrementDao sequence only when the caller did not supply one.
		if(organ.getOrganId()==null||organ.getOrganId().equals("")) 
			organ.setOrganId(getOrganId());
		
		String organShortName = organ.getShortName();
		if (organShortName == null || organShortName.equals(""))
			organ.setShortName(organ.getOrganName());
		
		// 判断组织编码在数据库是否存在
		if (CHECK_ORGANCODE && CheckFk.hasRecordInChildTable("PUB_ORGAN", "ORGAN_CODE", organ.getOrganCode())) {
			/*
			 * 如果组织编码必须唯一则抛出异常
			 */
			throw new RuntimeException("组织编码已经被使用，组织编码不能重复。");
		}
		
		Scn  scn = scnDomain.getScn();
		organ.setInsertScnInfo(scn);
		organDao.insertOrgan(organ);
		// Reloads the stored row and copies its base fields back, so the returned object reflects
		// what was saved.
		Organ tempOrgan = get(organ.getOrganId());
		InputOrganInfo(organ, tempOrgan);
		return organ;
	}
	
	
	public Organ update(Organ organ) {
		if(organ==null)
			throw new RuntimeException("修改组织成员信息时传入的参数不正确,操作无法继续.");
		clearCache(organ.getOrganId());
		// Because the cache was cleared above, this returns the stored record as it was before the
		// change.
		Organ oldOrgan = get(organ.getOrganId());
		
		// 判断组织编码在数据库是否存在
		if (CHECK_ORGANCODE && !oldOrgan.getOrganCode().equals(organ.getOrganCode())) {
			// 该编码是否被其他组织占用
			if (CheckFk.hasRecordInChildTable("PUB_ORGAN", "ORGAN_CODE", organ.getOrganCode())) {
				/*
				 * 如果组织编码必须唯一则抛出异常
				 */
				throw new RuntimeException("组织编码已经被使用，组织编码不能重复。");
			}
		}
		
		//保存历史
		struLogDomain.log(oldOrgan);
		
		Scn  scn = scnDomain.getScn();
		organ.setUpdateScnInfo(scn);
	
		String organShortName = organ.getShortName();
		if (organShortName == null || organShortName.equals(""))
			organ.setShortName(organ.getOrganName());
	
		organDao.updateOrgan(organ);
		// The get near the start may have cached the old record; replacing it with the updated
		// object keeps the get below from returning stale values.
		if(organCache.containsKey(organ.getOrganId()))
			organCache.put(organ.getOrganId(), organ);
		Organ tempOrgan = get(organ.getOrganId());
		InputOrganInfo(organ, tempOrgan);
		return organ;
	}
	
	

	
	///建立organ 对象的扩展点，当前不做处理
	private final void buidOrgan(Organ organ){
		return ;
	}
	
	/**
	 * Base score for every organ type; getDomainImplForOrganType compares provider scores and does
	 * not consult this instance's own.
	 */
	public int support(String organType) {
		return 9999;
	}
	
	/**
	 * 根据机构类型查找支持度最高的组织机构构件
	 * return 根据OrganType判断采用哪一种方式进行组织机构管理
	 */
	public final OrganImpl getDomainImplForOrganType(String type) {
		// Picks the provider with the highest score above 0; ties keep the earliest, because the
		// comparison is strict. For example, scores [5, 9999, 9999] select index 1. Any list entry
		// that is not an OrganImpl throws.
		if(providers==null || providers.size() == 0)
			return this;
		int local = -1;
		int type1 = 0;
		for(int i=0;i<providers.size();i++){
			Object obj = providers.get(i);
			if(!(obj instanceof OrganImpl))
				throw new RuntimeException("组织结构管理系统配置错误,操作无法继续.");
			OrganImpl domain = (OrganImpl)obj;
			int t = domain.support(type);
			if(t > type1){
				type1 = t;
				local = i;
			}
		}
		// When no provider scores above 0, this instance handles the call.
		if(local == -1)
			return this;
		else
			return (OrganImpl)providers.get(local);
	}
	
	/* (非 Javadoc)
	 * @see net.privatra.bsp.organization.domain.IOrgan#find(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public List find(String organId,String organCode,String organName,String organType) {
		// Every criterion goes to getAllOrgan; the findBy wrappers below pass null for the
		// criteria they do not use.
		return organDao.getAllOrgan(organId, organCode, organName,  organType);
	}
	
	/*
	 * 根据组织编码查询组织信息
	 */
	public Organ getByCode(String organCode){
	    	List list=this.find(null,organCode, null, null);
	    	if (list!=null){
	    		// Takes the first match of the code query.
	    		return (Organ)list.get(0);
	    	}else{
	    		return null;
	    	}
	    	
	 
	}
	/*
	 * 获得机构名称 
	 */
	public String getNameByCode(String organCode) {
			return   this.getByCode(organCode).getOrganName();
	}
	
	/*
	 * 根据 organId 查询 Organ 列表
	 */
	public List findByOrganId(String organId) {
	
		return this.find(organId, null, null, null);
	}
	/*
	 * 根据 organCode 查询 Organ 列表
	 */
	public List findByOrganCode(String organCode) {
		
		return this.find(null, organCode, null, null);
	}
	/*
	 * 根据 organName 查询 Organ 列表
	 */
	public List findByOrganName(String organName) {
		
		return this.find(null, null, organName, null);
	}
	/*
	 * 根据 organType 查询 Organ 列表
	 */
	public List findByOrganType(String organType) {
	
		return this.find(null, null, null, organType);
	}
  
	
	/**
	 * Draws the next value from the injected IncrementDao sequence as a string id.
	 */
	protected final String getOrganId() {
		return organId.nextStringValue();
	}

	public void afterPropertiesSet() throws Exception {
		if (this.organDao == null) {
			throw new RuntimeException("OrganServiceSupport配置错误,属性organDao不能为空");
		}
	}

	/**
	 * Sets the id generator, not any organ's id.
	 */
	public final void setOrganId(IncrementDao organId) {
		this.organId = organId;
	}
	public List getProviders() {
		return providers;
	}
	public void setProviders(List providers) {
		this.providers = providers;
	}

	/**
	 * Returns a new Organ whose only preset field is a freshly drawn id.
	 */
	public Organ initData(){
		Organ organ = new Organ();
		organ.setOrganId(getOrganId());
		return organ;
	}
	
	public Organ initDataProxy(String organType){
		OrganImpl domain =getDomainImplForOrganType(organType);
		Organ organ = domain.initData();
		return organ;
	}
}
