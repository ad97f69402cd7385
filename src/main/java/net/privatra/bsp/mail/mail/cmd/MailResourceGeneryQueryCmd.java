/*
 * Answers a mail search request for the current user, splitting on the account's server type: "1"
 * (POP) builds an SQL condition fragment from request parameters for the mail resource service,
 * while "2" (IMAP) first lists the server folders into a "tree" request attribute and then
 * searches mail folders live through JavaMail. A search runs in one of three modes: a fresh search
 * when a "sql" parameter is present, a repeat search rebuilt from the comma-joined "condtion"
 * parameter, or a default listing. For live IMAP searches, getMessageList opens the store,
 * getMessageSearchList applies server-side search terms and walks subfolders depth-first with a
 * running row index for paging, and processMessage both filters each message and turns it into a
 * row map. The total match count travels in the shared condition map under "messageCount" and is
 * read back after the walk, and every path ends with a Page in the helper and the same view name.
 */
package net.privatra.bsp.mail.mail.cmd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.BodyPart;
import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.search.AndTerm;
import javax.mail.search.ComparisonTerm;
import javax.mail.search.FromStringTerm;
import javax.mail.search.HeaderTerm;
import javax.mail.search.SearchTerm;
import javax.mail.search.SentDateTerm;
import javax.mail.search.SubjectTerm;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.TitleServerMapMail;
import net.privatra.bsp.mail.mail.service.IMailAccountService;
import net.privatra.bsp.mail.mail.service.IMailResourceService;
import net.privatra.bsp.mail.mail.service.support.MailAccountServiceImpl;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.LabelValueBean;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;
import net.privatra.waf.mvc.ServletCommandContext;
import net.privatra.web.taglib.util.skin.SkinUtils;

/**
 * <p>Title:MailResourceGeneryQueryCmd</p>
 * <p>Description: 邮件查询</p>
 */
public class MailResourceGeneryQueryCmd extends QueryCommandSupportWithInit {
	private static final long serialVersionUID = 1L;
	/**
	 * Both services are supplied through the setters below; query calls the account service first,
	 * so it must be set before query runs.
	 */
	private IMailResourceService mailResourceService = null;
	private IMailAccountService mailAccountService = null;
	/**
	 * Parses the yyyyMMdd day strings into dates for the IMAP sent-date search terms; only
	 * getMessageSearchList uses it.
	 */
	private SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd");

