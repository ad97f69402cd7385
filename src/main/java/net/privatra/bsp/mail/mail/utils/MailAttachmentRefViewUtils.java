/*
 * Converts MailAttachmentRef data objects into views, singly or for a whole list, keeping only the
 * file id and file name.
 */
package net.privatra.bsp.mail.mail.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.mail.mail.data.MailAttachmentRef;
import net.privatra.bsp.mail.mail.view.MailAttachmentRefView;
import net.privatra.commons.exception.BaseRuntimeException;

public class MailAttachmentRefViewUtils {

	public MailAttachmentRefViewUtils() {
	}

	/**
	 * Returns null for a null list; elements must be MailAttachmentRef objects and keep their
	 * order.
	 */
	public static List getMailStatusListView(List mailAttachmentRefListView) {
		if (mailAttachmentRefListView == null) {
			return null;
		}
		List list = new ArrayList(mailAttachmentRefListView.size());
		for (int i = 0; i < mailAttachmentRefListView.size(); i++) {
			list.add(getMailAttachmentRefView((MailAttachmentRef) mailAttachmentRefListView.get(i)));
		}
		return list;
	}

	public static MailAttachmentRefView getMailAttachmentRefView(MailAttachmentRef mailAttachmentRef) {
		if (mailAttachmentRef == null) {
			throw new BaseRuntimeException("查询MailAttachmentRef 记录为空 出错");
		}
		MailAttachmentRefView view = new MailAttachmentRefView();
		try {
				view.setFileId(mailAttachmentRef.getFileId());
 				// The name is read through getDocContent, so a ref without doc content throws here
 				// and is rethrown as BaseRuntimeException with the cause.
 				view.setFileName(mailAttachmentRef.getDocContent().getFileName());
		} catch (Exception e) {
			throw new BaseRuntimeException("由MailAccount得到MailAccountView出错", e);
		}
		return view;
 
	}
 
}
