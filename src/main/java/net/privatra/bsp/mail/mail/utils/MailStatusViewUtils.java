/*
 * Turns per-mailbox statistics records into display views with a readable mailbox name, percentage
 * text and kilobyte size, and pads the list so each of the five mailbox types 0 to 4 appears once,
 * in type order.
 */
package net.privatra.bsp.mail.mail.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.mail.mail.data.MailStatus;
import net.privatra.bsp.mail.mail.view.MailStatusView;
import net.privatra.commons.exception.BaseRuntimeException;

/**
 * 此工具类为邮件状态的辅助类，主要功能包括<br>
 * 由MailStatus得到MailStatusView
 * 输入的是一个List，输出的是一个List
 *  
 */

public class MailStatusViewUtils 
{
	/**
	 * For each type the first matching record wins and later duplicates are ignored, while records
	 * with a type outside 0 to 4 are dropped. The check after the inner loop relies on mailType
	 * equalling i only when a match caused the break, and on it staying -1 for an empty list.
	 */
	public static List getMailStatusListView(List list)
    {
        if(list == null)
            return null;

        // 共5种邮箱类型(0-4)，缺少的类型补一条空统计
        List view = new ArrayList(5) ;

        for (int i = 0; i < 5; i++) 
        {
        	int mailType = -1;
        	for(int j = 0; j <list.size(); j++)
        	{
        		MailStatus mailstatus = (MailStatus) list.get(j);
        		mailType = mailstatus.getMailType();
        		if(i==mailType)
        		{
        			view.add(getMailStatusView(mailstatus));
        			break;
        		}
        	}
        	if(i!=mailType)
        	{
        		MailStatus mailstatus = new MailStatus();
        		mailstatus.setMailType(i);
        		mailstatus.setPercent(0);
        		mailstatus.setTotalNum(0);
        		mailstatus.setTotalSize(0);
        		mailstatus.setUnReadNum(0);
        		view.add(getMailStatusView(mailstatus));
        	}
		}
        return view;
    }
	
    /**
     * Types 0 to 4 map to the inbox, outbox, sent, drafts and junk names, and any other type maps
     * to the generic name. Total size is rendered by MailUtil.parseMailSize, e.g. 2048 becomes
     * 2.0K, and failures are rethrown with the cause attached.
     */
    public static MailStatusView getMailStatusView(MailStatus mailstatus)
    {
        if(mailstatus == null)
            throw new BaseRuntimeException("查询MailStatus 记录为空 出错");

        MailStatusView view = new MailStatusView();

        try
        {
        	String mailBoxName = "其它邮箱";
        	
        	int mailType = mailstatus.getMailType();
        	if(mailType==0)
        		mailBoxName = "收件邮箱";
        	else if(mailType==1)
        		mailBoxName = "发件邮箱";
        	else if(mailType==2)
        		mailBoxName = "已发送邮箱";
        	else if(mailType==3)
        		mailBoxName = "草稿邮箱";
        	else if(mailType==4)
        		mailBoxName = "垃圾邮箱";
        	view.setMailType(mailBoxName);
        	view.setPercent(mailstatus.getPercent()+"%");
        	view.setTotalNum(mailstatus.getTotalNum());
        	view.setTotalSize(MailUtil.parseMailSize(mailstatus.getTotalSize())+"");
        	view.setUnReadNum(mailstatus.getUnReadNum());
            return view;
        }
        catch(Exception e)
        {
            throw new BaseRuntimeException("由MailStatus得到MailStatusView出错", e);
        }

    }

}
