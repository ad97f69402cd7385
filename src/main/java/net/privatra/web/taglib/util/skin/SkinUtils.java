package net.privatra.web.taglib.util.skin;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * 皮肤图片路径工具。图片位于 web 应用的 skins/&lt;皮肤&gt;/images/ 下。
 */
public class SkinUtils {
	/** 当前使用的皮肤 */
	private static final String SKIN = "default";

	/**
	 * @param request       请求
	 * @param relativeImage 相对皮肤图片目录的路径，"" 表示图片目录本身
	 * @return 含上下文路径的图片 URL，如 /bsp/skins/default/images/menu/a.gif
	 */
	public static String getImage(ServletRequest request, String relativeImage) {
		String contextPath = ((HttpServletRequest) request).getContextPath();
		return contextPath + "/skins/" + SKIN + "/images/" + relativeImage;
	}
}
