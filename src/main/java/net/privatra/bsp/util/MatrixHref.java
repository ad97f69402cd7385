/*
 * A final class with only a private constructor: it holds no members and cannot be instantiated.
 */
package net.privatra.bsp.util;

/**
 * 矩阵组织链接。目前只作为属性文件读取工具（邮件模块）的日志类别使用。
 */
public final class MatrixHref {

	private MatrixHref() {
	}
}
