package net.privatra.bsp.util.database;

/**
 * 检查有无子表是否存在记录
 */
public interface ICheckFk {

 /**
  * 检查子表中是否有相关的记录
  * @param tableName
  * @param keyColumn
  * @param keyValue
  * @return
  */
  public boolean hasRecordInChildTable(String tableName, String keyColumn, String keyValue);

  /**
   * 删除子表中相关的记录
   * @param tableName
   * @param keyColumn
   * @param keyValue
   */
  public void deleteRecordInChildTable(String tableName, String keyColumn, String keyValue);
}
