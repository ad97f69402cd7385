/*
 * Builds SecurityLogView records for authentication and authorization events from the servlet
 * request and user, and submits them through writeLog to the SecurityLogThread singleton. Each log
 * method creates a 30-digit random id and stamps the current time from DateUtil. Only when
 * SecurityLogThread reports auditing on does it store that id in ContextHolder and submit the
 * record. Successful authorizations take two steps in one request: logAuthorizationOk parks the
 * record in a request attribute, and doWriteAuthorizationOk later fills in its content and writes
 * it. Fields a method cannot know are set to fixed placeholders such as '*', 'server' and '---'.
 */
package net.privatra.bsp.permit.audit.log.proxy;

import javax.servlet.http.HttpServletRequest;

import net.privatra.bsp.permit.audit.log.view.SecurityLogView;
import net.privatra.bsp.permit.authentication.providers.SessionIdKey;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.util.DateUtil;
import net.privatra.bsp.util.SecurityLogThread;

public class Proxy {
    
   
    
    /**
     * 记录认证失败日志
     * @param req
     * @param userId
     * @param userName
     * @param userLevel
     * @param corpId
     * @param corpName
     * @param logType
     * @param logContent
     */
    public static void logAuthenticationFailed(HttpServletRequest req, String userId, String userName,
    		int userLevel,String corpId,String corpName,String logType, String logContent)
    {
    	SecurityLogView log =new SecurityLogView();
    	
    	log.setLogId(getLogId());
    	
    	// Uses the container session id directly, creating a session if the request has none. The
    	// other methods read the SessionIdKey attribute instead.
    	log.setSessionId(req.getSession().getId());
    	
        log.setUserId(userId);
        
        log.setUserName(userName);

    	log.setUserLevel(userLevel);
        log.setCorporationId(corpId);
        log.setCorporationName(corpName);
        
        String logTime=DateUtil.getCurrentDateTime();
        log.setLogTime(logTime);
        
        String remoteAddr=req.getRemoteAddr();
        log.setRemoteaddr(remoteAddr);

        // The remote host column is copied from the remote address, not resolved by name, so both
        // columns hold the same value.
        String remoteHost=log.getRemoteaddr();
        
        log.setRemotehost(remoteHost);
        
       
        // Ports, local endpoint and resource fields are placeholders here; only logAuthorizationOk
        // records real request values for them.
        String remorePort="*";
        log.setRemoteport(remorePort);
        
        String localAddr="server";
        log.setLocaladdr(localAddr);
        
        String localHost="server";
        log.setLocalhost(localHost);
        
        String localPort="*";
        
        log.setLocalport(localPort);
        
        String resourceId="---";
        log.setResourceId(resourceId);
        
        String resourceAlias="---";
        
        log.setResourceAlias(resourceAlias);
        
        log.setLogType(logType);
        
        String logTypeName=LogTypes.getLogTypeName(logType);
        log.setLogTypeName(logTypeName);
        
        
        // Null or empty content falls back to the type's display name; for example, type '10'
        // gives '登陆失败'. An unknown type leaves both the name and the content null.
        if (logContent==null||logContent.equals("")){
        	logContent=LogTypes.getLogTypeName(logType);
        }
        log.setLogContent(logContent);
        
        // When auditing is off, nothing is submitted and ContextHolder keeps its previous id. The
        // id is published before the record is handed over.
        if (SecurityLogThread.getInstance().isAudit()){
    	    net.privatra.bsp.permit.pep.context.ContextHolder.setSecurityLogId(log.getLogId());
            writeLog(log);
        }
    }
    
    

    /**
     *(3)登陆成功日志
     * @param req
     * @param user
     * @param logType
     */
    public static void logAuthenticationOk(HttpServletRequest req,LoginUserInfo user,String logType) {
       
    	SecurityLogView log =new SecurityLogView();
    	
    	log.setLogId(getLogId());
    	
    	String logId=(String)req.getSession().getAttribute(SessionIdKey.SESSIONIDKEY);
    	// Prefers the id stored under SessionIdKey.SESSIONIDKEY and falls back to the container
    	// session id when that attribute is absent.
    	log.setSessionId(logId!=null?logId:req.getSession().getId());
    	
        log.setUserId(user.getUserId());
        
        log.setUserName(user.getUserName());

    	// Requires the user to have a security level and a corporation with an organ; a null
    	// anywhere in these chains throws before anything is logged.
    	log.setUserLevel(user.getSecurityLevel().getSecurityLevel());
        log.setCorporationId(user.getCorporation().getStruId());
        log.setCorporationName(user.getCorporation().getOrgan().getOrganName());
        
        String logTime=DateUtil.getCurrentDateTime();
        log.setLogTime(logTime);
        
        String remoteAddr=req.getRemoteAddr();
        log.setRemoteaddr(remoteAddr);

        String remoteHost=log.getRemoteaddr();
        
        log.setRemotehost(remoteHost);
        
        String remorePort="*";
        log.setRemoteport(remorePort);
        
        String localAddr="server";
        log.setLocaladdr(localAddr);
        
        String localHost="server";
        log.setLocalhost(localHost);
        
        String localPort="*";
        
        log.setLocalport(localPort);
        
        String resourceId="---";
        log.setResourceId(resourceId);
        
        String resourceAlias="---";
        
        log.setResourceAlias(resourceAlias);
        
        log.setLogType(logType);
        
        String logTypeName=LogTypes.getLogTypeName(logType);
        log.setLogTypeName(logTypeName);
        
        // Content is always the type's display name, since this method takes no caller text.
        String logContent=LogTypes.getLogTypeName(logType);
        log.setLogContent(logContent);
        
        if (SecurityLogThread.getInstance().isAudit()){
        	net.privatra.bsp.permit.pep.context.ContextHolder.setSecurityLogId(log.getLogId());
            writeLog(log);
        }
    }
    
    
    
