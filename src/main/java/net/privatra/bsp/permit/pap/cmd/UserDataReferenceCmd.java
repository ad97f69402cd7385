/*
 * Manages which data resources a user is linked to. insert parses a packed parameter into
 * UserDataReferenceView objects and saves them in one service call; delete removes one link by
 * refId; update passes parallel refId and isDefault arrays to change default flags. The injected
 * service is checked in afterPropertiesSet.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.IUserDataReferenceService;
import net.privatra.bsp.permit.pap.view.UserDataReferenceView;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserDataReferenceCmd extends MultiCommand {
    private static Log                    log             = LogFactory.getLog(UserDataReferenceCmd.class);

    private IUserDataReferenceService     userDataRefService       = null;

    public String insert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler,
                    ViewHelper viewHelper) {

        String userId = req.getParameter("userId");
        String dataResources = req.getParameter("dataResources1");
        String isStru=req.getParameter("isStru");
        List viewList = new ArrayList();
        // Records are separated by "|" and fields by ","; empty records such as between "||" are
        // skipped. dataResources1 and isStru must both be present.
        StringTokenizer st1 = new StringTokenizer(dataResources,"|");
        while (st1.hasMoreTokens()) {
            String dataResource = st1.nextToken();
            // Limit -1 keeps trailing empty fields, so "d1,Name,,T,Type," yields six fields with
            // an empty struId at index 5. A record needs six fields, seven when isStru is "1", or
            // indexing throws ArrayIndexOutOfBoundsException.
            String[] fields = dataResource.split(",", -1);
            UserDataReferenceView view = new UserDataReferenceView();
            String dataResourceId=fields[0];
            view.setDataResourceId(dataResourceId);
            // Every inserted link starts with isDefault "1"; update changes the flags later.
            view.setIsDefault("1");
            view.setDataResourceName(fields[1]);
            view.setDataResourceNameUp(fields[2]);
            view.setDataResType(fields[3]);
            view.setTypeName(fields[4]);
            view.setStruId(fields[5]);
            view.setUserId(userId);
            if(isStru.equalsIgnoreCase("1")){
                view.setStruType(fields[6]);
            }
            else{
                view.setStruType("");
            }
            viewList.add(view);
        }
        getUserDataRefService().insert(viewList);

        return "userDataRefView.insert";
    }

    public String delete(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler,
                    ViewHelper viewHelper) {
       String refId=req.getParameter("refId");
       getUserDataRefService().delete(refId);
        return "userDataRefViewChain.success";
    }
    
    public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler,
    ViewHelper viewHelper) {
        String[] refIds = req.getParameterValues("refId");
        String[] isDefaults = req.getParameterValues("isDefault");
        String userId = req.getParameter("userId");
        // Calls the service only when both arrays are present and non-empty; otherwise nothing
        // changes but the success message is still set.
        if (refIds != null && refIds.length != 0 && isDefaults != null && isDefaults.length != 0) {
            try {
                getUserDataRefService().updateIsDefaults(isDefaults, refIds,userId);
            }
            catch (Exception e) {
                log.error("修改用户数据权限出错:", e);
                throw new BaseRuntimeException(e);
            }
        }
        req.setAttribute("ALERTMESSAGE", "执行成功！");
        return null;
    }

    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        if (getUserDataRefService() == null)
            throw new RuntimeException("UserDataReferenceCmd配置错误,属性userDataRefService不能为空!");
    }

    /**
     * @return Returns the userDataRefService.
     */
    public IUserDataReferenceService getUserDataRefService() {
        return userDataRefService;
    }

    /**
     * @param service
     *            The userDataRefService to set.
     */
    public void setUserDataRefService(IUserDataReferenceService service) {
        this.userDataRefService = service;
    }

}
