/*
 * Holds one document-content record: an id, a name, a type and the raw content bytes. The getters
 * for name and content substitute defaults for unset values, and the JDBC writers rely on these
 * when binding parameters. The two string forms differ: one shows the raw fields, the other the
 * substituted values.
 */
package net.privatra.bsp.base.doc.data;

import java.io.Serializable;

public class DocContent implements Serializable {

    private java.lang.String fileId;

    private java.lang.String fileName;

    private java.lang.String fileType;

    private byte[] content;

    public java.lang.String getFileId() {
        return fileId;
    }

    public void setFileId(java.lang.String value) {
        this.fileId = value;
    }

    public java.lang.String getFileName() {
        // Null or empty becomes a single space. For example, setFileName("") followed by
        // getFileName() gives " ".
        return fileName == null || fileName.equals("") ? " " : fileName;
    }

    public void setFileName(java.lang.String value) {
        this.fileName = value;
    }

    public java.lang.String getFileType() {
        return fileType;
    }

    public void setFileType(java.lang.String value) {
        this.fileType = value;
    }

    public byte[] getContent() {
        // Null content yields a new zero-length array on each call, so callers can wrap the result
        // in a stream without a null check.
        return content == null ? new byte[0] : content;
    }

    public void setContent(byte[] value) {
        this.content = value;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ ").append("fileId=").append(this.fileId);
        sb.append(", ").append("fileName=").append(this.fileName);
        sb.append(", ").append("fileType=").append(this.fileType);
        sb.append(", ").append("content=").append(this.content);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Unlike toString, this goes through the getters, so an unset name prints as a space. A null
     * databean throws NullPointerException.
     */
    public static String toDocContentString(DocContent databean) {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ ").append("fileId=").append(databean.getFileId());
        sb.append(", ").append("fileName=").append(databean.getFileName());
        sb.append(", ").append("fileType=").append(databean.getFileType());
        sb.append(", ").append("content=").append(databean.getContent());
        sb.append("]");
        return sb.toString();
    }

    public static String getVERInfo() {
        String VERInfo = "$Date: 2005/10/10 19:53:03 $,$Author: devuser $,$Revision: 1.2 $";
        return VERInfo;
    }
}