    public static void logAuthorizationOk(HttpServletRequest req, LoginUserInfo user,Resource res,String logType)
    {
    	
    	SecurityLogView log =new SecurityLogView();
    	
    	log.setLogId(getLogId());
    	
    	String logId=(String)req.getSession().getAttribute(SessionIdKey.SESSIONIDKEY);
    	
    	// Unlike logAuthenticationOk there is no fallback here, so the session id is null when the
    	// SessionIdKey attribute is absent.
    	log.setSessionId(logId);
    	
        log.setUserId(user.getUserId());
        
        log.setUserName(user.getUserName());

    	log.setUserLevel(user.getSecurityLevel().getSecurityLevel());
        log.setCorporationId(user.getCorporation().getStruId());
        log.setCorporationName(user.getCorporation().getOrgan().getOrganName());
        
        String logTime=DateUtil.getCurrentDateTime();
        log.setLogTime(logTime);
        
        String remoteAddr=req.getRemoteAddr();
        log.setRemoteaddr(remoteAddr);

        String remoteHost=log.getRemoteaddr();
        
        log.setRemotehost(remoteHost);
        
        // Records real port numbers and the local address from the request, unlike the other log
        // methods.
        String remorePort=String.valueOf(req.getRemotePort());
        log.setRemoteport(remorePort);
        
        String localAddr=req.getLocalAddr();
        log.setLocaladdr(localAddr);
        
        
         String method=req.getParameter("method");//获取调用的方法名
        
         if (method!=null){
    	    // The local host column carries the request URI plus the method parameter. For
    	    // example, URI '/app/user.do' with method 'insertUser' gives '/app/user.do
    	    // ,访问的方法为：insertUser'.
    	    String localHost=new StringBuilder(String.valueOf(req.getRequestURI())).append(" ,访问的方法为：").append(method).toString();
            log.setLocalhost(localHost);
         }
         else {
        	 log.setLocalhost(req.getRequestURI());
         }
        
        String localPort=String.valueOf(req.getLocalPort());
        
        log.setLocalport(localPort);
        
        String resourceId=res.getResourceId();
        log.setResourceId(resourceId);
        
        String resourceAlias= res.getResourceAlias();
        
        log.setResourceAlias(resourceAlias);
        
        log.setLogType(logType);
        
        String logTypeName=LogTypes.getLogTypeName(logType);
        log.setLogTypeName(logTypeName);
        
        // 日志暂存到请求属性中，由doWriteAuthorizationOk补充内容后写入
        if (SecurityLogThread.getInstance().isAudit()){
        	// The id is published now, although the record is written later. Content stays unset
        	// until doWriteAuthorizationOk fills it in.
        	net.privatra.bsp.permit.pep.context.ContextHolder.setSecurityLogId(log.getLogId());
            req.setAttribute(LogTypes.AUTHORIZATIONOK_LOG,log);

        }
    	
    }
    
    
    /**
     * 对授权成功的访问写入日志<br>
     * 应用在授权操作之后的内容处理之前对HttpServletRequest属性授权成功日志的写入工作<BR>
     * @param req
     */
    public static void doWriteAuthorizationOk(HttpServletRequest req)
    {
    	// Does nothing unless logAuthorizationOk parked a record earlier in this request. Since
    	// that only happens with auditing on, no separate isAudit check is made here.
    	SecurityLogView log=(SecurityLogView)req.getAttribute(LogTypes.AUTHORIZATIONOK_LOG);
    	
    	if (log!=null){
    		
    		String menthod=req.getParameter("method");
    		// Text stored under MESSAGE_CONTENT by request-handling code takes priority over every
    		// generated message.
    		String msgcont= (String) req.getAttribute(LogTypes.MESSAGE_CONTENT);
    		// 未指定日志内容时，根据调用的方法名和请求地址生成默认内容
    		if (msgcont==null){
    		    String url=req.getRequestURI();
    		    if (menthod!=null){
    		    	Object view=req.getAttribute("html.data");
    		    	// Keywords are tested in the order insert, updat, del, so a method named
    		    	// 'insertOrDelete' is logged as a save. The html.data attribute is appended as
    		    	// a string, so an absent value shows as 'null'.
    		    	if (menthod.indexOf("insert")>-1){
    		    		msgcont=new StringBuilder("进行数据保存，数据内容为:").append(view).toString();
    		    	}
    		    	else if (menthod.indexOf("updat")>-1){
                        msgcont=new StringBuilder("进行数据修改，修改的数据内容为:").append(view).toString();
                    }
    		    	else if (menthod.indexOf("del")>-1){
    		    		     String pk=req.getParameter("primaryKey");
    		    			 // Tries primaryKey first, then id; if both are absent, the message
    		    			 // ends in 'null'.
    		    			 if (pk==null) pk=req.getParameter("id");
    		    			msgcont=new StringBuilder("进行数据删除，删除的数据主键为:").append(pk).toString();
    		    	}
    		    }
    		    // Also reached when a method was given but matched no keyword. For example, method
    		    // 'list' on URI '/x/query.do' yields the query message.
    		    if(msgcont==null&&url.indexOf("query")>-1){
    		    	msgcont="进行数据查询操作";
    		    }
    		    // Final default, so the record always gets non-null content before it is written.
    		    if (msgcont==null) msgcont="当前访问的操作没有记录特征";
    		}//end if (msgcont==null)
    		
    		log.setLogContent(msgcont);
    		writeLog(log);
    		
    	}
    	
    }
    
    
    

