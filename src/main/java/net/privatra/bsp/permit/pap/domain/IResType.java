package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.domain.support.ResType;

/**
 * Resource types, fetched either all at once or per business module through the two getResTypeList
 * overloads.
 */
public interface IResType {
    /**
     * 删除一个资源类型
     * <p>删除资源类型</p>
     * @param resTypeId 资源类型ID
     * @return void
     */
    public void deleteResType(String resTypeId);

    /**
     * 得到一个资源类型对象
     * <p>得到一个资源类型对象</p>
     * @param resTypeId 资源类型ID
     * @return ResType
     */
    public ResType getResType(String resTypeId);

    /**
     * 插入一个资源类型对象,并且将其插入到数据库
     * <p>插入资源类型</p>
     * @param resType 资源类型对象
     * @return ResType
     */
    public ResType insertResType(ResType resType);

    /**
     * 更新一个资源类型对象,并且将其插入到数据库
     * <p>更新资源类型</p>
     * @param resType 资源类型对象
     * @return ResType
     */
    public ResType updateResType(ResType resType);

    /**
     * 得到资源类型列表
     * <p>得到资源类型列表</p>
     * @return List
     */
    public List getResTypeList();

    /**
     * 据业务模块ID得到资源类型列表
     * <p>据业务模块ID得到资源类型列表</p>
     * @param brModelId 业务模块ID
     * @return List
     */
    public List getResTypeList(String brModelId);

}
