package net.privatra.bsp.demo.organization.view;

import java.io.Serializable;

import net.privatra.bsp.organization.view.StruView;

/**
 * Offical : 机关
 * Offical view for Employee sub system.
 */
public class EmployeeView extends StruView implements Serializable {
    /**
     * 电话号码
     */
    private String tel;
    /**
     * 万维网网址
     */
    private String www;
    /**
     * 电子邮件地址
     */
    private String email;
    /**
     * 微软Msn服务帐号
     */
    private String msn;
    /**
     * QQ帐号
     */
    private String qq;

    /**
     * Serializable needs no extra state here, since every field is a String.
     */
    public EmployeeView(){
        super();
    }

    /**
     * 电话号码
     * @return 电话号码
     */
    public String getTel() {
        // Getters turn null into "", so callers and toString never see null. The setters store
        // null as given, so the field itself may still be null.
        return (tel==null) ? "" : tel;
    }

    /**
     * 电话号码
     * @param tel 电话号码
     */
    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * 万维网网址
     * @return 万维网网址
     */
    public String getWww() {
        return (www==null) ? "" : www;
    }

    /**
     * 万维网网址
     * @param www 万维网网址
     */
    public void setWww(String www) {
        this.www = www;
    }

    /**
     * 电子邮件地址
     * @return 电子邮件地址
     */
    public String getEmail() {
        return (email==null) ? "" : email;
    }

    /**
     * 电子邮件地址
     * @param email 电子邮件地址
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 微软Msn服务帐号
     * @return 微软Msn服务帐号
     */
    public String getMsn() {
        return (msn==null) ? "" : msn;
    }

    /**
     * 微软Msn服务帐号
     * @param msn 微软Msn服务帐号
     */
    public void setMsn(String msn) {
        this.msn = msn;
    }

    /**
     * QQ帐号
     * @return QQ帐号
     */
    public String getQq() {
        return (qq==null) ? "" : qq;
    }

    /**
     * QQ帐号
     * @param qq QQ帐号
     */
    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * 输出该值Object的相关资料
     * @return 相关资料
     */
    public String toString() {
        StringBuffer out = new StringBuffer();
        // Parent fields print first, then this class's fields in brackets. Values come through the
        // getters, so an unset field prints as empty rather than "null".
        out.append(super.toString());
        out.append(" [ organId=" + getOrganId());
        out.append(", tel=" + getTel());
        out.append(", www=" + getWww());
        out.append(", eMail=" + getEmail());
        out.append(", msn=" + getMsn());
        out.append(", qq=" + getQq());
        out.append("]");
        return out.toString();
    }

    public static String getVERInfo() {
        return "$Date: 2005/04/05 09:34:08 $,$Author: devuser $,$Revision: 1.3 $";
    }

}
