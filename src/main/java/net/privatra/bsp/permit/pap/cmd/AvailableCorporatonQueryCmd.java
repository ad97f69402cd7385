/*
 * Query command, without paging, that feeds an organization-picker tree. The initial request,
 * without from=jsp, returns one root node for the logged-in user's corporation. Follow-up requests
 * with from=jsp and a treeNodeId return that node's direct children, so the tree is expanded one
 * level per request. The nodes travel to the view as the request attribute treeList, while the
 * QueryHelper receives an empty data list. afterPropertiesSet refuses to start without an
 * organization service.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.domain.support.StruObjectFactory;
import net.privatra.bsp.organization.service.IStruService;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;
import net.privatra.web.taglib.util.Global;
import net.privatra.web.taglib.util.skin.SkinUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 机构树定位树不带页数
 */
public final class AvailableCorporatonQueryCmd extends QueryCommandSupportNoPage {

    /**
	 * 变量描述
     */
	private static final long serialVersionUID = 3256720701829560630L;

	/**
	 * 日志
	 */
	private static Log log = LogFactory.getLog(AvailableCorporatonQueryCmd.class);


	/**
	 * 机构service
	 */
	private IStruService struService = null;

	
    /**
     * 查询机构树节点
     */
    public String query(HttpServletRequest req, HttpServletResponse rep,
                        QueryHelper queryHelper, Map prjContext) throws Exception {

    	// 获取当前登录人的公司的ID
		String currentCorpId = GetBspInfo.getBspInfo().getCorporation().getStruId();
		// 获取login人的公司节点
		Stru struEntity = StruObjectFactory.get(currentCorpId);
		// Only the exact, case-sensitive value "jsp" selects the child-node branch; anything else,
		// including absence, builds the root.
		String from = req.getParameter("from");
		// The helper's data list is left empty on purpose, because the tree is carried in request
		// attributes instead.
		queryHelper.setDatas(new ArrayList());
		List<Map<String, String>> treeList = new ArrayList<Map<String, String>>(); 
		if(from != null && from.equals("jsp")){
//			获取树的当前的ID
			String struId = req.getParameter("treeNodeId");
//			获取当前节点下的直接下属机构
			List<StruView> lstStru = struService.getDirectUnderling(struId,"1");
			for (int i = 0; i < lstStru.size(); i++) {
				StruView currentStruEntity = (StruView) lstStru.get(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("struId", currentStruEntity.getStruId());
				map.put("struName", currentStruEntity.getOrganName());
				// One extra lookup per child decides whether it can expand. A child with
				// sub-organizations gets isTreeLeaf "0", and a child without them gets no
				// isTreeLeaf entry at all.
				if(struService.getDirectUnderling(currentStruEntity.getStruId(), "1").size() == 0){
				}else{
					map.put("isTreeLeaf", "0");
				}
				map.put("RadioData", currentStruEntity.getStruId());
				// All nodes share the corporation icon, resolved through the skin from the
				// configured key.
				map.put("perImgSrc",SkinUtils.getImage(req,Global
								.getString("web.taglib.seltree.corp_img")));
				treeList.add(map);
			}
			// refreshId lets the page attach the returned children under the node that was
			// clicked.
			req.setAttribute("treeList", treeList);
			req.setAttribute("refreshId", struId);
			return "query.querynopage_tree_node";
		}else{
			// The root node shows the corporation's alias and is always marked expandable with
			// "0".
			Map<String, String> map = new HashMap<String, String>();
//			设置登录人所在的公司的叶子节点
			map.put("struId", struEntity.getStruId());
//			设置公司叶子节点的名称为登录人所在公司的别名
			map.put("struName", struEntity.getOrganAlias());
//			设置登录人所在的公司的节点为可点击的
			map.put("isTreeLeaf", "0");
//			设置登录人所在公司节点的treeNodeId
			map.put("RadioData", struEntity.getStruId());
//			设置登陆人所在公司的图标
			map.put("perImgSrc", SkinUtils.getImage(req,Global
					.getString("web.taglib.seltree.corp_img")));
			treeList.add(map);
			req.setAttribute("treeList", treeList);
			// This forward name differs from the child-node path's "query.querynopage_tree_node".
			return "query.querynopage_tree";
		}
    }

    /**
     * @return Returns the struService.
     */
    public IStruService getStruService() {
        return struService;
    }

    /**
     * @param struService 要设置的 struService.
     */
    public void setStruService(IStruService struService) {
        this.struService = struService;
    }


    /**
     * 参数检查
     */
    public void afterPropertiesSet() throws Exception {
        // The parent's checks run first, then a missing struService makes startup fail instead of
        // the first query.
        super.afterPropertiesSet();
        if (getStruService() == null)
            throw new RuntimeException(
                    "AvailableCorporatonQueryCmd配置错误，属性struService不能为空!");
    }
}
