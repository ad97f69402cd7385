/*
 * Builds and edits the mail folder tree shown to the user, as command actions that each read
 * request parameters, put a result list or a parent id into request attributes and return a view
 * name. getServerType chooses the tree from the account's protocol code: a fixed five-node list
 * for "1", or live root folders for "2" through getRootFolder, which also creates the sent, draft
 * and trash folders when missing. getTreeBranch lists one folder's children, while reNameFolder,
 * deleteFolder and insertFolder change folders and return the refresh view with the parent's full
 * name. Each action that works on folders opens a Store from the injected service and calls
 * MailAccountServiceImpl.storeClose before it returns or throws its own exception. The service
 * must be injected first, which afterPropertiesSet checks.
 */
package net.privatra.bsp.mail.mail.cmd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.mail.Folder;
import javax.mail.FolderNotFoundException;
import javax.mail.MessagingException;
import javax.mail.Store;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.TitleServerMapMail;
import net.privatra.bsp.mail.mail.service.IMailAccountService;
import net.privatra.bsp.mail.mail.service.support.MailAccountServiceImpl;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.skin.SkinUtils;

/**
 * Public methods taking the request, response, error handler, message handler and view helper are
 * the command's actions; the injected mail account service is the only instance state they share.
 */
public class MailFolderTreeCmd extends MultiCommand {

    private static final long serialVersionUID = 1L;
    /**
     * Null until setMailAccountService runs; afterPropertiesSet rejects a null value, so the
     * actions call the service without checking it.
     */
    private IMailAccountService mailAccountService = null;

    /**
     * 获取服务类型
     *
     * @param req          HttpServletRequest 请求信息
     * @param rep          HttpServletResponse 返回信息
     * @param errorHandler IErrorHandler 错误信息
     * @param messageHandler IMessageHandler 消息信息
     * @param viewHelper   ViewHelper 视图帮助类
     * @return 对应服务类型的视图名称
     * @throws MessagingException     消息错误
     * @throws FileNotFoundException  找不到指定文件异常
     * @throws IOException       IO异常
     */
    public String getServerType(HttpServletRequest req, HttpServletResponse rep,
                                IErrorHandler errorHandler, IMessageHandler messageHandler,
                                ViewHelper viewHelper) throws MessagingException,
            FileNotFoundException, IOException {
        // The user id comes from the current BSP context and is required before the account's
        // protocol can be looked up.
        String userId = GetBspInfo.getBspInfo().getUserId();
        if (userId == null) {
            throw new BaseRuntimeException("userId不能为null");
        }
        // The code is trimmed before each comparison, so a padded value such as " 2" still selects
        // the IMAP branch; any code other than "1" or "2" ends in the exception at the bottom.
        String serverType = getMailAccountService().getServerType(userId);
        if (serverType.trim().equals("1")) {
            // One icon variable is reused across iterations, but each position's branch assigns it
            // before storing it, so no node carries the previous node's icon.
            String perImgSrc = "";
            List tree = new ArrayList();
            // Builds five fixed nodes without touching the mail server, so no Store is opened on
            // this path. Every node gets nodeValue "1" and nodeXmlSrc "0", and the if-block
            // matching i adds title, nodeId and icon; for example i == 3 gives nodeId "10034" with
            // the draft box icon.
            for (int i = 1; i <= 5; i++) {
                HashMap hash = new HashMap();
                hash.put("nodeValue", "1");
                hash.put("nodeXmlSrc", "0");
                if (i == 1) {
                    perImgSrc = SkinUtils.getImage(req, "menu/mail_inbox.gif");
                    hash.put("title", "收件邮箱");
                    hash.put("nodeId", "10031");
                    hash.put("perImgSrc", perImgSrc);
                }
                if (i == 2) {
                    perImgSrc = SkinUtils.getImage(req, "menu/mail_sendfailedbox.gif");
                    hash.put("title", "发件邮箱");
                    hash.put("nodeId", "10033");
                    hash.put("perImgSrc", perImgSrc);
                }
                if (i == 3) {
                    perImgSrc = SkinUtils.getImage(req, "menu/mail_draftbox.gif");
                    hash.put("title", "草稿邮箱");
                    hash.put("nodeId", "10034");
                    hash.put("perImgSrc", perImgSrc);
                }
                if (i == 4) {
                    perImgSrc = SkinUtils.getImage(req, "menu/mail_garbagebox.gif");
                    hash.put("title", "垃圾邮箱");
                    hash.put("nodeId", "10035");
                    hash.put("perImgSrc", perImgSrc);
                }
                if (i == 5) {
                    perImgSrc = SkinUtils.getImage(req, "menu/mail_sendsucceededbox.gif");
                    hash.put("title", "已发送邮件");
                    hash.put("nodeId", "10036");
                    hash.put("perImgSrc", perImgSrc);
                }
                tree.add(hash);
            }
            // The view reads the node list from the "tree" attribute, in the same form
            // getRootFolder and getTreeBranch use.
            req.setAttribute("tree", tree);
            return "mailcountView.serverTypePop3";
        }
        else if (serverType.trim().equals("2")) {
            // getRootFolder opens and closes its own Store, so this branch has nothing to close.
            List tree = this.getRootFolder(req, rep, errorHandler,
                                           messageHandler, viewHelper);
            req.setAttribute("tree", tree);
            return "mailcountView.serverTypeImap";
        }
        else {
            throw new RuntimeException("邮件协议类型错误！");
        }
    }

