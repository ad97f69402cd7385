/*
 * Per-thread holder for the running command's URL, its command object and the view name it chose.
 * The front controller binds it before executing and removes it afterwards, and CommandSupport
 * writes the view name into it.
 */
package net.privatra.waf.mvc;

/**
 * 当前线程所执行命令的上下文，由前端控制器在执行命令前设置，结束后清除。
 */
public class CommandContext {

	/**
	 * ThreadLocal, so requests running on different threads each see only their own context.
	 */
	private static final ThreadLocal<CommandContext> CONTEXT = new ThreadLocal<CommandContext>();

	private String url;

	private ICommand command;

	private String viewName;

	public CommandContext(String url, ICommand command) {
		this.url = url;
		this.command = command;
	}

	/**
	 * @return 当前线程的上下文；不在命令中时返回一个各项为 null 的上下文
	 */
	public static CommandContext getContext() {
		CommandContext context = CONTEXT.get();
		// The empty context is created fresh and not stored, so a view name set outside a command
		// is lost.
		return context == null ? new CommandContext(null, null) : context;
	}

	/**
	 * 设置当前线程的上下文，null 为清除
	 */
	public static void setContext(CommandContext context) {
		if (context == null) {
			CONTEXT.remove();
		} else {
			CONTEXT.set(context);
		}
	}

	public String getURL() {
		return url;
	}

	public ICommand getCommand() {
		return command;
	}

	/**
	 * @return 命令返回的视图名，null 表示命令已自己写出响应
	 */
	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}
}
