/*
 * Appends the request's bsp_permit_key value to a URL, joining with ? when the URL has none and &
 * otherwise; without the parameter the URL comes back unchanged.
 */
package net.privatra.bsp.util;

import javax.servlet.ServletRequest;

/**
 * 改变url的类，在URL后面加入bsp_permit_key的参数
 *
 */
public class BspUrlTransform {
	public static String transform(ServletRequest request,String oldUrl) {
		String bspPermitKey = request.getParameter("bsp_permit_key");
		if(bspPermitKey != null){
			if(oldUrl.indexOf("?") == -1){
				return oldUrl+"?bsp_permit_key="+bspPermitKey;
			}else{
				return oldUrl+"&bsp_permit_key="+bspPermitKey;
			}
		}else{
			return oldUrl;
		}
	}
}
