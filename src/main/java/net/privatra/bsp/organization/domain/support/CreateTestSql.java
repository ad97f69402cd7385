/*
 * Generates test data as SQL INSERT text for an organization hierarchy, appending PUB_ORGAN and
 * PUB_STRU rows to two files on the C: drive. createAll writes a root organization, then one
 * organization for each of up to twenty cants from the DAO, seven departments under each, and
 * seven posts with one employee apiece under each department. User, role and proxy rows go through
 * GenSql, whose returned user ids link the steps. The field curPubAcc carries the current cant's
 * public-account user id from createAll into createPost, so it must be set before that cant's
 * departments are built.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import net.privatra.bsp.organization.dao.ICantDao;
import net.privatra.waf.ComponentFactory;

public class CreateTestSql {
  /**
   * User id of the current cant's public account; 0 until createAll sets it, and read by
   * createPost for each employee's proxy row.
   */
  private int curPubAcc = 0;

  public int getCurPubAcc() {
    return curPubAcc;
  }

  public void setCurPubAcc(int curPubAcc) {
    this.curPubAcc = curPubAcc;
  }

  /**
   * Looks the DAO up by bean name on every call; a bean of another type fails the cast with
   * ClassCastException.
   */
  private static ICantDao getCantDao() {
    return (ICantDao) ComponentFactory.getBean("cantDao");
  }

  /**
   * Builds one PUB_ORGAN and one PUB_STRU statement by plain string concatenation, then appends
   * each as its own line to its file; organCode and organName each fill two organ columns, and the
   * remaining columns are fixed literals.
   */
  public void createStru(String organCode, String organName, String workplaceId,
                         String organType, String parentId, String corporationId,
                         int struLevel, String struPath, String departmentId) {
    String sqlOrgan = "INSERT INTO PUB_ORGAN VALUES('" + organCode + "','" + organCode +
        "','" + organName + "','" + organName + "','" + organType + "','" + workplaceId +
        "','20001231','99991231',-1,'1');";
    String sqlStru = null;
    // The root code "100000" gets the literal stru id '1' instead of its own code, matching the
    // root path "1" that every other struPath begins with.
    if (organCode.equals("100000")) {
      sqlStru = "INSERT INTO PUB_STRU VALUES('1','" + organCode + "','" + organName +
          "','00','" + parentId + "','','" + corporationId + "'," + struLevel + ",'" +
          struPath + "',1,1,'20001231','99991231',-1,'0','1','" + departmentId + "');";
    }
    else {
      sqlStru = "INSERT INTO PUB_STRU VALUES('" + organCode + "','" + organCode +
          "','" + organName + "','00','" + parentId + "','','" +
          corporationId + "'," + struLevel + ",'" + struPath + "',1,1,'20001231','99991231',-1,'0','1','" + departmentId + "');";
    }

    try {
      // The FileWriter is opened in append mode, so each call adds to the file instead of
      // replacing it.
      BufferedWriter organWriter = new BufferedWriter(new FileWriter(new File(
          "C:\\pub_organ.sql"), true));
      organWriter.write(sqlOrgan);
      organWriter.write("\n");
      organWriter.flush();
      organWriter.close();
      // Both writes share one try block, so an IOException on the organ file skips the stru file
      // and the two files fall out of step.
      BufferedWriter struWriter = new BufferedWriter(new FileWriter(new File(
          "C:\\pub_stru.sql"), true));
      struWriter.write(sqlStru);
      struWriter.write("\n");
      struWriter.flush();
      struWriter.close();
    } catch (IOException e) {
      // The error is only printed, so callers carry on and later rows are still written.
      e.printStackTrace(System.out);
    }
  }

  /**
   * Writes seven post/employee pairs under one department: each post (organ type "6") sits at
   * struLevel under the department, and each employee (type "8") at struLevel + 1 under its post.
   * For department "11000001" the first post is "1100000101" and its employee "110000010101", with
   * paths struPath#1100000101 and struPath#1100000101#110000010101.
   */
  public void createPost(String departmentId, String workplaceId, String departmentName,
                         String corporationId, int struLevel,
                         String struPath) {
    String postId = departmentId + "01",
        postName = "处长",
        postStruPath = struPath + "#" + postId;
    createStru(postId, postName, workplaceId, "6", departmentId,
               corporationId, struLevel, postStruPath,
               departmentId);
    String empId = postId + "01", empName = "处长甲",
        empStruPath = postStruPath + "#" + empId;
    createStru(empId, empName, workplaceId, "8", postId,
               corporationId, struLevel + 1, empStruPath,
               departmentId);

    // The returned user id feeds the two proxy rows, one against the current cant's public account
    // and one against 0.
    int userId =
        GenSql.getUsersSql(empName, corporationId, departmentId, empId, false);
    GenSql.getUserProxySql(getCurPubAcc(), userId);
    GenSql.getUserProxySql(0, userId);

    // Same steps as the first pair, with suffix "02" for both post and employee; the later blocks
    // repeat this through "07".
    postId = departmentId + "02"; postName = "A科长"; postStruPath =
        struPath + "#" + postId;
    createStru(postId, postName, workplaceId, "6", departmentId,
               corporationId, struLevel, postStruPath,
               departmentId);
    empId = postId + "02"; empName = "科长a";
    empStruPath = postStruPath + "#" + empId;
    createStru(empId, empName, workplaceId, "8", postId,
               corporationId, struLevel + 1, empStruPath,
               departmentId);

    userId =
        GenSql.getUsersSql(empName, corporationId, departmentId, empId, false);
    GenSql.getUserProxySql(getCurPubAcc(), userId);
    GenSql.getUserProxySql(0, userId);

    postId = departmentId + "03"; postName = "B科长"; postStruPath =
        struPath + "#" + postId;
    createStru(postId, postName, workplaceId, "6", departmentId,
               corporationId, struLevel, postStruPath,
               departmentId);
    empId = postId + "03"; empName = "科长b";
    empStruPath = postStruPath + "#" + empId;
    createStru(empId, empName, workplaceId, "8", postId,
               corporationId, struLevel + 1, empStruPath,
               departmentId);

    userId =
        GenSql.getUsersSql(empName, corporationId, departmentId, empId, false);
    GenSql.getUserProxySql(getCurPubAcc(), userId);
    GenSql.getUserProxySql(0, userId);

    postId = departmentId + "04"; postName = "C科长"; postStruPath =
        struPath + "#" + postId;
    createStru(postId, postName, workplaceId, "6", departmentId,
               corporationId, struLevel, postStruPath,
               departmentId);
    empId = postId + "04"; empName = "科长c";
    empStruPath = postStruPath + "#" + empId;
    createStru(empId, empName, workplaceId, "8", postId,
               corporationId, struLevel + 1, empStruPath,
               departmentId);

    userId =
        GenSql.getUsersSql(empName, corporationId, departmentId, empId, false);
    GenSql.getUserProxySql(getCurPubAcc(), userId);
    GenSql.getUserProxySql(0, userId);

    postId = departmentId + "05"; postName = "D科长"; postStruPath =
        struPath + "#" + postId;
    createStru(postId, postName, workplaceId, "6", departmentId,
               corporationId, struLevel, postStruPath,
               departmentId);
    empId = postId + "05"; empName = "科长d";
    empStruPath = postStruPath + "#" + empId;
    createStru(empId, empName, workplaceId, "8", postId,
               corporationId, struLevel + 1, empStruPath,
               departmentId);

    userId =
        GenSql.getUsersSql(empName, corporationId, departmentId, empId, false);
    GenSql.getUserProxySql(getCurPubAcc(), userId);
    GenSql.getUserProxySql(0, userId);

    postId = departmentId + "06"; postName = "E科长"; postStruPath =
        struPath + "#" + postId;
    createStru(postId, postName, workplaceId, "6", departmentId,
               corporationId, struLevel, postStruPath,
               departmentId);
    empId = postId + "06"; empName = "科长e";
    empStruPath = postStruPath + "#" + empId;
    createStru(empId, empName, workplaceId, "8", postId,
               corporationId, struLevel + 1, empStruPath,
               departmentId);

    userId =
        GenSql.getUsersSql(empName, corporationId, departmentId, empId, false);
    GenSql.getUserProxySql(getCurPubAcc(), userId);
    GenSql.getUserProxySql(0, userId);

    postId = departmentId + "07"; postName = "F科长"; postStruPath =
        struPath + "#" + postId;
    createStru(postId, postName, workplaceId, "6", departmentId,
               corporationId, struLevel, postStruPath,
               departmentId);
    empId = postId + "07"; empName = "科长f";
    empStruPath = postStruPath + "#" + empId;
    createStru(empId, empName, workplaceId, "8", postId,
               corporationId, struLevel + 1, empStruPath,
               departmentId);

    userId =
        GenSql.getUsersSql(empName, corporationId, departmentId, empId, false);
    GenSql.getUserProxySql(getCurPubAcc(), userId);
    GenSql.getUserProxySql(0, userId);

  }

  public void createAll() {
    // Both delete methods have empty bodies and createStru appends, so running createAll twice
    // leaves both runs' rows in the files.
    deleteStru();
    deleteOrgan();

    // Root organization: code "100000", parent "-1", level 1, path "1".
    createStru("100000", "国家税务总局", "1", "1",
               "-1", "100000", 1, "1", "1");
    int userId =
        GenSql.getUsersSql("集团公用帐号", "1", "1", "1", true);
    int roleId = GenSql.getRolesSql("1", true, 1);
    GenSql.getUserRoleSql(userId, roleId);

    List list = getCantList();
    for (int i = 0; i < list.size(); i++) {
      Cant cant = (Cant) list.get(i);
      // A cant of type "1" lands at level 2, directly under the root at level 1.
      int struLevel = Integer.parseInt(cant.getCantType().getTypeId()) + 1;
      // The first two digits plus "0000" give the province-level code, e.g. "110101" gives
      // "110000"; a code shorter than two characters throws here.
      String rootCode = cant.getCantCode().substring(0, 2) + "0000";
      String struPath = null;
      // Paths list ancestors from the root: type 1 "1#110000", type 2 "1#110000#110100", type 3
      // "1#110000#110100#110101" (super code "110100"). For any other type id struPath stays null,
      // and createStru and createDepartment then write the text "null" at its start.
      if (cant.getCantType().getTypeId().equals("1")) {
        struPath = "1#" + cant.getCantCode();
      }
      if (cant.getCantType().getTypeId().equals("2")) {
        struPath = "1#" + cant.getSuperCode() + "#" + cant.getCantCode();
      }
      if (cant.getCantType().getTypeId().equals("3")) {
        struPath = "1#" + rootCode + "#" + cant.getSuperCode() + "#" +
            cant.getCantCode();
      }
      String organName = cant.getCantName() + "国家税务局";
      // Type-1 cants hang from the root "100000"; others hang from their super code.
      if (cant.getCantType().getTypeId().equals("1")) {
        createStru(cant.getCantCode(), organName, "1", "1", "100000",
                   cant.getCantCode(), struLevel, struPath, rootCode);
      }
      else {
        createStru(cant.getCantCode(), organName, "1", "1", cant.getSuperCode(),
                   cant.getCantCode(), struLevel, struPath, rootCode);
      }
      GenSql.getRolesSql(cant.getCantCode(), false, 20);
      userId = GenSql.getUsersSql("公司公用帐号", cant.getCantCode(),
                                  cant.getCantCode(), cant.getCantCode(), true);
      // Must run before the createDepartment calls, because createPost reads curPubAcc for every
      // employee proxy row.
      setCurPubAcc(userId);
      roleId = GenSql.getRolesSql(cant.getCantCode(), true, 1);
      GenSql.getUserRoleSql(userId, roleId);
      // Department ids append "01" to "07" to the cant code, e.g. "11000001" to "11000007".
      String departmentId = cant.getCantCode() + "01";
      String departmentName = "办公室";
      createDepartment(departmentId, cant.getCantCode(), departmentName, struPath,
                       struLevel, rootCode);
      departmentId = cant.getCantCode() + "02";
      departmentName = "政策法规处";
      createDepartment(departmentId, cant.getCantCode(), departmentName, struPath,
                       struLevel, rootCode);
      departmentId = cant.getCantCode() + "03";
      departmentName = "流转税管理处";
      createDepartment(departmentId, cant.getCantCode(), departmentName, struPath,
                       struLevel, rootCode);
      departmentId = cant.getCantCode() + "04";
      departmentName = "所得税管理处";
      createDepartment(departmentId, cant.getCantCode(), departmentName, struPath,
                       struLevel, rootCode);
      departmentId = cant.getCantCode() + "05";
      departmentName = "征收管理处";
      createDepartment(departmentId, cant.getCantCode(), departmentName, struPath,
                       struLevel, rootCode);
      departmentId = cant.getCantCode() + "06";
      departmentName = "计划处";
      createDepartment(departmentId, cant.getCantCode(), departmentName, struPath,
                       struLevel, rootCode);
      departmentId = cant.getCantCode() + "07";
      departmentName = "财务处";
      createDepartment(departmentId, cant.getCantCode(), departmentName, struPath,
                       struLevel, rootCode);
    }
  }

  /**
   * Places the department one level below its cant and its posts one level below that; for a
   * level-2 cant the department is level 3, posts level 4 and employees level 5.
   */
  public void createDepartment(String departmentId, String cantCode,
                               String departmentName, String parentStruPath,
                               int level, String rootCode) {
    String departmentStruPath = parentStruPath + "#" + departmentId;
    int struLevel = level + 1;
    createStru(departmentId, departmentName, "1", "2", cantCode,
               cantCode, struLevel, departmentStruPath, rootCode);
    // The increment turns the department's level into the post level that createPost expects.
    struLevel++;
    createPost(departmentId, "1", departmentName, cantCode, struLevel,
               departmentStruPath);
  }

  public void deleteStru() {
  }

  public void deleteOrgan() {
  }

  // Only the first 20 cants are used.
  public List getCantList() {
    List allCants = getCantDao().getAllCantList();
    // Math.min keeps the end index in range when fewer than 20 cants exist, and an empty DAO list
    // yields an empty result.
    return allCants.subList(0, Math.min(20, allCants.size()));
  }
}
