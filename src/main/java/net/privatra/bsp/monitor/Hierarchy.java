/*
 * Stores categories by dotted name in a Hashtable and links each one to its nearest existing
 * ancestor, falling back to the root. Each missing ancestor name holds a ProvisionNode that lists
 * the descendants waiting for it. When that name is created later, the new category is spliced
 * between those descendants and their former parents. Lookups that create or list categories lock
 * on the table.
 */
package net.privatra.bsp.monitor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 监控类别的层次（仿 log4j 的 Hierarchy）：按名称保存类别，名称中的"."分隔上下级；
 * 上级类别尚未建立时，用 ProvisionNode 记下等待它的下级。
 */
public class Hierarchy {

	private final Hashtable ht = new Hashtable();

	private final Category root;

	/** 保存监控日志的数据源组件名 */
	private String dataSource = "dataSource";

	public Hierarchy(Category root) {
		this.root = root;
	}

	public Category getRootCategory() {
		return root;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * @return 已存在的类别，没有时返回 null
	 */
	public Category exists(String name) {
		Object o = ht.get(name);
		// Returns null also when the name holds only a ProvisionNode, that is, an ancestor name no
		// one has requested yet.
		return o instanceof Category ? (Category) o : null;
	}

	/**
	 * @return 指定名称的类别，没有时新建
	 */
	public Category getCategory(String name) {
		// Creation and relinking happen under one lock, so two callers cannot create the same name
		// twice or see half-updated parent links.
		synchronized (ht) {
			Object o = ht.get(name);
			if (o instanceof Category)
				return (Category) o;
			Category c = CategoryFactory.makeNewLoggerInstance(name);
			ht.put(name, c);
			if (o instanceof ProvisionNode)
				updateChildren((ProvisionNode) o, c);
			updateParents(c);
			return c;
		}
	}

	/**
	 * @return 当前全部类别（不含根类别）
	 */
	public Enumeration getCurrentCategories() {
		Vector v = new Vector();
		synchronized (ht) {
			for (Enumeration e = ht.elements(); e.hasMoreElements();) {
				Object o = e.nextElement();
				if (o instanceof Category)
					v.addElement(o);
			}
		}
		return v.elements();
	}

	/**
	 * 关闭全部输出器。
	 */
	public void shutdown() {
		root.removeAllAppenders();
		for (Enumeration e = getCurrentCategories(); e.hasMoreElements();) {
			((Category) e.nextElement()).removeAllAppenders();
		}
	}

	/**
	 * 恢复默认配置：不监控任何类别，没有输出器。
	 */
	public void resetConfiguration() {
		// The root is set explicitly to false so that categories whose flags are cleared below
		// inherit "not monitored"; appenders are closed before the flags are cleared.
		root.setFlag(false);
		shutdown();
		for (Enumeration e = getCurrentCategories(); e.hasMoreElements();) {
			((Category) e.nextElement()).resetFlag();
		}
	}

	/** 为新类别找到最近的已存在上级，途中的空位记下等待者 */
	private void updateParents(Category c) {
		String name = c.getName();
		// Tries ever shorter prefixes. For "a.b.c", i=3 gives "a.b" and i=1 gives "a". A name
		// without a dot skips the loop and gets the root as its parent.
		for (int i = name.lastIndexOf('.', name.length() - 1); i >= 0; i = name.lastIndexOf('.', i - 1)) {
			String sub = name.substring(0, i);
			Object o = ht.get(sub);
			if (o == null) {
				ht.put(sub, new ProvisionNode(c));
			} else if (o instanceof Category) {
				c.parent = (Category) o;
				return;
			} else {
				((ProvisionNode) o).addElement(c);
			}
		}
		c.parent = root;
	}

	/** 新类别插入到等待它的下级与它们原来的上级之间 */
	private void updateChildren(ProvisionNode pn, Category c) {
		for (int i = 0; i < pn.size(); i++) {
			Category child = (Category) pn.elementAt(i);
			// Relinks only children whose current parent is not already below c. For c = "a", a
			// child "a.b.c" whose parent is "a.b" keeps that parent, while a child whose parent is
			// the root gets c.
			if (!child.parent.getName().startsWith(c.getName())) {
				c.parent = child.parent;
				child.parent = c;
			}
		}
	}
}
