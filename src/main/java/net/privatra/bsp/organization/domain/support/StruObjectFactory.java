/*
 * Gives static access to the organization module. Each method fetches the "struDomain" or
 * "organDomain" bean from ComponentFactory at call time and forwards its arguments unchanged, so
 * results, nulls and exceptions are those of the beans. Only getCorporation and getTopMember add
 * logic of their own: the first scans the parent list, and the second builds a StruType argument.
 */
package net.privatra.bsp.organization.domain.support;

import java.util.HashMap;
import java.util.List;

import net.privatra.bsp.organization.domain.IOrgan;
import net.privatra.bsp.organization.domain.IStru;
import net.privatra.waf.ComponentFactory;

/**
 * <p>description:
 * 组织管理模块中各领域对象操作的静态访问入口
 * </p>
 *
 */
public class StruObjectFactory {

	/**
	 * The bean is fetched anew on every call and never cached in this class; the cast fails if the
	 * bean does not implement IOrgan.
	 */
	public static IOrgan getOrganDomain() {
		return (IOrgan) ComponentFactory.getBean("organDomain");
	}

	public static IStru getStruDomain() {
		return (IStru) ComponentFactory.getBean("struDomain");
	}

	/**
	 * Same as get(String) below; both forward to the struDomain bean's get.
	 */
	public static Stru getStruByStruId(String struId) {
		return getStruDomain().get(struId);
	}

	/**
	 * Uses detailProxy, the same lookup that Stru.getOrgan falls back to.
	 */
	public static Organ getOrganByOrganId(String organId) {
		return getOrganDomain().detailProxy(organId);
	}

	public static String getOrganNameByOrganId(String organId) {
		return getOrganDomain().getNameById(organId);
	}

	/* stru */
	public static Stru get(String struId) {
		return getStruDomain().get(struId);
	}

	public static List getListByOrganId(String organId) {
		return getStruDomain().getListByOrganId(organId);
	}

	public static boolean isHasUnderling(String struId) {
		return getStruDomain().isHasUnderling(struId);
	}

	public static boolean isAddChildable(String struId) {
		return getStruDomain().isAddChildable(struId);
	}

	/**
	 * The three getUnderling overloads differ only in the filters they pass on; none of the filter
	 * values is checked here.
	 */
	public static List getUnderling(String struId, boolean isIncludeSubCorporation) {
		return getStruDomain().getUnderling(struId, isIncludeSubCorporation);
	}

	public static List getUnderling(String struId, String organType, boolean isIncludeSubCorporation) {
		return getStruDomain().getUnderling(struId, organType, isIncludeSubCorporation);
	}

	public static List getUnderling(String struId, String organId, String organCode, String organName, String organType) {
		return getStruDomain().getUnderling(struId, organId, organCode, organName, organType);
	}

	public static List getDirectUnderling(String struId) {
		return getStruDomain().getDirectUnderling(struId);
	}

	public static List getSimpleDirectUnderling(String struId) {
		return getStruDomain().getSimpleDirectUnderling(struId);
	}

	public static List getSimpleDirectUnderling(String struId, boolean isIncludeSubCorporation) {
		return getStruDomain().getSimpleDirectUnderling(struId, isIncludeSubCorporation);
	}

	/**
	 * The OfSameCorporation variants take the same arguments as the plain ones; the restriction is
	 * applied by the domain.
	 */
	public static List getDirectUnderlingOfSameCorporation(String struId) {
		return getStruDomain().getDirectUnderlingOfSameCorporation(struId);
	}

	public static List getDirectUnderling(String struId, String organType) {
		return getStruDomain().getDirectUnderling(struId, organType);
	}

	public static List getDirectUnderlingOfSameCorporation(String struId, String organType) {
		return getStruDomain().getDirectUnderlingOfSameCorporation(struId, organType);
	}

	public static List getDirectUnderlingExceptOrganType(String struId, String organType) {
		return getStruDomain().getDirectUnderlingExceptOrganType(struId, organType);
	}

