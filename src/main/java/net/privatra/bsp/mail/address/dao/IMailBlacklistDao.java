/*
 * Contract for blacklist entries keyed by id. It offers single-entry storage, a paged query driven
 * by a parameter map, a per-user count, and a list query that takes a query string.
 */
package net.privatra.bsp.mail.address.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.mail.address.data.MailBlacklist;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface IMailBlacklistDao {
    public void deleteMailBlacklist(String id);

    public MailBlacklist getMailBlacklist(String id);

    public MailBlacklist insertMailBlacklist(MailBlacklist mailblacklist);

    public MailBlacklist updateMailBlacklist(MailBlacklist mailblacklist);

    /**
     * Paged variant; the overload taking a String returns a plain List instead of a Page.
     */
    public Page queryMailBlackList(RowSelection rowSelectioin, Map params);

    /**
     * 得到个人有几条黑名单
     * @param userId
     */
    public int getBlackAcount(String userId);

    /**
     * 得列表
     * @param hql
     */
    public List queryMailBlackList(String hql);

}
