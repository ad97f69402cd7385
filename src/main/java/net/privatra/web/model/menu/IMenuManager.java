package net.privatra.web.model.menu;

/**
 * 菜单管理器：提供菜单树。
 */
public interface IMenuManager {

	/**
	 * @return 默认菜单树的根
	 */
	Menu getMenu();

	/**
	 * @param typeId 菜单类型
	 * @return 该类型菜单树的根
	 */
	Menu getMenuByType(String typeId);
}
