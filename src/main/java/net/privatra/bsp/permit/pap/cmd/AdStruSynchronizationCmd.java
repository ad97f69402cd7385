/*
 * Web command with two actions for syncing organizations to AD. adStruSynchronization passes the
 * requested organization ID to the sync service. foradSynchronization builds the nodes of an
 * organization-picker tree. On its first request, without from=jsp, it returns a single root node
 * for the logged-in user's corporation. When the page later asks with from=jsp and a treeNodeId,
 * it returns that node's direct children, so the tree loads one level at a time. Both services are
 * injected through setters, and each action returns a forward name for the view layer.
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
import net.privatra.bsp.permit.pap.service.IAdStruSynchronizationService;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;
import net.privatra.web.taglib.util.skin.SkinUtils;

/**
 * 用于bsp、AD两个系统之间机构数据同步操作
 */
public class AdStruSynchronizationCmd extends MultiCommand {

    /**
     * 机构同步service
     */
    private IAdStruSynchronizationService adStruSynchronizationService = null;
    
    /**
     * 机构service;
     */
    private IStruService struService = null;

    /**
     * 方法描述 构造函数
     */
    public AdStruSynchronizationCmd() {
    }

    /**
     * 同步机构到AD
     *
     * @param req
     *            HttpServletRequest
     * @param rep
     *            HttpServletResponse
     * @param errorHandler
     *            IErrorHandler
     * @param messageHandler
     *            IMessageHandler
     * @param viewHelper
     *            ViewHelper
     * @return String 信息
     */
    public String adStruSynchronization(HttpServletRequest req,
    		HttpServletResponse rep, IErrorHandler errorHandler,
    		IMessageHandler messageHandler, ViewHelper viewHelper) {

		// The parameter is passed to the service without checking it, so an absent struId reaches
		// it as null. Any service exception propagates; "query.success" is returned only when the
		// call completes.
		String struId = req.getParameter("struId");
		this.getAdStruSynchronizationService().adStruSynchronization(struId);
		return "query.success";
	}
    
    /**
     * 为同步机构到ad进行树的定位
     *
     * @param req
     *            HttpServletRequest
     * @param rep
     *            HttpServletResponse
     * @param errorHandler
     *            IErrorHandler
     * @param messageHandler
     *            IMessageHandler
     * @param viewHelper
     *            ViewHelper
     * @return String 信息
     */
    @SuppressWarnings("unchecked")
	public String foradSynchronization(HttpServletRequest req,
    		HttpServletResponse rep, IErrorHandler errorHandler,
    		IMessageHandler messageHandler, ViewHelper viewHelper) {
		// The corporation is resolved on every call, even on the child-node path where struEntity
		// is not used.
		String currentCorpId = GetBspInfo.getBspInfo().getCorporation()
				.getStruId();
		Stru struEntity = StruObjectFactory.get(currentCorpId);
		String from = req.getParameter("from");

		List<Map<String, String>> treeList = new ArrayList<Map<String, String>>();
		// The match is exact and case-sensitive. A missing or different "from" value falls through
		// to the root-node branch.
		if (from != null && from.equals("jsp")) {
			// 获取树的当前的ID
			String struId = req.getParameter("treeNodeId");

			// 获取当前节点下的直接下属机构
			List<StruView> lstStru = struService.getDirectUnderling(struId, "1");
			// Each direct child becomes one map of display attributes, in the order the service
			// returns them.
			for (int i = 0; i < lstStru.size(); i++) {
				StruView currentStruEntity = (StruView) lstStru.get(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("struId", currentStruEntity.getStruId());
				map.put("struName", currentStruEntity.getOrganName());
				// A second service call per child checks whether the child has children of its
				// own, so n children cost n+1 calls. A child without children gets no isTreeLeaf
				// key, and a child with children gets "0". For example, with three children of
				// which only one has sub-organizations, there are four calls and only one map
				// carries isTreeLeaf=0.
				if (struService.getDirectUnderling(
						currentStruEntity.getStruId(), "1").size() == 0) {

				} else {
					map.put("isTreeLeaf", "0");
				}
				// RadioData repeats the organization ID as the node's selectable value.
				map.put("RadioData", currentStruEntity.getStruId());
				// Every node uses the same icon, which the skin resolves from the configured image
				// key.
				map
						.put("perImgSrc", SkinUtils.getImage(req, Global
								.getString("web.taglib.seltree.corp_img")));
				treeList.add(map);
			}
			// refreshId tells the view which tree node these children belong under.
			req.setAttribute("treeList", treeList);
			req.setAttribute("refreshId", struId);
			return "query.query_node";
		} else {
			// The root label uses the organization alias, whereas the child nodes use the
			// organization name.
			Map<String, String> map = new HashMap<String, String>();
			// 设置登录人所在的公司的叶子节点
			map.put("struId", struEntity.getStruId());
			// 设置公司叶子节点的名称为登录人所在公司的别名
			map.put("struName", struEntity.getOrganAlias());
			// 设置登录人所在的公司的节点为可点击的
			map.put("isTreeLeaf", "0");
			// 设置登录人所在公司节点的treeNodeId
			map.put("RadioData", struEntity.getStruId());
			// 设置登陆人所在公司的图标
			map.put("perImgSrc", SkinUtils.getImage(req, Global
							.getString("web.taglib.seltree.corp_img")));
			treeList.add(map);

			// On this path the list always holds exactly one entry, the corporation root.
			req.setAttribute("treeList", treeList);
			return "query.query_tree";
		}
	}
    
    
	/**
	 * The sync service used by adStruSynchronization, set by configuration.
	 */
	public IAdStruSynchronizationService getAdStruSynchronizationService() {
		return adStruSynchronizationService;
	}

	public void setAdStruSynchronizationService(IAdStruSynchronizationService adStruSynchronizationService) {
		this.adStruSynchronizationService = adStruSynchronizationService;
	}

	/**
	 * Organization service; foradSynchronization reads the field directly rather than through this
	 * getter.
	 */
	public IStruService getStruService() {
		return struService;
	}

	public void setStruService(IStruService struService) {
		this.struService = struService;
	}
}
