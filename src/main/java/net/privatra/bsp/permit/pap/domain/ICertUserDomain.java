package net.privatra.bsp.permit.pap.domain;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.data.CertUser;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Certificate users, looked up either by their own id or by user id. Deletion likewise comes in a
 * by-own-id form and a by-user-id form.
 */
public interface ICertUserDomain {
	/**
	 * 删除证书用户。
     * <p>删除证书用户。</p>
     * @param certUserId
     * @return void
     */
    public void deleteCertUser(String certUserId);
    
    /**
     * 得到指定证书用户。
     * <p>得到指定证书用户。</p>
     * @param certUserId
     * @return CertUser
     */
    public CertUser getCertUser(String certUserId);

    /**
     * 通过用户得到证书用户
     * <p>通过用户得到证书用户。</p>
     * @param userId 用户
     * @return CertUser
     */
    public CertUser getCertUserByUserId(String userId);
    
    /**
     * 得到全部证书用户
     * <p>得到全部证书用户</p>
     * @param rs 行选择器
     * @param conditions 条件
     * @return Page
     */
    public Page getAllCertUser(RowSelection rs, Map conditions);
    
    /**
     * 得到全部证书用户
     * <p>得到全部证书用户</p>
     * @param conditions 条件
     * @return List
     */
    public List getAllCertUserNoPage(Map conditions);
    
    /**
     * 插入证书用户
     * <p>插入证书用户</p>
     * @param certUser
     * @return CertUser
     */
    public CertUser insertCertUser(CertUser certUser);
    
    /**
     * 更新证书用户
     * <p>更新证书用户</p>
     * @param certUser
     * @return CertUser
     */
    public CertUser updateCertUser(CertUser certUser);
    
    /**
     * 根据用户ID删除证书用户
     * <p>根据用户ID删除证书用户</p>
     * @param userId
     * @return void
     */
    public void delAllOfUserId(String userId);
    
}
