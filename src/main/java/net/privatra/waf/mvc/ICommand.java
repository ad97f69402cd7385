package net.privatra.waf.mvc;

import java.io.Serializable;

/**
 * 命令：由前端控制器按请求 xxx.cmd 从 Spring 中取出名为 xxx 的组件并执行。
 * 直接实现本接口的命令通过 ServletCommandContext.getResponse() 自己写出响应。
 */
public interface ICommand extends Serializable {

	void execute() throws Exception;
}
