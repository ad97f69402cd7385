/*
 * Orders strings with the Chinese-locale Collator; both arguments are cast to String, so any other
 * type throws ClassCastException.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 按中文排序规则(拼音)比较字符串，用作角色名、机构名等 TreeMap 的键比较器。
 */
public class CollatorComparator implements Comparator {
	private Collator collator = Collator.getInstance(Locale.CHINA);

	public int compare(Object o1, Object o2) {
		return collator.compare((String) o1, (String) o2);
	}
}
