/*
 * Reads the current login context, then prints the user's data references followed by each granted
 * resource and its attributes. Both lists taken from the context must be non-null for the loops to
 * run.
 */
package net.privatra.bsp.permit.pap.test;

import java.util.List;

import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.data.Resource;

public class TestRole {
    public static void main(String[] args) {
        BspInfo bspinfo = GetBspInfo.getBspInfo();
        String aa = bspinfo.getUserId();

        String dd = bspinfo.getLoginUserInfo().getPassword();
        String aback = bspinfo.getLoginUserInfo().getUserId();
        String bb = bspinfo.getLoginUserInfo().getUserName();

        LoginUserInfo userinfo = bspinfo.getLoginUserInfo();
        List userdataref = userinfo.getUserDataRefList();
        // Each entry is printed with its toString and ends with the HTML tag <BR>.
        for (int i = 0; i < userdataref.size(); i++) {
          System.out.println(userdataref.get(i)+"<BR>");
        }
        List  list = bspinfo.getAuthorities();
        for (int i=0;i<list.size();i++){
          // Every authority entry must be a Resource; any other element type throws
          // ClassCastException here.
          Resource res = (Resource)list.get(i);
          System.out.println("所属功能:"+res.getFunctionName());
          System.out.println("操作资源ＩＤ："+res.getResourceId());
          System.out.println("操作资源名称:"+res.getResourceName());
          System.out.println("操作资源名称:"+res.getResourceAlias());
          System.out.println("操作资源对应的ＵＲＬ："+res.getUrlNames());
          System.out.println("操作资源名称:"+res.getSecurityLevel());
          System.out.println("操作资源名称:"+res.getIsDefault());

        }
        // After the per-item lines, prints the whole list once more through its toString.
        System.out.println("list=" + list);
    }
}
