/*
 * Writes the data-resource permits of types "1" and "2" from the session's UserLoginInfo to
 * standard output; the session must already hold a BspInfo under that key.
 */
package net.privatra.bsp.permit.pap.cmd;

import javax.servlet.http.HttpServletRequest;

import net.privatra.bsp.permit.context.BspInfo;

/**
 * <p>Title: 登录用户信息打印</p>
 */

public class PrintLoginInfo {

    public static void print(HttpServletRequest req){
            BspInfo bspinfo=(BspInfo)req.getSession().getAttribute("UserLoginInfo");
	    Object permit1=bspinfo.getDataResourcePermit("1");
            Object permit2=bspinfo.getDataResourcePermit("2");
            System.out.println("=========getDataResourcePermit(1)="+permit1);
            System.out.println("=========getDataResourcePermit(2)="+permit2);

     }
}
