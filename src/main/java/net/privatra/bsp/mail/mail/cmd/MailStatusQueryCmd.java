/*
 * Builds the per-folder mail status table for the logged-in user and chooses the view by the
 * account's server type. The user id comes from the platform context and the server type from the
 * account service. For type "1", status rows and mailbox size come from the folder service, and
 * used size, total size and percentage are set as request attributes. For type "2", a JavaMail
 * store is opened, the sent, draft and trash folders are created if absent, and messages are
 * counted per folder. Both services must be injected through the setters before query runs.
 */
package net.privatra.bsp.mail.mail.cmd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.mail.Folder;
import javax.mail.Store;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.TitleServerMapMail;
import net.privatra.bsp.mail.mail.service.IMailAccountService;
import net.privatra.bsp.mail.mail.service.IMailFolderService;
import net.privatra.bsp.mail.mail.service.support.MailAccountServiceImpl;
import net.privatra.bsp.mail.mail.view.MailStatusView;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * 邮箱状态显示，以表格的形式把各邮件夹的邮件总数、未读邮件数和新邮件数显示出来，
 * 系统邮箱还显示邮箱的使用容量
 */

public class MailStatusQueryCmd extends QueryCommandSupportNoPage {
	private static Log log = LogFactory.getLog(MailStatusQueryCmd.class);
	private IMailFolderService mailFolderService = null;
	private IMailAccountService mailAccountService = null;
	
