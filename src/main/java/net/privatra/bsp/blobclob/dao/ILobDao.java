/*
 * Declares the six LOB operations that each database-specific DAO provides: insert, load and
 * update for binary (Blobs) and text (Clobs) memos, keyed by a string id.
 */
package net.privatra.bsp.blobclob.dao;

import net.privatra.bsp.blobclob.data.Blobs;
import net.privatra.bsp.blobclob.data.Clobs;

public interface ILobDao {

  /**
   * 保存一个大字段
   * 
   */
  public String insertBlob(Blobs blobs);

  /**
   * 保存一个文本大字段
   * 
   */
  public String insertClob(Clobs clobs);


  /**
   * 取得大字段
   */
  public Blobs getBlob(String id);

  /**
   * 取得文本大字段
   */
  public Clobs getClob(String id);

  /**
   * 更新文本大字段
   *
   */
  public Clobs updateClob(Clobs clob);

  /**
   * 更新一个大字段
   *
   */
  public Blobs updateBlob(Blobs blob);

}
