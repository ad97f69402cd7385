package net.privatra.bsp.permit.pap.domain;

import java.util.List;
import java.util.Map;

/**
 * Contract for keeping adStru records in step. All collections are raw types, so keys and element
 * types are not checked at compile time. addAll takes two separate Lists, and nothing in the
 * signature ties their lengths together.
 */
public interface IAdStruSynchronization {

    /**
	 * adStru添加记录
     * <p>adStru添加记录</p>
     * @param assign 
	 * @param id
     * @return void
     */
	public void add(String id, Map assign);

	/**
	 * 更新adStru的userName
     * <p>更新adStru的userName</p>
     * @param assign 
	 * @param userId
     * @return void
     */
	public void update(String userId, Map assign);

	/**
	 * adStru删除userName
     * <p>adStru删除userName</p>
     * @param assign 
     * @return void
     */
	public void delete(String assign);
	
	/**
	 * 查找用户
     * <p>查找用户</p>
     * @param assign 
     * @return Map
     */
	public Map search(String assign);
	
	
    /**
	 * adStru添加记录
     * <p>adStru添加记录</p>
     * @param userId 
	 * @param assigns
     * @return void
     */
	public void addAll(List userId, List assigns);

	/**
	 * adStru删除全部记录
     * <p>adStru删除全部记录</p>
     * @param assignd
     * @return void
     */
	public void deleteAll(String assignd);

	/**
	 * 查找用户
     * <p>查找用户</p>
     * @param userName
	 * @param map
     * @return List
     */
	public List searchAll(String userName,Map map);
}
