package net.privatra.bsp.permit.newmenu.cache;

/**
 * 定义是否对菜单进行缓存的策略接口
 */
public interface ICachePolicy {

    /**
     * 是否对菜单进行缓存
     * 
     * @param typeId
     *            菜单类型ID
     * @return true/false
     */
    public boolean isCached(String typeId);
}
