/*
 * Static helpers that turn structure nodes, organs and lists of them into bracketed text. The Stru
 * form embeds the text of its organ, parent, principal, corporation and department by calling the
 * getString overloads again. A null value gives an empty string, so missing links print as
 * nothing.
 */
package net.privatra.bsp.organization.domain.support;

import java.util.List;

public class TestBean {
	public static String getString(Stru stru) {
		if (stru == null)
			return "";

		StringBuffer sb = new StringBuffer();
		sb.append(" [[ struId=" + stru.getStruId());
		sb.append(", organ=" + getString(stru.getOrgan()));
		// Unlike the other fields this has no null guard, so a node without a structure type
		// throws here.
		sb.append(", struType=" + stru.getStruType().getTypeName());
		sb.append(", parent=" + getString(stru.getParent()));
		sb.append(", principal=" + getString(stru.getPrincipal()));
		sb.append(", corporation=" + getString(stru.getCorporation()));
		sb.append(", department=" + getString(stru.getDepartment()));

		sb.append(", struLevel=" + stru.getStruLevel());
		sb.append("]]");

		return sb.toString();
	}

	
	public static String getString(Organ organ) {
		// An organ without an id is treated like null and prints as an empty string.
		if (organ == null || organ.getOrganId() == null)
			return "";
		
		StringBuffer sb = new StringBuffer();
		sb.append(" [ organId=" + organ.getOrganId());
		sb.append(", organCode=" + organ.getOrganCode());
		sb.append(", organName=" + organ.getOrganName());
		sb.append(", shortName=" + organ.getShortName());
		sb.append(", organType=" + organ.getOrganType().getTypeName());
		// Workplace, region and country are added only when a workplace is set.
		if (organ.getWorkplace() != null) {
			sb.append(", workplace=" + organ.getWorkplace().getWorkplaceName());
			sb.append(", cant=" + organ.getWorkplace().getCant().getCantName());
			sb.append(", country="
					+ organ.getWorkplace().getCant().getCountry()
							.getCountryName());
		}
		
		sb.append("]");

		return sb.toString();
	}

	/**
	 * Elements that are neither Organ nor Stru are skipped; a null or empty list gives an empty
	 * string.
	 */
	public static String getString(List list) {
		if (list==null || list.size()==0)
			return "";
		StringBuffer sb = new StringBuffer("");

		for (int i = 0; i < list.size(); i++) {
			Object obj = list.get(i);
			if (obj instanceof Organ)
				sb.append(getString((Organ) obj));
			if (obj instanceof Stru)
				sb.append(getString((Stru) obj));
		}
		return sb.toString();
	}

}
