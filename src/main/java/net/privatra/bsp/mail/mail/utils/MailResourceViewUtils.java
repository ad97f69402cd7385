/*
 * Converts mail records between their stored form (MailResource) and their form and display form
 * (MailResourceView), in both directions. Record-to-view copies the fields and narrows the
 * schedule time from seconds to minutes. It also copies existing attachment references and, when a
 * servlet request is present, builds an HTML status icon from priority, status and whether files
 * are attached. View-to-record rebuilds the To and Cc strings by expanding group ids in the first
 * part of each list through parseAddress and the group DAO, widens the schedule time back, parses
 * the size text, and turns uploaded files into new attachment references. Failures inside the
 * single-record conversions surface as BaseRuntimeException.
 */
package net.privatra.bsp.mail.mail.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletRequest;

import net.privatra.bsp.base.doc.data.DocContent;
import net.privatra.bsp.mail.address.dao.IMailGroupCardRefDao;
import net.privatra.bsp.mail.address.data.MailGroupCardRef;
import net.privatra.bsp.mail.mail.data.MailAttachmentRef;
import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.bsp.mail.mail.view.MailAttachmentRefView;
import net.privatra.bsp.mail.mail.view.MailResourceView;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.util.StringUtils;
import net.privatra.waf.ext.service.dict.DictService;
import net.privatra.waf.mvc.ServletCommandContext;
import net.privatra.web.taglib.util.skin.SkinUtils;

/**
 * 此工具类为邮件资源类的辅助类，主要功能包括<br>
 * 由MailResource得到MailResourceView
 * 由MailResourceView得到MailResource
 * 对于发送给组发的邮件，系统判断该段完全由字符的串，如果是
 * 的话，则去查找其组内所有的邮件地址，邮件地址之间用;分隔
 * 输入的是一个List，输出的是一个List
 *  
 */

public class MailResourceViewUtils
{
	/**
	 * Pattern in which mail records store send and schedule times, e.g. 20061212 12:12:12; the
	 * conversion methods below create their own local instances of both patterns instead of
	 * reading these fields.
	 */
	public static SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
	
	/**
	 * Minute-precision pattern used on the view side for schedule times, e.g. 20061212 12:12.
	 */
	public static SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMdd HH:mm");
	
	/**
	 * Separator between addresses in recipient strings; parseAddress splits and rejoins on it, and
	 * getMailResource joins the two parts of each recipient list with it.
	 */
	private static String delimiter = ";";

	/**
	 * 由List of MailResource得到List of MailResourceView
	 * @param list
	 * @return
	 */
	public static List getMailResourceListView(List list)
	{
		// A null list yields null and an empty list yields an empty one; each element is cast to
		// MailResource and fully converted by getMailResourceView, so a null element or any failed
		// conversion throws BaseRuntimeException and no partial list is returned.
		if (list == null)
			return null;

		List view = new ArrayList(list.size());

		for (int i = 0; i < list.size(); i++)
		{
			MailResource mailresource = (MailResource) list.get(i);
			view.add(getMailResourceView(mailresource));
		}
		return view;
	}
	
	/**
	 * 由List of MailResource得到只含编号、主题和发送时间的List of MailResourceView
	 * @param list
	 * @return
	 */
	public static List getMailResourceListView1(List list)
	{
		// Builds a light view per element holding only id, subject and the stored send time, with
		// no schedule formatting, attachments or status icon, so no servlet request is needed.
		if (list == null)
			return null;

		List datas = new ArrayList(list.size());

		for (int i = 0; i < list.size(); i++)
		{
			MailResource mailresource = (MailResource) list.get(i);
			MailResourceView view = new MailResourceView();
			view.setResourceId(mailresource.getResourceId());
			view.setSubject(mailresource.getSubject());
			view.setSendTime(mailresource.getSendTime());
			datas.add(view);
		}
		
		return datas;
	}

