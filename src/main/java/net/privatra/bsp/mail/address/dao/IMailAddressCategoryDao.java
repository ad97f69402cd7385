/*
 * Contract for storing address categories that each belong to a user. Categories are keyed by
 * category id and can be listed per user. A duplicate-name check can leave one category id out of
 * the comparison.
 */
package net.privatra.bsp.mail.address.dao;

import java.util.List;

import net.privatra.bsp.mail.address.data.MailAddressCategory;

public interface IMailAddressCategoryDao {
    public void deleteMailAddressCategory(String categoryId);

    public MailAddressCategory getMailAddressCategory(String categoryId);

    public MailAddressCategory insertMailAddressCategory(
        MailAddressCategory mailaddresscategory);

    public MailAddressCategory updateMailAddressCategory(
        MailAddressCategory mailaddresscategory);

    //按条件查询数据
    public List getMailAddressCategoryByUser(String userId);

    /**
     * The JDBC implementation fills only id and name here and orders by category id when the user
     * id is non-empty.
     */
    public List getMailAddressCategoryByUserC(String useId);
    
    //判断分组名称是否重复
    public boolean existMailAddressCategory(String name, String id, String userId);
}