    /**
     *(2)安全越权访问日志
     * @param req
     * @param user
     * @param url
     * @param logType
     */
    public static void logAuthorizationFailed(HttpServletRequest req,LoginUserInfo user,
    		String url,String logType) {
       
    	SecurityLogView log =new SecurityLogView();
    	
    	log.setLogId(getLogId());

    	String logId=(String)req.getSession().getAttribute(SessionIdKey.SESSIONIDKEY);
    	log.setSessionId(logId);
    	
        log.setUserId(user.getUserId());
        
        log.setUserName(user.getUserName());

    	log.setUserLevel(user.getSecurityLevel().getSecurityLevel());
        log.setCorporationId(user.getCorporation().getStruId());
        log.setCorporationName(user.getCorporation().getOrgan().getOrganName());
        
        String logTime=DateUtil.getCurrentDateTime();
        log.setLogTime(logTime);
        
        String remoteAddr=req.getRemoteAddr();
        log.setRemoteaddr(remoteAddr);

        String remoteHost=log.getRemoteaddr();
        
        log.setRemotehost(remoteHost);
        
        String remorePort="*";
        log.setRemoteport(remorePort);
        
        String localAddr="server";
        log.setLocaladdr(localAddr);
        
        String localHost="server";
        log.setLocalhost(localHost);
        
        String localPort="*";
        
        log.setLocalport(localPort);
        
        String resourceId="---";
        log.setResourceId(resourceId);
        
        
        // The resource columns carry no identifier here; the denied URL is kept in the content
        // column instead.
        String resourceAlias="无：资源标识见日志内容栏";
        
        log.setResourceAlias(resourceAlias);
        
        log.setLogType(logType);
        
        String logTypeName=LogTypes.getLogTypeName(logType);
        log.setLogTypeName(logTypeName);
        
        // Caps the content at 250 characters; a 300-character URL keeps characters 0 to 249. The
        // url argument must be non-null.
        if (url.length()>250) 
          log.setLogContent(url.substring(0,250));
        else
          log.setLogContent(url);
          
        if (SecurityLogThread.getInstance().isAudit()){
        	net.privatra.bsp.permit.pep.context.ContextHolder.setSecurityLogId(log.getLogId());
            writeLog(log);
        }
        
    }

    /**
     * 写入日志
     * 
     * @param logview
     */
    public static void writeLog(SecurityLogView logview) {
        // The single hand-off shared by every write path. It does no isAudit check of its own, so
        // each caller applies that check first.
        SecurityLogThread.getInstance().addSecurityLog(logview);
    }
    
    /**
     * 返回当前可记录日志ID
     * @return
     */
    private static String getLogId()
    {
    	 // Builds a 30-character string of decimal digits. Each digit is (int)(Math.random() *
    	 // 10), which always falls in 0 to 9 because Math.random() returns a value below 1.
    	 StringBuffer logId = new StringBuffer();
         for (int i = 0; i < 30; i++) {
             // range(0-9)
             int key = (int) (Math.random() * 10);
             logId.append(key);
         }
         return logId.toString();
    } 
}
