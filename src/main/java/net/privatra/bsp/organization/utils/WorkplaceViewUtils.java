/*
 * Converts workplaces between the domain Workplace and WorkplaceView in both directions, one
 * object at a time or as lists. The list methods return null for a null input instead of throwing,
 * read the size once, and cast each element while delegating. Building a view requires a workplace
 * with a non-null cant, whose name is copied as cantName. The reverse direction sets cantCode only
 * and does not rebuild the cant. Failures while copying are wrapped in BaseRuntimeException.
 */
package net.privatra.bsp.organization.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.Workplace;
import net.privatra.bsp.organization.view.WorkplaceView;
import net.privatra.commons.exception.BaseRuntimeException;

public final class WorkplaceViewUtils {
    public WorkplaceViewUtils() {
    }

    /**
     * A null element reaches getWorkplaceView and aborts the whole list with its
     * BaseRuntimeException.
     */
    public static List getPubWorkplaceListView(List datas) {
        if(datas==null) return null;
        int dataSize = datas.size();
        List view = new ArrayList(dataSize);
        for (int i = 0; i < dataSize; i++) {
            view.add(getWorkplaceView((Workplace) datas.get(i)));
        }
        return view;
    }
    /**
     * Null in gives null out; an empty list gives a new empty list.
     */
    public static List getWorkplaceList(List view) {
        if(view==null) return null;
        int viewSize = view.size();
        List datas = new ArrayList(viewSize);
        for (int i = 0; i < viewSize; i++) {
            datas.add(getWorkplace((WorkplaceView) view.get(i)));
        }
        return datas;
    }

    public static WorkplaceView getWorkplaceView(Workplace data) {
        // A null argument gets its own message here, thrown before the try so it is not rewrapped.
        if(data==null)  throw new BaseRuntimeException("查询Workplace 记录为空 出错");
        WorkplaceView view = new WorkplaceView();
        try {
            view.setWorkplaceId(data.getWorkplaceId());
            view.setWorkplaceCode(data.getWorkplaceCode());
            view.setWorkplaceName(data.getWorkplaceName());
            view.setShortName(data.getShortName());
            view.setCantCode(data.getCantCode());
            // getCant must not be null; a NullPointerException here is caught and reported as a
            // conversion failure.
            view.setCantName(data.getCant().getCantName());
            view.setLinkman(data.getLinkman());
            view.setTel(data.getTel());
            view.setFax(data.getFax());
            view.setEmail(data.getEmail());
            view.setWww(data.getWww());
            view.setPostCode(data.getPostCode());
            view.setPostAddress(data.getPostAddress());
            view.setEnglishAddress(data.getEnglishAddress());
            // The four time values are copied unchanged, with no format or order check.
            view.setAmStartTime(data.getAmStartTime());
            view.setAmEndTime(data.getAmEndTime());
            view.setPmStartTime(data.getPmStartTime());
            view.setPmEndTime(data.getPmEndTime());
        }
        catch (Exception e) {
            throw new BaseRuntimeException("由Workplace得到WorkplaceView出错", e);
        }
        return view;
    }

    /**
     * There is no null check on view: a null argument throws inside the try and is wrapped.
     * cantName from the view is not carried back.
     */
    public static Workplace getWorkplace(WorkplaceView view) {
        Workplace data = new Workplace();
        try {
            data.setWorkplaceId(view.getWorkplaceId());
            data.setWorkplaceCode(view.getWorkplaceCode());
            data.setWorkplaceName(view.getWorkplaceName());
            data.setShortName(view.getShortName());
            data.setCantCode(view.getCantCode());
            data.setLinkman(view.getLinkman());
            data.setTel(view.getTel());
            data.setFax(view.getFax());
            data.setEmail(view.getEmail());
            data.setWww(view.getWww());
            data.setPostCode(view.getPostCode());
            data.setPostAddress(view.getPostAddress());
            data.setEnglishAddress(view.getEnglishAddress());
            data.setAmStartTime(view.getAmStartTime());
            data.setAmEndTime(view.getAmEndTime());
            data.setPmStartTime(view.getPmStartTime());
            data.setPmEndTime(view.getPmEndTime());
        }
        catch (Exception e) {
            throw new BaseRuntimeException("由WorkplaceView得到Workplace出错", e);
        }
        return data;
    }

}
