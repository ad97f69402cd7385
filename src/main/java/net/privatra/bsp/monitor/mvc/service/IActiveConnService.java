/*
 * Contract for inspecting and ending live connections: kill one by id, or fetch one or all of them
 * as views, paged or unpaged, filtered by a map.
 */
package net.privatra.bsp.monitor.mvc.service;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.monitor.mvc.view.ActiveConnView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface IActiveConnService {

    void killActiveConn(String id);

    ActiveConnView getActiveConn(String id);

    Page getAllActiveConn(RowSelection rs, Map map);

    List getAllActiveConnNoPage(Map map);

}
