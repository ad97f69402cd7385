/*
 * Serializable holder for a memo's id, content and length, used as the view-side copy of Memo. Its
 * getters replace a null string with "", so callers and both string builders never see null for id
 * or content. The length is a plain int that starts at 0.
 */
package net.privatra.bsp.base.memo.view;

import java.io.Serializable;

/**Memo信息*/
public class MemoView implements Serializable{
  private String memoId ; //主键
  private String memoContent ; //备忘录内容
  private int memoLength ; //备忘长度

  /**
   * 获取主键
   * @return String
   */
  public String getMemoId() {
      // The field itself can still hold null, since the setter stores what it is given; only this
      // getter substitutes "".
      return (this.memoId == null) ? "" : this.memoId;
  }

  /**
   * 设置主键
   * @param memoId String
   */
  public void setMemoId(String memoId) {
      this.memoId = memoId;
  }

  /**
   * 获取备忘录内容
   * @return String
   */
  public String getMemoContent() {
      return (this.memoContent == null) ? "" : this.memoContent;
  }

  /**
   * 设置备忘录内容
   * @param memoContent String
   */
  public void setMemoContent(String memoContent) {
      this.memoContent = memoContent;
  }


  /**
   * 获取备忘长度
   * @return int
   */
  public int getMemoLength() {
      return this.memoLength;
  }

  /**
   * 设置备忘长度
   * @param memoLength int
   */
  public void setMemoLength(int memoLength) {
      this.memoLength = memoLength;
  }

  /**
   * toString
   * @return String
   */
  public String toString() {
    StringBuffer strOut = new StringBuffer();
    strOut.append(" [ memoId=" + this.getMemoId());
    strOut.append(", memoContent=" + this.getMemoContent());
    strOut.append(", memoLength=" + this.getMemoLength());
    strOut.append( "]");
    return strOut.toString();
  }

  /**
   * 输出核心业务信息
   * @param data
   * @return
   */
  public static String toPubMemoViewString(MemoView data) {
    // Produces the same text as toString for the given view, for example " [ memoId=,
    // memoContent=, memoLength=0]" for a fresh one. A null argument throws NullPointerException.
    StringBuffer strOut = new StringBuffer();
    strOut.append(" [ memoId=" + data.getMemoId());
    strOut.append(", memoContent=" + data.getMemoContent());
    strOut.append(", memoLength=" + data.getMemoLength());
    strOut.append( "]");
    return strOut.toString();
  }


  /**
   * 记录文件变更情况
   */
  public static String getVERInfo() {
    // Returns a constant literal that depends on neither the instance nor the memo data.
    return "$Date: 2004/11/30 05:49:23 $,$Author: devuser $,$Revision: 1.1 $";
  }

}
