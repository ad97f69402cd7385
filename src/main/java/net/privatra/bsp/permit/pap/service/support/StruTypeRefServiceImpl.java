/*
 * Looks up a user's StruTypeRef records through an injected IStruTypeRef domain and converts them
 * to views, with no transaction and no check that the domain was set.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.List;

import net.privatra.bsp.permit.pap.domain.IStruTypeRef;
import net.privatra.bsp.permit.pap.service.IStruTypeRefService;
import net.privatra.bsp.permit.pap.utils.StruTypeRefViewUtils;

public class StruTypeRefServiceImpl
    implements IStruTypeRefService
{

    /**
     * Set by setStruTypeRefDomain; while it is null, getAllOfUserId throws a NullPointerException.
     */
    IStruTypeRef struTypeRefDomain;

    public StruTypeRefServiceImpl()
    {
        struTypeRefDomain = null;
    }

    public List getAllOfUserId(String userId)
    {
        List list = StruTypeRefViewUtils.getStruTypeRefListView(getStruTypeRefDomain().getAllOfUserId(userId));
        return list;
    }

    public IStruTypeRef getStruTypeRefDomain()
    {
        return struTypeRefDomain;
    }

    public void setStruTypeRefDomain(IStruTypeRef struTypeRefDomain)
    {
        this.struTypeRefDomain = struTypeRefDomain;
    }
}