	public static List getDirectUnderlingExceptOrganTypeOfSameCorporation(String struId, String organType) {
		return getStruDomain().getDirectUnderlingExceptOrganTypeOfSameCorporation(struId, organType);
	}

	/**
	 * Returns the parent as a Stru, while Stru.getParent returns an Organ.
	 */
	public static Stru getParent(String struId) {
		return getStruDomain().getParent(struId);
	}

	/**
	 * getCorporation depends on this list and scans it from its last index down.
	 */
	public static List getParentList(String struId) {
		return getStruDomain().getParentList(struId);
	}

	public static Stru getCorporation(String struId) {
		Stru stru = getStruDomain().get(struId);
		// An unknown struId gives null before any organ lookup is made.
		if (stru == null) {
			return null;
		} else if (stru.getOnlyOrgan().getOrganType().getType().startsWith("1")) {
			return stru;
		} else {
			List parentList = getStruDomain().getParentList(struId);
			Stru stru1 = null;
			// Example: for a list [A, B, C] where only A's type starts with "1", C and B are
			// checked first and A is returned. If no element matches, stru1 ends as the element at
			// index 0; if the list is empty the result is null.
			for (int i = parentList.size() - 1; i >= 0; i--) {
				stru1 = (Stru) parentList.get(i);
				// A null entry is not tested, but if no later element matches, stru1 keeps that
				// null.
				if (stru1 != null && stru1.getOnlyOrgan().getOrganType().getType().startsWith("1")) {
					break;
				}
			}
			return stru1;
		}
	}

	/**
	 * In both checks the superior id comes first and the subordinate id second.
	 */
	public static boolean isUnderling(String supStruId, String subStruId) {
		return getStruDomain().isUnderling(supStruId, subStruId);
	}

	public static boolean isDirectUnderling(String supStruId, String subStruId) {
		return getStruDomain().isDirectUnderling(supStruId, subStruId);
	}

	/**
	 * From here the employee and branch queries take an organId instead of a struId.
	 */
	public static List getEmployeeUnderlingStruList(String organId) {
		return getStruDomain().getEmployeeUnderlingStruList(organId);
	}

	public static List getEmployeeUnderlingOrganList(String organId) {
		return getStruDomain().getEmployeeUnderlingOrganList(organId);
	}

	public static List getDirectBranchPrincipalsOrganList(String organId, String branchOrganType) {
		return getStruDomain().getDirectBranchPrincipalsOrganList(organId, branchOrganType);
	}

	public static List getDirectBranchsStruList(String organId, String brachOrganType) {
		return getStruDomain().getDirectBranchsStruList(organId, brachOrganType);
	}

	public static Stru getDirectBranch(String organId, String brachOrganType, String struType) {
		return getStruDomain().getDirectBranch(organId, brachOrganType, struType);
	}

	public static List getDirectBranchsOrganList(String organId, String branchOrganType) {
		return getStruDomain().getDirectBranchsOrganList(organId, branchOrganType);
	}

	public static List getEmployeeDirectPrincipalsOrganList(String organId) {
		return getStruDomain().getEmployeeDirectPrincipalsOrganList(organId);
	}

	public static List getEmployeePrincipalsOrganList(String organId) {
		return getStruDomain().getEmployeePrincipalsOrganList(organId);
	}

	/**
	 * myOrganId is the subject and principalOrganId the candidate principal.
	 */
	public static boolean isMyPrincipal(String myOrganId, String principalOrganId) {
		return getStruDomain().isMyPrincipal(myOrganId, principalOrganId);
	}

	public static boolean isMyDirectPrincipal(String myOrganId, String principalOrganId) {
		return getStruDomain().isMyDirectPrincipal(myOrganId, principalOrganId);
	}

	public static String getNameByStruId(String struId) {
		return getStruDomain().getNameByStruId(struId);
	}

	/**
	 * These OrganList methods follow the argument lists of the underling methods above; what each
	 * list holds is decided by the domain.
	 */
	public static List getUnderlingOrganList(String struId, boolean isIncludeSubCorporation) {
		return getStruDomain().getUnderlingOrganList(struId, isIncludeSubCorporation);
	}

