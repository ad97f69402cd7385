/*
 * Serves the organization-structure pages: browsing and picking units in trees and tables,
 * creating, editing, deleting, reordering, adding and merging units, and exporting or importing
 * them through spreadsheet templates. Each public handler reads request parameters and calls the
 * structure, rule and event-type services. It then puts the results in request or session
 * attributes or in the ViewHelper and returns a view name. The proxy handlers choose a StruCmd
 * from the injected providers list by the highest support score and hand the request to that
 * command's forinsert, forupdate, detail or detailb. Tree helpers turn StruView lists into maps
 * keyed struId, perImgSrc, organName, isLeaf and RadioData or CheckData, where the data key marks
 * a node the user may select. Organ types are compared by their leading digit, so a code such as
 * "61" ranks with "6" in ordering and inclusion checks.
 */
package net.privatra.bsp.organization.cmd;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.base.id.dao.jdbc.IncrementDao;
import net.privatra.bsp.organization.domain.support.OrganImpl;
import net.privatra.bsp.organization.domain.support.OrganType;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.domain.support.StruObjectFactory;
import net.privatra.bsp.organization.domain.support.StruType;
import net.privatra.bsp.organization.service.IHrEventTypeService;
import net.privatra.bsp.organization.service.IStruRuleService;
import net.privatra.bsp.organization.service.IStruService;
import net.privatra.bsp.organization.service.IStruTypeService;
import net.privatra.bsp.organization.view.StruRuleView;
import net.privatra.bsp.organization.view.StruTypeView;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.BspInfoImpl;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.StruTypeRef;
import net.privatra.bsp.util.Constants;
import net.privatra.bsp.util.database.CheckFk;
import net.privatra.util.ExecelUitl;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.StringUtils;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;
import net.privatra.web.taglib.util.skin.SkinUtils;
import net.privatra.web.upload.MultipartRequestWrapper;
import net.privatra.web.upload.UploadFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ld.soa.util.FileUtil;
import org.ld.soa.util.RequestUtil;

/**
 * 负责处理组织结构相关的前端请求的服务类
 */
public class StruCmd extends MultiCommand {
    private static Log log = LogFactory.getLog(StruCmd.class);
    
    /**
     * Looked up by bean name in the constructor and replaceable through setStruTypeService;
     * getRootIdByAuth and getRootList reach it through the getter to resolve a structure type's
     * configured root.
     */
    private IStruTypeService struTypeService = null;

    /**
     * Backs nearly every handler through getStruService(); afterPropertiesSet rejects the command
     * when this is null, and setStruService can replace the bean fetched in the constructor.
     */
    private IStruService struService = null;

    /**
     * Supplies the structure rules: getTargetList gives the child types a unit may receive, and
     * getSrcList gives the types that may be merged, both keyed by organ type and structure type.
     */
    private IStruRuleService struRuleService = null;
    
    /**
     * Supplies the event-type option lists shown when inserting, updating, deleting or merging,
     * filtered by an organ type.
     */
    private IHrEventTypeService hrEventTypeService = null;

    /**
     * Each service is fetched from ComponentFactory by a fixed bean name, so these beans must be
     * registered before the command is built. The struService and struTypeService values may later
     * be overwritten by their setters, for example during container wiring.
     */
    public StruCmd() {
        struTypeService = (IStruTypeService) ComponentFactory.getBean("struTypeService");
        struService = (IStruService) ComponentFactory.getBean("struService");
        struRuleService = (IStruRuleService) ComponentFactory.getBean("struRuleService");
        hrEventTypeService = (IHrEventTypeService) ComponentFactory.getBean("hrEventTypeService");
    }

    /**
     * 判断该类是否支持某种组织类型，返回支持级别，级别最高者负责处理请求
     * 
     * @param organType 组织类型
     * @return 支持级别
     */
    public int support(String organType) {
        // Returns the fixed score 9999. getCmdForOrganType compares each provider's score, and a
        // provider subclass can override this method to claim particular organ types. Selection
        // needs a score above zero, so a provider that returns 0 or less is never chosen.
        return 9999;
    }

    /**
     * Picks the command that will render insert, update and detail pages for an organ type. It
     * scans the providers list, asks each entry for its support score and returns the highest
     * scorer, or this command when nothing qualifies.
     */
    public final StruCmd getCmdForOrganType(String type) {

        // With no providers configured, this command handles every organ type itself.
        if (providers == null || providers.size() == 0) {
            return this;
        }
        int locate = -1;
        int maxSupport = 0;
        for (int i = 0; i < providers.size(); i++) {
            Object obj = providers.get(i);
            if (obj instanceof StruCmd) {
                StruCmd cmd = (StruCmd) obj;
                int support = cmd.support(type);
                // Strict greater-than keeps the earliest provider on a tie: for scores [5, 9999,
                // 9999] the entry at index 1 wins. maxSupport starts at 0, so only positive scores
                // can be selected.
                if (support > maxSupport) {
                    maxSupport = support;
                    locate = i;
                }
            } else {
                // An entry that is not a StruCmd aborts the lookup as soon as the loop reaches it,
                // even if a provider earlier in the list already matched.
                throw new RuntimeException("组织结构管理系统配置错误,操作无法继续.");
            }
        }
        // No provider scored above zero, so this command keeps the request.
        if (locate == -1) {
            return this;
        }
        return (StruCmd) providers.get(locate);
    }

    public String forInsertProxy(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // primaryKey is the struId of the parent under which the new unit will be created;
        // organType is the type chosen on the type-selection page.
        String parentStruId = req.getParameter("primaryKey");
        String is_leaf = req.getParameter("isLeaf");
        String organType = req.getParameter("organType");
        if (parentStruId == null || parentStruId.equals("")) {
            throw new RuntimeException("没有选择要添加记录的上级组织.");
        }

        if (organType == null || organType.equals("")) {
            throw new RuntimeException("没有选择恰当的下级组织类型.");
        }
        // The service decides from the structure rules whether the parent may take children. This
        // is checked before the optional configuration limit below.
        if (!struService.isAddChildable(parentStruId)) {
            throw new RuntimeException("该成员不允许添加下级成员，请检查系统组织机构规则的设定是否正确");
        }
        // net.privatra.bsp.limitUnderlings lists forbidden child types per parent structure type,
        // as entries separated by '#', each written structType:prefix,prefix. With "00:8,6", a
        // parent whose struType is "00" may not receive a child whose organType starts with "8" or
        // "6", so organType "81" is rejected. Every entry needs a ':' or strings[1] is out of
        // range.
        String string = Global.getString("net.privatra.bsp.limitUnderlings");
        if ((string != null) && (!"".equals(string))) {
            // 判断层级关系是否正确
            String[] types = string.split("#");
            Map map = new HashMap();
            for (int i = 0; i < types.length; i++) {
                String[] strings = types[i].split(":");
                map.put(strings[0], strings[1]);
            }
            // The map is keyed by the parent's structure type, not its organ type, so the parent
            // is loaded to read struType.
            StruView struview = this.struService.get(parentStruId);
            if (map.containsKey(struview.getStruType())) {
                String[] organString = ((String) map.get(struview.getStruType())).split(",");
                for (int i = 0; i < organString.length; i++) {
                    // Prefix matching lets one configured digit block a whole family of organ type
                    // codes.
                    if (organType.startsWith(organString[i])) {
                        throw new RuntimeException("该成员不允许添加此种组织类型的下级成员，请检查系统组织机构类型是否正确");
                    }
                }
            }

        }

        // get event type options
        List list = hrEventTypeService.getAllHrEventTypeOfOrganTypeIncludeDefault(organType);
        //上级组织下的部门列表
        List departmentCollection = new ArrayList();
        // The sibling-department list is fetched only when the new unit's organ type is not
        // exactly "1"; otherwise the page receives an empty list.
        if(!organType.equals("1")){
            departmentCollection = this.getStruService().getDepartmentList(parentStruId);
        }
        // These attributes feed the insert page. REFRESHID names the parent so the tree node for
        // the parent is reloaded after saving.
        req.setAttribute("departmentCollection", departmentCollection);
        req.setAttribute("eventTypeOptions", list);
        req.setAttribute("primaryKey", parentStruId);
        req.setAttribute("parentStruId", parentStruId);
        req.setAttribute("organType", organType);
        req.setAttribute("isLeaf", is_leaf);
        req.setAttribute("REFRESHID", parentStruId);
        // The chosen provider's forinsert reads primaryKey, isLeaf and organType again from the
        // request parameters, not from the attributes just set.
        StruCmd cmd = getCmdForOrganType(organType);
        return cmd.forinsert(req, rep, errorHandler, messageHandler, viewHelper);
    }

    public String forUpdateProxy(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        //各级成员的id
        String struId = req.getParameter("primaryKey");
        // primaryKey here is the struId of the unit being edited.
        if (struId == null || struId.equals("")) {
            throw new RuntimeException("没有选择需要操作的组织单元.");
        }
        // get event type options
      //当前成员实体
        StruView view = getStruService().get(struId);
        
        // Event types follow the edited unit's own organ type.
        List list = hrEventTypeService
                .getAllHrEventTypeOfOrganTypeIncludeDefault(view.getOrganType());
        req.setAttribute("eventTypeOptions", list);
        // getParent is expected to return a view even at the top of the tree; an empty struId is
        // treated below as having no parent.
        StruView parentStru = struService.getParent(struId);
      //直属部门
        List departmentCollection = new ArrayList();
        //有上级且不是法人单位时取上级下的部门列表
        if (!parentStru.getStruId().equals("") && !view.getOrganType().equals("1")) {
            // Departments come from the parent only when a parent exists and the unit's organ type
            // is not "1".
            departmentCollection = this.getStruService().getDepartmentList(parentStru.getStruId());
        }
        req.setAttribute("departmentCollection", departmentCollection);
        // Set here so forupdate keeps this value instead of deriving it again, since forupdate
        // fills organType only when the attribute is null.
        req.setAttribute("organType", view.getOrganType());
        // The provider is chosen by the stored organ type of the unit, so a subclass registered
        // for that type renders its own edit page.
        StruCmd cmd = getCmdForOrganType(view.getOrganType());
        return cmd.forupdate(req, rep, errorHandler, messageHandler, viewHelper);
    }

    public String detailProxy(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        String struId = req.getParameter("primaryKey");
        if (struId == null || struId.equals("")) {
            throw new RuntimeException("没有选择需要操作的组织单元.");
        }
        //该结构单元的信息
        StruView view = getStruService().get(struId);
        // These session values outlive the request. forInsertOrganType and forDelete overwrite
        // PARENT_ORGAN_TYPE too, so the last visited unit determines what later pages read.
        req.getSession().setAttribute("PARENT_ORGAN_TYPE", view.getOrganType());
        req.getSession().setAttribute("WORKPLACE_ID", view.getWorkplaceId());
        //检查权限
        isHasStruPower(req, struId);
        //判断属于那种类型
        StruCmd cmd = getCmdForOrganType(view.getOrganType());
        // Any non-empty sdetail parameter routes to the alternate detailb page of the same
        // provider.
        String sdetail = req.getParameter("sdetail");
        if (sdetail != null && !sdetail.equals("")) {
            return cmd.detailb(req, rep, errorHandler, messageHandler, viewHelper);
        }
        return cmd.detail(req, rep, errorHandler, messageHandler, viewHelper);
    }

   /**
     * 取为获取新增加的记录所需的组织单元类型而进行的初始化操作,负责选择组织单元类型的表现层页面的填回值为"struView.forselectorgantype".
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
     * @return String
     */
    public String forInsertOrganType(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        //获取当前选择的单元的结构id
        String upStruId = req.getParameter("primaryKey");
        // The key is echoed as an attribute before validation so the selection page can post it
        // back; an empty key still stops the request on the next check.
        req.setAttribute("primaryKey", upStruId);
        if (upStruId == null || upStruId.equals("")) {
            throw new RuntimeException("没有选择要添加记录的上级成员");
        }
        //判断是否是叶子结点，不能再添加了
        if (!struService.isAddChildable(upStruId)) {
            throw new RuntimeException("该成员下不能再添加下级成员.");
        }
        StruView view = getStruService().get(upStruId);
        //获取满足规则的机构类型
        List list = struRuleService.getTargetList(view.getOrganType(), view.getStruType());
        req.setAttribute("organTypeList", list);
        //设置该项目的session属性
        req.getSession().setAttribute("PARENT_ORGAN_TYPE", view.getOrganType());
        return "struView.forselectorgantype";
    }

    /**
     * 新增组织单元前的初始化操作,填回值为"struView.forinsert".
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
     * @return String
     */
    public String forinsert(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        //上级单元的结构id
        String upStruId = req.getParameter("primaryKey");
        // Reached through forInsertProxy, which has already validated primaryKey and organType.
        String is_leaf = req.getParameter("isLeaf");
        String organType = req.getParameter("organType");
        req.setAttribute("isLeaf", is_leaf);
        // initData builds the prefilled StruView for a child of the given type under upStruId. The
        // returned view is handed to the form through viewHelper.
        StruView stru = struService.initData(organType, upStruId);

        if (upStruId == null || upStruId.equals("")) {
            throw new RuntimeException("没有选择要添加记录的上级成员");
        }
        viewHelper.setView(stru);
        return "struView.forinsert";
    }

    /**
     * 准备对组织单元节点进行修改的前端请求,填回值为"struView.forupdate".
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
     * @return String
     */
    public String forupdate(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Only the first primaryKey value is used if several are posted.
        String[] upStruId = req.getParameterValues("primaryKey");
        req.getParameter("parentId");
        //成员的结构id
        String struId = upStruId[0];
        StruView view = getStruService().get(struId);
        // Keeps an organType already placed by forUpdateProxy; otherwise the stored organ type of
        // the unit is used.
        if (req.getAttribute("organType") == null) {
            req.setAttribute("organType", view.getOrganType());
        }

        viewHelper.setView(view);
        return "struView.forupdate";
    }

    /**
     * 显示组织单元详细信息的前端请求,并把详细信息传递到表现层.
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
     * @return String 填回值为"struView.detail"
     */
    public String detail(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Only the first primaryKey value is used. is_leaf is exposed separately so the page can
        // decide whether child-related actions apply.
        String[] upStruId = req.getParameterValues("primaryKey");
        //获取成员的结构id
        String struId = upStruId[0];
        StruView view = getStruService().get(struId);
        req.setAttribute("is_leaf", view.getIsLeaf());
        viewHelper.setView(view);

        return "struView.detail";
    }
    /**
     * 显示组织单元详细信息的前端请求,并把详细信息传递到表现层.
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
     * @return String 填回值为"struView.detailb"
     */
    public String detailb(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Same lookup as detail, differing only in the view name returned; detailProxy selects
        // this when sdetail is present.
        String[] upStruId = req.getParameterValues("primaryKey");
        //获取成员的结构id
        String struId = upStruId[0];
        StruView view = getStruService().get(struId);
        req.setAttribute("is_leaf", view.getIsLeaf());
        viewHelper.setView(view);

        return "struView.detailb";
    }