    /**
     * 文件夹重命名
     *
     * @param req          HttpServletRequest 请求信息
     * @param rep          HttpServletResponse 返回信息
     * @param errorHandler IErrorHandler 错误信息
     * @param messageHandler IMessageHandler 消息信息
     * @param viewHelper   ViewHelper 视图帮助类
     * @throws MessagingException     消息错误
     * @throws FileNotFoundException  找不到指定文件异常
     * @throws IOException       IO异常
     * @return 重命名成功后刷新
     */
    public String reNameFolder(HttpServletRequest req, HttpServletResponse rep,
                               IErrorHandler errorHandler,
                               IMessageHandler messageHandler,
                               ViewHelper viewHelper
    ) throws
            FileNotFoundException, MessagingException, IOException {
        // folderName only feeds the not-found message; fullName locates the folder, and newName is
        // a plain name resolved under the same parent.
        String folderName = req.getParameter("folderName");
        String fullName = req.getParameter("fullName");
        String newName = req.getParameter("newName");
        Store store = this.getMailAccountService().getStore();
        Folder folder = this.getMailAccountService().getFolder(store, fullName);
        // The new name is resolved under the parent, so a rename keeps the folder at its level:
        // fullName "INBOX/a" with newName "b" targets "b" under "INBOX".
        Folder parentFolder = folder.getParent();
        if (folder.exists()) {
            Folder newFolder = parentFolder.getFolder(newName);
            // A rename onto a name that already exists under the parent is refused before renameTo
            // is tried.
            if (!newFolder.exists()) {
                boolean bool = folder.renameTo(newFolder);
                if (bool) {
                    messageHandler.addMessage("MailFolderTree.reNameFolder",
                            new Message("MailFolderTree.reNameFolder", "重命名成功！"));
                    // parentId tells the refresh view which branch to reload after the change.
                    req.setAttribute("parentId", parentFolder.getFullName());
                    // The Store is closed on every branch of this method before it returns or
                    // throws, and always after the folder calls that need it.
                    MailAccountServiceImpl.storeClose(store);
                    return "mailcountView.reFresh";
                }
                else {
                    MailAccountServiceImpl.storeClose(store);
                    throw new RuntimeException("重命名失败！");
                }
            }
            else {
                MailAccountServiceImpl.storeClose(store);
                throw new RuntimeException("此目录下已存在名为：'" + newName + "'的文件夹！");
            }
        }
        else {
            MailAccountServiceImpl.storeClose(store);
            throw new RuntimeException("没找到名为：" + folderName +
                                       "的文件夹！");
        }
    }

