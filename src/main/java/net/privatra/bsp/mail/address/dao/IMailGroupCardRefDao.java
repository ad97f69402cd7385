/*
 * Contract for records that link a group to a card, keyed by their own id. They can also be
 * removed in bulk by group id or by card id, and read by group id.
 */
package net.privatra.bsp.mail.address.dao;

import java.util.List;

import net.privatra.bsp.mail.address.data.MailGroupCardRef;

public interface IMailGroupCardRefDao {
    public void deleteMailGroupCardRef(String id);

    public MailGroupCardRef getMailGroupCardRef(String id);

    public MailGroupCardRef insertMailGroupCardRef(
        MailGroupCardRef mailgroupcardref);

    public MailGroupCardRef updateMailGroupCardRef(
        MailGroupCardRef mailgroupcardref);

    /**
     * Removes every link of the given group, unlike deleteMailGroupCardRef which takes the link's
     * own id.
     */
    public void deleteMailGroupCardRefByGroupId(String groupId);
    
    //根据群id查询关联的名片对象
    public List queryMailGroupInfoByGroupId(String groupId);
    
    //根据名片id删除关联名片
    public void deleteMailGroupCardRefByCardId (String cardId);
}
