package net.privatra.web.taglib.util;

/**
 * 标签库常量。
 */
public class Constants {
	/** 标签属性以此字符开头时，其余部分按表达式（OGNL 风格）取值 */
	public static final String SYMBOL = "@";

	/** 表格排序列的请求参数名 */
	public static final String GRIDINFOSORTNAME = "net.privatra.web.taglib.util.GRIDINFOSORTNAME";

	/** 表格排序方式的请求参数名 */
	public static final String GRIDINFOSORTTYPE = "net.privatra.web.taglib.util.GRIDINFOSORTTYPE";
}