    /**
     * 文件夹删除
     *
     * @param req          HttpServletRequest 请求信息
     * @param rep          HttpServletResponse 返回信息
     * @param errorHandler IErrorHandler 错误信息
     * @param messageHandler IMessageHandler 消息信息
     * @param viewHelper   ViewHelper 视图帮助类
     * @throws MessagingException     消息错误
     * @throws FileNotFoundException  找不到指定文件异常
     * @throws IOException       IO异常
     * @return 删除成功后刷新
     */
    public String deleteFolder(HttpServletRequest req, HttpServletResponse rep,
                               IErrorHandler errorHandler,
                               IMessageHandler messageHandler,
                               ViewHelper viewHelper
    ) throws
            FileNotFoundException, MessagingException, IOException {
        req.getParameter("folderName");
        // fullName is the only parameter this action uses to find the folder to remove.
        String fullName = req.getParameter("fullName");
        Store store = this.getMailAccountService().getStore();
        Folder folder = this.getMailAccountService().getFolder(store, fullName);
        // The parent is taken before the delete, so its full name is at hand for the refresh
        // target once the folder is gone.
        Folder parentFolder = folder.getParent();
        if (folder.exists()) {
            // With recurse set to true, JavaMail removes the folder together with its subfolders;
            // a false result is reported as a failure with a hint to check for remaining mail.
            boolean flag = folder.delete(true);
            if (flag) {
                messageHandler.addMessage("MailFolderTree.deleteFolder",
                        new Message("MailFolderTree.deleteFolder", "删除成功！"));
                String parentId = parentFolder.getFullName();
                // The refresh view reloads the parent branch, where the deleted folder no longer
                // appears.
                req.setAttribute("parentId", parentId);
                MailAccountServiceImpl.storeClose(store);
                return "mailcountView.reFresh";
            }
            else {
                MailAccountServiceImpl.storeClose(store);
                throw new RuntimeException("删除失败！请检查该文件夹下面是否还有邮件！");
            }
        }
        else {
            MailAccountServiceImpl.storeClose(store);
            // Unlike the other failures here, a missing folder raises FolderNotFoundException, a
            // checked MessagingException, rather than a RuntimeException.
            throw new FolderNotFoundException(folder, "此文件夹不存在！");
        }
    }

    /**
     * 文件夹创建
     *
     * @param req          HttpServletRequest 请求信息
     * @param rep          HttpServletResponse 返回信息
     * @param errorHandler IErrorHandler 错误信息
     * @param messageHandler IMessageHandler 消息信息
     * @param viewHelper   ViewHelper 视图帮助类
     * @throws MessagingException     消息错误
     * @throws FileNotFoundException  找不到指定文件异常
     * @throws IOException       IO异常
     * @return 新建文件夹成功后刷新
     */
    public String insertFolder(HttpServletRequest req, HttpServletResponse rep,
                               IErrorHandler errorHandler,
                               IMessageHandler messageHandler,
                               ViewHelper viewHelper
    ) throws
            FileNotFoundException, MessagingException, IOException {
        String fullName = req.getParameter("fullName");
        String newName = req.getParameter("newName");
        Store store = this.getMailAccountService().getStore();
        // Here fullName names the parent that receives the new child, not the folder being
        // created.
        Folder folder = this.getMailAccountService().getFolder(store, fullName);
        if (folder.exists()) {
            Folder newFolder = folder.getFolder(newName);
            if (!newFolder.exists()) {
                // HOLDS_MESSAGES asks the store for a folder that holds messages; create returns
                // false when the server refuses, which is turned into the exception below.
                boolean bool = newFolder.create(Folder.HOLDS_MESSAGES);
                if (bool) {
                    messageHandler.addMessage("MailFolderTree.insertFolder",
                            new Message("MailFolderTree.insertFolder", "新建文件夹成功！"));
                    // The parent is reported as parentId so the refresh view reloads the branch
                    // that now contains the new folder.
                    req.setAttribute("parentId", folder.getFullName());
                    MailAccountServiceImpl.storeClose(store);
                    return "mailcountView.reFresh";
                }
                else {
                    MailAccountServiceImpl.storeClose(store);
                    throw new RuntimeException("新建文件夹失败！");
                }
            }
            else {
                MailAccountServiceImpl.storeClose(store);
                throw new RuntimeException("此目录下已存在名为：'" + newName + "'的文件夹！");
            }
        }
        else {
            MailAccountServiceImpl.storeClose(store);
            throw new RuntimeException("找不到名为：" + folder.getName() + "的文件夹！");
        }
    }

