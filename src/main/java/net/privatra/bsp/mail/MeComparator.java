/*
 * Builds Comparator objects that sort javax.mail Message objects by sent date, subject, first
 * sender, first TO recipient or size, in ascending or descending order. getSortKey maps a column
 * name to one of the five key constants, and getSequence normalizes a direction string; together
 * they give the two arguments that getCompIns takes. getCompIns then creates the matching inner
 * comparator from one shared outer instance. Each comparator holds its direction string, which
 * defaults to DESC when null or blank. A MessagingException while reading a message is logged at
 * debug level rather than thrown, and the value is then treated as missing or the pair as equal.
 */
package net.privatra.bsp.mail;

import java.text.Collator;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 对 javamail API 的加强的比较器，用于排序邮件
 */

public class MeComparator {
    private static Log log = LogFactory.getLog(MeComparator.class);
    
//  排序关键字的类型
    /**
     * 按邮件生成日期排序
     */
    public final static int DATE       = 1;
    /**
     * 按邮件主题排序
     */
    public final static int SUBJECT    = 2;
    /**
     * 按邮件发件人排序
     */
    public final static int FROM       = 3;
    /**
     * 按邮件收件人排序
     */
    public final static int SENDTO     = 4;
    /**
     * 按邮件大小排序
     */
    public final static int SIZE       = 5;
    
//  排序的顺序
    /**
     * 升序排序
     */
    public final static String ASC     = "ASC";
    /**
     * 降序排序
     */
    public final static String DESC    = "DESC";
    
    /**
     * Shared by every comparator from getCompIns, because they are all inner instances of the
     * single mct object. Only SubjectComparator uses it, comparing by the default locale's rules.
     */
    private Collator collator = Collator.getInstance();
    
    /**
     * 私有构造函数
     *
     */
    private MeComparator() { ; }
    /**
     * Outer instance that every inner comparator is created from, giving each of them access to
     * collator and getDateFromHeader.
     */
    private static MeComparator mct = new MeComparator();
    
    // 生成比较器
    /**
     * 返回一个比较器实例，按照指定的关键字 sortKey 和 排序顺序 sc 排序 
     * @param sortKey：排序关键字，取值只能为 DATE，SUBJECT，FROM，SENDTO，SIZE 五种之一
     * @param sc： 升序排序还是降序排序？取值为 ASC 和 DESC 二者之一，当取值为 null 或空串时，设置为降序排序
     * @return 返回一个比较器实例，当传入的参数 sortKey 不合法时，返回 null
     */
    public static Comparator getCompIns(int sortKey, String sc) {
        // For example, getCompIns(SIZE, "ASC") returns an ascending SizeComparator, while a key
        // outside 1 to 5 falls through to null.
        if (sortKey == DATE)
            return mct.new DateComparator(sc);
        else if (sortKey == SUBJECT)
            return mct.new SubjectComparator(sc);
        else if (sortKey == FROM)
            return mct.new FromComparator(sc);
        else if (sortKey == SENDTO)
            return mct.new SendToComparator(sc);
        else if (sortKey == SIZE)
            return mct.new SizeComparator(sc);
        return null;
    }
    
    /**
     * 转换排序关键字
     * @param sortName 字段名称, 形如 PUB_MAIL_RESOURCE.SEND_FROM
     * @return 排序关键字的常量
     */
    public static int getSortKey(String sortName){
        //如果sortName为null或者"" 返回按照SEND_TIME 字段排序
        if ((sortName==null)||(sortName.trim().equals(""))) {
            // A null or blank name selects DATE, the same as the send-time column.
            return DATE;
        }else if (sortName.equals("PUB_MAIL_RESOURCE.SEND_TIME")){
            return DATE;
        }else if (sortName.equals("PUB_MAIL_RESOURCE.SUBJECT")){
            return SUBJECT;
        }else if (sortName.equals("PUB_MAIL_RESOURCE.SEND_FROM")){
            return FROM;
        }else if (sortName.equals("PUB_MAIL_RESOURCE.SEND_TO")){
            return SENDTO;
        }else if (sortName.equals("PUB_MAIL_RESOURCE.MAIL_SIZE")){
            return SIZE;
        }else {
            // The matching above is exact and case-sensitive, so any other name, including a
            // lower-case form of a listed one, lands here and sorts by date.
            log.debug("不支持按照 "+sortName+" 字段的排序！强制转换为按照日期排序。");
            return DATE;
        }
    }
    
    /**
     * 将排序方式字符串规范为 ASC 或 DESC
     * @param sortType 排序方式
     * @return ASC 或 DESC
     */
    public static String getSequence(String sortType) {
        // null yields DESC but an empty string yields ASC. A blank such as a single space matches
        // neither test and yields DESC. Case is ignored, so "desc" gives DESC.
        if (sortType == null){
            return MeComparator.DESC;
        }
        if (sortType.equals("")){
            return MeComparator.ASC;
        }
        if (sortType.equalsIgnoreCase("DESC")){
            return MeComparator.DESC;
        }
        if (sortType.equalsIgnoreCase("ASC")) {
            return MeComparator.ASC;
        }
        log.debug("调用getSequence()方法时出现问题！传入的参数既不是升序ASC，也不是降序DESC，强制转换为降序DESC。");
        return MeComparator.DESC;
    }
    
