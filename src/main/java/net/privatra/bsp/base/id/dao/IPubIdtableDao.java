/*
 * Data access for PubIdtable rows, addressed either by table name alone or by table name with
 * organId; insert and update return a PubIdtable, lookups by sub-table name return lists, and the
 * two paged queries take a RowSelection plus a filter map.
 */
package net.privatra.bsp.base.id.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.base.id.data.PubIdtable;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface IPubIdtableDao {

	void deleteById(String tableName);
	void deleteByIdAndOrganId(String tableName, String organId);

	PubIdtable getById(String tableName);
	PubIdtable getByIdAndOrganId(String tableName, String organId);

	PubIdtable insertPubIdtable(PubIdtable p);

	PubIdtable updateById(PubIdtable p);
	PubIdtable updateByIdAndOrganId(PubIdtable p);

	List get(String subTableName);
	List get(String subTableName, String organId);

	Page getAllOfCorporation(RowSelection rowSelection, Map filterMap);
	Page getAllOfSubCorporation(RowSelection rowSelection, Map filterMap);

}
