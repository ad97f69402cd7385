package net.privatra.util;

/**
 * 请求的错误处理器，作为 MultiCommand 方法的第三个参数传入。
 */
public interface IErrorHandler {
}
