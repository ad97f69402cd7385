/*
 * A command whose execution always returns the result name "menu.success".
 */
package net.privatra.bsp.permit.menu;

import net.privatra.waf.mvc.CommandSupport;

import org.springframework.beans.factory.InitializingBean;

public class MainCommand extends CommandSupport implements InitializingBean{

    protected String doExecute() throws Exception {
        return "menu.success";
    }
}
