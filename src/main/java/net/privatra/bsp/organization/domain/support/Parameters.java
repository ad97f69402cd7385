package net.privatra.bsp.organization.domain.support;

/**
 * 组织机构参数类型 
 */

public final class Parameters {

  /** 未定义的类型代号 */
  public static final String DEFAULT_TYPE       = "00";   

  /** 查询时使用的全类型代号 */
  public static final String ALL_TYPE           = "0";      

  /** 法律实体 */     
  public static final String LEGAL_ENTITY       = "1";      

  /** 部门 */  
  public static final String DEPARTMENT         = "2";                

  /** 仓库 */     
  public static final String WAREHOUSE          = "4";            

  /** 岗位 */  
  public static final String POST               = "6";        

  /** 员工 */ 
  public static final String EMPLOYEE           = "8";
}
