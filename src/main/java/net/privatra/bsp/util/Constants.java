/*
 * Holds switches read once from Global settings when the class is first loaded, with defaults when
 * a key is absent, plus fixed key and marker strings.
 */
package net.privatra.bsp.util;

import net.privatra.web.taglib.util.Global;

/**
 * noChildrenSub and isAudit are true only for a value equal to true, ignoring case; lockUser is
 * false only for false, so any other value keeps it true.
 */
public class Constants {
	/**
	 * 默认策略：不允许在获取子节点时提交子节点的请求（用于改变默认策略）
	 */
	public static boolean noChildrenSub = 
		Global.getString("net.privatra.bsp.tree.no_children_sub") == null ? false
			: Global.getString("net.privatra.bsp.tree.no_children_sub").equalsIgnoreCase("true");
	/**
	 * 用于忽略登陆时IP地址的相等与否的锁状态(用于改变默认策略)
	 */
	public static boolean lockUser =
		Global.getString("net.privatra.bsp.lock_user") == null ? true
				: !Global.getString("net.privatra.bsp.lock_user").equalsIgnoreCase("false");
	/**
	 * 输出帮助树或树型结构中按钮图片的位置
	 */
	public static String buttonPosition = Global.getString("net.privatra.help.treehelp.button.position");
	/**
	 * 新的菜单url的key
	 */
	public static String bsp_new_menu = "PUB_BSP_NEWMENU";
	/**
	 * 是否做资源权限的文件锁(默认是不做的,用于权限参数文件备份与恢复)
	 */
	public static boolean isAudit = 
		Global.getString("net.privatra.bsp.permit.is_audit") == null ? false
				: Global.getString("net.privatra.bsp.permit.is_audit").equalsIgnoreCase("true");
	/**
	 * 用于判断页面上是否已经设置了列参数和行参数,如果已经设置则不需要重新进行设置
	 */
	//用于判断页面上是否已经设置了列参数
	public final static String MatrixCol="\u03C3";
	//用于判断页面上是否已经设置了行参数
	public final static String MatrixRow="\u03C4";
}
