/*
 * Declares the two operations on the default mail settings: replacing them from a
 * DefMailConfigView, which is handed back, and reading them all back as one view.
 */
package net.privatra.bsp.mail.mail.service;

import net.privatra.bsp.mail.mail.view.DefMailConfigView;

public interface IDefMailConfigService {

    /**
     * 更改缺省邮件设置的相关配置
     * 
     * @param defMailConfigView
     * @return DefMailConfigView
     */
    public DefMailConfigView updateDefMailConfig(
            DefMailConfigView defMailConfigView);

    /**
     * 获取缺省邮件设置的相关配置View
     * 
     * @return DefMailConfigView
     */
    public DefMailConfigView getDefMailConfigView();
}
