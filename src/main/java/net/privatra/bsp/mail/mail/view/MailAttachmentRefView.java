/*
 * Describes one mail attachment entry: its own id, the id of the mail resource it belongs to, a
 * file id, an optional uploaded file object and a display name. It implements IDelete and carries
 * a string delete mark alongside these values. The three id getters map null to an empty string,
 * while the other getters return whatever was stored.
 */
package net.privatra.bsp.mail.mail.view;

import java.io.Serializable;

import net.privatra.web.taglib.util.IDelete;
import net.privatra.web.upload.UploadFile;

public class MailAttachmentRefView implements Serializable,IDelete {

    private static final long serialVersionUID = 1L;

    private String id;

    private String resourceId;

    private String fileId;

    /**
     * Returned as stored, so it is null until setAttachFile runs.
     */
    private UploadFile attachFile;
    /**是否删除由删除按钮设定**/
    private String isDelete = "";
    /**用于存放文件显示名称**/
    private String fileName;
    
    
    public MailAttachmentRefView() {
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId == null ? "" : resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getFileId() {
        return fileId == null ? "" : fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public UploadFile getAttachFile() {
        return attachFile;
    }

    public void setAttachFile(UploadFile attachFile) {
        this.attachFile = attachFile;
    }

    /**
     * Appends attachFile through StringBuffer.append(Object), which uses the file's toString, or
     * the text null when no file is set.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ id=").append(getId());
        sb.append(", resourceId=").append(getResourceId());
        sb.append(", fileId=").append(getFileId());
        sb.append(", fileName=").append(getFileName());
        sb.append(",attachFile=").append(getAttachFile());
        sb.append("isDelete=").append(getIsDelete());
        sb.append("]");
        return sb.toString();
    }

    /**
     * Constant identification string built from literals; it is independent of any instance.
     */
    public static String getVERInfo() {
        return "$" + "Date: 2005/09/26 02:12:07 $,$" + "Author: devuser2 $,$"
                + "Revision: 1.1 $";
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
