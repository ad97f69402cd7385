/*
 * Calls the organ-type, division-type, structure-type and structure-rule services directly, taking
 * each bean by name from ComponentFactory. It checks their effects in the tables and, for the
 * rules, in what the member insert screens offer and accept. A last test lists the caches
 * registered for the organisation group in the cache manager.
 */
package net.privatra.bsp.organization;

import static net.privatra.bsp.organization.StruCmdTest.ROOT;
import static net.privatra.bsp.organization.StruCmdTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.privatra.bsp.cachemonitor.GetCacheManager;
import net.privatra.bsp.organization.domain.ICantType;
import net.privatra.bsp.organization.domain.support.CantType;
import net.privatra.bsp.organization.service.IOrganTypeService;
import net.privatra.bsp.organization.service.IStruRuleService;
import net.privatra.bsp.organization.service.IStruTypeService;
import net.privatra.bsp.organization.view.OrganTypeView;
import net.privatra.bsp.organization.view.StruRuleView;
import net.privatra.bsp.organization.view.StruTypeView;
import net.privatra.commons.cache.Cache;
import net.privatra.waf.ComponentFactory;

import org.junit.Test;

/** The organisation services without a command of their own, as other code calls them, and the caches. */
public class OrgServicesTest extends OrgTestSupport {

	@Test
	public void organTypesAndDivisionTypes() throws Exception {
		IOrganTypeService organTypes = (IOrganTypeService) ComponentFactory.getBean("organTypeService");
		// The codes are inserted parent first: 271 extends 27, so 27 cannot be deleted while 271
		// exists.
		String[] codes = { "27", "271" };
		for (int i = 0; i < codes.length; i++) {
			OrganTypeView type = new OrganTypeView();
			type.setOrganType(codes[i]);
			type.setTypeName("科室" + i);
			type.setInUse("1");
			organTypes.insertOrganType(type);
		}
		assertEquals("27", organTypes.getOrganTypeView("27").getParentType());
		// The delete must throw. assertTrue(false) fails the test if the call returns, and the
		// caught RuntimeException's message must contain the child-type refusal text.
		try {
			organTypes.deleteOrganType("27");
			assertTrue(false);
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("有下级类型"));
		}
		// Deleting the child before the parent lets both deletes succeed and leaves no row
		// starting with 27.
		organTypes.deleteOrganType("271");
		organTypes.deleteOrganType("27");
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_ORGAN_TYPE WHERE ORGAN_TYPE LIKE '27%'"));

		// Division types go through the domain bean cantTypeDomain with a CantType object rather
		// than through a service view.
		ICantType cantTypes = (ICantType) ComponentFactory.getBean("cantTypeDomain");
		CantType cantType = new CantType();
		cantType.setTypeId("9");
		cantType.setTypeName("乡级");
		cantType.setInUse("1");
		cantTypes.insertCantType(cantType);
		assertEquals("乡级", cantTypes.getCantType("9").getTypeName());
		cantTypes.deleteCantType("9");
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_CANT_TYPE WHERE CANT_TYPE='9'"));
	}

	@Test
	public void structureTypeWithRules() throws Exception {
		// A legal-entity member, organ type 1, supplies the organ that becomes the root of the new
		// structure type.
		String corp = add(ROOT, "1", "规则公司").getOrganId();
		IStruTypeService struTypes = (IStruTypeService) ComponentFactory.getBean("struTypeService");
		StruTypeView t = new StruTypeView();
		t.setStruType("T6");
		t.setTypeName("规则结构");
		t.setRootId(corp);
		t.setIsDefault("0");
		t.setInUse("1");
		t.setIsApplyRule("1");
		t.setIsMatrix("0");
		t.setIsKeepRecord("0");
		// Inserting the type creates its root member in PUB_STRU. The returned view's root id is
		// that member's STRU_ID, and the row carries type T6.
		String root = struTypes.insertStruType(t).getRootId();
		assertEquals("T6", value("SELECT STRU_TYPE FROM PUB_STRU WHERE STRU_ID=?", root));

		IStruRuleService rules = (IStruRuleService) ComponentFactory.getBean("struRuleService");
		StruRuleView rule = new StruRuleView();
		rule.setStruType("T6");
		rule.setSrcRef("1");
		rule.setTargetRef("2");
		// The single rule lets organ type 1 hold organ type 2 under T6. isLegal takes source,
		// target and structure type, so 1 to 2 is legal and 1 to 6 is not.
		rules.insertStruRule(rule);
		assertTrue(rules.isLegal("1", "2", "T6"));
		assertFalse(rules.isLegal("1", "6", "T6"));

		// the member screens offer and accept only what the rules allow
		page("stru.cmd?method=detailProxy", "primaryKey=" + root);
		// Only one rule exists for T6, so the organ-type list for the root holds exactly that
		// rule, with target 2.
		page("struinsert.cmd?method=forInsertOrganType", "primaryKey=" + root, "STRU_TYPE=T6");
		List offered = (List) lastRequest.getAttribute("organTypeList");
		assertEquals(1, offered.size());
		assertEquals("2", ((StruRuleView) offered.get(0)).getTargetRef());
		// Even when the form is asked for organ type 6, its options list holds just the one type
		// the rule allows.
		page("struinsert.cmd?method=forInsertProxy", "primaryKey=" + root, "organType=6", "STRU_TYPE=T6");
		assertEquals(1, ((List) lastRequest.getAttribute("organTypeOptions")).size());
		// Organ type 6 below the T6 root is refused, while organ type 2 through add() is accepted.
		run(session, "stru.cmd?method=insert", "parentStruId=" + root, "organType=6", "organName=规则外岗位",
				"beginDate=20240101", "endDate=99991231");
		assertRefused("不允许");
		add(root, "2", "规则内部门");

		// The T6 member other than the root, which is the department just added, is deleted before
		// the type.
		page("stru.cmd?method=delete", "primaryKey=" + value("SELECT STRU_ID FROM PUB_STRU WHERE STRU_TYPE='T6'"
				+ " AND STRU_ID<>?", root));
		// Deleting the type must leave no rule rows and no member rows for T6, the root included;
		// the two counts are summed and must be 0.
		struTypes.delete("T6");
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_STRU_RULE WHERE STRU_TYPE='T6'")
				+ count("SELECT COUNT(*) FROM PUB_STRU WHERE STRU_TYPE='T6'"));
	}

	@Test
	public void cachesAreInTheCacheManager() {
		// A TreeSet sorts the names, so the string compared below does not depend on the order the
		// manager returns the caches in.
		Set names = new TreeSet();
		Cache[] caches = GetCacheManager.getManager().getCaches("BSP_Organization");
		for (int i = 0; i < caches.length; i++) {
			names.add(caches[i].getName());
		}
		// Exactly these six cache names must be registered under BSP_Organization.
		assertEquals("[cant, country, organ, organType, stru, workspace]", names.toString());
	}
}