	/**
	 * 从MailResource得到MailResourceView
	 * @param mailresource
	 * @return
	 */
	public static MailResourceView getMailResourceView(MailResource mailresource)
	{
		// A null record is rejected up front; every later failure, including an unparsable
		// schedule time, is caught below and rethrown with the original exception's text in the
		// message.
		if (mailresource == null)
			throw new BaseRuntimeException("查询MailResource 记录为空 出错");

		MailResourceView view = new MailResourceView();

		try
		{
			// Captured before the icon step: any positive file count selects the attachment
			// variant of the status icon.
			boolean hasFile = mailresource.getFileCount() > 0;
			String status = mailresource.getStatus();
			String priority = mailresource.getPriority();

			view.setResourceId(mailresource.getResourceId());
			view.setAccountId(mailresource.getAccountId());
			view.setSenderName(mailresource.getSenderName());
			view.setSendFrom(mailresource.getSendFrom());
			// Cc and To go into the view's second recipient fields unchanged; getMailResource
			// later appends these second fields verbatim after the group-expanded first fields.
			view.setSendCc2(mailresource.getSendCc());
			view.setSendTo2(mailresource.getSendTo());
			view.setSubject(mailresource.getSubject());
			view.setContent(mailresource.getContent());
			SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMdd HH:mm");
			// The stored byte count is shown in kilobytes, e.g. 1536 becomes 1.5K.
			view.setSize(MailUtil.parseMailSize(mailresource.getSize()));
			view.setMailType(mailresource.getMailType());
			view.setPriority(priority);
			view.setStatus(status);
			view.setIsReturnReceipt(mailresource.getIsReturnReceipt());
			
			/*
			  mailresource.getSendTime()中的值为20061212 12:12:12类型
             */
			view.setSendTime(mailresource.getSendTime());
			
			
			/*
			   将格式化后的时间转换字符串，格式为：yyyyMMdd HH:mm
			 */
			
			view.setIsSchedule(mailresource.getIsSchedule());
			String scheduleTime = mailresource.getScheduleTime();
			// The schedule time is parsed with the seconds pattern and reformatted to minutes,
			// e.g. 20061212 12:12:12 becomes 20061212 12:12; getMailResource reverses this on
			// save, giving 20061212 12:12:00. A value that does not begin in the seconds pattern
			// makes parse throw and fails the whole conversion.
			if(scheduleTime !=null && !scheduleTime.equalsIgnoreCase("")){
				view.setScheduleTime(dateFormat2.format(dateFormat1.parse(scheduleTime)));
			}else{
				view.setScheduleTime(view.getScheduleTime());
			}
			

			// 设置邮件资源的附件
			for (Iterator iter = mailresource.getAttachmentRefList1()
					.iterator(); iter.hasNext();)
			{
				// Only the existing attachment references (the second list) are copied, keeping
				// id, owning resource id and file id; no file names are filled in by this
				// overload.
				MailAttachmentRef ref = (MailAttachmentRef) iter.next();

				MailAttachmentRefView arv = new MailAttachmentRefView();

				arv.setId(ref.getId());
				arv.setResourceId(ref.getResourceId());
				arv.setFileId(ref.getFileId());

				view.addAttachmentRef1(arv);
			}

			// The icon is built only when ServletCommandContext supplies a current request;
			// otherwise the image URL stays unset.
			ServletRequest req = ServletCommandContext.getRequest();
			// 邮件状态图标
			if (req != null)
			{
				String imageURL = "";
				// The defaults apply only to the icon name, because the view already received the
				// raw values, so the view's status and priority stay null. Example: priority 3,
				// status 1, with files, gives mail/status_3_1_1.gif, resolved by SkinUtils and
				// wrapped in an img tag.
				if (status == null)
					status = "0";
				if (priority == null)
					priority = "3";
				
				imageURL += "<img src='"
						+ SkinUtils.getImage(req, "mail/status_"
								+ priority.trim() + "_" + status.trim() + "_"
								+ (hasFile ? "1" : "0") + ".gif") + "'>";
				view.setImageUrl(imageURL);
			}

			return view;
		}
		catch (Exception e)
		{
			throw new BaseRuntimeException("由MailResource得到MailResourceView出错"
					+ e);
		}
	}
	
