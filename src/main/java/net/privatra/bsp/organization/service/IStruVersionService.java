package net.privatra.bsp.organization.service;

import java.util.List;

import net.privatra.bsp.organization.view.StruVersionView;

/**
 * Stru version service. The version id is also the key id, and getDirectUnderlingOfVersion reads
 * the tree by these versions.
 */
public interface IStruVersionService {
    /**
     *删除 delete a specified StruVersionId,here it's same as keyId.
     *@param StruVersionId
     */
    
    public void deleteStruVersion(String StruVersionId);
    /**
     *装载 load a StruVersionView
     *@param StruVersionId
     *@return
     */
    
    public StruVersionView getStruVersionView(String struVersionId);
    /**
     *新增 add a StruVersionView
     *@param StruVersion
     *@return
     */
    
    public StruVersionView insertStruVersion(StruVersionView StruVersion);
    /**
     *更新 update a StruVersionView
     *@param StruVersion
     *@return
     */
    
    public StruVersionView updateStruVersion(StruVersionView StruVersion);


    /**
     * 全部组织结构版本（StruVersionView）
     */
    public List getAllStruVersion();
}
