package net.privatra.waf;

import net.privatra.waf.mvc.ICommand;

/**
 * 命令工厂：命令是以命令名（xxx.cmd 中的 xxx）为名称的 Spring 组件。
 */
public class CommandFactory {

	public static ICommand getCommand(String commandName) {
		return (ICommand) ComponentFactory.getBean(commandName);
	}
}