	public String query(HttpServletRequest req, HttpServletResponse res,QueryHelper qh, Map searchForms) throws Exception {
		String userId = GetBspInfo.getBspInfo().getUserId();
		if(userId==null){
			throw new BaseRuntimeException("当前登陆用户的账号不能为空！");
		}
		// A null, empty or whitespace-only type is rejected, and any value other than "1" or "2"
		// falls through to the final RuntimeException.
		String serverType = getMailAccountService().getServerType(userId);
		if(serverType==null||serverType.trim().equals("")){
			throw new RuntimeException("您没有配置邮件服务器！");
		}
		if(serverType.trim().equals("1")){
			List list = getMailFolderService().queryMailStatus();
			qh.setDatas(list);
			/*
			 * 得到fm得到的数据结果的所有容量的情况。第一个是用掉的总量，第二个是使用百分比的总量
			 */
			String[] sizeArr = getMailSizeArr(list);
			// The status list has already been handed to the helper, so the variable is reused for
			// the size info list, whose element at index 1 is parsed as the mailbox size in M;
			// that list needs at least two elements.
			list = null;
			list = getMailFolderService().getMailSizeInfoList();
			float mailBoxSizeM = Float.parseFloat(""+list.get(1));
			// The last character of the summed percentage string is dropped before comparing, e.g.
			// "92.5" becomes "92." and parses as 92.0, which is at least 90, so the cleanup
			// warning is added.
			if(Float.parseFloat(sizeArr[1].substring(0, sizeArr[1].length()-1))>=90){
				getMessageHandler().addMessage("message1", new Message("message1","请您及时清理邮件！"));
			}
			String totalSize = "";
			/*
			 * 将邮箱大小默认为0M时界面显示为“未分配”
			 */
			if(mailBoxSizeM==0){
				totalSize = "未分配";
			}else{
				totalSize = (mailBoxSizeM + "M");
			}
			req.setAttribute("usedSize", sizeArr[0]);
			req.setAttribute("totalSize",totalSize);
			req.setAttribute("percent", sizeArr[1]+"");
			// Exposes the message handler so the page can render the cleanup warning.
			req.setAttribute("jframe.message",getMessageHandler());
			return "query.mailstatusquery";
		}else if(serverType.trim().equals("2")){
			TitleServerMapMail tm = new TitleServerMapMail();
			String sendServer = tm.getSendServer();//发件箱的文件夹名称
			String sendTitle = tm.getSendTitle();//发件箱的显示标题
			String draftServer = tm.getDraftServer();//草稿箱的文件夹名称
			String draftTitle = tm.getDraftTitle();//草稿箱的显示标题
			String trashServer = tm.getTrashServer();//其他文件夹的文件夹名称
			String trashTitle = tm.getTrashTitle();//其他文件夹的显示标题
			String serverId = tm.getServerId();
			Store store = getMailAccountService().getStore();
			// Root folder from the account service; the INBOX and special folders below are looked
			// up relative to it.
			Folder defaultFolder = getMailAccountService().getFolder(store,"0");
			//根据serverId读取邮箱文件夹
			Folder inboxFolder = defaultFolder.getFolder("INBOX");
			Folder sendFolder = defaultFolder.getFolder(sendServer);
			// Missing special folders are created so they exist for the listing and counting
			// below.
			if(!sendFolder.exists()){
				sendFolder.create(Folder.HOLDS_MESSAGES);
			}
			Folder draftFolder = defaultFolder.getFolder(draftServer);
			if(!draftFolder.exists()){
				draftFolder.create(Folder.HOLDS_MESSAGES);
			}
			Folder trashFolder = defaultFolder.getFolder(trashServer);
			if(!trashFolder.exists()){
				trashFolder.create(Folder.HOLDS_MESSAGES);
			}
			// With serverId "2" the folders are listed under INBOX instead of under the root.
			if(serverId.equals("2")){
				defaultFolder = inboxFolder;
			}
			Folder [] folderList = defaultFolder.list(); 
			//收件箱单独加入列表，下面的循环跳过收件箱
			List returnList = new ArrayList();
			// The inbox row always comes first with a fixed title, which is why the loop skips
			// INBOX.
			MailStatusView mailSatusView1 = new MailStatusView();
			mailSatusView1.setTotalNum(inboxFolder.getMessageCount());
			mailSatusView1.setUnReadNum(inboxFolder.getUnreadMessageCount());
			mailSatusView1.setNewNum(inboxFolder.getNewMessageCount());
			mailSatusView1.setFolderName("收件邮箱");
			mailSatusView1.setFolderFullName("INBOX");
			returnList.add(mailSatusView1);
			for(int i=0;i<folderList.length;i++){
				Folder folder = folderList[i];
				// Only folders that can hold messages are counted; folders that only hold
				// subfolders are left out.
				if((folder.getType()&Folder.HOLDS_MESSAGES)!=0){
					MailStatusView mailSatusView = new MailStatusView();
					int allMessageCount = folder.getMessageCount();
					int newMessageCount = folder.getNewMessageCount();
					int notMessageCount = folder.getUnreadMessageCount();
					String folderName = folder.getName();
					String folderFullName = folder.getFullName();
					if(folderFullName.equals("INBOX")){
						continue;
					}
					mailSatusView.setTotalNum(allMessageCount);
					mailSatusView.setUnReadNum(notMessageCount);
					mailSatusView.setNewNum(newMessageCount);
					//系统预装的邮件夹要用显示标题替换
					if(folderFullName.trim().equals(sendServer)){
						folderName = sendTitle;
					}else if(folderFullName.trim().equals(trashServer)){
						folderName = trashTitle;
					}else if(folderFullName.trim().equals(draftServer)){
						folderName = draftTitle;
					}else{
						// With serverId "2" only the three mapped folders are listed, and any
						// other subfolder is skipped.
						if(serverId.equals("2")){
							continue;
						}
					}
					mailSatusView.setFolderName(folderName);
					mailSatusView.setFolderFullName(folderFullName);
					returnList.add(mailSatusView);
				}
			}
			qh.setDatas(returnList);
			// The store is closed only after every count has been read from its folders.
			MailAccountServiceImpl.storeClose(store);
			return "query.imapmailstatusquery";
		}else{
			throw new RuntimeException("邮件协议类型错误！");
		}
	}
	/**
	 * Sums the size and percent strings of every MailStatusView after dropping each one's last
	 * character, e.g. "12.50K" and "3.00K" give "15.5"; a null list returns the defaults with
	 * units, but a summed result carries no unit.
	 */
	public String[] getMailSizeArr(List list){
		String result[] = {"0.00K","0.00%"};
		if(list==null)return result;
		float sizeF = 0;
		float percentF = 0;
		for(int i=0;i<list.size();i++){
			MailStatusView view = (MailStatusView)(list.get(i));
			String size = view.getTotalSize();
			String percent = view.getPercent();
			// Missing values count as zero, so a row without size data does not break the sum.
			if(size==null)size = "0.00K";
			if(percent==null)percent = "0.00%";
			size = size.substring(0, size.length()-1);
			percent = percent.substring(0, percent.length()-1);
			sizeF += Float.parseFloat(size);
			percentF += Float.parseFloat(percent);
		}
		result[0] = sizeF+"";
		result[1] = percentF+"";
		return  result;
	}
	public IMailFolderService getMailFolderService() {
		return mailFolderService;
	}
	public void setMailFolderService(IMailFolderService mailFolderService) {
		this.mailFolderService = mailFolderService;
	}
	public IMailAccountService getMailAccountService() {
		return mailAccountService;
	}
	public void setMailAccountService(IMailAccountService mailAccountService) {
		this.mailAccountService = mailAccountService;
	}
}
