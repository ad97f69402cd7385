/*
 * Checks and maintains structure rules using a rule DAO, an organization type domain and a
 * structure type domain, all injected through setters. isLegal, checkIsLegal, getTargetList and
 * getSrcList first reread the structure type and read its isApplyRule flag. When that flag is
 * null, empty or "0", rules are off and every organization type is allowed. With rules on, the two
 * list methods merge stored rules with synthetic rules built from matching organization types and
 * then drop duplicates, and isLegal decides a pairing by searching getTargetList. Inserts and
 * updates write through the DAO and then reread the rule by id.
 */
package net.privatra.bsp.organization.domain.support;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.dao.IStruRuleDao;
import net.privatra.bsp.organization.domain.IOrganType;
import net.privatra.bsp.organization.domain.IStruRule;
import net.privatra.bsp.organization.domain.IStruType;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * @see net.privatra.bsp.organization.domain.IStruRule
 */
public final class StruRuleImpl extends BaseDomain implements IStruRule,
		InitializingBean {
	/**
	 * 日志对象
	 */
	private static Log log = LogFactory.getLog(StruRuleImpl.class);

	/**
	 * 组织单元类型域对象
	 */
	private IOrganType organTypeDomain = null;

	/**
	 * 组织结构类型域对象
	 */
	private IStruType struTypeDomain = null;

	/**
	 * 组织结构规则数据访问对象
	 */
	private IStruRuleDao struRuleDao = null;

	public StruRuleImpl() {
		super();
	}

	/**
	 * @see net.privatra.bsp.organization.domain.IStruRule#isLegal(net.privatra.bsp.organization.domain.support.OrganType,
	 *      net.privatra.bsp.organization.domain.support.OrganType,
	 *      net.privatra.bsp.organization.domain.support.StruType)
	 */
	public boolean isLegal(final OrganType scr, final OrganType target,
			final StruType struType) {
		// scr, target and struType must all be non-null, otherwise a RuntimeException is thrown
		// before any lookup.
		if (scr == null || target == null || struType == null
				|| scr.equals("") || target.equals("")) {
			throw new RuntimeException("在判定组织结构约束规则时提供的参数不正确.");
		}

		// 1. 获取结构类型的规则状态
		StruType type = struTypeDomain.getStruType(struType.getStruType());
		String userRule = type.getIsApplyRule();
		if (userRule == null || userRule.equals("") || userRule.equals("0")) {
			return true;
		}

		// 2. 获取当前可用的树形规则
		List ruleList = getTargetList(scr.getType(), type);
		for (int i = 0; i < ruleList.size(); i++) {
			// 如果能够找到满足条件的规则，则表明当前置的规则可用
			StruRule targetRule = (StruRule) ruleList.get(i);
			if (targetRule.getTargetRef().getType().equals(target.getType())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @see net.privatra.bsp.organization.domain.IStruRule#checkIsLegal(net.privatra.bsp.organization.domain.support.OrganType,
	 *      net.privatra.bsp.organization.domain.support.OrganType,
	 *      net.privatra.bsp.organization.domain.support.StruType)
	 */
	public void checkIsLegal(OrganType srcRef, OrganType targetRef,
			StruType struType) {
		// 1. 获取结构类型的规则状态
		StruType type = struTypeDomain.getStruType(struType.getStruType());
		// When rules are off this returns without error, before isLegal validates its arguments.
		String userRule = type.getIsApplyRule();
		if (userRule == null || userRule.equals("") || userRule.equals("0")) {
			return;
		}

		// The message uses both type names, so srcRef and targetRef must be non-null here.
		if (!isLegal(srcRef, targetRef, struType)) {
			StringBuffer msg = new StringBuffer();
			msg.append("当前系统设置不允许在");
			msg.append(srcRef.getTypeName());
			msg.append("下增设");
			msg.append(targetRef.getTypeName());
			throw new RuntimeException(msg.toString());
		}
	}

	public void deleteStruRule(String strwId) {
		getStruRuleDao().deleteStruRule(strwId);
	}

	public StruRule getStruRule(String strwId) {
		StruRule struRule = getStruRuleDao().getStruRule(strwId);
		// 设置相关联的字段信息
		buidStruRule(struRule);
		return struRule;
	}

	public StruRule insertStruRule(StruRule struRule) {
		// Any caller-supplied ruleId is overwritten with struTypeId:srcRefId:targetRefId, e.g.
		// 00:01:0101, so at most one rule per triple can be inserted.
		struRule.setRuleId(struRule.getStruTypeId() + ":"
				+ struRule.getSrcRefId() + ":" + struRule.getTargetRefId());
		// If a rule with the same composed id is already stored, the insert fails before the DAO
		// is called.
		StruRule dbStruRule = getStruRule(struRule.getRuleId());
		if (dbStruRule != null) {
			throw new RuntimeException("拟增加的组织结构规则已经在系统中定义，操作无法继续。");
		}
		getStruRuleDao().insertStruRule(struRule);
		dbStruRule = getStruRule(struRule.getRuleId());
		return dbStruRule;
	}

	public StruRule updateStruRule(StruRule struRule) {
		getStruRuleDao().updateStruRule(struRule);
		// The result is reread using the argument's ruleId, so that id must already be set.
		struRule = getStruRule(struRule.getRuleId());
		return struRule;
	}

	public List getTargetList(final String srcRefId, StruType struType) {
		// Both the source type code and the structure type are required; if either is missing, a
		// RuntimeException is thrown.
		if (srcRefId == null || srcRefId.equals("")) {
			throw new RuntimeException("判断当前组织允许增加的下级类型时缺少必要的参数，该操作无法继续。");
		}
		if (struType == null) {
			throw new RuntimeException("判断当前组织允许增加的下级类型时缺少必要的参数，该操作无法继续。");
		}
		// 1. 获取结构类型内的约束规则
		StruType type = struTypeDomain.getStruType(struType.getStruType());
		String userRule = type.getIsApplyRule();
		List outList = new ArrayList();
		// All organization types are loaded in both branches. They are returned directly when
		// rules are off and used for prefix matching when rules are on.
		List list = organTypeDomain.getAllOrganType();
		if (userRule == null || userRule.equals("") || userRule.equals("0")) {
			// 当前约束功能关闭情况下，获取所有组织类型
			if (list == null || list.size() == 0) {
				return outList;
			}
			// 把这些组织类型封装为默认规则
			for (int i = 0; i < list.size(); i++) {
				OrganType organType = (OrganType) list.get(i);
				StruRule defaultRule = new StruRule();
				defaultRule.setRuleId(i + "");
				defaultRule.setRuleNote("");
				defaultRule.setSrcRef(organType);
				defaultRule.setTargetRef(organType);
				defaultRule.setStruType(type);
				outList.add(defaultRule);
			}
			return outList;
		}

		List ruleList = struRuleDao.getTargetList(srcRefId, struType
				.getStruType());
		// 1.1根据条件挑选可以获取到下级类型编码
		for (int i = 0; i < ruleList.size(); i++) {
			StruRule rule = (StruRule) ruleList.get(i);
			buidStruRule(rule);
			if (rule.getSrcRef() == null || rule.getTargetRef() == null
					|| rule.getStruType() == null)
				continue;
			// Every organization type whose code starts with the rule's targetRefId gets a
			// synthetic entry ahead of the stored rule. For example, with target 01 and types 01,
			// 0101 and 02, entries for 01 and 0101 are added, then the rule itself.
			for (int j = 0; j < list.size(); j++) {
				OrganType organType = (OrganType) list.get(j);
				if (organType.getType().startsWith(rule.getTargetRefId())) {
					StruRule defaultRule = new StruRule();
					// Synthetic entries take the index of the stored rule that produced them, so
					// ruleIds in the result are not unique.
					defaultRule.setRuleId(i + "");
					defaultRule.setRuleNote("");
					defaultRule.setSrcRefId(organType.getType());
					defaultRule.setSrcRef(organType);
					defaultRule.setTargetRefId(organType.getType());
					defaultRule.setTargetRef(organType);
					defaultRule.setStruType(type);
					outList.add(defaultRule);
				}
			}
			outList.add(rule);
		}
		// 1.2 剔除重复值

		List resultList = new ArrayList();
		// Only the first entry for each target type is kept, in insertion order. Because synthetic
		// entries come first, a stored rule whose target type already appeared is dropped.
		for (int i = 0; i < outList.size(); i++) {
			StruRule tempRule = (StruRule) outList.get(i);
			boolean hasExists = false;
			for (int j = 0; j < resultList.size(); j++) {
				StruRule selRule = (StruRule) resultList.get(j);
				if (selRule.getTargetRef().getType().equals(
						tempRule.getTargetRef().getType())) {
					hasExists = true;
				}
			}
			if (hasExists == false) {
				resultList.add(tempRule);
			}
		}
		return resultList;
	}

	public List getSrcList(final String targetRefId, StruType struType) {
		if (targetRefId == null || targetRefId.equals("")) {
			throw new RuntimeException("判断当前组织允许增加的下级类型时缺少必要的参数，该操作无法继续。");
		}
		if (struType == null) {
			throw new RuntimeException("判断当前组织允许增加的下级类型时缺少必要的参数，该操作无法继续。");
		}
		// 1. 获取结构类型内的约束规则
		StruType type = struTypeDomain.getStruType(struType.getStruType());
		String userRule = type.getIsApplyRule();
		List outList = new ArrayList();
		List list = organTypeDomain.getAllOrganType();
		if (userRule == null || userRule.equals("") || userRule.equals("0")) {
			// 当前约束功能关闭情况下，获取所有组织类型
			if (list == null || list.size() == 0) {
				return outList;
			}
			// 把这些组织类型封装为默认规则
			for (int i = 0; i < list.size(); i++) {
				OrganType organType = (OrganType) list.get(i);
				StruRule defaultRule = new StruRule();
				defaultRule.setRuleId(i + "");
				defaultRule.setRuleNote("");
				defaultRule.setSrcRef(organType);
				defaultRule.setTargetRef(organType);
				defaultRule.setStruType(type);
				outList.add(defaultRule);
			}
			return outList;
		}

		// Rules are gathered for every prefix of targetRefId, so a rule stored for a shorter code
		// also counts for a longer one.
		List ruleList = getAllSrcList(targetRefId, struType);
		// 1.1根据条件挑选可以获取到上级类型编码
		for (int i = 0; i < ruleList.size(); i++) {
			StruRule rule = (StruRule) ruleList.get(i);
			buidStruRule(rule);
			if (rule.getSrcRef() == null || rule.getTargetRef() == null
					|| rule.getStruType() == null)
				continue;
			for (int j = 0; j < list.size(); j++) {
				OrganType organType = (OrganType) list.get(j);
				// Unlike getTargetList, this matches the rule's source code exactly, not by
				// prefix.
				if (organType.getType().equals(rule.getSrcRefId())) {
					StruRule defaultRule = new StruRule();
					defaultRule.setRuleId(i + "");
					defaultRule.setRuleNote("");
					defaultRule.setSrcRefId(organType.getType());
					defaultRule.setSrcRef(organType);
					defaultRule.setTargetRefId(organType.getType());
					defaultRule.setTargetRef(organType);
					defaultRule.setStruType(type);
					outList.add(defaultRule);
				}
			}
			outList.add(rule);
		}
		// 1.2 剔除重复值

		List resultList = new ArrayList();
		// Deduplicates by source type, keeping the first entry for each source type rather than
		// for each target type.
		for (int i = 0; i < outList.size(); i++) {
			StruRule tempRule = (StruRule) outList.get(i);
			boolean hasExists = false;
			for (int j = 0; j < resultList.size(); j++) {
				StruRule selRule = (StruRule) resultList.get(j);
				if (selRule.getSrcRef().getType().equals(
						tempRule.getSrcRef().getType())) {
					hasExists = true;
				}
			}
			if (hasExists == false) {
				resultList.add(tempRule);
			}
		}
		return resultList;
	}

	public void buidStruRule(StruRule struRule) {
	}

	public void createRuleForStruType(StruType stru) {
		// 当前结构类型信息无需处理
	}

	public void deleteRuleForStruType(String struTypeId) {
		getStruRuleDao().deleteRuleForStruType(struTypeId);
	}

	/**
	 * @return Returns the struRuleDao.
	 */
	public IStruRuleDao getStruRuleDao() {
		return struRuleDao;
	}

	/**
	 * @param struRuleDao
	 *            The struRuleDao to set.
	 */
	public void setStruRuleDao(IStruRuleDao struRuleDao) {
		this.struRuleDao = struRuleDao;
	}

	/**
	 * Throws a RuntimeException if no rule DAO was injected.
	 */
	protected void initDomain() {
		if (getStruRuleDao() == null) {
			throw new RuntimeException("StruRuleServiceSupport配置错误,属性struRuleDao不能为空");
		}
	}

	/**
	 * 组织单元类型域对象
	 * 
	 * @return Returns the organTypeDomain.
	 */
	public IOrganType getOrganTypeDomain() {
		return organTypeDomain;
	}

	/**
	 * 组织单元类型域对象 Injection
	 * 
	 * @param organTypeDomain
	 *            The organTypeDomain to set.
	 */
	public void setOrganTypeDomain(IOrganType organTypeDomain) {
		this.organTypeDomain = organTypeDomain;
	}

	/**
	 * 组织结构类型域对象
	 * 
	 * @return Returns the struTypeDomain.
	 */
	public IStruType getStruTypeDomain() {
		return struTypeDomain;
	}

	/**
	 * 组织结构类型域对象
	 * 
	 * @param struTypeDomain
	 *            The struTypeDomain to set.
	 */
	public void setStruTypeDomain(IStruType struTypeDomain) {
		this.struTypeDomain = struTypeDomain;
	}

	/**
	 * 组件机构类型是否包含组织结构，只有当结构类型与组织结构都存在时，才有可能
	 * 
	 * @return boolean
	 */
	public boolean isStruTypeIncludeOrganType(String struType, String orgType) {
		return getStruRuleDao().isStruTypeIncludeOrganType(struType, orgType);
	}

	/**
	 * 获得规则映射下的所有的源的节点
	 * 
	 * @param targetRefId
	 * @param type
	 * @return 返回List结果将根据编码长度建立的关系，长度小的在前。
	 */
	public List getAllSrcList(String targetRefId,
			net.privatra.bsp.organization.domain.support.StruType type) {
		List allList = new ArrayList();
		// For targetRefId 0102 this queries the DAO with 0, 01, 010 and 0102 in that order, so
		// rules for shorter codes come first. An empty id yields an empty list.
		for (int i = 0; i < targetRefId.length(); i++) {
			List list = struRuleDao.getSrcList(
					targetRefId.substring(0, i + 1), type.getStruType());
			for (int j = 0; j < list.size(); j++) {
				allList.add(list.get(j));
			}
		}
		return allList;
	}
}