    /**
     * 日期排序比较器实现类
     */
    protected class DateComparator implements Comparator {
        private String sequence = DESC;
        protected DateComparator(String sc) {
            // The direction is stored as given, without case folding, so only exactly "ASC" or
            // "DESC" sorts; a lower-case "asc" makes every unequal pair compare as 0. Passing the
            // value through getSequence first avoids that.
            if (sc == null || sc.trim().equals(""))
                ; // 默认为降序
            else
                this.sequence = sc;
        }
        public int compare(Object arg0, Object arg1) {
            Message  me0 = (Message)arg0;
            Message  me1 = (Message)arg1;
            
            // Each date comes from the sent date or, failing that, from the parsed Date header,
            // and is null if neither works.
            Date dateHeader0 = getDateFromHeader(me0);
            Date dateHeader1 = getDateFromHeader(me1);
            
            // Undated messages go after dated ones in either order: a null first date returns 1,
            // and a null second date returns -1.
            if ((dateHeader0 == null) && (dateHeader1 == null)){
                return 0;
            }
            if (dateHeader0 == null)
                return 1;
            if (dateHeader1 == null)
                return -1;
            
            if (dateHeader0.equals(dateHeader1)) 
                return 0;
            
            // Descending puts the later date first: a later message compared against an earlier
            // one returns -1.
            if (sequence.equals(DESC)) {
                if (dateHeader0.after(dateHeader1))
                    return -1;
                else if (dateHeader0.before(dateHeader1))
                    return 1;
            }
            if (sequence.equals(ASC)) {
                if (dateHeader0.after(dateHeader1))
                    return 1;
                else if (dateHeader0.before(dateHeader1))
                    return -1;
            }
            // 不是降序，也不是升序
            log.debug("生成日期排序比较器时出错，传入的参数既不是升序ASC，也不是降序DESC");
            // Reached only when sequence is neither "ASC" nor "DESC", making all unequal dates
            // tie.
            return 0;
        }
    }
    
    /**
     * 主题排序比较器实现类
     */
    protected class SubjectComparator implements Comparator {
        private String sequence = DESC;
        protected SubjectComparator(String sc) {
            if (sc == null || sc.trim().equals(""))
                ; // 默认为降序
            else
                this.sequence = sc;
        }
        public int compare(Object arg0, Object arg1) {
            Message me0 = (Message)arg0;
            Message me1 = (Message)arg1;
            
            String subject0 = null;
            String subject1 = null;
            // If either subject cannot be read, the pair counts as equal.
            try {
                subject0 = me0.getSubject();
                subject1 = me1.getSubject();
            } catch (MessagingException me) {
                log.debug("生成主题排序比较器时，获取邮件主题出错: " + me);
                return 0;
            }
            // A missing subject compares as an empty string.
            if (subject0 == null) subject0 = "";
            if (subject1 == null) subject1 = "";
            
            if (sequence.equals(DESC)) {
                // Both subjects are lower-cased before collation, and the result is negated for
                // descending order.
                return -collator.compare(subject0.toLowerCase(), subject1.toLowerCase());
            }
            if (sequence.equals(ASC)) {
                return collator.compare(subject0.toLowerCase(), subject1.toLowerCase());
            }
            
            // 不是降序，也不是升序
            log.debug("生成主题排序比较器时出错，传入的参数既不是升序ASC，也不是降序DESC");
            return 0;
        }
    }
    
    /**
     * 发件人排序比较器实现类
     */
    protected class FromComparator implements Comparator {
        private String sequence = DESC;
        protected FromComparator(String sc) {
            if (sc == null || sc.trim().equals(""))
                ; // 默认为降序
            else
                this.sequence = sc;
        }
        public int compare(Object arg0, Object arg1) {
            Message me0 = (Message)arg0;
            Message me1 = (Message)arg1;
            
            String from0 = null;
            String from1 = null;
            try {
                // Only the first From address counts, and its bare address, not the personal name,
                // is compared.
                InternetAddress[] address = (InternetAddress[])me0.getFrom();
                if (address != null) {
                    InternetAddress ia = address[0];
                    from0 = ia.getAddress();
                }
                
                address = (InternetAddress[])me1.getFrom();
                if (address != null) {
                    InternetAddress ia = address[0];
                    from1 = ia.getAddress();
                }
            } catch (MessagingException me) {
                // If reading the second message fails, the first message's address is kept and the
                // second compares as empty.
                log.debug("生成发件人排序比较器时，获取邮件发件人出错: " + me);
            }
            
            // A missing sender becomes "", which sorts first when ascending and last when
            // descending.
            if (from0 == null) from0 = "";
            if (from1 == null) from1 = "";
            
            if (sequence.equals(DESC)) {
                // Uses plain String.compareTo on lower-cased text, so the order follows character
                // codes, not the collator.
                return -from0.toLowerCase().compareTo(from1.toLowerCase());
            }
            if (sequence.equals(ASC)) {
                return from0.toLowerCase().compareTo(from1.toLowerCase());
            }
            
            // 不是降序，也不是升序
            log.debug("生成发件人排序比较器时出错，传入的参数既不是升序ASC，也不是降序DESC");
            return 0;
        }
    }

