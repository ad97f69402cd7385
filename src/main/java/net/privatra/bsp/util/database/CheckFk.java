/*
 * Static facade that looks up the ICheckFk bean named checkFkDao from ComponentFactory on every
 * call and forwards child-table existence checks and deletions to it unchanged. It keeps no state,
 * so each call uses whatever bean the factory returns at that moment.
 */
package net.privatra.bsp.util.database;

import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 检查有无子表是否存在记录
 */
public class CheckFk {

  private static Log log = LogFactory.getLog(CheckFk.class);

  public CheckFk() {}

  /**
   * 用于获得ICheckFk的实例
   * @return
   */
  public static ICheckFk getCheckFk() {
    return (ICheckFk) ComponentFactory.getBean("checkFkDao");
  }

  /**
   * 检查子表中是否有相关的记录
   * @param tableName
   * @param keyColumn
   * @param keyValue
   * @return
   */
  public static boolean hasRecordInChildTable(String tableName, String keyColumn,
                                        String keyValue) {
    return getCheckFk().hasRecordInChildTable(tableName, keyColumn, keyValue);
  }

  /**
   * 删除子表中相关的记录
   * @param tableName
   * @param keyColumn
   * @param keyValue
   */
  public static void deleteRecordInChildTable(String tableName, String keyColumn,
                                        String keyValue) {
    getCheckFk().deleteRecordInChildTable(tableName, keyColumn, keyValue);
  }
}
