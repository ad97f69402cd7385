/*
 * Form-side holder for one stored document: id, name, type and raw bytes, plus an UploadFile for a
 * new attachment and the isDelete flag required by IDelete. The three string getters turn null
 * into an empty string, so readers never see null for them, while content, attachFile and isDelete
 * are returned exactly as stored.
 */
package net.privatra.bsp.base.doc.view;

import java.io.Serializable;

import net.privatra.web.taglib.util.IDelete;
import net.privatra.web.upload.UploadFile;

public class DocContentView  implements Serializable,IDelete{


    private  String fileId;
    private  String fileName;
    private  String fileType;
    private  byte[] content;
    
    private UploadFile attachFile;
    /**
     * Starts as "0"; the setter accepts any string, including null.
     */
    private String isDelete="0";
    
    public String getFileId(){
                return fileId==null?"":fileId;
            }
            public void setFileId(String p){
                fileId = p;
            }
            public String getFileName(){
                return fileName==null?"":fileName;
            }
            public void setFileName(String p){
                fileName = p;
            }
            public String getFileType(){
                return fileType==null?"":fileType;
            }
            public void setFileType(String p){
                fileType = p;
            }
    
    public byte[] getContent() {
        return content;
    }
    public void setContent(byte[] content) {
        this.content = content;
    }
    
    public String toString(){
        StringBuffer sb=new StringBuffer();
        sb.append(" ["+" fileId="+this.getFileId());
        sb.append(", fileName="+this.getFileName());
        sb.append(", fileType="+this.getFileType());
        sb.append(", content="+this.getContent());
        sb.append(", attachFile="+this.getAttachFile());
        sb.append(", isDelete="+this.getIsDelete());
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * Static variant for a given view; it omits attachFile and throws NullPointerException when
     * view is null.
     */
    public static String toDocContentViewString(DocContentView view){
        StringBuffer sb=new StringBuffer();
        sb.append(" ["+" fileId="+view.getFileId());
        sb.append(", fileName="+view.getFileName());
        sb.append(", fileType="+view.getFileType());
        sb.append(", content="+view.getContent());
        sb.append(", isDelete="+view.getIsDelete());
        sb.append("]");
        return sb.toString();
    }

    public static String getVERInfo(){
	    // Returns a constant revision-keyword string that does not depend on any instance.
	    return "$Date: 2005/09/26 07:52:53 $,$Author: devuser $,$Revision: 1.1 $";
    }

    public UploadFile getAttachFile() {
        return attachFile;
    }

    public void setAttachFile(UploadFile attachFile) {
        this.attachFile = attachFile;
    }

    /**
     * @see net.privatra.web.taglib.util.IDelete#getIsDelete()
     */
    public String getIsDelete() {
        // Returns the raw field, so unlike the string getters above this can be null after
        // setIsDelete(null).
        return isDelete;
    }

    /**
     * @see net.privatra.web.taglib.util.IDelete#setIsDelete(java.lang.String)
     */
    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

}