	/**
	 * 从MailResource得到MailResourceView(为了获取附件名称)
	 * @param mailresource
	 * @return
	 */
	public static MailResourceView getMailResourceView(MailResource mailresource,DictService dictService)
	{
		// Same conversion as the single-argument overload, except that Cc, To and content are
		// trimmed when present and attachment file names are looked up.
		if (mailresource == null)
			throw new BaseRuntimeException("查询MailResource 记录为空 出错");

		MailResourceView view = new MailResourceView();

		try
		{
			boolean hasFile = mailresource.getFileCount() > 0;
			String status = mailresource.getStatus();
			String priority = mailresource.getPriority();

			view.setResourceId(mailresource.getResourceId());
			view.setAccountId(mailresource.getAccountId());
			view.setSenderName(mailresource.getSenderName());
			view.setSendFrom(mailresource.getSendFrom());
			// Trimming strips whitespace only at the ends of the whole list, not around each
			// separator.
			view.setSendCc2(mailresource.getSendCc()== null ? null: mailresource.getSendCc().trim());
			view.setSendTo2(mailresource.getSendTo() == null ? null:mailresource.getSendTo().trim());
			view.setSubject(mailresource.getSubject());
			view.setContent(mailresource.getContent() == null ? null:mailresource.getContent().trim());
			SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMdd HH:mm");
			view.setSize(MailUtil.parseMailSize(mailresource.getSize()));
			view.setMailType(mailresource.getMailType());
			view.setPriority(priority);
			view.setStatus(status);
			view.setIsReturnReceipt(mailresource.getIsReturnReceipt());
			
			/*
			  mailresource.getSendTime()中的值为20061212 12:12:12类型
             */
			view.setSendTime(mailresource.getSendTime());
			
			
			/*
			   将格式化后的时间转换字符串，格式为：yyyyMMdd HH:mm
			 */
			
			view.setIsSchedule(mailresource.getIsSchedule());
			String scheduleTime = mailresource.getScheduleTime();
			if(scheduleTime !=null && !scheduleTime.equalsIgnoreCase("")){
				view.setScheduleTime(dateFormat2.format(dateFormat1.parse(scheduleTime)));
			}else{
				view.setScheduleTime(view.getScheduleTime());
			}
			

			// 设置邮件资源的附件
			for (Iterator iter = mailresource.getAttachmentRefList1()
					.iterator(); iter.hasNext();)
			{
				MailAttachmentRef ref = (MailAttachmentRef) iter.next();

				MailAttachmentRefView arv = new MailAttachmentRefView();

				arv.setId(ref.getId());
				arv.setResourceId(ref.getResourceId());
				arv.setFileId(ref.getFileId());
				// File names come from the DOC_CONTENT dictionary keyed by file id; with a null
				// dictService they stay unset and the rest of the conversion proceeds.
				if(dictService != null)
				{
					arv.setFileName(dictService.getValueByKeyAsString("DOC_CONTENT",ref.getFileId()));
				}

				view.addAttachmentRef1(arv);
			}

			ServletRequest req = ServletCommandContext.getRequest();
			// 邮件状态图标
			if (req != null)
			{
				String imageURL = "";
				if (status == null)
					status = "0";
				if (priority == null)
					priority = "3";
				
				imageURL += "<img src='"
						+ SkinUtils.getImage(req, "mail/status_"
								+ priority.trim() + "_" + status.trim() + "_"
								+ (hasFile ? "1" : "0") + ".gif") + "'>";
				view.setImageUrl(imageURL);
			}

			return view;
		}
		catch (Exception e)
		{
			throw new BaseRuntimeException("由MailResource得到MailResourceView出错"
					+ e);
		}
	}