	public static List getUnderlingOrganList(String struId, String organType, boolean isIncludeSubCorporation) {
		return getStruDomain().getUnderlingOrganList(struId, organType, isIncludeSubCorporation);
	}

	public static List getDirectUnderlingOrganList(String struId) {
		return getStruDomain().getDirectUnderlingOrganList(struId);
	}

	public static List getDirectUnderlingOrganListOfSameCorporation(String struId) {
		return getStruDomain().getDirectUnderlingOrganListOfSameCorporation(struId);
	}

	public static List getDirectUnderlingOrganList(String struId, String organType) {
		return getStruDomain().getDirectUnderlingOrganList(struId, organType);
	}

	public static List getDirectUnderlingOrganListOfSameCorporation(String struId, String organType) {
		return getStruDomain().getDirectUnderlingOrganListOfSameCorporation(struId, organType);
	}

	public static List getDirectUnderlingOrganListExceptOrganType(String struId, String organType) {
		return getStruDomain().getDirectUnderlingOrganListExceptOrganType(struId, organType);
	}

	public static List getDirectUnderlingOrganListExceptOrganTypeOfSameCorporation(String struId, String organType) {
		return getStruDomain().getDirectUnderlingOrganListExceptOrganTypeOfSameCorporation(struId, organType);
	}

	public static List getListByOrganId(String organId, String struType) {
		return getStruDomain().getListByOrganId(organId, struType);
	}

	public static Organ getCorporationOfEmployee(String organId) {
		return getStruDomain().getCorporationOfEmployee(organId);
	}

	public static Organ getDepartmentOfEmployee(String organId) {
		return getStruDomain().getDepartmentOfEmployee(organId);
	}

	public static Organ getPositionOfEmployee(String organId) {
		return getStruDomain().getPositionOfEmployee(organId);
	}

	/**
	 * The domain's HashMap is returned as is.
	 */
	public static HashMap getOrganizationMap(String struId, boolean isIncludeSubCorporation) {
		return getStruDomain().getOrganizationMap(struId, isIncludeSubCorporation);
	}

	/**
	 * These overloads select by organId and struType, optionally narrowed by organType, and
	 * forward the values in that order.
	 */
	public static List getUnderLingOrganListByOrganId(String organId, String struType) {
		return getStruDomain().getUnderLingOrganListByOrganId(organId, struType);
	}

	public static List getDirectUnderLingOrganListByOrganId(String organId, String struType) {
		return getStruDomain().getDirectUnderLingOrganListByOrganId(organId, struType);
	}

	public static List getDirectUnderLingOrganListNoExtendsOrgan(String organId, String struType) {
		return getStruDomain().getDirectUnderLingOrganListNoExtendsOrgan(organId, struType);
	}

	public static List getUnderLingOrganListByOrganId(String organId, String organType, String struType) {
		return getStruDomain().getUnderLingOrganListByOrganId(organId, organType, struType);
	}

	public static List getDirectUnderLingOrganListByOrganId(String organId, String organType, String struType) {
		return getStruDomain().getDirectUnderLingOrganListByOrganId(organId, organType, struType);
	}

	public static List getDirectUnderLingOrganListNoExtendsOrgan(String organId, String organType, String struType) {
		return getStruDomain().getDirectUnderLingOrganListNoExtendsOrgan(organId, organType, struType);
	}

	/**
	 * 按struType取最顶级的，一般用在只有一个顶级节点的树，如公司只有一个，单位类型只有一个
	 */
	public static Stru getTopMember(String struType) {
		// The domain method takes a StruType, so a fresh one carrying only the given code is built
		// for the call.
		StruType type = new StruType();
		type.setStruType(struType);
		return getStruDomain().getTopMember(type);
	}

	/**
	 * Unlike the rest of the class, this is an instance method, so it needs an instance of
	 * StruObjectFactory.
	 */
	public List getNonUsedListByOrganId(String organId, String struType) {
		return getStruDomain().getNonUsedListByOrganId(organId, struType);
	}
}