    /**
     * 删除组织元素的准备操作,负责删除的用户确认页面的填回值为"struView.fordelete".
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
     * @return String
     */
    public final String forDelete(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Only the first primaryKey value is used. The unit's organ type goes into the session and
        // also selects the event types offered as the deletion reason.
        String[] upStruId = req.getParameterValues("primaryKey");
        String struId = upStruId[0];
        StruView view = getStruService().get(struId);
        req.getSession().setAttribute("PARENT_ORGAN_TYPE", view.getOrganType());

        String parentType = view.getOrganType();

        List list = hrEventTypeService
                .getAllHrEventTypeOfOrganTypeIncludeDefault(parentType);
        req.setAttribute("hrEventTypeOptions", list);
        return "struView.fordelete";
    }

    /**
     * 以前端传过来的表现层对象为源动态生成持久层对象，并保存其值.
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
     * @return String 填回值为详细信息页面"struView.detail"
     */
    public String insert(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // The ViewHelper carries the StruView bound from the submitted form. create stores it
        // under its parentStruId and returns the saved view, which replaces the form view for the
        // detail page.
        StruView viewin = (StruView) viewHelper.getView();
        StruView create = getStruService().create(viewin.getParentStruId(), viewin);
        viewHelper.setView(create);
//      刷新时 确定是更新那个主节点  设置主节点值
        req.setAttribute("REFRESHID", viewin.getParentStruId());
        return "struView.detail";
    }

    /**
     * 以前端传过来的表现层对象为源动态生成持久层对象，并保存其值,保存后还会重新调用添加方法.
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
     * @return String
     */
    public String insertContinue(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // After saving, forInsertProxy is re-entered to show a fresh insert form. The request must
        // therefore still carry primaryKey and organType, and it repeats the parent and
        // limitUnderlings checks.
        StruView viewin = (StruView) viewHelper.getView();
        getStruService().create(viewin.getParentStruId(), viewin);

        return forInsertProxy(req, rep, errorHandler, messageHandler, viewHelper);
    }