    /**
     * 获取树的分支节点
     *
     * @param req          HttpServletRequest 请求信息
     * @param rep          HttpServletResponse 返回信息
     * @param errorHandler IErrorHandler 错误信息
     * @param messageHandler IMessageHandler 消息信息
     * @param viewHelper   ViewHelper 视图帮助类
     * @throws MessagingException     消息错误
     * @throws FileNotFoundException  找不到指定文件异常
     * @throws IOException       IO异常
     * @return 获取的树结构
     */
    public String getTreeBranch(HttpServletRequest req, HttpServletResponse rep,
                                IErrorHandler errorHandler,
                                IMessageHandler messageHandler,
                                ViewHelper viewHelper
    ) throws
            FileNotFoundException, MessagingException, IOException {
        String fullName = req.getParameter("fullName");
        // A null or blank fullName is rejected; the value "0" stands for the tree root and is
        // handed to getRootFolder instead of being listed here.
        if (fullName != null && !fullName.trim().equals("")) {
            if (!fullName.equals("0")) {
                // The special folder names and the server id come from TitleServerMapMail and
                // decide which children are hidden below.
                TitleServerMapMail titleServer = new TitleServerMapMail();
                String sendServer = titleServer.getSendServer();
                String draftServer = titleServer.getDraftServer();
                String trashServer = titleServer.getTrashServer();
                String serverId = titleServer.getServerId();
                String perImgSrc = "";
                Store store = this.getMailAccountService().getStore();
                Folder folder = this.getMailAccountService().getFolder(store,
                        fullName);
                // list() gives only the direct children, so each branch request loads one level of
                // the tree.
                Folder[] folderList = folder.list();
                List tree = new ArrayList();
                for (int i = 0; i < folderList.length; i++) {
                    HashMap hash = new HashMap();
                    hash.put("nodeValue", "2");
                    hash.put("nodeXmlSrc", "0");
                    Folder folderi = folderList[i];
                    String folderName = folderi.getName();
                    String folderFullName = folderi.getFullName();
                    // A child is hidden only when all three hold: server id "2", the listed folder
                    // is "INBOX", and the child is the sent, draft or trash folder. For example,
                    // with id "2" a draft folder under "INBOX" is skipped, while the same name
                    // under any other parent is kept. This keeps those folders from showing again
                    // under the inbox, since getRootFolder lists them at the top with their
                    // titles.
                    if (!serverId.equals("2") ||
                        !fullName.equals("INBOX") ||
                        !(folderFullName.equals(sendServer) ||
                          folderFullName.equals(
                                  draftServer) || folderFullName.equals(
                                          trashServer)
                          )) {
                        // Ordinary children show their raw folder name with the plain box icon;
                        // their full name is what the next branch request sends back.
                        perImgSrc = SkinUtils.getImage(req,
                                "menu/mail_box.gif");
                        hash.put("name", folderName);
                        hash.put("fullName", folderFullName);
                        hash.put("perImgSrc", perImgSrc);
                        tree.add(hash);
                    }

                }
                req.setAttribute("tree", tree);
                MailAccountServiceImpl.storeClose(store);
                return "mailcountView.getTreeBranch";
            }
            else {
                // No Store is opened on the root path; getRootFolder manages its own.
                List tree = this.getRootFolder(req, rep, errorHandler,
                                               messageHandler, viewHelper);
                req.setAttribute("tree", tree);
                return "mailcountView.getTreeBranch";
            }
        }
        else {
            throw new RuntimeException("获取结点失败！");
        }
    }

