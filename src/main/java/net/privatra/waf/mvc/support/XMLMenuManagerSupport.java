/*
 * Builds the menu tree from an XML file on the classpath. getMenu parses the file once and caches
 * the DOM, then on each call converts it into new Menu objects by recursing through the elements.
 * menuFile must be set before the first getMenu.
 */
package net.privatra.waf.mvc.support;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import net.privatra.web.model.menu.IMenuManager;
import net.privatra.web.model.menu.Menu;
import net.privatra.web.model.menu.Separator;

import org.springframework.beans.BeanWrapperImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 由 XML 文件定义的菜单。属性 menuFile 为类路径下的文件，例如
 * <pre>
 * &lt;menus id="root"&gt;
 *   &lt;menu id="sys" text="系统管理"&gt;
 *     &lt;menu id="parms" text="系统参数" url="parmsquery.cmd" target="main"/&gt;
 *     &lt;separator/&gt;
 *   &lt;/menu&gt;
 * &lt;/menus&gt;
 * </pre>
 * 根元素是菜单树的根，menu 元素是菜单项，separator 元素是分隔线。
 * 元素的属性填入 Menu 的同名属性，Menu 没有的属性作为选项（addOption）。
 * 文件只解析一次；每次 getMenu() 返回一棵新的菜单树，调用者可以修改它。
 */
public class XMLMenuManagerSupport implements IMenuManager {

	private String menuFile;

	private Document document;

	/**
	 * Synchronized so the file is parsed once; the conversion also runs under the lock because DOM
	 * objects are not guaranteed to be thread-safe.
	 */
	public synchronized Menu getMenu() {
		if (document == null) {
			document = parse();
		}
		return toMenu(document.getDocumentElement());
	}

	/**
	 * The type is ignored; every type gets the full menu.
	 */
	public Menu getMenuByType(String typeId) {
		return getMenu();
	}

	private Document parse() {
		// The leading slash makes the lookup start at the classpath root rather than this class's
		// package: menus.xml becomes /menus.xml.
		String path = menuFile.startsWith("/") ? menuFile : "/" + menuFile;
		InputStream in = XMLMenuManagerSupport.class.getResourceAsStream(path);
		if (in == null) {
			throw new IllegalStateException("找不到菜单文件" + menuFile);
		}
		try {
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// document stays null after a failure, so the next getMenu parses again.
			throw new IllegalStateException("读取菜单文件" + menuFile + "出错", e);
		}
	}

	private Menu toMenu(Element element) {
		Menu menu = new Menu();
		BeanWrapperImpl wrapper = new BeanWrapperImpl(menu);
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Attr attr = (Attr) attrs.item(i);
			// An attribute that matches a writable Menu property, such as text or url, is set
			// through the bean wrapper, which converts display="false" to a boolean; any other
			// attribute becomes an option.
			if (wrapper.isWritableProperty(attr.getName())) {
				wrapper.setPropertyValue(attr.getName(), attr.getValue());
			} else {
				menu.addOption(attr.getName(), attr.getValue());
			}
		}
		// Text, comment and whitespace nodes are skipped, and child elements other than menu and
		// separator are ignored.
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			if ("separator".equals(node.getNodeName())) {
				menu.getChildren().add(new Separator());
			} else if ("menu".equals(node.getNodeName())) {
				menu.addChildren(toMenu((Element) node));
			}
		}
		return menu;
	}

	public String getMenuFile() {
		return menuFile;
	}

	public void setMenuFile(String menuFile) {
		this.menuFile = menuFile;
	}
}
