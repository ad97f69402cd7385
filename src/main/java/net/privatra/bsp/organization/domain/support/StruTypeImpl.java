/*
 * Manages organisation structure types on top of an injected DAO and the organ, structure, log and
 * rule domains. Creating a type checks the input, saves the type and creates its rules. It then
 * builds a root structure node from a legal-entity organ and saves the type again, now pointing at
 * that node. Updating keeps the stored root and default flag. Deleting removes dependent data
 * before the type record. Spring calls afterPropertiesSet once the setters have run, and the
 * structure domain can also be looked up by bean name when it was not injected.
 */
package net.privatra.bsp.organization.domain.support;

import net.privatra.bsp.organization.dao.IStruTypeDao;
import net.privatra.bsp.organization.domain.IOrgan;
import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.IStruLog;
import net.privatra.bsp.organization.domain.IStruRule;
import net.privatra.bsp.organization.domain.IStruType;
import net.privatra.bsp.permit.pap.domain.providers.StruInterface;
import net.privatra.bsp.util.StringUtil;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 *  管理组织结构类型,包括创建,更新,删除,查询四个方面的功能.
 */
public final class StruTypeImpl implements IStruType, InitializingBean {
	
	private static Log log = LogFactory.getLog(StruTypeImpl.class);
		
	private IOrgan organDomain = null;
	
	private IStru struDomain = null;
	
	private IStruLog struLogDomain = null;
	
	private IStruRule struRuleDomain = null;

	private IStruTypeDao struTypeDao = null;
	
	public StruTypeImpl(){
		
	}
	
	public StruType getStruType(String struType){
		return getStruTypeDao().getStruType(struType);
	}
	
	public StruType getDefaultStruType() {
		return getStruTypeDao().getDefaultStruType();
	}
	
	/**
	 * On entry the root id holds the id of the chosen organ. On return it holds the id of the new
	 * root structure node. The type is saved twice so that the node can be created for an already
	 * stored type.
	 */
	public StruType insertStruType(StruType struType) {
		if(struType == null){
			throw new java.lang.RuntimeException("创建组织结构类型缺少必要的运行参数");
		}
		if(struType.isDefault()){
			throw new java.lang.RuntimeException("不能创建系统默认的组织结构类型");
		}
		Organ organ = this.organDomain.detailProxy(struType.getRootId());
		if(organ == null){
			throw new java.lang.RuntimeException("系统操作缺少必要的用户数据,请确认是否正确选择了组织结构最高成员");
		}
		// Only an organ whose type is a legal entity may head a structure; any other organ stops
		// creation before anything is written.
		if(!organ.getOrganType().isLegalEntity()){
			throw new java.lang.RuntimeException("作为最高组织结构成员的只能是法人单位");
		}
		getStruTypeDao().insertStruType(struType);
		struRuleDomain.createRuleForStruType(struType);
		Stru stru = new Stru();
		stru.setOrgan(organ);
		Stru stru2 = this.struDomain.createForStruType(stru,struType);
		
		// Reloads the stored record so the root id is set on the saved copy and not on the
		// caller's object.
		StruType struType2 = this.getStruType(struType.getStruType());
		struType2.setRootId(stru2.getStruId());
		StruInterface.refreshStruTypeRefOfStruType(struType.getStruType());
		return getStruTypeDao().updateStruType(struType2);
	}
	
	/**
	 * The caller cannot change the root id or the default flag: both are copied from the stored
	 * record before saving, and an unknown type code throws.
	 */
	public StruType updateStruType(StruType struType) {
		if(struType == null){
			throw new java.lang.RuntimeException("修改组织结构类型缺少必要的运行参数");
		}
		StruType struType2 = null;
		struType2 = this.getStruType(struType.getStruType());
		if(struType2 == null){
			throw new java.lang.RuntimeException("修改组织结构类型缺少必要的运行参数");
		}		
		this.struDomain.get(struType2.getRootId());
		struType.setRootId(struType2.getRootId());
		struType.setIsDefault(struType2.getIsDefault());
		// A null or empty note is saved as a single space, so the stored note is never empty.
		if(StringUtil.isEmptyString(struType.getNote())){
			struType.setNote(" ");
		}
		
		StruInterface.refreshStruTypeRefOfStruType(struType.getStruType());
		return getStruTypeDao().updateStruType(struType);
	}
	
	/**
	 * True when at least one stored type uses this structure node as its root.
	 */
	public boolean isRoot(String struId) {
		if(getStruTypeDao().getRecCountByRootId(struId) > 0){
			return true;
		}else{
			return false;
		}
	}
	
	public IStruTypeDao getStruTypeDao() {
		return struTypeDao;
	}
	
	public void setStruTypeDao(IStruTypeDao dao) {
		struTypeDao = dao;
	}	
	
	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	
	public void afterPropertiesSet() throws Exception {
		// Only the DAO is checked here; the organ, rule and log domains may still be null, and
		// insert or delete would fail later on first use.
		if (getStruTypeDao() == null) {
			throw new java.lang.RuntimeException(
					"StruTypeServiceSupport配置错误,属性struTypeDao不能为空");
		}		
	}

	public IStru getStruDomain() {
		// Falls back to the bean named "struDomain" when no instance was injected; the first
		// lookup is kept in the field.
		if(struDomain == null){
			struDomain = (IStru)ComponentFactory.getBean("struDomain");
		}
		return struDomain;
	}
	public void setStruDomain(IStru struDomain) {
		this.struDomain = struDomain;
	}
	
	public IOrgan getOrganDomain() {
		return organDomain;
	}
	public void setOrganDomain(IOrgan organDomain) {
		this.organDomain = organDomain;
	}

	public IStruRule getStruRuleDomain() {
		return struRuleDomain;
	}
	public void setStruRuleDomain(IStruRule struRuleDomain) {
		this.struRuleDomain = struRuleDomain;
	}
	
	/**
	 * The order matters: the root node, then the leaves, logs, rules and references, and the type
	 * record last, so nothing that points at the type outlives it.
	 */
	public void deleteStruType(String struType){
		// Code "00" is the default structure type and is refused before anything is looked up.
		if(struType.equals("00")){
			throw new java.lang.RuntimeException("缺省结构类型不能删除!");
		}
		StruType data = getStruType(struType);
		getStruDomain().delRoot(data.getRootId());
		getStruDomain().delLeaf(struType);
		getStruLogDomain().deleteStruTypeLog(struType);
		getStruRuleDomain().deleteRuleForStruType(struType);
		
		// 删除组织结构相关的各种引用关系
		StruInterface.delStruTypeRefOfStruType(struType);
		StruInterface.delUserDataRefOfStruType(struType);
		
		getStruTypeDao().deleteStruType(struType);
	}
	
	
	public java.util.List getAllStruType(){
		return getStruTypeDao().getAllStruType();
	}
	public IStruLog getStruLogDomain() {
		return struLogDomain;
	}
	public void setStruLogDomain(IStruLog struLogDomain) {
		this.struLogDomain = struLogDomain;
	}

}
