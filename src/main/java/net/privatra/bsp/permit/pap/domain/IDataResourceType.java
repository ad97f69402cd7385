package net.privatra.bsp.permit.pap.domain;

import java.util.HashMap;
import java.util.List;

import net.privatra.bsp.permit.pap.data.DataResourceType;

/**
 * 数据资源类型
 * <p>Title: 数据资源类型</p>
 * <p>Description:对数据资源类型的基本操作</p>
 */
public interface IDataResourceType {
    // 简单的增删改查操作

    /**
     * 删除一个资源类型
     * <p>删除一个资源类型</p>
     * @param typeId 资源类型id
     * @return void
     */
    public void delete(String typeId);

    /**
     * 根据id得到资源类型
     * <p>根据id得到资源类型</p>
     * @param typeId 资源类型id
     * @return DataResourceType
     */
    public DataResourceType get(String typeId);

    /**
     * 得到所有的资源类型
     * <p>得到所有的资源类型</p>
     * @return HashMap, key是typeId, value是DataResourceType
     */
    public HashMap getAllDataResourcesType();

    /**
     * 得到所指定类型下的所有资源
     * <p>得到所指定类型下的所有资源</p>
     * @param typeId 资源类型id
     * @return List 根据排序字段排好序的列表，
     */
    public List getAllDataResourceOfType(String typeId);

    // 一些特殊的方法，主要是为了实现
    // 资源类型为结构引用的数据资源
    /**
     * 得到所有资源类型为结构引用的数据类型
     * <p>得到所有资源类型为结构引用的数据类型，同时，限定于当前登录用户可以查看的结构类型。</p>
     * @return List 根据sortOrder字段排好序，若sortOrder一样，则按照typeName排序
     */
    public List getAllStruTypeOfDataResType();

    /**
     * 得到资源名称
     * <p>根据资源类型、id得到资源名称</p>
     * @param resourceType
     * @param id
     * @return String
     */
    public String getResourceName(String resourceType, String id);
    /**
     * 得到所有的资源类型
     * <p>得到所有的资源类型</p>
     * @return List 
     */
    public List getAll();
    
    /**
	 * 增加数据资源类型。
     * <p>增加数据资源类型。</p>
     * @param dataResourceType 数据资源类型。
     * @return DataResourceType
     */
	public DataResourceType insert(DataResourceType dataResourceType);
	
	/**
	 * 修改数据资源类型。
     * <p>修改数据资源类型。</p>
     * @param dataResourceType 数据资源类型。
     * @return DataResourceType
     */
	public DataResourceType update(DataResourceType dataResourceType);
	
	/**
	 * 得到全部的数据资源类型。
     * <p>得到全部的数据资源类型。</p>
     * @return List
     */
	public List getAllType();
}