    /**
     * 以前端传过来的表现层对象更新持久层对象。前端请求的返回值为详细信息页面"struView.detail".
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
     *            ViewHelper the view
     * @return String
     */
    public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // stru is the edited view bound from the form.
        StruView stru = (StruView) viewHelper.getView();
        isHasStruPower(req, stru.getStruId());
        // is_leaf is read as a request attribute, so it must be set earlier in this same request.
        // Unless it equals "1", the saved view is written as non-leaf "0".
        String is_leaf = (String) req.getAttribute("is_leaf");
        if(!"1".equals(is_leaf)){
            stru.setIsLeaf("0");
        }
        // The ViewHelper receives the view returned by the service update, not the submitted one.
        viewHelper.setView(getStruService().update(stru));
        // 刷新时 确定是更新那个主节点  设置主节点值
        if("1".equals(stru.getStruId())){
            req.setAttribute("REFRESHID", stru.getStruId());
        }else{
            //获取上级对象
            StruView parentStruView=struService.getParent(stru.getStruId());
            String organ_type=parentStruView.getOrganType();
            // The net.privatra.bsp.organization.check_post setting switches on the post-parent
            // rule below.
            String CHECK_POST = Global.getString("net.privatra.bsp.organization.check_post");
            
            //上级为岗位时刷新岗位的上级
            if("6".equals(organ_type.substring(0,1))&&CHECK_POST.equals("true")){
                req.setAttribute("REFRESHID", struService.getParent(parentStruView.getStruId()).getStruId());
            }else{
                req.setAttribute("REFRESHID", struService.getParent(stru.getStruId()).getStruId());
            }
        }
        return "struView.detail";
    }

    /**
     * 删除前端指定的组织单元.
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
     * @return String
     */
    public String delete(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
    	//获取删除原因
        String hrEventType = req.getParameter("hrEventType");
        // hrEventType and hrEventMemo record why the unit is removed and are passed to the service
        // delete.
        String hrEventMemo = req.getParameter("hrEventMemo");
        //获取被删除对象的结构id
        String delId = req.getParameter("primaryKey");
        //被删除对象
        StruView stru = getStruService().get(delId);
        if (stru == null) {
            throw new RuntimeException("缺少必要的运行参数，操作无法继续");
        }

        //获取被删除对象的上级对象
        StruView parentStru = this.struService.getParent(delId);
        //判断是否有权限删除
        isHasStruPower(req, delId);
        //执行删除操作并把已删除对象实体
        viewHelper.setView(getStruService().delete(delId, hrEventType, hrEventMemo));
        // Refresh target: with a parent that itself has a parent, the grandparent is refreshed;
        // with a top-level parent, the parent itself; with no parent, no REFRESHID is set.
        if (!parentStru.getStruId().equals("")) {
            if (!parentStru.getParentId().equals("")) {
                StruView parentStru1 = this.struService.getParent(parentStru.getStruId());
                req.setAttribute("REFRESHID", parentStru1.getStruId());
            } else {
                req.setAttribute("REFRESHID", parentStru.getStruId());
            }
        }
        // Units of structure type "00" return to the detail page. Other types return to the
        // sub-detail page, flagged as root when the deleted unit had no parent.
        if (stru.getStruType().equals("00")) {
            return "struView.detail";
        }
        if (parentStru.getStruId().equals("")) {
            req.setAttribute("root", "1");
        }
        return "struView.subDetail";
    }

    /**
     * 取得组织结构单元的隶属组织列表的初始化操作,负责把隶属组织列表信息传递到表现层的填回值为"struView.subDetail".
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
     * @return String
     */
    public final String subDetail(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Only the first primaryKey value is used; the unit is loaded as it stands now.
        String[] upStruId = req.getParameterValues("primaryKey");
        String struId = upStruId[0];
        viewHelper.setView(getStruService().get(struId));
        return "struView.subDetail";
    }

    /**
     * 取得某一人事事件对应的组织结构单元的详细信息,负责把信息传递到表现层，具体填回值为"struView.eventdetail".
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
     * @return String
     */
    public final String eventDetail(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Here primaryKey carries an event id, not a struId; the service resolves the unit state
        // recorded for that event.
        String[] upStruId = req.getParameterValues("primaryKey");
        String eventId = upStruId[0];
        StruView view = getStruService().getForEvent(eventId);
        viewHelper.setView(view);
        return "struView.eventdetail";
    }

    /**
     * 到某组织结构单元在某一特定版本结构的详细信息的服务类方法,负责把信息传递到表现层，具体填回值为"struView.histdetail".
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
     * @return String
     */
    public final String versionDetail(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // The unit is loaded as recorded in the given structure version, for the history detail
        // page.
        String upStruId = req.getParameter("primaryKey");
        String version = req.getParameter("version");
        viewHelper.setView(getStruService().get(upStruId, version));
        return "struView.histdetail";
    }

    /**
     * 改变组织结构机构在结构中的次序的实际服务类方法,负责把信息传递到表现层，具体填回值为"struView.detail"或"struView.subDetail".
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
     * @return String
     */
    public final String changeStruOrder(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        String parentId = req.getParameter("parentId");
        // newOrderList holds the parent's direct children as comma-separated struIds in their new
        // order. StringTokenizer drops empty pieces, so "a,,b" becomes [a, b].
        String newOrderList = req.getParameter("newOrderList");
        isHasStruPower(req, parentId);
        if (parentId == null || newOrderList == null)
            throw new RuntimeException("缺少必要的运行参数，操作无法继续");
        StringTokenizer st = new StringTokenizer(newOrderList, ",");
        List list = new ArrayList();
        while (st.hasMoreTokens()) {
            list.add(st.nextToken());
        }
        // The service applies the order to the direct children of parentId; the parent is then
        // reloaded for display.
        getStruService().changeDirectUnderlingOrder(parentId, list);
        StruView stru = getStruService().get(parentId);
        viewHelper.setView(stru);
//      刷新时 确定是更新那个主节点  设置主节点值
        req.setAttribute("REFRESHID", parentId);
        // As in delete, a parent of structure type "00" goes to the detail page and others to the
        // sub-detail page.
        if (stru.getStruType().equals("00")) {
            return "struView.detail";
        }

        return "struView.subDetail";
    }

    /**
     * 把选定的组织机构添加为指定上级的下级成员,负责把信息传递到表现层，具体填回值为"struView.detail"或"struView.subDetail".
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
     * @return String
     */
    public final String add(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        String parentId = req.getParameter("parentId");
        // primaryKey may hold several organ ids separated by commas. Each one is attached under
        // parentId in the order given.
        String primaryKey = req.getParameter("primaryKey");
        StruView stru = getStruService().get(parentId);
        // The parent is looked up first, so a missing or unknown parentId stops the request before
        // any unit is added.
        if (parentId == null || primaryKey == null || stru == null)
            throw new RuntimeException("缺少必要的运行参数，操作无法继续");

        StringTokenizer st = new StringTokenizer(primaryKey, ",");
        while (st.hasMoreTokens()) {
            String srcOrganId = st.nextToken();
            getStruService().add(srcOrganId, parentId);
        }
        // The parent is reloaded after the additions so the page shows its updated children.
        viewHelper.setView(getStruService().get(parentId));
//      刷新时 确定是更新那个主节点  设置主节点值
        req.setAttribute("REFRESHID", parentId);
        if (stru.getStruType().equals("00")) {
            return "struView.detail";
        }
        return "struView.subDetail";
    }

    /**
     * 合并组织结构机构的处理方法,负责把信息传递到表现层，具体填回值为"struView.detail".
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
     * @return String
     */
    public final String mergeTo(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        //要合并的结构单元的id
        String fromStruId = req.getParameter("fromStruId");
        //目标单元的结构id
        String toStruId = req.getParameter("toStruId");
        //request页面填回的合并原因
        String hrEventType = req.getParameter("hrEventType");
        // The merge reason and memo are passed to the service mergeTo together with the two
        // struIds.
        String hrEventMemo = req.getParameter("hrEventMemo");
        //权限
        isHasStruPower(req, fromStruId);
        isHasStruPower(req, toStruId);

        if (fromStruId == null || toStruId == null) {
            throw new RuntimeException("缺少必要的运行参数，操作无法继续");
        }

        
        // toStruId must contain exactly one token. Two or more tokens are rejected here, and an
        // empty or all-comma value has none, so nextToken throws.
        StringTokenizer st = new StringTokenizer(toStruId, ",");
        if (st.countTokens() > 1) {
            throw new RuntimeException("不能一次选择多个目标机构");
        }
        // The single token replaces the raw parameter, so a value with a trailing comma such as
        // "12," becomes "12".
        toStruId = st.nextToken();


        viewHelper.setView(getStruService().mergeTo(fromStruId, toStruId,hrEventType, hrEventMemo));
        // After a merge the whole tree is refreshed from the login user's root unit rather than
        // from either unit involved.
        StruView stru = getUserRootOrg(req);
        req.setAttribute("REFRESHID", stru.getStruId());
        return "struView.detail";
    }

    /**
     * 在特定的组织结构类型的结构树的最高级别元素查询ajax调用方法,负责把符合条件的组织结构列表信息传递到表现层，具体填回值为"struView.primaryroot".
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
     * @return String
     */
    public final String getroot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {

        // getRootList returns a one-element list; that element's struId becomes the struId
        // attribute of the tree page.
        List list = getRootList(req);
        //获取组织结构机构
        StruView view = (StruView) list.get(0);
        //获取单元的
        String struId = view.getStruId();
        req.setAttribute("struId", struId);
        req.setAttribute("functree", list);
        return "struView.primaryroot";
    }

    /**
     * 取组织结构结点id的ajax调用方法,负责把信息传递到表现层，具体填回值为"struView.nodeId".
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
     * @return String
     */
    public final String getNodeId(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        String struId = req.getParameter("struId");
        if (struId == null || struId.equals("")) {
            throw new RuntimeException("没有选择需要操作的组织单元.");
        }
        // The service translates the struId into the tree's node id, which is returned to the ajax
        // caller through the nodeId attribute.
        String nodeId = getStruService().getNodeId(struId);
        req.setAttribute("nodeId", nodeId);

        return "struView.nodeId";
    }

    /**
     * 按当前登录用户的权限取得指定组织结构类型的根节点id
     * 
     * @param struType
     * @return
     */
    public final String getRootIdByAuth(String struType) {
        // /////////////////////////////////////////////////////////////////////
        // 权限控制
        // /////////////////////////////////////////////////////////////////////
        List struTypeRefList = GetBspInfo.getBspInfo().getLoginUserInfo().getStruTypeRefList();
        // The login user's StruTypeRef entries name the unit that user is rooted at for each
        // structure type. Without a matching entry the structure type's configured root is used.
        StruTypeView struTypeView = getStruTypeService().getStruTypeView(struType);
        if (struTypeView == null) {
            // An unknown structure type stops the lookup instead of falling back to some default
            // root.
            throw (new RuntimeException("该组织结构类型在系统中不存在！"));
        }

        String struTypeRefRootId = struTypeView.getRootId();// default
        // rootId
        String rootIdByAuth = struTypeView.getRootId();// default rootId
        // Only the first entry with the same structure type counts, because of the break.
        for (int i = 0; i < struTypeRefList.size(); i++) {
            StruTypeRef struTypeRef = (StruTypeRef) struTypeRefList.get(i);
            if (struType.equals(struTypeRef.getStruType())) {
                struTypeRefRootId = struTypeRef.getStruId();
                break;
            }
        }
        // For structure type "00" the result also depends on the login corporation. When
        // isUnderling(corporationId, refRoot) is true the reference root is used, otherwise the
        // corporation itself. Other structure types use the reference root or the default root
        // directly.
        if (struType.equals("00")) {
            String corporationId = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
            if (getStruService().isUnderling(corporationId, struTypeRefRootId)) {
                rootIdByAuth = struTypeRefRootId;
            } else {
                rootIdByAuth = corporationId;
            }
        } else {
            rootIdByAuth = struTypeRefRootId;
        }
        return rootIdByAuth;

    }

    /**
     * 确定默认选中的结构id并放入request属性"checkStruId"
     * 
     * @param req
     * @param struIdStr
     * @param organTypeStr
     * @param struType
     */
    private void checkStruId(HttpServletRequest req,String struIdStr,String organTypeStr, String struType) {
        // Decides which unit is preselected in a picker and leaves it in the checkStruId request
        // attribute for getRatioRoot and getCheckRoot. An explicit checkStruId parameter wins.
        // Next, any structure type other than "00" gives an empty selection. Otherwise the
        // organType list picks the login user's own unit.
        HttpSession session = req.getSession(true);
        BspInfoImpl bsp = (BspInfoImpl) session.getAttribute("UserLoginInfo");
        if(struIdStr!=null&&!struIdStr.equals("")){
            req.setAttribute("checkStruId", struIdStr);
        }else if (struType!= null && !struType.equals("") && !struType.equals("00")) {
            req.setAttribute("checkStruId", "");
        } else if(organTypeStr!=null&&!organTypeStr.equals("")){
            // Example: "2,8" and "8,2" both select the login employee's unit, since an entry
            // starting with "8" stops the scan, while "2" alone selects the login department's
            // unit. A list with neither digit leaves this method without setting the attribute.
            List organTypeList=this.format(organTypeStr,",");
            for(int i=0;i<organTypeList.size();i++){
                String organTypeTemp=(String)organTypeList.get(i);
                // An empty entry clears the selection and the scan continues, so a later "2" or
                // "8" can still set it.
                if(organTypeTemp==null||organTypeTemp.equals("")){
                    req.setAttribute("checkStruId", "");
                    continue;
                }
                if (organTypeTemp.substring(0, 1).equals("8")) {
                    req.setAttribute("checkStruId", bsp.getEmployee().getStruId());
                    break;
                } else if (organTypeTemp.substring(0,1).equals("2")) {
                    // An entry starting with "2" does not stop the scan, so a later "8" entry can
                    // replace the department with the employee.
                    req.setAttribute("checkStruId", 
                            bsp.getDepartment().getStruId());
                }
            }
        }else {
            req.setAttribute("checkStruId", "");
        }
    }

    /**
     * 根据组织结构类型选择组织的服务类方法,负责把选取的组织结构列表信息传递到表现层，具体填回值为"struView.checkTableByOrganType".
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
     * @return String
     */
    public final String getSelectRootByOrganType(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // organType "1" is the type requested from getUnderlingDelay when organTypeSearch is the
        // "select" placeholder.
        String organType = "1";
        String struTypeSearch = req.getParameter("struTypeSearch");
        // Without a structure type, the search runs on structure type "00".
        if (struTypeSearch == null || struTypeSearch.equals("")) {
            struTypeSearch = "00";
        }
        // The search starts from the root the login user may see for that structure type.
        String rootId = getRootIdByAuth(struTypeSearch);

        String organTypeSearch = req.getParameter("organTypeSearch");
        List resultList = new ArrayList();
        // When organTypeSearch is absent the grid receives an empty list; only the option lists
        // are filled.
        if (organTypeSearch != null){
            if(!organTypeSearch.equals("select")){
                List list = new ArrayList();
                StruView vi = getStruService().get(rootId);
                // For a specific type, the root is listed only when its organ type equals the
                // search exactly, followed by underlings of exactly that type.
                if(organTypeSearch.equals(vi.getOrganType())){
                    list.add(vi);
                }
                list.addAll(getStruService().getUnderlingByExactOrganType(rootId, organTypeSearch, true));
                for (int i = 0; i < list.size(); i++) {
                    StruView view = (StruView) list.get(i);
                    {
                        HashMap map = new HashMap();
                        map.put("struId", view.getStruId());
                        map.put("organId", view.getOrganId());
                        map.put("organName", view.getOrganName());
                        resultList.add(map);
                    }
                }
                
            }else{
                List list = new ArrayList();
                StruView vi = getStruService().get(rootId);
                list.add(vi);
                // The "select" placeholder lists the root plus its underlings of organ type "1".
                list.addAll(getStruService().getUnderlingDelay(rootId, organType, true));
                for (int i = 0; i < list.size(); i++) {
                    StruView view = (StruView) list.get(i);
                    HashMap map = new HashMap();
                    map.put("struId", view.getStruId());
                    map.put("organId", view.getOrganId());
                    map.put("organName", view.getOrganName());
                    resultList.add(map);
                }
            }
        }
        
        //准备组织机构类型列表
        List organTypeListTemp=getStruService().getAllOrganType();
        List organTypeList = new ArrayList();
        for(int i=0;i<organTypeListTemp.size();i++){
            OrganType data = (OrganType)organTypeListTemp.get(i);
            if(data.getType().startsWith("1")){
                HashMap map=new HashMap();
                map.put("organType", data.getType());
                map.put("typeName", data.getTypeName());
                organTypeList.add(map);
            }
        }
        
        //准备组织结构类型列表
        List struTypeListTemp=getStruService().getAllStruType();
        List struTypeList=new ArrayList();
        for(int i=0;i<struTypeListTemp.size();i++){
            StruType data =(StruType)struTypeListTemp.get(i);
            HashMap map=new HashMap();
            map.put("struType", data.getStruType());
            map.put("typeName", data.getTypeName());
            struTypeList.add(map);
        }
        
        req.setAttribute("flexgrid.data", resultList);
        req.setAttribute("organTypeList", organTypeList);
        req.setAttribute("organTypeSearch",organTypeSearch);
        req.setAttribute("struTypeSearch", struTypeSearch);
        req.setAttribute("struTypeList", struTypeList);
        return "struView.checkTableByOrganType";
    }

    /**
     * 选择组织的树服务类方法,负责把选取的选择的组织结构列表信息传递到表现层，具体填回值为"struView.choiceTable".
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
     * @return String
     */
    public final String getSelectRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Picker entry point. It resolves the root to browse, fills defaults for the display
        // switches, validates the requested organ types, then builds either a lazy tree or a paged
        // table.
        String struType = req.getParameter("struType");
        String rootId = req.getParameter("rootId");
        String struIdStr = req.getParameter("checkStruId");
        String organTypeStr =req.getParameter("organType");
        
        String isIncludeSubCorporation = req.getParameter("isIncludeSubCorporation");
        boolean includeSubCorporation=true;
        // Sub-corporations are included unless the parameter is exactly "0".
        if(isIncludeSubCorporation!=null&&isIncludeSubCorporation.equals("0")){
            includeSubCorporation=false;
        }
        // Runs before the tree is built, because getRatioRoot and getCheckRoot read the
        // checkStruId attribute that this call sets.
        checkStruId(req, struIdStr, organTypeStr, struType);

        String outRootId = rootId;
        // Root resolution: rootId "-1" means the top member of the structure type; any other
        // rootId must exist and, when a structure type is given, belong to it; no rootId means the
        // root allowed to the login user. Without a structure type, "00" is used and the type
        // check is skipped.
        if (struType != null && !struType.equals("")) {
            if (rootId != null && !rootId.equals("")) {
                if ("-1".equals(rootId)) {
                    //指定结构类型的最高级结点
                    StruView struRoot = this.getStruService().getTopMember(struType);
                    outRootId = struRoot.getStruId();
                } else {
                    StruView root = getStruService().get(rootId);
                    if (root == null) {
                        throw new RuntimeException("查询组织结构成员时指定的最高节点在系统中不存在，请重新指定最高节点！");
                    }
                    if (!root.getStruType().equals(struType)) {
                        throw new RuntimeException("查询组织结构成员时指定的组织结构类型错误，请重新指定组织结构类型。");
                    }
                    outRootId = root.getStruId();
                }
            } else {
                outRootId = getRootIdByAuth(struType);
            }
        } else {
            if (rootId != null && !rootId.equals("")) {
                if ("-1".equals(rootId)) {
                    outRootId = this.getStruService().getTopMember("00").getStruId();
                } else {
                    StruView root = getStruService().get(rootId);
                    if (root == null) {
                        throw new RuntimeException("查询组织结构成员时指定的最高节点在系统中不存在，请重新指定最高节点！");
                    }
                    outRootId = root.getStruId();
                }
            } else {
                outRootId = getRootIdByAuth("00");
            }
        }

        String forword = "";
        String type = req.getParameter("organType");
        String[] organType;
        // A missing or empty organType becomes ["0"], which isSelectAllOrganType treats as every
        // type.
        if(type==null||"".equals(type)){
            organType= new String[1]  ;
            organType[0]="0";
        }else{
            organType = req.getParameter("organType").split(",");
        }
        String isCheckBox = req.getParameter("isCheckBox");
        String isTree = req.getParameter("isTree");
        String isIncludeSelf = req.getParameter("isIncludeSelf");
        if (organType == null || organType.length == 0) {
            organType = new String[1];
            organType[0] = "0";
        }
        // Defaults: multiple selection with checkboxes, table rather than tree, and the root not
        // offered for selection.
        if (isCheckBox == null || isCheckBox.equals("")) {
            isCheckBox = "1";
        }
        if (isTree == null || isTree.equals("")) {
            isTree = "0";
        }
        if (isIncludeSelf == null || isIncludeSelf.equals("")) {
            isIncludeSelf = "0";
        }
        // Rejects lists that checkOrganType finds malformed before any query runs.
        checkOrganType(organType);

        // isTree "1" builds the lazily expanded tree; any other value builds the paged table.
        if (isTree.equals("1")) {
            forword = doHelpTreeRoot(req, rep, errorHandler, messageHandler, viewHelper, outRootId, organType, isCheckBox, isIncludeSelf,includeSubCorporation);
        } else {
            forword = doHelpTablePage(req, rep, errorHandler, messageHandler, viewHelper, outRootId, organType,
                    isCheckBox, isIncludeSelf,includeSubCorporation);
        }

        return forword;
    }

    /**
     * 按照路径选择隶属组织节点的服务类方法,负责把选取的组织结构列表信息传递到表现层，具体填回值为"struView.checkTable".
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
     * @return String
     */
    public final String getUnderlingByOrganType(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Lists units of the requested organ types under a resolved root, keeping only those whose
        // direct parent has one of the requested parent organ types. Root resolution matches
        // getSelectRoot.
        String struType = req.getParameter("struType");
        String rootId = req.getParameter("rootId");
        String isIncludeSubCorporation = req.getParameter("isIncludeSubCorporation");
        boolean includeSubCorporation=true;
        if(isIncludeSubCorporation!=null&&isIncludeSubCorporation.equals("0")){
            includeSubCorporation=false;
        }
        String outRootId = rootId;
        if (struType != null && !struType.equals("")) {
            if (rootId != null && !rootId.equals("")) {
                if ("-1".equals(rootId)) {
                    //指定结构类型的最高级结点
                    StruView struRoot = this.getStruService().getTopMember(struType);
                    outRootId = struRoot.getStruId();
                } else {
                    StruView root = getStruService().get(rootId);
                    if (root == null) {
                        throw new RuntimeException("查询组织结构成员时指定的最高节点在系统中不存在，请重新指定最高节点！");
                    }
                    if (!root.getStruType().equals(struType)) {
                        throw new RuntimeException("查询组织结构成员时指定的组织结构类型错误，请重新指定组织结构类型。");
                    }
                    outRootId = root.getStruId();
                }
            } else {
                outRootId = getRootIdByAuth(struType);
            }
        } else {
            if (rootId != null && !rootId.equals("")) {
                if ("-1".equals(rootId)) {
                    outRootId = this.getStruService().getTopMember("00").getStruId();
                } else {
                    StruView root = getStruService().get(rootId);
                    if (root == null) {
                        throw new RuntimeException("查询组织结构成员时指定的最高节点在系统中不存在，请重新指定最高节点！");
                    }
                    outRootId = root.getStruId();
                }
            } else {
                outRootId = getRootIdByAuth("00");
            }
        }

        // Defaults pick units of type "8" whose parent has type "6"; both lists are checked with
        // checkOrganType.
        String[] parentOrganType;
        if(req.getParameter("parentOrganType") !=null){
            parentOrganType = req.getParameter("parentOrganType").split(",");
        }else{
            parentOrganType = new String[1];
            parentOrganType[0]="6";
        }
        checkOrganType(parentOrganType);

        String[] underlingOrganType;
        if(req.getParameter("underlingOrganType") !=null ){
            underlingOrganType = req.getParameter("underlingOrganType").split(",");
        }
        else{
            underlingOrganType = new String[1];
            underlingOrganType[0]="8";
        }
        checkOrganType(underlingOrganType);

        List list = new ArrayList();

        StruView vi =null;
        String isIncludeStruPath =req.getParameter("isIncludeStruPath");
        // The root view is needed for the isIncludeSelf check below.
        vi = getStruService().get(outRootId);

        String isIncludeSelf = req.getParameter("isIncludeSelf");
        for(int i=0;i<underlingOrganType.length;i++){
            // isIncludeStruPath "1" loads underlings through getUnderling; other values use
            // getUnderlingDelay. The first fills the department and corporation fields used in the
            // value string.
            if ("1".equals(isIncludeStruPath)) {
                list.addAll(this.getStruService().getUnderling(outRootId, underlingOrganType[i],includeSubCorporation));
            } else {
                list.addAll(this.getStruService().getUnderlingDelay(outRootId, underlingOrganType[i],includeSubCorporation));
            }
        }
        // The root joins the list only when asked for and when its organ type prefix-matches one
        // of the underling types.
        if ("1".equals(isIncludeSelf)&&hasSelectOrganType(underlingOrganType,vi.getOrganType())) {
            list.add(vi);
        }
        // search
        list = this.search(req, list);
        List outList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            StruView view = (StruView) list.get(i);//下级人员
            //获取上级机构
            StruView parentview= getStruService().getParent(view.getStruId());
            // Example with the defaults: a unit of type "81" whose parent has type "61" is kept,
            // while one placed directly under a type "21" unit is dropped.
            if(hasSelectOrganType(parentOrganType,parentview.getOrganType())){
            HashMap map = new HashMap();
            StringBuffer sb = new StringBuffer();
            // value is organId#organName, extended with
            // #departmentId#departmentName#corporationId#corporationName when the struPath option
            // is "1"; the page splits it on '#'.
            sb.append(view.getOrganId());sb.append("#");
            sb.append(view.getOrganName());
            if ("1".equals(isIncludeStruPath)) {
                sb.append("#");
                sb.append(view.getDepartmentId());sb.append("#");
                sb.append(view.getDepartmentName());
                sb.append("#");
                sb.append(view.getCorporationId());
                sb.append("#");
                sb.append(view.getCorporationName());
            }
            String value = sb.toString();
            
            map.put("value", value);
            map.put("struId", view.getStruId());
            map.put("organId", view.getOrganId());
            map.put("organName", view.getOrganName());
            map.put("organCode", view.getOrganCode());
            outList.add(map);
            }
        }
        
        String isCheckBox = req.getParameter("isCheckBox");

        req.setAttribute("flexgrid.data", outList);
        req.setAttribute("rootId", outRootId);
        req.setAttribute("isCheckBox", isCheckBox);
        req.setAttribute("isIncludeSelf", isIncludeSelf);
        req.setAttribute("isIncludeStruPath", isIncludeStruPath);
        // isCheckBox "1" selects the multi-select table; other values, including absent, select
        // the single-choice table.
        if ("1".equals(isCheckBox)) {
            return "struView.checkTable";
        }
        return "struView.choiceTable";
    }

    /**
     * 取隶属组织机构的方法,按isTree以树或列表的形式把隶属组织机构的信息传递到表现层.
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
     * @return String
     */
    private final String forward(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper, boolean includeSubCorporation) {
        // Like getSelectRoot, but the root defaults to the login user's root unit and the table
        // branch loads every matching unit without paging. An organType parameter that is present
        // but empty splits to [""], which passes checkOrganType as a one-element list.
        String forword = "";
        String rootId = req.getParameter("rootId");
        String type = req.getParameter("organType");
        String[] organType;
        if (type != null) {
            organType = req.getParameter("organType").split(",");
        } else {
            organType = new String[1];
            organType[0] = "0";
        }
        String isCheckBox = req.getParameter("isCheckBox");
        String isTree = req.getParameter("isTree");
        String isIncludeSelf = req.getParameter("isIncludeSelf");
        if (rootId == null || rootId.equals("")) {
            rootId = getUserRootOrg(req).getStruId();
        }
        if (organType == null || organType.length == 0) {
            organType = new String[1];
            organType[0] = "0";
        }
        if (isCheckBox == null || isCheckBox.equals("")) {
            isCheckBox = "1";
        }
        if (isTree == null || isTree.equals("")) {
            isTree = "0";
        }
        if (isIncludeSelf == null || isIncludeSelf.equals("")) {
            isIncludeSelf = "0";
        }

        checkOrganType(organType);

        getStruService().get(rootId);

        // isTree "1" builds the lazy tree; otherwise doHelpTable builds an unpaged table.
        if (isTree.equals("1")) {
            forword = doHelpTreeRoot(req, rep, errorHandler, messageHandler, viewHelper, rootId, organType,
                    isCheckBox, isIncludeSelf,includeSubCorporation);
        } else {
            forword = doHelpTable(req, rep, errorHandler, messageHandler, viewHelper, rootId, organType, isCheckBox,
                    isIncludeSelf,includeSubCorporation);
        }

        return forword;
    }

    /*
     * 检查组织结构类型是否满足规则,满则不报错，不满足则抛出exception
     * 
     * @param organType String[]
     * 
     * @return void
     */
    private void checkOrganType(String[] organType) {
        // A list of one always passes. A longer list may not start with "0", and its leading
        // digits must not decrease. Example: ["2","61","8"] passes (2, 6, 8), ["6","2"] is
        // rejected. A leading character that is not a digit throws NumberFormatException, and an
        // empty element in a longer list fails on substring.
        if (organType == null || organType.length == 0) {
            throw new RuntimeException("由于提供的组织类型不明确，系统无法查询组织结构列表信息。");
        } else if (organType.length == 1) {
            return;
        } else {
            if (organType[0].equals("0") && organType.length != 1) {
                throw new RuntimeException("由于提供的组织类型不符合规格，系统无法查询组织结构列表信息。");
            }
            for (int i = 0; i < organType.length - 1; i++) {
                int type = Integer.parseInt(organType[i].substring(0, 1));
                int nextType = Integer.parseInt(organType[i + 1].substring(0, 1));
                if (type > nextType)
                    throw new RuntimeException("由于提供的组织类型不符合规格，系统无法查询组织结构列表信息。");
            }
        }
    }

    /*
     * 判断是否选定了所有类型
     */
    private boolean isSelectAllOrganType(String[] type) {
        // True only for the exact list ["0"]; ["0","2"] is already rejected by checkOrganType.
        if (type[0].equals("0") && type.length == 1) {
            return true;
        }

        return false;
    }

    /*
     * 判断选定类型中是否包含当前类型
     */
    private boolean hasSelectOrganType(String[] type, String selectType) {
        // Prefix matching: for ["2","6"], "61" matches and "81" does not. The all-types list ["0"]
        // matches any non-empty type, and empty input throws.
        if (type == null || type.length == 0 || selectType == null || "".equals(selectType)) {
            throw new RuntimeException("由于提供的组织类型不明确，系统无法查询组织结构列表信息。");
        }

        if (type[0].equals("0") && type.length == 1) {
            return true;
        }

        for (int i = 0; i < type.length; i++) {
            if (selectType.startsWith(type[i])) {
                return true;
            }
        }

        return false;

    }

    /**
     * isExact "1", compared ignoring case, requires the whole code to match; any other value uses
     * prefix matching. isExact must not be null once the loop is reached.
     */
    private boolean hasSelectOrganType(String[] type, String selectType,String isExact) {
        if (type == null || type.length == 0 || selectType == null || "".equals(selectType)) {
            throw new RuntimeException("由于提供的组织类型不明确，系统无法查询组织结构列表信息。");
        }

        if (type[0].equals("0") && type.length == 1) {
            return true;
        }

        for (int i = 0; i < type.length; i++) {
            if(isExact.equalsIgnoreCase("1")){
                if (selectType.equalsIgnoreCase(type[i])) {
                    return true;
                }
            }else{
                if (selectType.startsWith(type[i])) {
                    return true;
                }
            }
            
        }

        return false;
    }
    /*
     * 将组织机构类型数组转化成字符串
     */
    private String getOrganTypeString(String[] organType) {
        // Joins with commas, reversing the split done on the organType parameter. For example
        // ["2","6"] gives "2,6", and a null or empty array gives "".
        String outString = "";
        if (organType == null || organType.length == 0) {
            return outString;
        }
        int length = organType.length;
        if (length == 1) {
            return organType[0];
        }
        for (int i = 0; i < organType.length - 1; i++) {
            outString += organType[i] + ",";
        }
        outString += organType[length - 1];

        return outString;
    }

    /*
     * 按照组织机构编码，名称查询
     */
    private final List search(HttpServletRequest req, List list) {
        // Both organCode and organName parameters must be present for any filtering; if either is
        // missing, or both are empty, the list is returned unchanged.
        List outList = new ArrayList();
        String organCode = req.getParameter("organCode");
        String organName = req.getParameter("organName");
        if (organCode == null || organName == null) {
            return list;
        }
        if (organCode.equals("") && organName.equals("")){
            return list;
        }
        for (int i = 0; i < list.size(); i++) {
            StruView view = (StruView) list.get(i);
            String code = view.getOrganCode();
            String name = view.getOrganName();
            // The three conditions are mutually exclusive, so each view is added at most once.
            // Matching is case-sensitive substring search, and with both values given a view must
            // contain both.
            if (!organCode.equals("") && organName.equals("") && code.indexOf(organCode) != -1)
                outList.add(view);
            if (organCode.equals("") && !organName.equals("") && name.indexOf(organName) != -1)
                outList.add(view);
            if (!organCode.equals("") && !organName.equals("") && code.indexOf(organCode) != -1
                    && name.indexOf(organName) != -1)
                outList.add(view);
        }

        return outList;
    }

    /**
     * 取隶属组织机构的方法,负责把隶属组织机构的信息传递到表现层，具体填回值为"struView.checkTable"(前端选择多个组织机构),
     * "struView.choiceTable"(前端选择单个组织机构)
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
     * @param rootId
     *            String
     * @param organType
     *            String[]
     * @param isCheckBox
     *            String
     * @return String
     */
    private final String doHelpTable(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper,
            String rootId, String[] organType, String isCheckBox, String isIncludeSelf,boolean includeSubCorporation) {

        // Unpaged table builder. It gathers underlings of the root for each requested type, or of
        // all types, optionally adds the root, applies the code and name search, and converts each
        // view to a map for the grid.
        List list = new ArrayList();

        StruView vi =null;
        String isIncludeStruPath =req.getParameter("isIncludeStruPath");
        vi = getStruService().get(rootId);
        // Specific types trigger one service query per type. The root is appended afterwards if
        // its type prefix-matches and isIncludeSelf is "1".
        if (!isSelectAllOrganType(organType)) {
            for (int i = 0; i < organType.length; i++) {
                if ("1".equals(isIncludeStruPath)) {
                    list.addAll(this.getStruService().getUnderling(rootId, organType[i],includeSubCorporation));
                } else {
                    list.addAll(this.getStruService().getUnderlingDelay(rootId, organType[i],includeSubCorporation));
                }
            }
            if (hasSelectOrganType(organType,vi.getOrganType()) && isIncludeSelf.equals("1"))
                list.add(vi);
        } else {
            if ("1".equals(isIncludeStruPath)) {
                // For all types, the list is the one returned by the service, and the root is
                // appended to it when requested.
                list = this.getStruService().getUnderling(rootId,includeSubCorporation);
            } else {
                list = this.getStruService().getUnderlingDelay(rootId,includeSubCorporation);
            }
            if (isIncludeSelf.equals("1"))
                list.add(vi);
        }

        // search
        list = this.search(req, list);

        List outList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            StruView view = (StruView) list.get(i);

            HashMap map = new HashMap();
            StringBuffer sb = new StringBuffer();
            // value uses the same '#' layout as in getUnderlingByOrganType; this grid also carries
            // the workplace name.
            sb.append(view.getOrganId());sb.append("#");
            sb.append(view.getOrganName());
            if ("1".equals(isIncludeStruPath)) {
                sb.append("#");
                sb.append(view.getDepartmentId());sb.append("#");
                sb.append(view.getDepartmentName());
                sb.append("#");
                sb.append(view.getCorporationId());
                sb.append("#");
                sb.append(view.getCorporationName());
            }
            String value = sb.toString();
            map.put("value", value);
            map.put("struId", view.getStruId());
            map.put("organId", view.getOrganId());
            map.put("organName", view.getOrganName());
            map.put("organCode", view.getOrganCode());
            map.put("workplace", view.getWorkplaceName());
            outList.add(map);
        }

        req.setAttribute("flexgrid.data", outList);

        req.setAttribute("rootId", rootId);
        req.setAttribute("organType", organType);
        req.setAttribute("isCheckBox", isCheckBox);
        req.setAttribute("isIncludeSelf", isIncludeSelf);
        req.setAttribute("isIncludeStruPath", isIncludeStruPath);

        // The organType attribute is the array itself, unlike the tree builders, which pass a
        // joined string.
        if (isCheckBox.equals("1")) {
            return "struView.checkTable";
        }
        return "struView.choiceTable";
    }

    /**
     * 分页取隶属组织机构的方法,负责把隶属组织机构的信息传递到表现层，具体填回值为"struView.checkTable"(前端选择多个组织机构),
     * "struView.choiceTable"(前端选择单个组织机构)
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
     * @param rootId
     *            String
     * @param organType
     *            String[]
     * @param isCheckBox
     *            String
     * @return String
     */
    final String doHelpTablePage(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper,
            String rootId, String[] organType, String isCheckBox, String isIncludeSelf,boolean includeSubCorporation) {

        // Paged table builder. Paging comes from the request's row selection, and the code, name,
        // type and exclusion filters are all handed to getUnderlingPage instead of being applied
        // here.
        RowSelection pageinfo = RequestUtil.getRowSelection(req);
        
        String organCode=req.getParameter("organCode");
        String organName=req.getParameter("organName");
        // exceptOrganType is a comma-separated list of types to leave out, or null when absent or
        // empty.
        String exceptOrganType =req.getParameter("exceptOrganType");
        String isexact = req.getParameter("isExact");
        // isExact "1" asks the service for exact type matching; other values leave it false.
        boolean isExact=false;
        if("1".equals(isexact)){
            isExact=true;
        }
        
        String[] exceptOrganTypes =null;
        if(exceptOrganType!=null&&!"".equals(exceptOrganType)){
           exceptOrganTypes = exceptOrganType.split(",");
        }

        Page p= this.getStruService().getUnderlingPage(rootId, 
                        includeSubCorporation, organCode, organName, 
                        organType, pageinfo, exceptOrganTypes,isExact);
        
        // The page is placed on the request before the root is added.
        RequestUtil.setPage(req, p);
        //根结点
        
        if(isIncludeSelf.equals("1")){
            // With isIncludeSelf "1" the root view is appended to the fetched page's data list
            // after the service query has run, so it comes after that page's rows.
            StruView vi =getStruService().get(rootId);
            p.getDatas().add(vi);
        }
        req.setAttribute("rootId", rootId);
        req.setAttribute("organType", organType);
        req.setAttribute("isCheckBox", isCheckBox);
        req.setAttribute("isIncludeSelf", isIncludeSelf);
        req.setAttribute("exceptOrganType", exceptOrganType);
        req.setAttribute("isExact",isexact);
        if (isCheckBox.equals("1")) {
            return "struView.checkTable";
        }
        return "struView.choiceTable";
    }

    /**
     * 取得root树的方法,负责把隶属组织机构的信息传递到表现层，具体填回值为"struView.checkNewRoot"(前端选择多个组织机构),
     * "struView.choiceNewRoot"(前端选择单个组织机构)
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
     * @param rootId
     *            String
     * @param organType
     *            String[]
     * @param isCheckBox
     *            String
     * @return String
     */
    public final String doHelpTreeRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper,
            String rootId, String[] organType, String isCheckBox, String isIncludeSelf,boolean includeSubCorporation) {

        // Builds the first level of a picker tree. The sub-corporation flag is echoed as "1" or
        // "0" so node expansion requests can send it back to getHelpTreeNode.
        List list = null;
        String isIncludeStruPath = req.getParameter("isIncludeStruPath");
        if(includeSubCorporation){
            req.setAttribute("isIncludeSubCorporation", "1");
        }else{
            req.setAttribute("isIncludeSubCorporation", "0");
        }
        
        // Checkbox trees go through getCheckRoot and radio trees through getRatioRoot; both read
        // the checkStruId attribute set earlier by checkStruId.
        if (isCheckBox.equals("1")) {
            list = getCheckRoot(req, organType, rootId, isIncludeSelf,isIncludeStruPath);
            req.setAttribute("functree", list);
            req.setAttribute("organType", getOrganTypeString(organType));
            req.setAttribute("isCheckBox", isCheckBox);
            req.setAttribute("isIncludeStruPath", isIncludeStruPath);
            
            return "struView.checkNewRoot";
        }
        list = getRatioRoot(req, organType, rootId, isIncludeSelf,isIncludeStruPath);
        req.setAttribute("functree", list);
        req.setAttribute("organType", getOrganTypeString(organType));
        req.setAttribute("isCheckBox", isCheckBox);
        req.setAttribute("isIncludeStruPath", isIncludeStruPath);
        
        return "struView.choiceNewRoot";
    }
    /**
     * 按分隔符拆分字符串
     * 
     * @param str
     * @param separator
     * @return List 拆分后的各段
     */

    public List format(String str, String separator) {
        // Unlike String.split, empty segments are kept, including a trailing one: "a,,b" gives [a,
        // "", b] and "a,b," gives [a, b, ""]. A null or empty string gives an empty list.
        int start = 0;
        int end = 0;
        List arr = new ArrayList();
        
        if(str == null || str.equals("") ){
            str = "";
            return arr;
        }
        while (true) {
            end = str.indexOf(separator, start);
            if (end == -1) {
                if (str.length() != 0) {
                    arr.add(str.substring(start));
                }
                break;
            }
            arr.add(str.substring(start, end));
            // Advancing by one character assumes a single-character separator; every call here
            // passes ",".
            start = end + 1;
        }
        return arr;
    }
    
    /**
     * Expands one node of a picker tree built by doHelpTreeRoot. The organType parameter is
     * required, because it is split without a null check.
     */
    public final String getHelpTreeNode(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        String isCheckBox;

        String rootId = req.getParameter("rootId");
        String isExact = req.getParameter("isExact");
        
        String showOrganType = req.getParameter("showOrganType");
        
        String isIncludeSubCorporation = req.getParameter("isIncludeSubCorporation");
        boolean includeSubCorporation=true;
        String isIncludeStruPath = req.getParameter("isIncludeStruPath");
        
        // Only "0" excludes sub-corporations, but the raw parameter value, possibly null, is what
        // is echoed back to the page.
        if(isIncludeSubCorporation!=null&&isIncludeSubCorporation.equals("0")){
            includeSubCorporation=false;
        }
        String[] organType = req.getParameter("organType").split(",");
        isCheckBox = req.getParameter("isCheckBox");
        if (rootId != null && organType != null && organType.length != 0
                && isCheckBox != null && !rootId.equals("") && !organType.equals("")
                && !isCheckBox.equals("")) {
            List list = null;
            // Checkbox and radio trees use the array-based getCheckChild and getRatioChild,
            // passing the struPath, exactness and show-type options through.
            if (isCheckBox.equals("1")) {
                list = getCheckChild(req, organType, rootId,includeSubCorporation,
                        isIncludeStruPath,isExact,showOrganType);
                req.setAttribute("functree", list);
                req.setAttribute("organType", getOrganTypeString(organType));
                req.setAttribute("isCheckBox", isCheckBox);
                req.setAttribute("isIncludeSubCorporation", isIncludeSubCorporation);
                req.setAttribute("isIncludeStruPath", isIncludeStruPath);

                return "struView.checkNewNode";
            }
            list = getRatioChild(req, organType, rootId,includeSubCorporation,isIncludeStruPath,isExact,showOrganType);
            req.setAttribute("functree", list);
            req.setAttribute("organType", getOrganTypeString(organType));
            req.setAttribute("isCheckBox", isCheckBox);
            req.setAttribute("isIncludeSubCorporation", isIncludeSubCorporation);
            req.setAttribute("isIncludeStruPath", isIncludeStruPath);
            return "struView.choiceNewNode";
        }
        throw new RuntimeException("查询下级组织时缺少必要的参数，操作无法继续。");

    }

    /**
     * 取组织结构树的根节点的方法,具体填回值为"struView.subroot",负责把数据传递到表现层，最终在表现层显示组织结构树的根节点信息。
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
     * @return String填回值为"struView.subroot"
     */
    public final String getSubRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {

        // The first getRootList call supplies the root's struId. functree receives a separate list
        // from a second call.
        List list = getRootList(req);
        StruView view = (StruView) list.get(0);
        String struId = view.getStruId();
        req.setAttribute("struId", struId);
        req.setAttribute("functree", getRootList(req));

        return "struView.subroot";
    }

    //按组织类型取配置中指定的图片
    public final String getImagePath(HttpServletRequest req, String type) {
        // The first character of the organ type is parsed as a digit and mapped to a configured
        // image key: 1, 2, 6 and 8 have their own keys and any other digit uses the fallback key.
        // A type that does not start with a digit throws NumberFormatException.
        String file = null;
        String rootType = type.substring(0, 1);
        int value = Integer.parseInt(rootType);

        switch (value) {
            case 1:
                file = Global.getString("web.taglib.seltree.corp_img");
                break;
            case 2:
                file = Global.getString("web.taglib.seltree.dept_img");
                break;
            case 6:
                file = Global.getString("web.taglib.seltree.post_img");
                break;
            case 8:
                file = Global.getString("web.taglib.seltree.emp_img");
                break;
            default:
                file = Global.getString("web.taglib.seltree.other_img");
        }

        // The configured name is resolved through SkinUtils for the current request.
        return SkinUtils.getImage(req, file);
    }

    //为列表中的每个成员设置对应组织类型的图片
    public final void changeImgForList(HttpServletRequest req, List list) {
        // Sets perImgSrc on each StruView in place, so the caller's list is changed.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            StruView stru = (StruView) list.get(i);
            stru.setPerImgSrc(getImagePath(req, stru.getOrganType()));
        }
    }

    /**
     * 取得结构树根节点列表的方法.
     * 
     * @param req
     *            HttpServletRequest
     * @return List 只含根节点的列表
     */
    public final List getRootList(HttpServletRequest req) {
        // primaryKey here carries a structure type code, not a struId. Without it the tree starts
        // at the login user's root unit.
        String struType = req.getParameter("primaryKey");

        StruView vi =null;
        if(struType!=null&&!struType.equals("")){
            StruTypeView type = this.getStruTypeService().getStruTypeView(struType);
            // A structure type flagged default uses the user's root unit; other types use the root
            // allowed in the session for that type.
            if (type.getIsDefault().equals("1")) {//默认
                vi = getUserRootOrg(req);
            } else {
                String resultId = null;
                String rootId = type.getRootId();
                BspInfo bspInfo = (BspInfo) req.getSession().getAttribute("UserLoginInfo");
                String permitRoot = bspInfo.getStruTypeRootId(type.getStruType());
                if (permitRoot != null && !permitRoot.equals("")) {
                    // The permitted root replaces the type's configured root when
                    // isUnderling(rootId, permitRoot) is true; otherwise the configured root is
                    // used. With no permitted root the configured root is used.
                    if (getStruService().isUnderling(rootId, permitRoot )) {
                        resultId = permitRoot;
                    } else { 
                        resultId = rootId;
                    }
                } else {
                    resultId = rootId;
                }
                vi = getStruService().get(resultId);
            }
            // The image is set here and again by changeImgForList below; both give the same path.
            vi.setPerImgSrc(this.getImagePath(req, vi.getOrganType()));
        }else{
            vi = getUserRootOrg(req);
            vi.setPerImgSrc(this.getImagePath(req, vi.getOrganType()));
        }
        List list = new ArrayList();
        list.add(vi);
        this.changeImgForList(req, list);
        return list;

    }

    /**
     * 取组织结构树的根节点的子节点的方法,负责把组织结构树的根节点的子节点信息传递到表现层，具体填回值为"struView.primarynode".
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
     * @return String
     */
    public final String getnode(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        //其父节点的组织结构id
        String rootid = req.getParameter("parentId");
        // parentId is the struId of the node being expanded; only its direct children are
        // returned.
        isHasStruPower(req, rootid);
        //获取它的直接子节点
        List list = getStruService().getSimpleDirectUnderling(rootid);
        
        // When Constants.noChildrenSub is on, a leaf flag of "1" is replaced by null before the
        // list reaches the tree page. The same rule appears in every node builder below.
        if(Constants.noChildrenSub){
            for(int i=0;i<list.size();i++){
                StruView struView=(StruView)list.get(i);
                if(struView.getIsLeaf().equalsIgnoreCase("1")){
                    struView.setIsLeaf(null);
                }
            }
        }
        changeImgForList(req, list);
        req.setAttribute("functree", list);
        return "struView.primarynode";
    }

    /**
     * 取得特定版本的结构的根节点，常用在有关历史结构的查询时，负责把根节点的信息传递到表现层，具体填回值为"struView.queryHistRoot".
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
     * @return String
     */
    public final String getHistRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // The history tree starts at the login user's root unit, loaded as it stood in the
        // requested version.
        String version = req.getParameter("version");
        StruView stru = getUserRootOrg(req);
        String struId = stru.getStruId();
        StruView vi = getStruService().get(stru.getStruId(),version);
        List list = new ArrayList();
        list.add(vi);
        req.setAttribute("struId", struId);
        req.setAttribute("functree", list);

        changeImgForList(req, list);
        return "struView.queryHistRoot";

    }

    /**
     * 取得特定版本结构的子节点，常用在有关历史结构的查询时，负责把子节点的信息传递到表现层，具体填回值为"struView.queryHistNode".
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
     * @return String
     */
    public final String getHistNode(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        String version = req.getParameter("version");
        String rootid = req.getParameter("parentId");
        this.isHasStruPower(req, rootid);
        // Children are read as they stood in the requested version, with the same leaf-flag rule
        // as getnode.
        List list = getStruService().getDirectUnderlingOfVersion(rootid, version);
        
        if(Constants.noChildrenSub){
            for(int i=0;i<list.size();i++){
                StruView struView=(StruView)list.get(i);
                if(struView.getIsLeaf().equalsIgnoreCase("1")){
                    struView.setIsLeaf(null);
                }
            }
        }
        req.setAttribute("functree", list);
        changeImgForList(req, list);
        return "struView.queryHistNode";
    }

    /**
     * 取得合并机构处中选取目标机构的根节点的请求方法,负责把节点的信息传递到表现层，具体填回值为"struView.mergeRoot".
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
     * @return String
     */
    public final String getMergeRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // primaryKey is the unit being merged. The rule service's source list gives the organ
        // types that may take part in a merge with it, and those types decide which tree nodes are
        // selectable.
        String upStruId = req.getParameter("primaryKey");
        StruView view = getStruService().get(upStruId);
        List list = struRuleService.getSrcList(view.getOrganType(), view.getStruType());

        String parentType = view.getOrganType();
        List list1 = hrEventTypeService.getAllHrEventTypeOfOrganTypeIncludeDefault(parentType);

        // fromStruId is echoed so node expansion and the final merge request can carry it.
        req.setAttribute("fromStruId", upStruId);
        req.setAttribute("functree", getRatioRootByTypeList(req, list));
        req.setAttribute("hrEventTypeOptions", list1);

        return "struView.mergeRoot";

    }

    public final String getHelpRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {

        // Type "0" in getRatioRoot means every organ type is selectable. The sibling handlers
        // below differ only in the type passed, "1", "2", "6" or "8", and in radio or checkbox
        // form.
        req.setAttribute("functree", getRatioRoot(req, "0"));
        req.setAttribute("type", "0");
        return "struView.choiceRoot";

    }

    public final String getCheckHelpRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {

        req.setAttribute("functree", getCheckRoot(req, "0"));
        req.setAttribute("type", "0");
        return "struView.checkRoot";

    }

    /**
     * 取得合并机构处中选取其子节点的请求方法,负责把子节点的信息传递到表现层，具体填回值为"struView.choiceNode".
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
     * @return String
     */
    public final String getMergeNode(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Each expansion reloads the unit being merged and recomputes its merge rules, so the page
        // must send fromStruId with every node request.
        String rootid = req.getParameter("parentId");
        String checkId = req.getParameter("fromStruId");
        StruView view = getStruService().get(checkId);

        List list = struRuleService.getSrcList(view.getOrganType(), view.getStruType());
        List outlist = getRatioChildByTypeList(req, rootid, list);

        req
                .setAttribute(
                        "functree",
                        outlist);
        return "struView.choiceNode";

    }

    /**
     * 取得向结构中增加机构的机构选择ajax调用方法,负责把组织的相关信息传递到表现层，具体填回值为"struView.addMemberRoot".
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
     * @return String
     */
    public final String getAddMemberRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // primaryKey is the unit receiving new members; its target rules define which organ types
        // may be checked in the member picker.
        String upStruId = req.getParameter("primaryKey");
        StruView view = getStruService().get(upStruId);

        List list = struRuleService.getTargetList(view.getOrganType(), view.getStruType());

        req.setAttribute("parentId", upStruId);
        req.setAttribute("functree", getCheckRootByTypeList(req, list));
        return "struView.addMemberRoot";

    }

    /**
     * Builds the root of an add-member tree. The rules are tried in order and the first usable one
     * decides, so the result has at most one node. Target "0" makes the root checkable. Otherwise
     * a rule is usable when the root's leading digit is not above the rule's, and the root is
     * checkable only when its organ type equals the rule exactly. Example: rule "61", root "21"
     * gives a node without CheckData. If no rule is usable, the list is empty.
     */
    public final List getCheckRootByTypeList(HttpServletRequest req, List list) {

        StruView vi = null;
        //查询的组织结构id
        String rootid = req.getParameter("parentId");
        if (rootid != null && !rootid.equals("")) {
            vi = getStruService().get(rootid);
        } else {
            vi = getUserRootOrg(req);
        }
        List tree = new ArrayList();

        for (int i = 0; i < list.size(); i++) {
            StruRuleView struRuleView = (StruRuleView) list.get(i);
            String type = struRuleView.getTargetRef();
            // organType=*
            if (type.equals("0")) {
                HashMap map = new HashMap();

                map.put("struId", vi.getStruId());
                map.put("perImgSrc", this.getImagePath(req, vi.getOrganType()));
                map.put("CheckData", vi.getOrganId());
                map.put("organName", vi.getOrganName());
                map.put("isLeaf", vi.getIsLeaf());
                tree.add(map);
                break;
            }
            if (!isInclude(vi, type)) {
                continue;
            }

            HashMap map = new HashMap();
            map.put("struId", vi.getStruId());
            map.put("perImgSrc", this.getImagePath(req, vi.getOrganType()));
            if (vi.getOrganType().equals(type)) {
                map.put("CheckData", vi.getOrganId());
            }
            map.put("organName", vi.getOrganName());
            map.put("isLeaf", vi.getIsLeaf());
            tree.add(map);
            break;

        }
        return tree;
    }

    public final String getAddMemberNode(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // As in getMergeNode, fromStruId is the unit being extended, reloaded on every expansion.
        String rootid = req.getParameter("parentId");
        String checkId = req.getParameter("fromStruId");
        StruView view = getStruService().get(checkId);
        List list = struRuleService.getTargetList(view.getOrganType(), view.getStruType());
        req.setAttribute("functree", getCheckChildByTypeList(req, rootid, list));
        return "struView.addMemberNode";

    }

    /**
     * Every direct child is returned as a node. CheckData is set by the first rule that is the
     * wildcard "0" or exactly equals the child's organ type, and rules whose leading digit is
     * below the child's are skipped.
     */
    public final List getCheckChildByTypeList(HttpServletRequest req, String struId, List struRuleList) {
        if (struId == null || struId.equals("")) {
            throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
        }
        this.isHasStruPower(req, struId);
        List list = getStruService().getSimpleDirectUnderling(struId);
        List tree = new ArrayList();

        for (int i = 0; i < list.size(); i++) {
            HashMap map = new HashMap();
            StruView stru = (StruView) list.get(i);
            // isLeaf is forced to "0" unless noChildrenSub is on and the child is a leaf, in which
            // case the key is left out.
            if(!Constants.noChildrenSub || !stru.getIsLeaf().equalsIgnoreCase("1")){
                map.put("isLeaf", "0");
            }
            map.put("struId", stru.getStruId());
            map.put("perImgSrc", this.getImagePath(req, stru.getOrganType()));
            map.put("organName", stru.getOrganName());

            for (int j = 0; j < struRuleList.size(); j++) {
                StruRuleView struRuleView = (StruRuleView) struRuleList.get(j);
                String type = struRuleView.getTargetRef();
                // organType=*
                if (type.equals("0")) {
                    map.put("CheckData", stru.getOrganId());
                    break;
                }
                if (!isInclude(stru, type)) {
                    continue;
                }
                if (stru.getOrganType().equals(type)) {
                    map.put("CheckData", stru.getOrganId());
                    break;
                }

            }
            tree.add(map);
        }
        return tree;
    }

    public final String getChangeOrderRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        String upStruId = req.getParameter("primaryKey");

        // Shows the unit's direct children, all checkable, for the reorder page; the parent id is
        // echoed for changeStruOrder.
        req.setAttribute("parentId", upStruId);
        req.setAttribute("functree", getCheckChild(req, upStruId, "0"));
        return "struView.changeOrderRoot";

    }

    public final String getStruTypeRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {

        req.setAttribute("functree", getRatioRoot(req, "0"));
        return "struView.struTypeRoot";

    }

    public final String getStruTypeNode(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        String rootid = req.getParameter("parentId");
        // Expands any node with every organ type selectable.
        req.setAttribute("functree", getRatioChild(req, rootid, "0"));
        return "struView.struTypeNode";

    }

    public final String getCorpRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {

        req.setAttribute("functree", getRatioRoot(req, "1"));
        req.setAttribute("type", "1");
        return "struView.choiceRoot";

    }

    public final String getCheckCorpRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {

        req.setAttribute("functree", getCheckRoot(req, "1"));
        req.setAttribute("type", "1");
        return "struView.checkRoot";

    }

    public final String getChoiceNode(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // reqtype names the organ type allowed for selection among the expanded children; it is
        // required.
        String type = req.getParameter("reqtype");
        if (type == null || type.equals(""))
            throw new RuntimeException("选择下级时缺少必要的参数");
        String rootid = req.getParameter("parentId");
        List list = getRatioChild(req, rootid, type);
        req.setAttribute("functree", list);
        return "struView.choiceNode";

    }

    public final String getCheckNode(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        String type = req.getParameter("reqtype");
        if (type == null || type.equals(""))
            throw new RuntimeException("选择下级时缺少必要的参数");
        String rootid = req.getParameter("parentId");
        List list = getCheckChild(req, rootid, type);
        req.setAttribute("functree", list);
        return "struView.checkNode";

    }

    public final String getDeptRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {

        req.setAttribute("functree", getRatioRoot(req, "2"));
        req.setAttribute("type", "2");
        return "struView.choiceRoot";

    }

    public final String getCheckDeptRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {

        req.setAttribute("functree", getCheckRoot(req, "2"));
        req.setAttribute("type", "2");
        return "struView.checkRoot";

    }

    public final String getPostRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {

        req.setAttribute("functree", getRatioRoot(req, "6"));
        req.setAttribute("type", "6");
        return "struView.choiceRoot";

    }

    public final String getCheckPostRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {

        req.setAttribute("functree", getCheckRoot(req, "6"));
        req.setAttribute("type", "6");
        return "struView.checkRoot";

    }

    public final String getEmpRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {

        req.setAttribute("functree", getRatioRoot(req, "8"));
        req.setAttribute("type", "8");
        return "struView.choiceRoot";

    }

    public final String getCheckEmpRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {

        req.setAttribute("functree", getCheckRoot(req, "8"));
        req.setAttribute("type", "8");
        return "struView.checkRoot";

    }

    /**
     * Builds the radio root: parentId if given, else the login user's root unit. For type "0" the
     * root is selectable. Otherwise the root appears only if its leading digit is not above the
     * requested one, and it is selectable only when its type starts with that code. Example for
     * "2": root "11" is shown unselectable, "21" is selectable, "61" gives an empty list.
     */
    public final List getRatioRoot(HttpServletRequest req, String OrganType) {
        StruView vi = null;

        String rootid = req.getParameter("parentId");
        if (rootid != null && !rootid.equals("")) {
            vi = getStruService().get(rootid);
        } else {
            vi = getUserRootOrg(req);
        }

        List tree = new ArrayList();
        if (OrganType.equals("0")) {
            HashMap map = new HashMap();

            map.put("struId", vi.getStruId());
            map.put("perImgSrc", this.getImagePath(req, vi.getOrganType()));
            map.put("RadioData", vi.getOrganId());
            map.put("organName", vi.getOrganName());
            map.put("isLeaf", vi.getIsLeaf());
            tree.add(map);
        } else {
            if (isInclude(vi, OrganType)) {
                HashMap map = new HashMap();
                map.put("struId", vi.getStruId());
                map.put("perImgSrc", this.getImagePath(req, vi.getOrganType()));
                if (vi.getOrganType().startsWith(OrganType)) {
                    map.put("RadioData", vi.getOrganId());
                }
                map.put("organName", vi.getOrganName());
                map.put("isLeaf", vi.getIsLeaf());
                tree.add(map);

            }
        }
        return tree;
    }

    /**
     * Radio counterpart of getCheckRootByTypeList, using the rules' source references instead of
     * their targets.
     */
    public final List getRatioRootByTypeList(HttpServletRequest req, List list) {
        StruView vi = null;

        String rootid = req.getParameter("parentId");
        if (rootid != null && !rootid.equals("")) {
            vi = getStruService().get(rootid);
        } else {
            vi = getUserRootOrg(req);
        }

        List tree = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            StruRuleView struRuleView = (StruRuleView) list.get(i);
            String type = struRuleView.getSrcRef();
            // organType=*
            if (type.equals("0")) {

                HashMap map = new HashMap();

                map.put("struId", vi.getStruId());
                map.put("perImgSrc", this.getImagePath(req, vi.getOrganType()));
                map.put("RadioData", vi.getOrganId());
                map.put("organName", vi.getOrganName());
                map.put("isLeaf", vi.getIsLeaf());
                tree.add(map);
                break;
            }
            if (!isInclude(vi, type)) {
                continue;
            }
            HashMap map = new HashMap();
            map.put("struId", vi.getStruId());
            map.put("perImgSrc", this.getImagePath(req, vi.getOrganType()));
            if (vi.getOrganType().equals(type)) {
                map.put("RadioData", vi.getOrganId());
            }
            map.put("organName", vi.getOrganName());
            map.put("isLeaf", vi.getIsLeaf());
            tree.add(map);
            break;

        }
        return tree;
    }

    /**
     * Builds the single root node of a radio picker tree. nodeValue is
     * organCode$organId#organName, extended with the department and corporation fields when the
     * struPath option is "1", which also switches from getDelay to get.
     */
    public final List getRatioRoot(HttpServletRequest req, String[] OrganType, String rootId,
            String isIncludeSelf, String isIncludeStruPath) {
        
        String value ="";
        List tree = new ArrayList();
        StruView vi;
        
        HashMap map = new HashMap();
        if ("1".equals(isIncludeStruPath)) {
            vi = getStruService().get(rootId);
            StringBuffer sb = new StringBuffer();
            sb.append(vi.getOrganCode());sb.append("$");
            sb.append(vi.getOrganId());sb.append("#");
            sb.append(vi.getOrganName());sb.append("#");
            sb.append(vi.getDepartmentId());sb.append("#");
            sb.append(vi.getDepartmentName());
            sb.append("#");
            sb.append(vi.getCorporationId());
            sb.append("#");
            sb.append(vi.getCorporationName());
            value = sb.toString();
        } else {
            vi = getStruService().getDelay(rootId);
            StringBuffer sb = new StringBuffer();
            sb.append(vi.getOrganCode());sb.append("$");
            sb.append(vi.getOrganId());sb.append("#");
            sb.append(vi.getOrganName());
            value = sb.toString();
        }
        
        map.put("perImgSrc", this.getImagePath(req, vi.getOrganType()));
        map.put("struId", vi.getStruId());
        map.put("organName", vi.getOrganName());
        map.put("nodeValue", value);
        map.put("isLeaf", vi.getIsLeaf());
        // Reads the attribute written by checkStruId, so that call must come first. The selected
        // unit's path, with '#' turned into ',', lets the page open the tree down to it.
        String struIdStr = (String)req.getAttribute("checkStruId");
        if(struIdStr!=null&&!struIdStr.equals("")){
            StruView stru = getStruService().get(struIdStr);
            String struPathStr = stru.getStruPath();
           req.setAttribute("struPath", struPathStr.replace('#', ','));
        }else{
            req.setAttribute("struPath", "");
        }
        // rootId must be non-null here; the root is marked checked when it is the preselected
        // unit.
        if (rootId == struIdStr || rootId.equals(struIdStr)) {
            map.put("isChecked", "true");
        }
        // The root is always returned, but it is selectable only when isIncludeSelf is "1".
        if (isIncludeSelf.equals("1")) {
            map.put("RadioData", vi.getOrganId());
            tree.add(map);
        } else {
            tree.add(map);
        }
        return tree;
    }

    /**
     * Expands a node for the single-type radio tree: type "0" makes every child selectable. Other
     * types drop children whose leading digit is above the requested one and make a child
     * selectable only when its type starts with the requested code.
     */
    public final List getRatioChild(HttpServletRequest req, String struId, String OrganType) {
        if (struId == null || struId.equals("")) {
            throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
        }
        this.isHasStruPower(req, struId);
        List list = getStruService().getSimpleDirectUnderling(struId);
        List tree = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            HashMap map = new HashMap();
            StruView stru = (StruView) list.get(i);
            if(!Constants.noChildrenSub || !stru.getIsLeaf().equalsIgnoreCase("1")){
                map.put("isLeaf", "0");
            }
            if (OrganType.equals("0")) {
                map.put("struId", stru.getStruId());
                map.put("perImgSrc", this.getImagePath(req, stru.getOrganType()));
                map.put("RadioData", stru.getOrganId());
                map.put("organName", stru.getOrganName());
                tree.add(map);
            } else {
                if (isInclude(stru, OrganType)) {
                    map.put("struId", stru.getStruId());
                    map.put("perImgSrc", this.getImagePath(req, stru.getOrganType()));
                    if (stru.getOrganType().startsWith(OrganType)) {
                        map.put("RadioData", stru.getOrganId());
                    }
                    map.put("organName", stru.getOrganName());
                    tree.add(map);

                }
            }

        }
        return tree;
    }

    /**
     * Radio counterpart of getCheckChildByTypeList: every child is listed, and RadioData is set by
     * the first source rule that is "0" or equals the child's type exactly.
     */
    public final List getRatioChildByTypeList(HttpServletRequest req, String struId,
            List struRuleList) {
        if (struId == null || struId.equals("")) {
            throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
        }
        this.isHasStruPower(req, struId);
        List list = getStruService().getSimpleDirectUnderling(struId);
        List tree = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            HashMap map = new HashMap();
            StruView stru = (StruView) list.get(i);

            if(!Constants.noChildrenSub || !stru.getIsLeaf().equalsIgnoreCase("1")){
                map.put("isLeaf", "0");
            }
            map.put("struId", stru.getStruId());
            map.put("perImgSrc", this.getImagePath(req, stru.getOrganType()));
            map.put("organName", stru.getOrganName());
            for (int j = 0; j < struRuleList.size(); j++) {
                StruRuleView struRuleView = (StruRuleView) struRuleList.get(j);
                String type = struRuleView.getSrcRef();
                // organType=*
                if (type.equals("0")) {
                    map.put("RadioData", stru.getOrganId());
                    break;
                }
                if (!isInclude(stru, type)) {
                    continue;
                }
                if (stru.getOrganType().equals(type)) {
                    map.put("RadioData", stru.getOrganId());
                    break;
                }

            }
            tree.add(map);
        }
        return tree;
    }

    /**
     * Expands a node of the multi-type radio picker. It loads direct children, optionally drops
     * those whose type starts with "1", builds each nodeValue, and marks preselection and
     * selectability.
     */
    public final List getRatioChild(HttpServletRequest req, String[] OrganType,String rootId,
            boolean includeSubCorporation, String isIncludeStruPath, String isExact,String showOrganType) {
        if (rootId == null || rootId.equals("")) {
            throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
        }
        List list = new ArrayList();
        boolean flag=false;
        if("1".equals(isIncludeStruPath)){
            list = getStruService().getDirectUnderling(rootId);
            flag = true;
        }else{
            list = getStruService().getDirectUnderlingDelay(rootId);
            flag=false;
        }
        
        List temp =new ArrayList();
        // Without sub-corporations, children whose organ type starts with "1" are removed before
        // any node is built.
        if(!includeSubCorporation){
            for(int i=0;i<list.size();i++){
                StruView view=(StruView)list.get(i);
                if(!view.getOrganType().startsWith("1")){
                    temp.add(view);
                }
            }
            
        }else{
            temp=list;
        }
        List tree = new ArrayList();
        
        String struIdStr = req.getParameter("checkStruId");
        String struType = req.getParameter("struType");
        String organTypeStr=req.getParameter("organType");
        // Recomputes the checkStruId attribute for this request; the checked mark below compares
        // with the raw parameter instead.
        checkStruId(req, struIdStr, organTypeStr, struType);
      
        for (int i = 0; i < temp.size(); i++) {
            HashMap map = new HashMap();
            
            StruView stru = (StruView) temp.get(i);
            String struIdStrTemp=stru.getStruId();
            
            String value ="";
            // nodeValue has the same layout as in the root builder, including the department and
            // corporation fields when the struPath option is "1".
            if(flag){
                StringBuffer sb = new StringBuffer();
                sb.append(stru.getOrganCode());sb.append("$");
                sb.append(stru.getOrganId());sb.append("#");
                sb.append(stru.getOrganName());
                sb.append("#");
                sb.append(stru.getDepartmentId());sb.append("#");
                sb.append(stru.getDepartmentName());
                sb.append("#");
                sb.append(stru.getCorporationId());
                sb.append("#");
                sb.append(stru.getCorporationName());
                value=sb.toString();
            }else{
                StringBuffer sb = new StringBuffer();
                sb.append(stru.getOrganCode());sb.append("$");
                sb.append(stru.getOrganId());sb.append("#");
                sb.append(stru.getOrganName());
                value=sb.toString();
            }
            
            map.put("perImgSrc", this.getImagePath(req, stru.getOrganType()));
            map.put("struId", stru.getStruId());
            
            map.put("organName", stru.getOrganName());
            map.put("nodeValue", value );
            if (struIdStrTemp != null && !struIdStrTemp.equals("")
                        && (struIdStrTemp == struIdStr ||struIdStrTemp.equals(struIdStr))) {
                map.put("isChecked", "true");
            }
            if(!Constants.noChildrenSub || !stru.getIsLeaf().equalsIgnoreCase("1")){
                map.put("isLeaf", "0");
            }
            
            if (isSelectAllOrganType(OrganType)) {
                map.put("RadioData", stru.getOrganId());
                tree.add(map);
            } else {
                // A child is selectable when its leading digit is not above that of the last,
                // highest requested type and it matches the list exactly or by prefix. Example for
                // ["2","6"] with prefix matching: "21" is selectable and "81" is not.
                int length = OrganType.length - 1;
                if (isInclude(stru, OrganType[length])&&hasSelectOrganType(OrganType, stru.getOrganType(),isExact)) {
                    map.put("RadioData", stru.getOrganId());
                }
                // Visibility is decided apart from selectability, so an unselectable child can
                // still be shown for navigation.
                if(hasSelectShowOrganType(showOrganType, OrganType, stru.getOrganType(),isExact)){
                    tree.add(map);
                }
            }
        }
        return tree;
    }

    /**
     * 判断当前类型是否需要在树中显示
     * 
     * @param showOrganType
     * @param type
     * @param selectType
     * @param isExact
     * @return
     */
    private boolean hasSelectShowOrganType(String showOrganType, String[] type, String selectType,String isExact) {
        // A missing showOrganType, or the literal text "null" in any case, shows every child.
        // Otherwise a child is shown when it is selectable or matches one of the comma-separated
        // show types under the same exactness rule.
        if(showOrganType == null || showOrganType.equalsIgnoreCase("null")){
            return true;
        }
        if(hasSelectOrganType(type,selectType,isExact)){
            return true;
        }
        String[] showOrganTypes = showOrganType.split(",");
        for (int i = 0; i < showOrganTypes.length; i++) {
            if(isExact.equalsIgnoreCase("1")){
                if (selectType.equalsIgnoreCase(showOrganTypes[i])) {
                    return true;
                }
            }else{
                if (selectType.startsWith(showOrganTypes[i])) {
                    return true;
                }
            }
            
        }

            return false;        

    }

    /**
     * Checkbox counterpart of the single-type getRatioRoot, using CheckData for the selectable
     * root.
     */
    public final List getCheckRoot(HttpServletRequest req, String OrganType) {
        StruView vi = null;
        String rootid = req.getParameter("parentId");
        if (rootid != null && !rootid.equals("")) {
            vi = getStruService().get(rootid);
        } else {
            vi = getUserRootOrg(req);
        }
        List tree = new ArrayList();
        HashMap map = new HashMap();

        if (OrganType.equals("0")) {
            map.put("struId", vi.getStruId());
            map.put("perImgSrc", this.getImagePath(req, vi.getOrganType()));
            map.put("CheckData", vi.getOrganId());
            map.put("organName", vi.getOrganName());
            map.put("isLeaf", vi.getIsLeaf());
            tree.add(map);

        } else {
            if (isInclude(vi, OrganType)) {
                map.put("struId", vi.getStruId());
                map.put("perImgSrc", this.getImagePath(req, vi.getOrganType()));
                map.put("isLeaf",vi.getIsLeaf() );
                if (vi.getOrganType().startsWith(OrganType)) {
                    map.put("CheckData", vi.getOrganId());
                }
                map.put("organName", vi.getOrganName());
                tree.add(map);
            }
        }

        return tree;
    }

    /**
     * Checkbox counterpart of the multi-type getRatioRoot. The checkStruId attribute may list
     * several units separated by commas, and the root is checked when it is among them.
     */
    public final List getCheckRoot(HttpServletRequest req, String[] OrganType, String rootId,
            String isIncludeSelf, String isIncludeStruPath) {
        
        String value = "";
        List tree = new ArrayList();
        StruView vi;
        HashMap map = new HashMap();
        if ("1".equals(isIncludeStruPath)) {
            vi = getStruService().get(rootId);
            StringBuffer sb = new StringBuffer();
            sb.append(vi.getOrganCode());sb.append("$");
            sb.append(vi.getOrganId());sb.append("#");
            sb.append(vi.getOrganName());sb.append("#");
            sb.append(vi.getDepartmentId());sb.append("#");
            sb.append(vi.getDepartmentName());
            sb.append("#");
            sb.append(vi.getCorporationId());
            sb.append("#");
            sb.append(vi.getCorporationName());
            value = sb.toString();
        } else {
            vi = getStruService().getDelay(rootId);
            StringBuffer sb = new StringBuffer();
            sb.append(vi.getOrganCode());sb.append("$");
            sb.append(vi.getOrganId());sb.append("#");
            sb.append(vi.getOrganName());
            value = sb.toString();
        }
        
        map.put("perImgSrc", this.getImagePath(req, vi.getOrganType()));
        map.put("struId", vi.getStruId());
        map.put("organName", vi.getOrganName());
        map.put("nodeValue", value);
        map.put("isLeaf", vi.getIsLeaf());
        String struIdStr = (String)req.getAttribute("checkStruId");
        
        // A null or empty attribute gives an empty list, so no unit is preselected and struPath
        // stays empty. Empty entries are skipped.
        List struIdList = this.format(struIdStr,",");
        StringBuffer sb = new StringBuffer();
        for(int k=0;k<struIdList.size();k++){
            if(struIdList.get(k)==null||struIdList.get(k).equals("")){
                continue;
            }
            String tempId=(String)struIdList.get(k);
            if (rootId == tempId || rootId.equals(tempId)) {
                map.put("isChecked", "true");
            }
            StruView struView = getStruService().get(tempId);
            // The paths of all preselected units are joined with commas, and every '#' then
            // becomes ',', so the page gets one flat list of struIds to open.
            sb.append(struView.getStruPath());
            if(k!=struIdList.size()-1){
                sb.append(",");
            }
        }
        
        if(sb!=null){
            req.setAttribute("struPath", sb.toString().replace('#', ','));
        }else{
            req.setAttribute("struPath","");
        }
        // The root is always returned but is checkable only when isIncludeSelf is "1".
        if (isIncludeSelf.equals("1")) {//根结点要显示起单选框
            map.put("CheckData", vi.getOrganId());
            tree.add(map);
        } else {
            tree.add(map);
        }
        
        return tree;
    }

    /**
     * Checkbox counterpart of the single-type getRatioChild. The image path is computed once per
     * child, and the later put stores that value again under perImgSrc.
     */
    public final List getCheckChild(HttpServletRequest req, String struId, String OrganType) {
        if (struId == null || struId.equals("")) {
            throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
        }
        this.isHasStruPower(req, struId);
        List list = getStruService().getSimpleDirectUnderling(struId);
        List tree = new ArrayList();
        int size = list.size();
        StruView vi;
        String organType;
        HashMap map;
        String imagePath;
        for (int i = 0; i < size; i++) {
            map = new HashMap();
             vi = (StruView) list.get(i);
             organType = vi.getOrganType();
             imagePath = this.getImagePath(req, organType);

            if (OrganType.equals("0")) {
                map.put("struId", vi.getStruId());
                map.put("perImgSrc", this.getImagePath(req, vi.getOrganType()));
                map.put("CheckData", vi.getOrganId());
                map.put("organName", vi.getOrganName());
                if(!Constants.noChildrenSub || !vi.getIsLeaf().equalsIgnoreCase("1")){
                    map.put("isLeaf", "0");
                }
                map.put("perImgSrc", imagePath);
                tree.add(map);
            } else {
                if (isInclude(vi, OrganType)) {
                    map.put("struId", vi.getStruId());
                    map.put("perImgSrc", this.getImagePath(req, vi.getOrganType()));
                    if(!Constants.noChildrenSub || !vi.getIsLeaf().equalsIgnoreCase("1")){
                        map.put("isLeaf", "0");
                    }

                    map.put("perImgSrc", imagePath);
                    if (vi.getOrganType().startsWith(OrganType)) {
                        map.put("CheckData", vi.getOrganId());
                    }
                    map.put("organName", vi.getOrganName());
                    tree.add(map);

                }
            }

        }
        return tree;
    }

    /**
     * Checkbox counterpart of the multi-type getRatioChild; the checkStruId parameter may name
     * several units separated by commas.
     */
    public final List getCheckChild(HttpServletRequest req, String[] OrganType, String rootId,
            boolean includeSubCorporation, String isIncludeStruPath, String isExact, String showOrganType) {
        if (rootId == null || rootId.equals("")) {
            throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
        }

        List list = new ArrayList();
        boolean flag=false;
        if("1".equals(isIncludeStruPath)){
            list = getStruService().getDirectUnderling(rootId);
            flag = true;
        }else{
            list = getStruService().getDirectUnderlingDelay(rootId);
            flag=false;
        }
        List temp =new ArrayList();
        // Without sub-corporations, children whose organ type starts with "1" are skipped as in
        // the radio version.
        if(!includeSubCorporation){
            for(int i=0;i<list.size();i++){
                StruView view=(StruView)list.get(i);
                if(!view.getOrganType().startsWith("1")){
                    temp.add(view);
                }
            }
            
        }else{
            temp=list;
        }
        List tree = new ArrayList();
        for (int i = 0; i < temp.size(); i++) {
            HashMap map = new HashMap();
            StruView stru = (StruView) temp.get(i);
            
            String value =""; 
            if(flag){
                StringBuffer sb = new StringBuffer();
                sb.append(stru.getOrganCode());sb.append("$");
                sb.append(stru.getOrganId());sb.append("#");
                sb.append(stru.getOrganName());
                sb.append("#");
                sb.append(stru.getDepartmentId());sb.append("#");
                sb.append(stru.getDepartmentName());
                sb.append("#");
                sb.append(stru.getCorporationId());
                sb.append("#");
                sb.append(stru.getCorporationName());
                value = sb.toString();
            }else{
                StringBuffer sb = new StringBuffer();
                sb.append(stru.getOrganCode());sb.append("$");
                sb.append(stru.getOrganId());sb.append("#");
                sb.append(stru.getOrganName());
                value = sb.toString();
            }
            String struIdStrTemp=stru.getStruId();
            map.put("perImgSrc", this.getImagePath(req, stru.getOrganType()));
            map.put("struId", struIdStrTemp);
            String struIdStr = req.getParameter("checkStruId");
            String struType = req.getParameter("struType");
            String organTypeStr=req.getParameter("organType");
            // This call repeats for every child and rewrites the same request attribute each time.
            checkStruId(req, struIdStr, organTypeStr, struType);
            if(struIdStr!=null&&!struIdStr.equals("")){
                // A child is marked checked when its struId equals any entry of the
                // comma-separated checkStruId parameter.
                List struIdList = this.format(struIdStr,",");
                for(int c=0;c<struIdList.size();c++){
                    String struIdTemp=(String)struIdList.get(c);
                    if (struIdTemp == struIdStrTemp ||struIdTemp.equals(struIdStrTemp )) {
                        map.put("isChecked", "true");
                    }
                }
                
            }
            
            map.put("organName", stru.getOrganName());
            map.put("nodeValue", value);
            if(!Constants.noChildrenSub || !stru.getIsLeaf().equalsIgnoreCase("1")){
                map.put("isLeaf", "0");
            }
            
            if (isSelectAllOrganType(OrganType)) {
                map.put("CheckData", stru.getOrganId());
                tree.add(map);
            } else {
                // Same selectability and visibility rules as the radio version, using CheckData.
                int length = OrganType.length - 1;
                if (isInclude(stru, OrganType[length])&&hasSelectOrganType(OrganType, stru.getOrganType(),isExact)) {
                    map.put("CheckData", stru.getOrganId());
                }
                if(hasSelectShowOrganType(showOrganType, OrganType, stru.getOrganType(),isExact)){
                    tree.add(map);
                }
            }

        }
        return tree;
    }

    /**
     * 取得部门树的根节点的方法,负责把根节点的信息传递到表现层，最终在表现层生成部门树的根节点信息。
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
     * @return String
     */
    public final String getDepRoot(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        req.setAttribute("functree", getRootList(req));
        req.setAttribute("type", "2");
        return "struView.depRoot";

    }

    /**
     * 取得部门树的子节点的方法,负责把部门树的子节点信息传递到表现层，具体填回值为"struView.depNode".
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
     * @return String
     */
    public final String getDepNode(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        String parentId = req.getParameter("parentId");
        // Children are selectable only when their organ type starts with "2"; children whose
        // leading digit is above 2 are not listed.
        List list = getCheckChild(req, parentId, "2");

        req.setAttribute("functree", list);
        req.setAttribute("type", "2");
        return "struView.depNode";

    }

    /**
     * 获取得当前用户的组织结构信息，用于为画组织结构树提供根节点信息.
     * 
     * @param req
     *            HttpServletRequest,含有用户信息.
     * @return StruView.
     */
    public final StruView getUserRootOrg(HttpServletRequest req) {
        // The login info must already be in the session under UserLoginInfo. The permitted root
        // for structure type "00" is returned when isUnderling(corporation, permitRoot) is true,
        // otherwise the login corporation itself.
        BspInfo bspInfo = (BspInfo) req.getSession().getAttribute("UserLoginInfo");
        String struId = bspInfo.getLoginCorporation().getStruId();
        String permitRoot = bspInfo.getStruTypeRootId("00");
        if (getStruService().isUnderling(struId, permitRoot)) {
            return getStruService().get(permitRoot);
        } else {
            return getStruService().get(struId);
        }
    }

    /*
     * 权限检查，目前不做任何限制
     */
    private void isHasStruPower(HttpServletRequest req, String struId) {

    }

    /*
     * 判断对象是否包含选定类型
     */
    private boolean isInclude(StruView view, String reuqestType) {
        // Compares leading digits only: true when the unit's digit is not above the requested one.
        // Example: unit "21" with request "6" is included, and unit "81" is not.
        int type = Integer.parseInt(view.getOrganType().substring(0, 1));
        int needType = Integer.parseInt(reuqestType.substring(0, 1));
        if (type <= needType) {
            return true;
        }
        return false;
    }

    /**
     * 导出机构的下级所有机构
     * @param req
     * @param response
     * @param errorHandler
     * @param messageHandler
     * @param viewHelper
     * @return
     */
    public final String forExport(HttpServletRequest req, HttpServletResponse response,
            IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Builds a spreadsheet of every underling of struId from the export template, with the
        // unit itself as the main section, streams it to the response and deletes the generated
        // file.
        String struId = req.getParameter("struId");
        List strulist = StruObjectFactory.getUnderling(struId,true);
        Stru root =  StruObjectFactory.get(struId);
        List struMaplist = new ArrayList(strulist.size());
        for(int i=0;i<strulist.size();i++){
            Stru stru = (Stru)strulist.get(i);
            Map m = new HashMap();
            this.StruToMap(stru,m);
            struMaplist.add(m);
        }
        String realpath = ComponentFactory.getWebBasePath();
        String templetFile = realpath+"/templetforserver/机构单位导出模板.xls";
        // The output name is a timestamp, so two exports in the same second use the same file
        // name.
        String outFile = realpath+new  SimpleDateFormat ("yyyyMMdd_HHmmss").format(new Date())+".xls";
        File downfile = null;
        try {
            Map mainData = this.StruToMap(root,new HashMap());
            // The root's map fills the template's main section and the underling maps fill its
            // repeated rows.
            downfile = ExecelUitl.expMainAndoneSubDateFilebytemletFile(templetFile,mainData,struMaplist,outFile);//生成下载文件
            RequestUtil.downFile(response,downfile.getName(), downfile);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("导出机构出错!");
        }finally{
            // The generated file is removed in finally, whether the download succeeded or failed.
            if(downfile != null){
                downfile.delete();
            }
        }
        // The response has already been written by downFile, so no view name is returned.
        return null;
    }
    /**
     * Flattens a Stru into the column names the export template uses. It follows the related
     * organ, principal, department, workplace, parent and corporation objects, so each must be
     * present. The map passed in is filled and returned.
     */
    public Map StruToMap(Stru stru,Map m){
        m.put("struId", stru.getStruId());
        m.put("organId", stru.getOrganId());
        m.put("organCode", stru.getOnlyOrgan().getOrganCode());
        m.put("organName", stru.getOnlyOrgan().getOrganName());
        m.put("shortName", stru.getOrgan().getShortName());
        m.put("organAlias", stru.getOrganAlias());
        m.put("principalId", stru.getPrincipalId());
        m.put("principalName",stru.getPrincipal().getOrganName());
        m.put("organTypeId", stru.getOrgan().getOrganType().getType());
        m.put("organTypeName", stru.getOrgan().getOrganType().getTypeName());
        m.put("departmentId", stru.getDepartmentId());
        m.put("departmentName", stru.getDepartment().getOrganName());
        m.put("workplaceId", stru.getOrgan().getWorkplaceId());
        m.put("workplaceName", stru.getOrgan().getWorkplace().getWorkplaceName());
        m.put("parentId", stru.getParentId());
        m.put("parentName", stru.getParent().getOrganName());
        m.put("corporationId", stru.getCorporationId());
        m.put("corporationName", stru.getCorporation().getOrganName());
        m.put("struLevel", stru.getStruLevel());
        m.put("struPath", stru.getStruPath());
        m.put("struOrder", stru.getStruOrder());
        m.put("globalOrder", stru.getGlobalOrder());
        m.put("beginDate", stru.getBeginDate());
        m.put("endDate", stru.getEndDate());
        return m;
    }
    public String forImport(HttpServletRequest request,
            HttpServletResponse response,
            IErrorHandler error,
            IMessageHandler message,
            ViewHelper helper){
        // Loads the unit chosen as import root into the view, so the upload form posts it back to
        // importStru.
        String root = request.getParameter("struId");
        StruView view = getStruService().get(root);
        helper.setView(view);
        return "struView.forimport";
    }
    //按模板导入组织结构
    public String importStru(HttpServletRequest request,
            HttpServletResponse response,
            IErrorHandler error,
            IMessageHandler message,
            ViewHelper helper) throws IOException{
        // The request must already be a MultipartRequestWrapper with at least one file under
        // uploadFile; only the first file is used.
        MultipartRequestWrapper req = (MultipartRequestWrapper)request;
        UploadFile[] uploadFiles = (UploadFile[])req.getParameterMap().get("uploadFile");
        
        String realpath = ComponentFactory.getWebBasePath();
        UploadFile f = uploadFiles[0];
        String path = "upload/";
        //如果没有则创建
        File dir = new File(realpath+path);
        if(!dir.exists())
            dir.mkdirs();
            UploadFile uploadFile = f;
            //分析文件后缀名
            String filename = uploadFile.getFileName();
            // The suffix starts at the first '.', so "org.list.xls" keeps ".list.xls".
            int dian = filename.indexOf('.');
            String houzui = "";
            if(dian>-1){
                houzui = filename.substring(dian,filename.length());
            }
            // The upload is saved under upload/ with a timestamp name and deleted in the finally
            // block below.
            String filePath = path+ new  SimpleDateFormat ("yyyyMMdd_HHmmss").format(new Date()) + houzui;
            String impFile = realpath+filePath;//上传的到本地的路径文件
            FileUtil.saveToFile(uploadFile.getFileData(), impFile);
            // The uploaded data is released once it has been written to disk.
            uploadFile.destroy();
             // The view holds the selected import root; its organ type fills rows with no type,
             // and top-level rows are created under its struId.
             StruView vi = (StruView) helper.getView();
             String rootId = vi.getStruId();
             vi.getOrganId();
             String orgtype = vi.getOrganType();
             vi.getWorkplaceId();
              
             // isgenId selects the template: "0" reads a flat list, "2" the export template and
             // any other value the multi-level template. A missing value fails inside the try and
             // is reported through the general failure message.
             String isgenId = req.getParameter("isgenId");
            //模板文件的路径
             String templetFile = "";
             //导入
             int scount =0;
             int errcount =0;
             try {
                 if(isgenId.equals("0")){//单级模板
                     templetFile = realpath+"/templetforserver/简单的导入模板.xls";
                     // In the flat template every row is created directly under the root. A failed
                     // row is counted and reported, and the loop moves on.
                     List<Map> ls = ExecelUitl.impListByTemletOneList(templetFile,impFile);
                     for(int i=0;i<ls.size();i++){
                         Map m = ls.get(i);
                         StruView st = this.makeStruView(m,vi,orgtype);
                         try {
                             getStruService().create(rootId,st);
                             // Message keys are the row index with "i" appended; the reported row
                             // numbers start at 1.
                             message.addMessage(i + "i", "数据导入成功：数据行号：" + (i + 1));
                             scount++;
                         }catch(Exception e ){
                             e.printStackTrace();
                             errcount++;
                             message.addMessage(i + "i", "数据保存失败："+m+",失败原因："+e);
                         }
                     }
                    
                 }else{//多级模板
                     if(isgenId.equals("2")){//普通导出模板
                         templetFile = realpath+"/templetforserver/机构单位导出模板.xls";
                     }else{         //多级导出模板
                         templetFile = realpath+"/templetforserver/机构单位多级模板.xls";
                     }
                        
                     Map maindate = new HashMap();
                         // The template reader fills maindate from the sheet's main section; its
                         // organId is the sheet-side id of the parent of the top-level rows.
                         List<Map> ls = ExecelUitl.imptByTemletForMainAndOneList(templetFile,maindate,impFile);
                         //主要是找上面的单位id也就是下级单位的父id
                         String parentorgId = (String)maindate.get("organId");
                         //导入的数目
                         int total =ls.size();
                         //检查表中的父id与和表中的机构id是否匹配
                         Set res = checkParent(ls,parentorgId);
                         if(res != null){
                             throw new RuntimeException("导入的数据中有非法的数据，无法找到上级节点:非法的上级节点编码为："+res);
                         }
                         Iterator<Map> it = ls.iterator();
                         Map parentMap = new HashMap();
                         while(it.hasNext()){
                             Map<String,String> m = it.next();
                             String parentId = m.get("parentId");
                             // First pass: rows under the main organId are created under the root.
                             // Each sheet organId is mapped to its new struId even when the create
                             // fails, so its children are still attempted.
                             if(parentorgId.equals(parentId)){//直接上级对应的组织单元为选定的唯一id
                                 String num = m.get("STRNUM");
                                 StruView st = this.makeStruView(m,vi,orgtype);
                                 parentMap.put(m.get("organId"),st.getStruId());
                                 try {
                                     getStruService().create(rootId,st);
                                     scount++;
                                     message.addMessage(num, "数据导入成功：数据行号：" + num);
                                 }catch(RuntimeException e ){
                                     e.printStackTrace();
                                     errcount++;
                                     message.addMessage(num, "数据保存失败："+m+",失败原因："+e);
                                 }
                                 // Handled rows are removed, so the second pass sees only deeper
                                 // rows.
                                 it.remove();
                             }
                         }
                         
                         it = ls.iterator();
                         // Second pass: rows are swept repeatedly, and a row is created once its
                         // parent's sheet id is in parentMap. Example: with A under the main unit,
                         // B under C and C under A, the first pass makes A, the first sweep skips
                         // B and makes C, and the next sweep makes B.
                         boolean progressed = false;
                         while(it.hasNext()){
                             Map<String,String> m = it.next();
                             String parentId = m.get("parentId");
                             String num = m.get("STRNUM");
                             String parentstruid = (String) parentMap.get(parentId);
                             if(parentstruid != null){//根据表中的机构id可以找到对应的结构id
                                 try {
                                     // The created parent is reloaded so the child inherits its
                                     // workplace and is stored under its struId.
                                     StruView p = getStruService().get(parentstruid);
                                     StruView st = this.makeStruView(m,p,orgtype);
                                     parentMap.put(m.get("organId"),st.getStruId());
                                     getStruService().create(p.getStruId(),st);
                                     scount++;
                                     message.addMessage(num, "数据导入成功：数据行号：" + num);
                                 }catch(RuntimeException e ){
                                     errcount++;
                                     message.addMessage(num, "数据保存失败：数据行号："+num+",失败原因："+e.getMessage());
                                 }
                                 it.remove();
                                 progressed = true;
                                 // The loop stops once parentMap holds as many ids as the sheet
                                 // had rows, or once no rows remain.
                                 if(total == parentMap.size() || ls.isEmpty()){//记录已全部处理完成
                                     break;
                                 }
                             }
                             // At the end of a sweep the list is scanned again only if that sweep
                             // created something. Rows still waiting when a sweep makes no
                             // progress are neither created nor counted.
                             if(!it.hasNext()){//如果遍历一次后有剩余数据则再次遍历
                                 if(!progressed){
                                     break;
                                 }
                                 progressed = false;
                                 it = ls.iterator();
                             }
                         }
                 }
             } catch (Exception e) {
                 e.printStackTrace();
                 message.addMessage("err","数据导入失败,可能是导入文件与模板不对应,失败原因："+e);
                 return "success.msg";
             }finally{
                 // Runs after the failure return as well, so the saved upload is removed in every
                 // case.
                 File tmp = new File(impFile);
                 tmp.delete();
             }
            // The total counts only rows that reached a create attempt.
            message.addMessage("success","数据导入结束："+",总共导入"+(scount+errcount)+"条数据,其中导入成功："+scount+"条,导入失败："+errcount+"条");
            return "success.msg";
    }
    //找到无父节点的数据
    Set checkParent(List<Map> ls,String parentorgId){
       // Returns null when every parentId in the sheet is either the main organId or some row's
       // organId. Otherwise it returns the parent ids that are neither. Example: organIds {A, B},
       // parentIds {M, A, X} and main M give {X}.
       Set pls = new HashSet();//表中的父机构id
       Set orgls = new HashSet();//表中的机构id
       for(int i=0;i<ls.size();i++){
           Map m = ls.get(i);
           String parentId = (String)m.get("parentId");
           pls.add(parentId);
           orgls.add(m.get("organId"));
       }
       orgls.add(parentorgId);
       if(orgls.containsAll(pls)){
           return null;
       }else{
           pls.removeAll(orgls);
           return pls; 
       }
    }
    StruView makeStruView(Map<String,String> m,StruView parent,String orgtype){
        // Builds a new StruView from one sheet row. The struId and organId are taken from the id
        // generators, replacing the sheet values, so the sheet ids serve only to link rows to
        // their parents.
        IncrementDao struDomain = (IncrementDao)ComponentFactory.getBean("structureId");
        IncrementDao organDomain = (IncrementDao)ComponentFactory.getBean("organId");  
        StruView st = new StruView();
        String struId = m.get("struId");
        st.setStruId(struId);
        String id = struDomain.nextStringValue();
        st.setStruId(id);//必须得到新的struid，不能直接用模板里的
        String organId = m.get("organId");
        st.setOrganId(organId);
        organId = organDomain.nextStringValue();
        st.setOrganId(organId);//必须得到新的orgnid，不能直接用模板里的
        String organCode = m.get("organCode");
        st.setOrganCode(organCode);
        // A blank organ code falls back to the new organId. When OrganImpl.CHECK_ORGANCODE is on,
        // a code already present in PUB_ORGAN falls back the same way.
        if(StringUtils.isEmpty(st.getOrganCode())){
            st.setOrganCode(st.getOrganId()); 
        }else{
            if(OrganImpl.CHECK_ORGANCODE && CheckFk.hasRecordInChildTable("PUB_ORGAN", "ORGAN_CODE", organCode)){
                System.out.println("导入的数据机构业务编码重复,采用自动生成。"+m);
                st.setOrganCode(st.getOrganId()); 
            }
        }
        String organName = m.get("organName");
        st.setOrganName(organName);
        // Alias and short name are copied from the organ name.
        st.setOrganAlias(st.getOrganName());
        st.setShortName(st.getOrganName());
        String organType = m.get("organTypeId");
        st.setOrganType(organType);
        // A row without a type takes the type of the selected import root; if neither supplies
        // one, the row is rejected.
        if(orgtype != null && StringUtils.isEmpty(st.getOrganType())){
            st.setOrganType(orgtype);//组织类型采用导入的选定类型  
        }
        if(StringUtils.isEmpty(st.getOrganType())){
            throw new RuntimeException("导入的组织类型未指定，出错的数据为："+m);
        }
        String WorkplaceId = m.get("workplaceId");
        // A blank workplace is inherited from the given parent view, which is otherwise used only
        // for this value.
        if(StringUtils.isEmpty(WorkplaceId)){
            st.setWorkplaceId(parent.getWorkplaceId());//未指定时沿用上级的工作地点
        }else{
            st.setWorkplaceId(WorkplaceId);
        }
        
        return st;
    }
    
    /**
     * Runs the parent class's checks first, then refuses a command whose structure service is
     * missing.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        if (getStruService() == null)
            throw new RuntimeException("OrgViewCommand配置错误,属性StruService不能为空");
    }

    public IStruService getStruService() {
        return struService;
    }

    /**
     * Replaces the structure service fetched in the constructor.
     */
    public void setStruService(IStruService service) {
        struService = service;
    }

    public IStruTypeService getStruTypeService() {
        return struTypeService;
    }

    public void setStruTypeService(IStruTypeService service) {
        struTypeService = service;
    }

    /**
     * Candidate commands for getCmdForOrganType. Every element must be a StruCmd, and null or
     * empty means this command handles every organ type.
     */
    private List providers;

    public List getProviders() {
        return providers;
    }

    public void setProviders(List providers) {
        this.providers = providers;
    }

}
