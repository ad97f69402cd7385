package net.privatra.waf.interceptor;

/**
 * 命令的拦截器，在命令执行前调用（配置在命令的 interceptors 属性中），
 * 通常通过 ServletCommandContext.getRequest() 向请求放入页面要用的数据。
 */
public interface IInterceptor {

	/**
	 * @return null 继续执行命令；否则为视图名，命令不再执行而直接转到该视图
	 */
	String intercepter() throws Exception;
}
