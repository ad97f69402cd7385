package net.privatra.bsp.base.common.service;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.base.common.view.CommonParmsView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * 通用参数设置 服务接口
 */
public interface ICommonParmsService {
    /**
     * 根据主键删除一条数据
     * @param parmsCode
     */
    void deleteCommonParms(String parmsCode);

    /**
     * 根据主键查找一条数据视图
     * @param parmsCode
     * @return CommonParmsView
     */
    CommonParmsView getCommonParmsView(String parmsCode);

    /**
     * 分页查询所有数据
     * @param row
     * @param queryParams
     * @return Page
     */
    Page getAllCommonParms(RowSelection row, Map queryParams);
    /**
     * 不分页查询所有数据
     * @param queryParams
     * @return List
     */
    List getAllCommonParmsNoPage(Map queryParams);


    /**
     * 添加一条数据并返回数据视图
     * @param newCommonParms
     * @return CommonParmsView
     */
    CommonParmsView insertCommonParms(CommonParmsView newCommonParms);

    /**
     * 更新一条数据 并返回数据视图
     * @param toBeUpdateCommonParms
     * @return CommonParmsView
     */
    CommonParmsView updateCommonParms(CommonParmsView toBeUpdateCommonParms);
}
