/*
 * Lets a logged-in user switch the corporation (a Stru node) they work under, and computes tree
 * paths for the corporation picker. change checks that the target is the user's current
 * corporation or one below it, loads its Stru, and rewrites the authentication principal, the
 * login info and the corporation id and name in the session. forTree and forNowPath each turn a
 * Stru path into a comma-separated "nodePath" request attribute and return the same view name.
 * changeCorporationService must be injected before any request; afterPropertiesSet rejects a null
 * one.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.service.IStruService;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.context.BspInfoImpl;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.service.IChangeCorporationService;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

public final class ChangeCorporationCmd extends MultiCommand {
	private static final long serialVersionUID = 3545232514353344561L;

	/**
	 * 改变用户登录法人service类,有setter和getter
	 */
	private IChangeCorporationService changeCorporationService = null;
	/**
	 * Unlike changeCorporationService, this is looked up from ComponentFactory when the command is
	 * constructed rather than injected.
	 */
	private IStruService struService = (IStruService)ComponentFactory.getBean("struService");
    public ChangeCorporationCmd() {
    }
    /**
     * 切换用户当前登录法人方法,根据传入的corpId组织机构ID查找对应的stru对象,
     * 更新会话中的认证信息和UserLoginInfo登陆信息
     */
    public String change(HttpServletRequest req, HttpServletResponse rep,
                            IErrorHandler errorHandler,
                            IMessageHandler messageHandler,
                            ViewHelper viewHelper) {
    	 String corpId = req.getParameter("corpId");
    	 // 只能切换到本人所在公司及其下属公司(即可选公司树中的公司)
    	 if(!struService.isUnderling(GetBspInfo.getBspInfo().getCorporation().getStruId(), corpId))
    		 throw new RuntimeException("只能切换到本人所在公司或其下属公司！");
    	 Stru stru = changeCorporationService.getStru(corpId);
         //重置这个用户信息
         HttpSession session = req.getSession(true);

         Authentication auth = (Authentication) session.getAttribute("BSP_SECURITY_AUTHENTICATION");
         BspInfoImpl bspInfo = (BspInfoImpl)session.getAttribute("UserLoginInfo");
         
         // Both session attributes are expected to exist already; if either is missing, the cast
         // yields null and this line or the setLoginCorporation call throws NullPointerException.
         LoginUserInfo user = auth.getPrincipal();
         user.setCorporation(stru);
         auth.setPrincipal(user);
         bspInfo.setLoginCorporation(stru);

         // The updated objects are stored back under the same keys, and the new corporation's id
         // and organ name are kept as separate plain attributes.
         session.setAttribute("BSP_SECURITY_AUTHENTICATION",auth);
         session.setAttribute("UserLoginInfo",bspInfo);
         session.setAttribute("CORPORATIONID",stru.getStruId());
         session.setAttribute("CORPORATIONNAME",stru.getOrgan().getOrganName());
        return "changecorporation.change";
    }
    
    public String forTree(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler,
            IMessageHandler messageHandler,
            ViewHelper viewHelper) {
    	// The search always starts from the logged-in user's own corporation, not from a request
    	// parameter.
    	String corpId = GetBspInfo.getBspInfo().getCorporation().getStruId();
        Stru stru = changeCorporationService.getStru(corpId);
    	String struName = req.getParameter("struName");
       
        String struPath = "";
        // This is a substring match, so an empty struName matches at once and returns the current
        // corporation's path; a missing struName makes indexOf throw NullPointerException.
        if(stru.getOrganAlias().indexOf(struName)!=-1){//要搜索的机构名是当前结构名
        	struPath = stru.getStruPath();
        }else{
	        List underCropList = struService.getUnderling(corpId, "1", true);//根据登陆人结构ID查询当前直辖
	        // The loop does not break, so when several underlings contain struName, the last match
	        // in the list wins.
	        for(int i = 0;i<underCropList.size();i++){
	        	StruView struView = (StruView)underCropList.get(i);
	        	if(struView.getOrganAlias().indexOf(struName)!=-1){//如果要查的机构是其直属
	        		struPath = struView.getStruPath();
	        	}
	        }
        }
        // For example, a path "A#B#C" becomes "A,B,C". replace never returns null, so the check
        // below only triggers when no name matched and struPath stayed empty.
        String nodePath = struPath.replace('#', ',');
        if(nodePath ==null || nodePath.equals("")){
        	nodePath = "输入的机构名称不存在！";
        }
        req.setAttribute("nodePath", nodePath);
         return "changecorporationforward.forTree";
       
    }
    public String forNowPath(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler,
            IMessageHandler messageHandler,
            ViewHelper viewHelper) {
    	String corpId = GetBspInfo.getBspInfo().getCorporation().getStruId();
    	String nowCropId = req.getParameter("corpId");
        // A missing or empty corpId falls back to the user's current corporation, so the tree
        // opens at their own position.
        if(nowCropId==null || nowCropId.equals(""))
        	nowCropId = corpId;
        Stru stru = changeCorporationService.getStru(nowCropId);
        String struPath = stru.getStruPath();
        String nodePath = struPath.replace('#', ',');
        req.setAttribute("nodePath", nodePath);
         return "changecorporationforward.forTree";
       
    }
    public IChangeCorporationService getChangeCorporationService() {
        return changeCorporationService;
    }

    public void setChangeCorporationService(IChangeCorporationService changeCorporationService) {
        this.changeCorporationService = changeCorporationService;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        // This fails at initialization rather than with a NullPointerException on the first
        // request.
        if(this.getChangeCorporationService() == null) {
            throw new java.lang.RuntimeException("ChangeCorporationCmd配置错误，属性changeCorporationService不能为空!");
        }
    }


}