	/**
	 * 从 MailResourceView得到MailResource
	 * @param form
	 * @return
	 */
	public static MailResource getMailResource(MailResourceView form,
			IMailGroupCardRefDao mailGroupCardRefDao)
	{
		// A null form fails on the first getter and, like any other failure here, is rethrown as
		// BaseRuntimeException.
		MailResource mailresource = new MailResource();

		try
		{
			mailresource.setResourceId(form.getResourceId());
			mailresource.setAccountId(form.getAccountId());
			mailresource.setSenderName(form.getSenderName());
			mailresource.setSendFrom(form.getSendFrom());
			
			//对抄送人地址进行分割处理

			String sendCc1 = form.getSendCc1();
			String sendCc2 = form.getSendCc2();

			
			sendCc1 = parseAddress(sendCc1, mailGroupCardRefDao);

			StringBuffer sendCcFinal = new StringBuffer();
			
			sendCcFinal.append(sendCc1);

			// The separator is added only when both parts are non-empty, so an empty part leaves
			// no stray semicolon; sendCc2 must be non-null for this check.
			if (!sendCc2.equalsIgnoreCase(""))
			{
				if (!sendCc1.equalsIgnoreCase(""))
				{
					sendCcFinal.append(delimiter);
				}
				sendCcFinal.append(sendCc2);
			}

			mailresource.setSendCc(sendCcFinal.toString());
			//对收件人重组
			
			String sendTo1 = form.getSendTo1();
			String sendTo2 = form.getSendTo2();

			// 对于TO ， CC 中的组字符串，则获取组中的相应的邮件地址
			sendTo1 = parseAddress(sendTo1, mailGroupCardRefDao);

			StringBuffer sendToFinal = new StringBuffer();
			sendToFinal.append(sendTo1);
			// The To list is assembled like Cc: the expanded first part, then the verbatim second
			// part, joined by one separator when both are non-empty.
			if (!sendTo2.equalsIgnoreCase(""))
			{
				if (!sendTo1.equalsIgnoreCase(""))
				{
					sendToFinal.append(delimiter);
				}
				sendToFinal.append(sendTo2);
			}

			mailresource.setSendTo(sendToFinal.toString());
			mailresource.setSubject(form.getSubject());
			mailresource.setContent(form.getContent());
			SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMdd HH:mm");

			// 邮件资源大小 ,单位B
			String mailSize = form.getSize();
			// The form size carries a one-character unit suffix, which is cut off, and the number
			// is scaled by 1000, e.g. 12.5K becomes 12500; text that does not parse fails the
			// conversion.
			mailresource
					.setSize((int) (Float.parseFloat(mailSize.substring(0, mailSize.length() - 1))
							* 1000.0F));
			mailresource.setMailType(form.getMailType());
			mailresource.setPriority(form.getPriority());
			mailresource.setStatus(form.getStatus());
			mailresource.setIsReturnReceipt(form.getIsReturnReceipt());
			// Send time is set to the current time in the seconds pattern, whatever the form
			// holds.
			mailresource.setSendTime(dateFormat1.format(new Date()));
			mailresource.setIsSchedule(form.getIsSchedule());
			
			String scheduleTime = form.getScheduleTime();
			// A minute-precision schedule from the form is widened back to the stored seconds
			// pattern, e.g. 20061212 12:12 becomes 20061212 12:12:00; null or empty is stored as
			// given.
			if(scheduleTime !=null && !scheduleTime.equalsIgnoreCase("")){
				mailresource.setScheduleTime(dateFormat1.format(dateFormat2.parse(form.getScheduleTime())));
			}else{
				mailresource.setScheduleTime(form.getScheduleTime());
			}
			
			
			

			// 设置邮件资源的附件
			for (Iterator iter = form.getAttachmentRefList().iterator(); iter
					.hasNext();)
			{
				MailAttachmentRefView refView = (MailAttachmentRefView) iter
						.next();
				// The first list holds new uploads. Entries without an uploaded file are skipped,
				// and each upload becomes a reference whose DocContent carries name, content type
				// and bytes, with no id or file id set.
				if (refView.getAttachFile() != null)
				{
					MailAttachmentRef ref = new MailAttachmentRef();

					DocContent docContent = new DocContent();
					docContent.setFileName(refView.getAttachFile().getFileName());
					docContent.setFileType(refView.getAttachFile()
							.getContentType());
					docContent.setContent(refView.getAttachFile().getFileData());
					ref.setDocContent(docContent);

					mailresource.addAttachmentRef(ref);
				}
			}

			// 设置邮件资源后的附件
			for (Iterator iter = form.getAttachmentRefList1().iterator(); iter
					.hasNext();)
			{
				MailAttachmentRefView refView = (MailAttachmentRefView) iter
						.next();
				
					// The second list holds stored attachments, and every entry is copied with its
					// id, file id and delete flag, so the flag reaches the record for each one.
					MailAttachmentRef ref = new MailAttachmentRef();
					ref.setId(refView.getId());
					ref.setFileId(refView.getFileId());
					ref.setIsDelete(refView.getIsDelete());
					mailresource.addAttachmentRef1(ref);
				
			}

			return mailresource;
		}
		catch (Exception e)
		{
			throw new BaseRuntimeException("由MailResourceView得到MailResource出错"
					+ e);
		}

	}

	/**
	 * 对于收件人地址和抄送收件人地址处理，如果是GroupId 则去查找其包含的邮件地址，在收件人地址字段存入此邮件地址
	 * 如果不是，则存入 原先的地址
	 * @param address
	 * @param mailGroupCardRefDao
	 * @return
	 */
	public static String parseAddress(String address,
			IMailGroupCardRefDao mailGroupCardRefDao)
	{
		// 对TO ， CC 中的组字符串，则获取组中的相应的邮件地址
		StringBuffer sb = new StringBuffer();

		// Each semicolon-separated piece is handled on its own, and pieces are not trimmed.
		String[] destinations = (String[]) StringUtils.split(address,
				delimiter);

		for (int i = 0; i < destinations.length; i++)
		{
			if (destinations[i].indexOf('@') <= 0)// 地址部分不包含@字符，
			{
				// 此为组， 获取组内的邮件地址
				List groupCardRefList = (List) mailGroupCardRefDao
						.queryMailGroupInfoByGroupId(destinations[i]);

				for (int j = 0; j < groupCardRefList.size(); j++)
				{
					MailGroupCardRef mailGroupCardRef = (MailGroupCardRef) groupCardRefList
							.get(j);
					sb.append(mailGroupCardRef.getCardEmail()+ delimiter);
				}
			}
			else
			{
				sb.append(destinations[i]+ delimiter);
			}
		}

		String returnValue = sb.toString();
		// Every appended piece ends with the separator, so the last character is dropped; when
		// nothing was appended, the result is the empty string.
		if (!returnValue.equalsIgnoreCase(""))
		{
			return returnValue
					.substring(0, returnValue.length() - 1);
		}
		else
		{
			return "";
		}
	}
}