	//转义SQL字符串中的反斜杠和单引号
	private static String escapeSql(String value) {
		// Doubles each backslash and each single quote so a value can sit inside a quoted SQL
		// literal, e.g. it's becomes it''s and a\b becomes a\\b; null is returned as null.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Reads the filter parameters, stores the folder tree for IMAP accounts, runs the search for
	 * the chosen mode, echoes the filters back as request attributes for the form, and puts the
	 * result page into helper.
	 */
	public String query(HttpServletRequest req, HttpServletResponse resp,QueryHelper helper, Map map) throws Exception,ParseException {
		String userId = GetBspInfo.getBspInfo().getUserId();		
		// Only "1" and "2" are acted on below; for any other value no page is set and only the
		// view name is returned.
		String serverType = this.getMailAccountService().getServerType(userId);	//邮件服务器类型 0默认 1pop 2imap
		RowSelection rowSelection = helper.getRowSelection();//翻页
		// Each of these parameters is read without a null check, so the fresh-search path needs
		// all of them on the request; "-1" means no filter for count, priority and mailType1, and
		// an empty string means no filter for the text fields.
		String count = (String) req.getParameter("count");//是否含有附件
		String priority = (String) req.getParameter("priority");//等级
		String mailType1 = (String) req.getParameter("mailType1");//获取imap文件夹名称		
		String subject = (String) req.getParameter("subject"); //获取邮件标题
		String sendName = (String) req.getParameter("sendName"); //获取发送者姓名
		String sendFrom = (String) req.getParameter("sendFrom"); //获取发送者邮箱地址
		String sendTimeS = (String) req.getParameter("sendTimeS");	//获取开始时间		
		String sendTimeE = (String) req.getParameter("sendTimeE");	//获取结束时间	
		
		// Supplies the server-side full names of the sent, draft and trash folders with their
		// display titles, and a serverId that decides where the IMAP folders are listed from.
		TitleServerMapMail titleServer=new TitleServerMapMail();
		String sendServer=titleServer.getSendServer(); //已发箱
		String sendTitle=titleServer.getSendTitle();
		String draftServer=titleServer.getDraftServer();//草稿箱
		String draftTitle=titleServer.getDraftTitle();
		String trashServer=titleServer.getTrashServer();//回收站
		String trashTitle=titleServer.getTrashTitle();
		String serverId=titleServer.getServerId();
		
		
		
		if(serverType.equals("2"))
		{		
			List tree = new ArrayList();
			Store store = this.getMailAccountService().getStore();
			Folder defaultFolder = this.getMailAccountService().getFolder(store, "0");
			// With serverId "2" the folders are listed from the children of INBOX rather than from
			// the top level.
			if(serverId.equals("2"))
			{
				defaultFolder = defaultFolder.getFolder("INBOX");
			}			
			Folder[] folderList = defaultFolder.list();
			// INBOX always comes first with a fixed label, so the loop skips any listed folder
			// whose full name is INBOX.
			tree.add(new LabelValueBean("收件邮箱","INBOX"));	
			for( int i=0; i<folderList.length; i++ ) 
			{
				Folder folder = folderList[i];
				String folderName = folder.getName();
				String folderFullName = folder.getFullName();
				if(!folderFullName.equals("INBOX"))
				{
					if(folderFullName.equals(sendServer))
					{
						tree.add(new LabelValueBean(sendTitle,folderFullName));
						continue;
					}
					if(folderFullName.equals(draftServer))
					{
						tree.add(new LabelValueBean(draftTitle,folderFullName));
						continue;
					}
					if(folderFullName.equals(trashServer))
					{
						tree.add(new LabelValueBean(trashTitle,folderFullName));
						continue;
					}
					// Folders other than sent, draft and trash are offered only when serverId is
					// "1"; under "2" the tree holds just the inbox and the three mapped folders.
					if(serverId.equals("1"))
					{
						tree.add(new LabelValueBean(folderName,folderFullName));
					}
				}
			}
			req.setAttribute("tree", tree);
			// The store is closed once the tree is built; the live search opens its own connection
			// in getMessageList.
			MailAccountServiceImpl.storeClose(store);	
		}
		String sql = (String) req.getParameter("sql");	
		// The "sql" parameter only marks a fresh search from the form; its value is never used and
		// is replaced by the fragment built below.
		if(sql!=null)
		{
			if(serverType.equals("1"))
			{
				//参数解析
				StringBuffer sqlb = new StringBuffer();		
				// For priority "2" and subject "report" the fragment becomes " AND
				// PUB_MAIL_RESOURCE.priority='2' AND PUB_MAIL_RESOURCE.subject LIKE '%report%'".
				if(!priority.equals("-1"))		//严重等级
				{
					sqlb.append(" AND PUB_MAIL_RESOURCE.priority='"+escapeSql(priority)+"'");
				}else{
					sqlb.append(" AND 1=1 ");
				}
				
				if(!mailType1.trim().equals("-1"))	//邮件类型
				{
					sqlb.append(" AND PUB_MAIL_RESOURCE.mail_Type='"+escapeSql(mailType1)+"'");
				}
				if(!subject.trim().equals("")) //标题
				{
					sqlb.append(" AND PUB_MAIL_RESOURCE.subject LIKE '%"+escapeSql(subject)+"%'");
				}
				if(!sendName.trim().equals("")) //发件人姓名
				{
					sqlb.append(" AND PUB_MAIL_RESOURCE.sender_Name LIKE '%"+escapeSql(sendName)+"%'");
				}
				if(!sendFrom.trim().equals("")) //发件人邮箱地址
				{
					sqlb.append(" AND PUB_MAIL_RESOURCE.send_From LIKE '%"+escapeSql(sendFrom)+"%'");
				}			
				if(!sendTimeS.trim().equals(""))
				{
					// The start and end days get 00:00:00 and 23:59:59 appended, so the range
					// takes in both boundary days whole.
					sqlb.append(" AND PUB_MAIL_RESOURCE.send_Time>='"+escapeSql(sendTimeS)+" 00:00:00'");
				}
				if(!sendTimeE.trim().equals(""))
				{
					sqlb.append(" AND PUB_MAIL_RESOURCE.send_Time<='"+escapeSql(sendTimeE)+" 23:59:59'");
				}
				sql = sqlb.toString();
				//根据条件检索邮件
				if(count.equals("-1"))		//全部
				{
					helper.setPage(this.getMailResourceService().mailResourcesGeneryQueryAll(rowSelection, map, sql));
				}else if(count.equals("0")){	//含有附件
					helper.setPage(this.getMailResourceService().mailResourcesGeneryQuery(rowSelection, map, sql));
				}else{
					helper.setPage(this.getMailResourceService().mailResourcesGeneryQueryU(rowSelection, map, sql));
				}	
				req.setAttribute("priority", priority);//等级			
				req.setAttribute("subject", subject);//标题
				req.setAttribute("mailType1", mailType1);//邮件类型		
				req.setAttribute("sendName", sendName);//发件人名称
				req.setAttribute("sendTimeS", sendTimeS);//发送时间，开始
				req.setAttribute("sendTimeE", sendTimeE);//发送时间，结束
				req.setAttribute("count", count);//是否含有附件
				req.setAttribute("sendFrom", sendFrom);//发件人邮箱地址
				req.setAttribute("serverType", serverType);//邮件服务器类型 1pop 2imap
			}else if(serverType.equals("2"))
			{
				req.setAttribute("serverType", serverType);//邮件服务器类型 1pop 2imap
				req.setAttribute("priority", priority);//等级			
				req.setAttribute("subject", subject);//标题
				req.setAttribute("mailType1", mailType1);//文件夹名称		
				req.setAttribute("sendName", sendName);//发件人名称
				req.setAttribute("sendTimeS", sendTimeS);//发送时间，开始
				req.setAttribute("sendTimeE", sendTimeE);//发送时间，结束
				req.setAttribute("count", count);//是否含有附件
				req.setAttribute("sendFrom", sendFrom);//发件人邮箱地址
				
				// Here mailType1 holds the full name of the folder to search; messageCount starts
				// at 0 and getMessageSearchList raises it through every folder it visits.
				HashMap conditionMap = new HashMap();				
				conditionMap.put("mailType1",mailType1);
				conditionMap.put("priority",priority);
				conditionMap.put("subject",subject);
				conditionMap.put("sendName",sendName);
				conditionMap.put("sendTimeS",sendTimeS);
				conditionMap.put("sendTimeE",sendTimeE);
				conditionMap.put("sendFrom",sendFrom);
				conditionMap.put("count",count);
				conditionMap.put("messageCount",new Integer(0));//总得邮件			
				//根据条件检索邮件
				List querylist =   getMessageList(conditionMap,rowSelection);
				Integer messageCount = (Integer) conditionMap.get("messageCount");
				// The page holds only the rows in the requested window, while messageCount gives
				// the total across all folders searched.
				Page page = new Page(querylist, messageCount.intValue());
				helper.setPage(page);
			}			
		}else{
			String backSql = " AND 1=1 ";
			// The fields sit in fixed positions: POP uses seven (type, priority, subject, sender
			// name, start, end, count) and IMAP uses eight, with sendFrom at index 6 and count at
			// 7. Because split drops trailing empty strings, every field is kept only while the
			// last one, the count code, is non-empty.
			if(req.getParameter("condtion")!=null&&!String.valueOf(req.getParameter("condtion")).equals(""))
			{				
				String condtion =String.valueOf(req.getParameter("condtion"));
				String[] tempCon = condtion.split(",");				
				if(serverType.equals("1"))
				{
					if(!tempCon[0].equals("-1"))		//邮件类型
					{
						backSql += " AND MAIL_TYPE='"+escapeSql(tempCon[0])+"'";
					}
					
					if(!tempCon[1].equals("-1"))		//严重等级
					{
						backSql += " AND priority='"+escapeSql(tempCon[1])+"'";
					}
					
					if(!tempCon[2].equals("")) //标题
					{
						backSql += " AND subject LIKE '%"+escapeSql(tempCon[2])+"%'";
					}
					if(!tempCon[3].equals("")) //发件人姓名
					{
						backSql += " AND SENDER_NAME LIKE '%"+escapeSql(tempCon[3])+"%'";
					}			
					if(!tempCon[4].equals(""))
					{
						backSql += " AND PUB_MAIL_RESOURCE.send_Time>='"+escapeSql(tempCon[4])+" 00:00:00'";
					}
					if(!tempCon[5].equals(""))
					{
						backSql += " AND PUB_MAIL_RESOURCE.send_Time<='"+escapeSql(tempCon[5])+" 23:59:59'";
					}
					// The same three-way choice on the count code as in the fresh-search path,
					// applied to the rebuilt fragment.
					if(!tempCon[6].equals("-1"))	//附件
					{
						if(tempCon[6].equals("0"))
							helper.setPage(this.getMailResourceService().mailResourcesGeneryQuery(rowSelection, map, backSql));
						else
							helper.setPage(this.getMailResourceService().mailResourcesGeneryQueryU(rowSelection, map, backSql));
					}
					else
						helper.setPage(this.getMailResourceService().mailResourcesGeneryQueryAll(rowSelection, map, backSql));
					req.setAttribute("mailType1", tempCon[0]);
					req.setAttribute("priority", tempCon[1]);	
					req.setAttribute("subject", tempCon[2]);
					req.setAttribute("sendName", tempCon[3]);
					req.setAttribute("sendTimeS", tempCon[4]);
					req.setAttribute("sendTimeE", tempCon[5]);
					req.setAttribute("count", tempCon[6]);
					req.setAttribute("serverType", serverType);//邮件服务器类型 1pop 2imap
				}else if(serverType.equals("2"))
				{
					req.setAttribute("serverType", serverType);//邮件服务器类型 1pop 2imap
					req.setAttribute("mailType1", tempCon[0]);
					req.setAttribute("priority", tempCon[1]);	
					req.setAttribute("subject", tempCon[2]);
					req.setAttribute("sendName", tempCon[3]);
					req.setAttribute("sendTimeS", tempCon[4]);
					req.setAttribute("sendTimeE", tempCon[5]);
					req.setAttribute("sendFrom", tempCon[6]);
					req.setAttribute("count", tempCon[7]);
					HashMap conditionMap = new HashMap();				
					conditionMap.put("mailType1",tempCon[0]);
					conditionMap.put("priority",tempCon[1]);
					conditionMap.put("subject",tempCon[2]);
					conditionMap.put("sendName",tempCon[3]);
					conditionMap.put("sendTimeS",tempCon[4]);
					conditionMap.put("sendTimeE",tempCon[5]);
					conditionMap.put("sendFrom",tempCon[6]);
					conditionMap.put("count",tempCon[7]);
					conditionMap.put("messageCount",new Integer(0));//总得邮件
					List querylist =   getMessageList(conditionMap,rowSelection);
					Integer messageCount = (Integer) conditionMap.get("messageCount");
					Page page = new Page(querylist, messageCount.intValue());
					helper.setPage(page);
				}				
			}else{
				// With no conditions, POP lists everything under the " AND 1=1 " placeholder, and
				// IMAP lists the inbox through the service, which receives serverType and the
				// folder full name in map.
				if(serverType.equals("1"))
				{
					req.setAttribute("serverType", serverType);//邮件服务器类型 1pop 2imap
					helper.setPage(this.getMailResourceService().mailResourcesGeneryQueryAll(rowSelection, map,backSql));
				}
				else if(serverType.equals("2"))
				{
					req.setAttribute("mailType1", "INBOX");
					req.setAttribute("serverType", serverType);//邮件服务器类型 1pop 2imap
					map.put("serverType",serverType);
					map.put("fullName","INBOX");
					helper.setPage(this.getMailResourceService().mailImapResourcesGeneryQueryAll(rowSelection,map));				
				}
			}			
		}
		// Every branch returns this view name, including unknown server types.
		return "mailresourceView.query";
	}	
	
	
	/**
	 * Opens the store and the folder named by mailType1 read-only, then starts the recursive
	 * search with nothing skipped yet. Messaging and I/O failures are printed and swallowed, so
	 * the caller gets whatever rows were collected; a bad date string still throws ParseException.
	 * The store is closed in every case.
	 */
	public List getMessageList(Map map,RowSelection rowSelection)throws ParseException
	{
		List list = new ArrayList();	
		Store store = null;
		try {
			//连接
			store = this.getMailAccountService().getStore();
			Folder folder=store.getFolder((String)map.get("mailType1"));	
			folder.open(Folder.READ_ONLY);
			int index = 0;
			getMessageSearchList(map,list,folder,rowSelection,index);
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		} catch (MessagingException e) {			
			e.printStackTrace();
		} finally {
			if (store != null) {
				MailAccountServiceImpl.storeClose(store);
			}
		}	
		return list;		
	}
	
	/**
	 * Expects folder to be open, and closes it before visiting subfolders. index counts the
	 * matching messages already passed in the walk, whether skipped or added, and the updated
	 * value is returned so the next folder carries on from it. Each call adds its folder's match
	 * count to messageCount in map.
	 */
	public int getMessageSearchList(Map map,List list,Folder folder,RowSelection rowSelection,int index)throws FileNotFoundException,IOException,MessagingException,ParseException
	{
		Folder[] folderList = folder.list();
		// An empty subject pattern is used as the starting term so that each later criterion can
		// be ANDed onto it.
		SearchTerm searchTerm = new SubjectTerm("");
		String sendName=(String)map.get("sendName");//发件人名称
		String sendFrom=(String)map.get("sendFrom");//发件人邮箱地址
		String priority = (String)map.get("priority");//等级			
		String sendTimeS = (String)map.get("sendTimeS");//发送时间，开始
		String sendTimeE = (String)map.get("sendTimeE");//发送时间，结束
		Integer messageCount = (Integer)map.get("messageCount");
 		// The sender name and the address are both matched as text against the From header.
 		if(!sendName.trim().equals("")){			//发件人名称
			searchTerm= new AndTerm(searchTerm,new FromStringTerm(sendName));
		}
		
		if(!sendFrom.trim().equals("")){			//发件人邮箱地址
			searchTerm= new AndTerm(searchTerm,new FromStringTerm(sendFrom));
		}
		
		if(!priority.equals("-1")) //严重等级
		{			
			// The priority code is compared with the X-Priority header of each message.
			searchTerm= new AndTerm(searchTerm,new HeaderTerm("X-Priority",priority));
		}
		
		if(!sendTimeS.trim().equals("")) //时间	
		{
			// The parsed day starts at midnight, and the end day is compared with LE against its
			// own midnight.
			Date sendDateS =  dataFormat.parse(sendTimeS);
			searchTerm= new AndTerm(searchTerm,new SentDateTerm(ComparisonTerm.GE, sendDateS));	
		}
			
		if(!sendTimeE.trim().equals(""))
		{
			Date sendDateE =  dataFormat.parse(sendTimeE);
			searchTerm= new AndTerm( searchTerm,new SentDateTerm(ComparisonTerm.LE,sendDateE));
		}
		
		Message message[] = folder.search(searchTerm);
		// The subject and attachment filters run on the client: processMessage writes into a
		// scratch list, and a message is kept only if it added a row. The filtering comes before
		// counting so that the total and the paging see only real matches.
		if(!((String)map.get("subject")).equals("")||!((String)map.get("count")).equals("-1"))
		{
			//按主题及附件条件预先筛选邮件
			List matched = new ArrayList();
			for(int i=0;i<message.length;i++)
			{
				List probe = new ArrayList();
				processMessage(map, probe, message[i]);
				if(!probe.isEmpty())
				{
					matched.add(message[i]);
				}
			}
			message = (Message[])matched.toArray(new Message[matched.size()]);
		}
		int length = message.length;
		// The running total includes every match in this folder, not just the rows shown.
		messageCount = new Integer(messageCount.intValue()+length);
		map.put("messageCount",messageCount);

		// firstRow is the 1-based position of the first wanted row. For a window starting at row
		// 20 with 10 rows, firstRow is 21: a first folder with 15 matches is skipped whole (index
		// 15), and a second with 12 starts at 21-15-1=5, adding 7 rows until index reaches 27.
		int firstRow = rowSelection.getFirstRow().intValue() + 1;	//取到第一行
		int maxRow = rowSelection.getMaxRows();						//一共取到几行		
		int start = 0; 	
						
		if(index<firstRow)
		{
			//已跳过的邮件数+本文件夹邮件数
			if((index+length)<firstRow)
			{
				index += length;
				start = length;
			}else{
				start = firstRow - index -1;
				index += start;
			}			
		}else{			
			start=0;
		}	
		
		// Prefetches envelope, content info and the two headers for every matched message in the
		// folder, not only for those on the page.
		FetchProfile fp = new FetchProfile();
		fp.add(FetchProfile.Item.ENVELOPE);
		fp.add(FetchProfile.Item.CONTENT_INFO);
		fp.add("X-Priority");
		fp.add("Date");
		folder.fetch(message, fp);
		// Stops once index reaches the last row of the window (firstRow+maxRow-1), so later
		// folders add no rows but still add to the total.
		for(int i=start;i<length&&index<(firstRow+maxRow-1);i++)
		{			
			processMessage(map, list, message[i]);		    
		    index++;		    
		}
		// Closed without expunging, before the subfolders are opened.
		folder.close(false);
		// Subfolders are still visited after the page is full, because each one adds to
		// messageCount.
		if(folderList.length>0)
		{
			TitleServerMapMail titleServer= new TitleServerMapMail();		
			String sendServer=titleServer.getSendServer();
			String draftServer=titleServer.getDraftServer();
			String trashServer = titleServer.getTrashServer();			
			String serverId=titleServer.getServerId();
						
			for(int i=0;i<folderList.length;i++)
			{
				Folder subfolder = folderList[i];
				// Under serverId "2" the sent, draft and trash folders sit under INBOX, so they
				// are left out of a recursive search and are searched only when picked directly.
				if( serverId.equals("2"))
				{
					String subFullName = subfolder.getFullName();
					if(subFullName.equals(sendServer)||subFullName.equals(draftServer)||subFullName.equals(trashServer))
					{
						continue;
					}
				}
				// A folder that holds only folders is skipped, together with everything beneath
				// it.
				if((subfolder.getType()&Folder.HOLDS_MESSAGES)==0)
				{
					continue;
				}
				subfolder.open(Folder.READ_ONLY);				
				index = getMessageSearchList(map,list,subfolder,rowSelection,index);				
			}
			return index;
		}else{
			return index;
		}		
	}
	
	/**
	 * Builds one row map per message (id, status image, sender, address, subject, send time, size)
	 * and appends it to list only if the message passes the subject and attachment filters in map.
	 */
	private void processMessage(Map map, List list, Message message) throws MessagingException, IOException, ParseException
	{
		String senderName="";
		String imageUrl="";
		String messageCode="";		
		String sendTime="";
		
		String subject = (String)map.get("subject");//邮件标题		
		String isAttachement =(String)map.get("count");//是否含有附件
		HashMap map1 = new HashMap();
		// Only the first From address is used; senderName takes its personal part, which may be
		// null.
		InternetAddress address[] = (InternetAddress[])message.getFrom();
		String from = "";
		if(address!=null&&address.length>0)
		{
			from = address[0].getAddress();
			senderName=address[0].getPersonal();
		}
		String subject1 = message.getSubject();		
		Date date = message.getSentDate();
		if(date!=null)
		{
			//默认区域的时间样式
			sendTime = DateFormat.getDateTimeInstance().format(date);
		}		
		int contentSize = message.getSize();
		String size="";
		float f = 0.00f;
		// Sizes below 1 MB are shown in kilobytes, others in megabytes: 1536 bytes gives "1.50K"
		// and 2621440 gives "2.50M".
		if(contentSize<1024*1024)//换千字节
		{
			f = (float)contentSize / 1024f;
			size = new DecimalFormat("0.00").format(f) + "K";
		}else{//换兆字节
			f = contentSize / (1024f*1024f);
			size = new DecimalFormat("0.00").format(f) + "M";
		}
		
		String status="0";
		Flags flags = message.getFlags();//得到邮件状态
		// Status is "1" when the SEEN flag is set and "0" otherwise; it becomes part of the status
		// image name.
		if (!flags.contains(Flags.Flag.SEEN))//邮件是否被读过	
		{
			 status="0"; 
		}				
		else			
		{
			 status="1"; 
		}
		
		String[] priorityArr = message.getHeader("X-Priority");
		// Messages with no X-Priority header are treated as priority "3"; otherwise the first
		// header value is used.
		String priority1="3";
		if(priorityArr!=null&&priorityArr.length>0)
		{
			priority1=priorityArr[0];
		}else{
			priority1="3";
		}
		//附件判断
		boolean attachFlag = false;
		String isAttachement1 = "0";
	    // Only the top-level parts of a multipart message are checked, with no descent into nested
	    // multiparts; a part counts when its disposition is "attachment" in any case or exactly
	    // "inline".
	    if (message.isMimeType("multipart/*")) {
	    	Multipart part = (Multipart) message.getContent();
	    	for(int j = 0; j < part.getCount(); j++) {	            
	            BodyPart bp = part.getBodyPart(j);
	            String disposition = bp.getDisposition();//<String> Content-Disposition，一般对于附件为inline或者attachment
	            if ( (disposition != null)  &&  ( (disposition.equalsIgnoreCase("attachment") || (disposition.equals("inline"))))  ) {	                
	                attachFlag = true;
	                isAttachement1 = "1";
	            }
	    	}
	    }
		
		ServletRequest request=ServletCommandContext.getRequest();
		// The image name joins priority, read status and attachment flag, e.g. priority 1, read,
		// with an attachment gives mail/status_1_1_1.gif.
		imageUrl = "<img src='" + SkinUtils.getImage(request,"mail/status_"+priority1.trim()+"_"+status.trim()+"_"+(attachFlag?"1":"0")+".gif") + "'>";		
		// The id joins the folder's string form with the message's number in that folder, e.g.
		// INBOX@12.
		String folderFullName = message.getFolder().toString();
		String messageNum = new Integer(message.getMessageNumber()).toString();
		messageCode = folderFullName+"@"+messageNum;
		//附件检索及邮件主题检索
		if(((subject1!=null&&subject1.indexOf(subject)!=-1)||subject.equals(""))&&(isAttachement.equals("-1")||isAttachement.equals(isAttachement1)))//主题包含检索字符串
		{			 
			map1.put("resourceId",messageCode);	//邮件标号
			map1.put("imageUrl",imageUrl);	//标识图
			map1.put("senderName",senderName);	//发件人姓名
			map1.put("sendFrom",from);	//邮箱地址
			map1.put("subject",subject1);	//邮件主题
			map1.put("sendTime",sendTime);//发送时间	
			map1.put("size", size);			
			list.add(map1);
		}
	}
	
	public IMailResourceService getMailResourceService() {
		return mailResourceService;
	}

	/**
	 * The services are plain bean properties and stay null until these setters are called.
	 */
	public void setMailResourceService(IMailResourceService mailResourceService) {
		this.mailResourceService = mailResourceService;
	}

	public IMailAccountService getMailAccountService() {
		return mailAccountService;
	}

	public void setMailAccountService(IMailAccountService mailAccountService) {
		this.mailAccountService = mailAccountService;
	}
}