    /**
     * 获取树的根节点
     *
     * @param req          HttpServletRequest 请求信息
     * @param rep          HttpServletResponse 返回信息
     * @param errorHandler IErrorHandler 错误信息
     * @param messageHandler IMessageHandler 消息信息
     * @param viewHelper   ViewHelper 视图帮助类
     * @throws MessagingException     消息错误
     * @throws FileNotFoundException  找不到指定文件异常
     * @throws IOException       IO异常
     * @return 获取的根节点
     */
    private List getRootFolder(HttpServletRequest req, HttpServletResponse rep,
                               IErrorHandler errorHandler,
                               IMessageHandler messageHandler,
                               ViewHelper viewHelper
    ) throws
            FileNotFoundException, IOException, MessagingException {

        // Each call builds a new TitleServerMapMail to read the server-side names and display
        // titles of the sent, draft and trash folders, plus the server id.
        TitleServerMapMail titleServer = new TitleServerMapMail();
        String sendServer = titleServer.getSendServer();
        String sendTitle = titleServer.getSendTitle();
        String draftServer = titleServer.getDraftServer();
        String draftTitle = titleServer.getDraftTitle();
        String trashServer = titleServer.getTrashServer();
        String trashTitle = titleServer.getTrashTitle();
        String serverId = titleServer.getServerId();
        String perImgSrc = "";
        // Folder "0" is the one getTreeBranch also treats as the root; the special folders are
        // checked and created under it.
        Store store = this.getMailAccountService().getStore();
        Folder defaultFolder = this.getMailAccountService().getFolder(store,
                "0");
        // Sent, draft and trash folders are created under the root when missing, so the tree and
        // other mail actions find them on first use.
        Folder sendFolder = defaultFolder.getFolder(sendServer);
        if (!sendFolder.exists()) {
            sendFolder.create(Folder.HOLDS_MESSAGES);
        }
        Folder draftFolder = defaultFolder.getFolder(draftServer);
        if (!draftFolder.exists()) {
            draftFolder.create(Folder.HOLDS_MESSAGES);
        }
        Folder trashFolder = defaultFolder.getFolder(trashServer);
        if (!trashFolder.exists()) {
            trashFolder.create(Folder.HOLDS_MESSAGES);
        }
        // For server id "2" the listing moves to the children of INBOX, while the special folders
        // above were checked under the unmoved root.
        if (serverId.equals("2")) {
            defaultFolder = defaultFolder.getFolder("INBOX");
        }
        Folder[] folderList = defaultFolder.list();
        List tree = new ArrayList();

        // The inbox node is always added first with a fixed name and fullName "INBOX", whatever
        // the listing returns.
        HashMap hash1 = new HashMap();
        hash1.put("nodeValue", "2");
        hash1.put("nodeXmlSrc", "0");
        perImgSrc = SkinUtils.getImage(req,
                "menu/mail_inbox.gif");
        hash1.put("name", "收件邮箱");
        hash1.put("fullName", "INBOX");
        hash1.put("perImgSrc", perImgSrc);
        tree.add(hash1);
        for (int i = 0; i < folderList.length; i++) {
            HashMap hash = new HashMap();
            hash.put("nodeValue", "2");
            hash.put("nodeXmlSrc", "0");
            Folder folder = folderList[i];
            String folderName = folder.getName();
            String folderFullName = folder.getFullName();
            // INBOX is skipped in the loop because the fixed node above already stands for it.
            if (!folderFullName.equals("INBOX")) {
                // Special folders are matched by full name and shown with their display titles and
                // their own icons instead of the raw folder names.
                if (folderFullName.equals(sendServer)) {
                    hash.put("name", sendTitle);
                    perImgSrc = SkinUtils.getImage(req,
                            "menu/mail_sendsucceededbox.gif");
                }
                else if (folderFullName.equals(draftServer)) {
                    hash.put("name", draftTitle);
                    perImgSrc = SkinUtils.getImage(req, "menu/mail_draftbox.gif");
                }
                else if (folderFullName.equals(trashServer)) {
                    hash.put("name", trashTitle);
                    perImgSrc = SkinUtils.getImage(req,
                            "menu/mail_garbagebox.gif");
                }
                else if (serverId.equals("1")) {
                    hash.put("name", folderName);
                    perImgSrc = SkinUtils.getImage(req,
                            "menu/mail_box.gif");
                }
                else {
                    continue;
                }
                hash.put("fullName", folderFullName);
                hash.put("perImgSrc", perImgSrc);
                tree.add(hash);
            }
        }
        // The Store stays open while the whole list is built, because list(), exists() and
        // create() all need the connection.
        MailAccountServiceImpl.storeClose(store);
        return tree;
    }

    /**
     * 获取邮件账户服务
     *
     * @return 邮件账户服务
     */
    public IMailAccountService getMailAccountService() {
        return this.mailAccountService;
    }

    /**
     * 设置邮件账户服务
     *
     * @param mailAccountService 邮件账户服务
     */
    public void setMailAccountService(IMailAccountService mailAccountService) {
        this.mailAccountService = mailAccountService;
    }

    /**
     * Runs once all properties are set, so a missing service is caught at setup time instead of at
     * the first request.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        if (this.getMailAccountService() == null) {
            throw new RuntimeException("MailAccountViewCommand配置错误" +
                                       ",属性MailAccountService不能为空");
        }
    }
}
