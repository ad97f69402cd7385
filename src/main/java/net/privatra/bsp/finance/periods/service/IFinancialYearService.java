/*
 * Service-level contract with the same basic operations as IFinancialYear, but passing
 * FinancialYearView objects instead of FinancialYear beans. It includes the listing and
 * form-preload queries but none of IFinancialYear's period navigation or open and close
 * operations.
 */
package net.privatra.bsp.finance.periods.service;

import java.util.List;

import net.privatra.bsp.finance.periods.view.FinancialYearView;

public interface IFinancialYearService {

	// 增加操作。
	FinancialYearView insert(FinancialYearView finYearView) ;
	
	// 修改操作。
	FinancialYearView update(FinancialYearView finYearView) ;

    void delete(String finYearId);
    
    FinancialYearView get(String finYearId);


    /** 获取所有的会计年度列表 */ 
    List getAllFinancialYearList() ;

    /** 获取预加载了相应的会计年度的  FinancialYearView 对象，这个用于将表单绑定到对象的一个一个字段上 */
    FinancialYearView getYearForInsert();

}
