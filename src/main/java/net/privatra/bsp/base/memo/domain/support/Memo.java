/*
 * Serializable value object for one memo, carrying an id, the text content and a stored length,
 * plus two renderings of those three fields as text. Nothing in the class ties memoLength to
 * memoContent; MemoImpl sets it before each save.
 */
package net.privatra.bsp.base.memo.domain.support;

import java.io.Serializable;

/**
 * 备忘录对象(domain)
 * 文件名称: Memo.java
 */

public class Memo implements Serializable {

	/**
	 * 备忘编号
	 */
	private String memoId;

	/**
	 * 备忘内容
	 */
	private String memoContent;

	/**
	 * 备忘长度
	 */
	private int memoLength;

	public String getMemoId() {
		return memoId;
	}

	public void setMemoId(String memoId) {
		this.memoId = memoId;
	}

	public String getMemoContent() {
		return memoContent;
	}

	public void setMemoContent(String memoContent) {
		this.memoContent = memoContent;
	}

	public int getMemoLength() {
		return memoLength;
	}

	/**
	 * Accepts any int with no check against the content.
	 */
	public void setMemoLength(int memoLength) {
		this.memoLength = memoLength;
	}

	/**
	 * For id "7", content "hi" and length 2, this returns " [ memoId=7, memoContent=hi,
	 * memoLength=2]", with a leading space. A null field prints as "null".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ memoId=" + this.memoId);
		sb.append(", memoContent=" + this.memoContent);
		sb.append(", memoLength=" + this.memoLength);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * 用字符串显示对象的所有属性
	 * @param databean
	 */
	public static String toPubMemoString(Memo databean) {
		// Builds the same format as toString from the given bean's getters, so a null databean
		// throws NullPointerException.
		StringBuffer sb = new StringBuffer();
		sb.append(" [ memoId=" + databean.getMemoId());
		sb.append(", memoContent=" + databean.getMemoContent());
		sb.append(", memoLength=" + databean.getMemoLength());
		sb.append("]");
		return sb.toString();
	}

	public static String getVERInfo() {
		return "$Date: 2004/11/30 05:49:23 $,$Author: devuser $,$Revision: 1.2 $";
	}
}
