/*
 * Records one historical version of an organisation structure: the version label, creation date
 * and user, a note, and the SCN at which the version ended. The string getters map null to "", and
 * endScn is a primitive int that starts at 0, so no getter returns null. toString and the static
 * toStruVersionViewString produce identical text from the same getters.
 */
package net.privatra.bsp.organization.view;

import java.io.Serializable;

/**
 * 组织结构版本控制数据传递对象.
 */
public final class StruVersionView implements Serializable {
    private String version;        //历史版本号
    private String versionDate;    //历史版本的版本产生日期
    private String versionUser;    //历史版本的版本产生时修改用户
    /**
     * Being an int, it cannot express an unset value; an instance on which setEndScn was never
     * called reports 0.
     */
    private int endScn;            //历史版本结束时对应的SCN值
    private String versionNote;    //历史版本注释

    /**
     * 取历史版本号.
     *
     * @return 历史版本号
     */
    public String getVersion() {
        return (version == null ? "" : version);
    }

    /**
     * 设置历史版本号.
     *
     * @param version 历史版本号
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 取历史版本的版本产生日期.
     *
     * @return 版本产生日期
     */
    public String getVersionDate() {
        // The date is kept as an unparsed string, so this class does no format checking; null
        // becomes "".
        return (versionDate == null ? "" : versionDate);
    }

    /**
     * 设置历史版本的版本产生日期.
     *
     * @param versionDate 版本产生日期
     */
    public void setVersionDate(String versionDate) {
        this.versionDate = versionDate;
    }

    /**
     * 取历史版本的版本产生时修改用户.
     *
     * @return 修改用户id
     */
    public String getVersionUser() {
        return (versionUser == null ? "" : versionUser);
    }

    /**
     * 设置历史版本的版本产生时修改用户.
     *
     * @param versionUser 修改用户id
     */
    public void setVersionUser(String versionUser) {
        this.versionUser = versionUser;
    }

    /**
     * 取历史版本结束时对应的SCN值.
     *
     * @return SCN值
     */
    public int getEndScn() {
        return endScn;
    }

    /**
     * 设置历史版本结束时对应的SCN值.
     *
     * @param endScn SCN值
     */
    public void setEndScn(int endScn) {
        this.endScn = endScn;
    }

    /**
     * 取历史版本注释.
     *
     * @return 历史版本注释
     */
    public String getVersionNote() {
        return (versionNote == null ? "" : versionNote);
    }

    /**
     * 设置历史版本注释.
     *
     * @param versionNote 历史版本注释
     */
    public void setVersionNote(String versionNote) {
        this.versionNote = versionNote;
    }

    /**
     * 重载方法.
     *
     * @return 返回字符串
     */
    public String toString() {
        // A fresh instance renders as " [ version=, version_date=, version_user=, end_scn=0,
        // version_note=]".
        StringBuffer sb = new StringBuffer();
        sb.append(" [ version=" + this.getVersion());
        sb.append(", version_date=" + this.getVersionDate());
        sb.append(", version_user=" + this.getVersionUser());
        sb.append(", end_scn=" + this.getEndScn());
        sb.append(", version_note=" + this.getVersionNote());
        sb.append("]");
        return sb.toString();
    }

    /**
     * 将StruVersionView数据传递对象转换为String.
     *
     * @param srv 结构版本对象
     * @return String
     */
    public static String toStruVersionViewString(StruVersionView srv) {
        // Gives the same output as toString, but for a passed-in instance; a null srv throws
        // NullPointerException when the first getter is called.
        StringBuffer sb = new StringBuffer();
        sb.append(" [ version=" + srv.getVersion());
        sb.append(", version_date=" + srv.getVersionDate());
        sb.append(", version_user=" + srv.getVersionUser());
        sb.append(", end_scn=" + srv.getEndScn());
        sb.append(", version_note=" + srv.getVersionNote());
        sb.append("]");
        return sb.toString();
    }

    /**
     * 取版本号.
     *
     * @return 版本号
     */
    public static String getVERInfo() {
        // Returns a fixed revision-keyword string independent of any instance.
        return "$Date: 2005/05/14 07:53:51 $,$Author: devB $,$Revision: 1.7 $";
    }

}
