/*
 * Runs a configured lookup grid whose SQL, display columns and search columns come from the help
 * definition named by HELP_ID. query loads that definition, builds column and search descriptors,
 * replaces @name@ placeholders in its SQL with request parameters, then passes the rewritten
 * definition and its data source through the map to IPubComhelpService.getGridHelp for a page. The
 * same view object is shared by the request attributes and the map and is changed in place, so the
 * placeholders must be replaced before getGridHelp runs.
 */
package net.privatra.help.comhelp.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.help.comhelp.service.IPubComhelpService;
import net.privatra.help.comhelp.view.PubComhelpView;
import net.privatra.help.utils.HelpUtils;
import net.privatra.util.Page;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PubGridHelpQuery extends QueryCommandSupportWithInit {

    private static Log log = LogFactory.getLog(PubGridHelpQuery.class);

    private IPubComhelpService pubComhelpService = null;

    public PubGridHelpQuery() {
    }

    public String query(HttpServletRequest req, HttpServletResponse rep,
            QueryHelper queryHelper, Map map) throws Exception {

        //验证传递的帮助ＩD
        String help_id = req.getParameter("HELP_ID");
        // A missing, empty or whitespace-only HELP_ID is rejected before any lookup.
        if (help_id == null || help_id.trim().equals("")) {
            throw new Exception("没有传递HELP_ID参数");
        }
        //根据一些帮助ID取出该帮助基本参数
        PubComhelpView view = pubComhelpService.getPubComhelpView(help_id);
        //设置视图属性
        req.setAttribute("PubCommonHelpView", view);

        //取得帮助结果显示列
        List GRID_COLS_LIST = getGridColsList(view);
        req.setAttribute("GRID_COLS_LIST", GRID_COLS_LIST);
        
        //取得帮助搜索列
        List SHEARCH_LIST = getSearchList(view,map);
        // The search list goes both into the query map for the service and onto the request for
        // the page.
        map.put("SHEARCH_LIST", SHEARCH_LIST);
        req.setAttribute("SHEARCH_LIST", SHEARCH_LIST);

        //取得替换参数
        HashMap parmsMap = getParmsMapAndReplaceSql(req, view);
        req.setAttribute("PUBCOMMONHELP_PARMS_MAP",parmsMap);
        
        map.put("PubCommonHelp", view);
        //设置帮助区数据源
        map.put("DATASOURCE",view.getDatasource());
        
        // Runs only after the placeholders are replaced, so the service sees the final SQL in the
        // PubCommonHelp entry.
        Page p = pubComhelpService.getGridHelp(queryHelper.getRowSelection(), map);
        String isCheckBox = req.getParameter("isCheckBox");
        queryHelper.setPage(p);
        // Only the exact value 1 selects the checkbox grid; a missing or any other value gives the
        // radio grid.
        if("1".equals(isCheckBox)){
          return "helpView.gridcheckboxhelp";
        }
        return "helpView.gridradiohelp";
    }

    /**
     * 从HttpServletRequest参数集合中获取帮助参数存入HashMap参数集合。并将帮助语句中的变量替换为参数值。
     * 
     * @param req
     * @param view
     * @return
     */
    public HashMap getParmsMapAndReplaceSql(HttpServletRequest req, PubComhelpView view) {
       HashMap parmsMap = new HashMap();
       // The help id is stored alongside the substituted parameters in the map returned to the
       // page.
       parmsMap.put("HELP_ID",view.getHelpId());
       
      List parms = HelpUtils.patternList(view.getHelpSql());
      String sql = view.getHelpSql();
      for (int i = 0; i < parms.size(); i++) {
        String parm_name = (String) parms.get(i);
        String parm_value = req.getParameter(parm_name);
        // Each name from HelpUtils.patternList must be sent as a request parameter; an empty
        // string is accepted, and only a missing one throws.
        if (parm_value == null) {
          throw new RuntimeException("没有传递参数：" + parm_name);
        }
        // The map keeps the raw value; only the SQL receives the escaped form.
        parmsMap.put(parm_name, parm_value);
        // Quotes and backslashes are doubled for the SQL literal, then quoteReplacement stops
        // replaceAll from reading $ or \ as group references; every occurrence is replaced, e.g.
        // ORG='@ORG@' with ORG=A'1 becomes ORG='A''1'.
        sql = sql.replaceAll("@" + parm_name + "@", Matcher.quoteReplacement(parm_value.replace("\\", "\\\\").replace("'", "''")));
      }
      // The rewritten SQL is written back into the view, which the caller later hands to the
      // service.
      view.setHelpSql(sql);
      return parmsMap;
    }

    /**
     * 取得结果列表显示列
     * 
     * @param view
     * @return
     */
    public List getGridColsList(PubComhelpView view) {
        List list = new ArrayList();
        // 取得帮助显示结果列
        String show_fields = view.getShowField();
        // StringTokenizer skips empty tokens and does not trim, so a,,b yields a and b, and spaces
        // stay part of a name.
        StringTokenizer st = new StringTokenizer(show_fields, ",");
        while (st.hasMoreTokens()) {
            String field_name = st.nextToken();
            HashMap maps = new HashMap();
            maps.put("caption", HelpUtils.getFieldShowName(view.getShowName(), field_name));
            maps.put("property", field_name);
            maps.put("width", HelpUtils.getFieldShowWidth(view.getShowName(), field_name));
            // 排序列加帮助表名前缀
            maps.put("sortName", view.getHelpTable()+"."+field_name);
            maps.put("align",HelpUtils.getFieldShowAlign(view.getShowName(),field_name));
            list.add(maps);
        }
        return list;
    }
    
   //取得查询搜索列表
    public List getSearchList(PubComhelpView view, Map map){
        List list = new ArrayList();
        // 取得帮助搜索列
        String shearcbField = view.getShearchField();
        StringTokenizer st = new StringTokenizer(shearcbField, ",");
        while (st.hasMoreTokens()) {
            String field_name = st.nextToken();
            HashMap maps = new HashMap();
            maps.put("caption", HelpUtils.getFieldShowName(view.getShowName(), field_name));
            maps.put("property", field_name);
            maps.put("width", HelpUtils.getFieldShowWidth(view.getShowName(), field_name));
            // Map values are read as String arrays, as in a request parameter map; only the first
            // element is used, and a field absent from the map gets an empty value.
            String[] v = (String[])map.get(field_name);
            String value = "";
            if(v!=null){
                value = v[0];
            }
            maps.put("value", value);
            list.add(maps);
        }
        return list;
    }

    public IPubComhelpService getPubComhelpService() {
        // Returns only what the setter supplied; query dereferences it with no fallback lookup.
        return pubComhelpService;
    }

    public void setPubComhelpService(IPubComhelpService pubComhelpService) {
        this.pubComhelpService = pubComhelpService;
    }
}