    /**
     * 收件人排序比较器实现类
     */
    protected class SendToComparator implements Comparator {
        private String sequence = DESC;
        protected SendToComparator(String sc) {
            if (sc == null || sc.trim().equals(""))
                ; // 默认为降序
            else
                this.sequence = sc;
        }
        public int compare(Object arg0, Object arg1) {
            Message me0 = (Message)arg0;
            Message me1 = (Message)arg1;
            
            String sendTo0 = null;
            String sendTo1 = null;
            try {
                // Only the first TO recipient is compared; CC and BCC recipients play no part.
                InternetAddress[] address = (InternetAddress[])me0.getRecipients(Message.RecipientType.TO);
                if (address != null) {
                    InternetAddress ia = address[0];
                    sendTo0 = ia.getAddress();
                }
                
                address = (InternetAddress[])me1.getRecipients(Message.RecipientType.TO);
                if (address != null) {
                    InternetAddress ia = address[0];
                    sendTo1 = ia.getAddress();
                }
            } catch (MessagingException me) {
                log.debug("生成收件人排序比较器时，获取邮件收件人出错: " + me);
            }
            
            // Absent or unreadable recipients compare as "", the smallest value.
            if (sendTo0 == null) sendTo0 = "";
            if (sendTo1 == null) sendTo1 = "";
            if (sequence.equals(DESC)) {
                return -sendTo0.toLowerCase().compareTo(sendTo1.toLowerCase());
            }
            if (sequence.equals(ASC)) {
                return sendTo0.toLowerCase().compareTo(sendTo1.toLowerCase());
            }
            
            // 不是降序，也不是升序
            log.debug("生成收件人排序比较器时出错，传入的参数既不是升序ASC，也不是降序DESC");
            return 0;
        }
    }
    
    /**
     * 邮件大小排序比较器实现类
     */
    protected class SizeComparator implements Comparator {
        private String sequence = DESC;
        protected SizeComparator(String sc) {
            if (sc == null || sc.trim().equals(""))
                ; // 默认为降序
            else
                this.sequence = sc;
        }
        public int compare(Object arg0, Object arg1) {
            Message  me0 = (Message)arg0;
            Message  me1 = (Message)arg1;
            
            // Both sizes start at 0. If getSize throws for the second message, that message keeps
            // size 0 while the first keeps its value.
            int sizeHeader0 = 0;
            int sizeHeader1 = 0;
            try {
                sizeHeader0 = me0.getSize();
                sizeHeader1 = me1.getSize();
            } catch (MessagingException me) {
                log.debug("生成邮件大小排序比较器时，获取邮件大小出错: " + me);
            }
            
            if (sizeHeader0 == sizeHeader1) 
                return 0;
            
            if (sequence.equals(DESC)) {
                // Descending puts larger messages first: sizes 2048 and 512 return -1, so the
                // 2048-byte message comes before the other.
                if (sizeHeader0 > sizeHeader1)
                    return -1;
                else if (sizeHeader0 < sizeHeader1)
                    return 1;
            }
            if (sequence.equals(ASC)) {
                if (sizeHeader0 > sizeHeader1)
                    return 1;
                else if (sizeHeader0 < sizeHeader1)
                    return -1;
            }
            // 不是降序，也不是升序
            log.debug("生成邮件大小排序比较器时出错，传入的参数既不是升序ASC，也不是降序DESC");
            // Reached only for an unrecognised sequence, where all unequal sizes tie.
            return 0;
        }
    }
    

    /**
     * 从邮件头中获取时间信息
     * @param message 邮件，其头部示例 Date: Fri, 18 Jul 2003 11:41:01 +0800
     * @return 示例 Date Fri Jul 18 11:41:01 CST 2003
     */
    private Date getDateFromHeader(Message message){
        // getSentDate is tried first; if it fails, the failure is logged and treated like a
        // missing date.
        Date dateHeader = null;
        try {
            dateHeader = message.getSentDate();
        } catch(MessagingException me) {
            log.debug("生成日期排序比较器时，获取邮件发送日期出错: " + me);
        }
        
        if (dateHeader == null){
            try {
                String[] headers = message.getHeader("Date");
                // With no Date header the string stays empty, the parse fails, and the date stays
                // null.
                String headerStr = "";
                if ((headers != null) && (headers.length > 0)) {
                    headerStr = headers[0];
                }
                // The header is parsed with the default locale's medium date-time format, so
                // header text in another layout fails to parse and the date stays null.
                dateHeader = DateFormat.getDateTimeInstance().parse(headerStr);
            } catch(MessagingException me) {
                log.debug("生成日期排序比较器时，获取邮件生成日期出错: " + me);
            } catch(ParseException pe) {
                log.debug("将邮件生成日期字符串转换为Date类型时出错: " + pe);
            }
        }
        // A null here makes DateComparator place the message after all dated ones.
        return dateHeader;
    }
}
