package net.privatra.bsp.organization.service;

import java.util.List;

import net.privatra.bsp.organization.view.WorkplaceView;

/**
 * Workplace service over views. The workplace id is also the key id, and getAllWorkplace returns
 * WorkplaceView items in a raw List.
 */
public interface IWorkplaceService {
    /**
     *删除 delete a specified WorkplaceId,here it's same as keyId.
     *@param WorkplaceId
     */
    
    public void deleteWorkplace(String WorkplaceId);
    
    /**
     *装载 load a WorkplaceView
     *@param WorkplaceId
     *@return
     */
    
    public WorkplaceView getWorkplaceView(String WorkplaceId);
    /**
     *新增 add a WorkplaceView
     *@param Workplace
     *@return
     */
    
    public WorkplaceView insertWorkplace(WorkplaceView workplace);
    /**
     *更新 update a WorkplaceView
     *@param Workplace
     *@return
     */
    
    public WorkplaceView updateWorkplace(WorkplaceView workplace);

    /**
     * 全部工作地点（WorkplaceView）
     */
    public List getAllWorkplace();
}
