/*
 * Contract for address entries that are grouped under categories and owned by users. It covers
 * single-entry storage by address id, listing by category with or without an owner filter, and
 * reading a user's personal book as roots, child nodes or a paged list. A name-duplicate check can
 * exclude one id.
 */
package net.privatra.bsp.mail.address.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.mail.address.data.MailAddress;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface IMailAddressDao {
    public void deleteMailAddress(String addressId);

    public MailAddress getMailAddress(String addressId);

    public MailAddress insertMailAddress(MailAddress mailaddress);

    public MailAddress updateMailAddress(MailAddress mailaddress);

    //根据查询分类对象
    public List getMailAddressByCategory(String categoryId);

    public List getMailAddressByCategory(String categoryId, String userId);
    //查询个人通讯录
    public List getPersonAddressRoot(String userId);
    public List getPersonAddressNode(String addressId, String userId);
    /**
     * Returns a Page for the rows chosen by rowSelection, filtered by the entries in params and
     * the user id.
     */
    public Page getPersonAddressAll(RowSelection rowSelection, Map params,
			String userId);

	public Page getPersonAddressAll1(RowSelection rowSelection, Map params,
			String userId);
    public List impOrgToTeam(String searchWord);
    
    //判断通讯人名称是否重复
    public boolean existMailAddress(String name, String id, String userId);
}
