/*
 * Defines the service operations on PubIdtable entries, each addressed by an id together with an
 * organ id: delete, fetch as a view, insert, update, and two paged queries driven by a
 * RowSelection and a Map of parameters.
 */
package net.privatra.bsp.base.id.service;

import java.util.Map;

import net.privatra.bsp.base.id.view.PubIdtableView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface IPubIdtableService {
 

	  public void deletePubIdtable(final String id,final String organId) ;
	  public PubIdtableView getPubIdtableView(String id,String organId);
	  public Integer insertPubIdtable(PubIdtableView pubidtableView);
	  public PubIdtableView updatePubIdtable(final PubIdtableView pubidtableView);
	  
	  /**
	   *查询Domain中所有的除自身之外的属于本公司的PubIdtableView
	   */
	  public Page getAllOfCorporation(RowSelection rowSelection ,Map valueHolders);
	  /**
	   * 查询相对于用户登陆机构和其所有机构
	   * @param rowSelection 分页使用
	   * @param valueHolders参数容器
	   */
	  public Page getAllOfSubCorporation(RowSelection rowSelection ,Map valueHolders);  
	  
}
