package net.privatra.waf.mvc;

import net.privatra.util.IErrorHandler;

/**
 * 一次请求的错误处理器，作为 MultiCommand 方法的第三个参数传入。
 * 命令中的错误以异常抛出，由前端控制器转到错误页面。
 */
public class ErrorHandler implements IErrorHandler {
}
