/*
 * Declares create, read, update and delete for DataResourceType records, two whole-table listings,
 * and a listing driven by a caller-supplied SQL string.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.DataResourceType;

public interface IDataResourceTypeDao {

    /**
     * The argument is raw statement text that the caller builds.
     */
    public List getResourceListBySql(String sql);

    public void delete(String id);

    public DataResourceType get(String id);

    public List getAllDataResourcesType();

    public List getAll();

    public DataResourceType insert(DataResourceType dataResourceType);

    public DataResourceType update(DataResourceType dataResourceType); 
}
