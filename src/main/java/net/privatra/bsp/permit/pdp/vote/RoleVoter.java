/*
 * Matches a request URL against each resource's URL groups: a group is an array of fragments and
 * matches when every fragment is found in the URL; the first matching resource in list order whose
 * level the user meets is returned, else null. With cmdExact on, fragments containing ".cmd" must
 * be prefixes of the URL instead of appearing anywhere in it.
 */
package net.privatra.bsp.permit.pdp.vote;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.Resource;

public class RoleVoter extends AbstractAccessDecisionVoter {

	/**
	 * invocation如果是cmd类型的地址的话是否要求请求资源与resource中的url完全匹配 false 在cmd后面添加参数也可以
	 */
	private boolean cmdExact = false;
	public boolean isCmdExact() {
		return cmdExact;
	}
	public void setCmdExact(boolean cmdExact) {
		this.cmdExact = cmdExact;
	}

	public Resource getResource(List list, String url, int userLevel) {
		if (list == null) {
			return null;
		}
		boolean flag = this.isCmdExact();
		if (url.startsWith("/")) {
			url = url.substring(1);
		}
		Resource resultResource = null;
		boolean hasFind = false;
		for (int i = 0; i < list.size(); i++) {
			Resource res = (Resource) list.get(i);
			ArrayList urlList = res.getUrls();
			for (int j = 0; j < urlList.size(); j++) {
				String[] tempUrls = (String[]) urlList.get(j);
				// sign counts fragments and value counts hits; an empty group gives 0 == 0 and so
				// matches any URL.
				int sign = tempUrls.length;
				int value = 0;
				String tempUrl = null;
				for (int k = 0; k < tempUrls.length; k++) {
					tempUrl = tempUrls[k];
					if (flag) {
						// Example: group {"user.cmd", "method=list"} against
						// "admin/user.cmd?method=list" gives 2 hits when cmdExact is false, but
						// only 1 when true, because the URL does not start with "user.cmd".
						if (tempUrl.indexOf(".cmd") == -1) {
							if (url.indexOf(tempUrl) != -1) {
								value++;
							}
						}
						else {
							if (url.startsWith(tempUrl)) {
								value++;
							}
						}
					}
					else {
						if (url.indexOf(tempUrl) != -1) {
							value++;
						}
					}
				}
				if (sign == value) {
					// A level too low skips only this group, but every other group of the same
					// resource meets the same check, so that resource cannot match.
					if (userLevel >= res.getSecurityLevel().getSecurityLevel()) {
						resultResource = res;
						hasFind = true;
						break;
					}
					else {
						// 密级越权
						continue;
					}
				}
			}
			if (hasFind)
				break;
		}
		return resultResource;
	}

}
