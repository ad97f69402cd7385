/*
 * Declares the service operations on sequence records: lookup and delete by id plus organization
 * id, insert, update returning the stored record, and paged corporation-level and
 * sub-corporation-level listings.
 */
package net.privatra.bsp.base.id.domain;

import java.util.Map;

import net.privatra.bsp.base.id.data.PubIdtable;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * <p> Title: IPubIdtableService </p>
 * <p> Description: 对PUB_IDTABLE的业务处理 </p>
 */
public interface IPubIdtableDomain
{
	public void deletePubIdtable(String id,String organId);
	public PubIdtable getPubIdtable(String id,String organId);
	public Integer insertPubIdtable(PubIdtable pubIdtable);
	public PubIdtable updatePubIdtable(PubIdtable pubIdtable); // 修改时同时返回修改后对象
	public Page getAllOfCorporation(RowSelection  rowSelection,Map map);
	public Page getAllOfSubCorporation(RowSelection  rowSelection,Map map);
}
