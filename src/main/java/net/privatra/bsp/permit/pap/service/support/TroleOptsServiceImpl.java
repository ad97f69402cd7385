/*
 * Service over TRoleOpts records that hands the work to an injected ITRoleOpts domain. The two
 * resource queries pass the domain's lists through unconverted, while getAllTroleOpts and
 * insertTroleOpts convert through TroleOptsViewUtils. Update, delete and insert each run in
 * BaseService's transaction template.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.List;

import net.privatra.bsp.permit.pap.data.TRoleOpts;
import net.privatra.bsp.permit.pap.domain.ITRoleOpts;
import net.privatra.bsp.permit.pap.service.ITroleOptsService;
import net.privatra.bsp.permit.pap.utils.TroleOptsViewUtils;
import net.privatra.bsp.permit.pap.view.TRoleOptsView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class TroleOptsServiceImpl extends BaseService
    implements ITroleOptsService, InitializingBean
{
    private static Log log = LogFactory.getLog(TroleOptsServiceImpl.class);
    /**
     * Set through setTroleOptsDomain; initService requires it to be non-null.
     */
    private ITRoleOpts troleOptsDomain;

    public TroleOptsServiceImpl()
    {
        troleOptsDomain = null;
    }

    /**
     * The domain's list is returned as it is, not converted to views.
     */
    public List getResourcesOfTRoleAndFunctions(String roleId, List functionList)
    {
        return getTroleOptsDomain().getResourcesOfTRoleAndFunctions(roleId, functionList);
    }

    public List getReourcesOfModuleAndTRole(String moduleId, String roleId)
    {
        // Parameter order here is module id, then role id, the reverse of
        // getResourcesOfTRoleAndFunctions.
        return getTroleOptsDomain().getReourcesOfModuleAndTRole(moduleId, roleId);
    }

    /**
     * Sends the module id, role id and resource list to the domain in one transaction, so the
     * domain's whole update commits or rolls back together.
     */
    public void updateTRoleResource(String moduleId, String roleId, List resourceList)
    {
        // Final copies let the anonymous callback capture the arguments.
        final String tomoduleId = moduleId;
        final String toroleId = roleId;
        final List toresourceList = resourceList;
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {

            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                getTroleOptsDomain().updateTRoleResource(tomoduleId, toroleId, toresourceList);
            }

        });
    }

    /**
     * Removes the record for one role and one resource, found by the two ids, inside a
     * transaction.
     */
    public void deleteTroleOpts(String roleId, String resourceId)
    {
        final String toroleId = roleId;
        final String toresourceId = resourceId;
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {

            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                getTroleOptsDomain().deleteTroleOpts(toroleId, toresourceId);
            }

        });
    }

    public List getAllTroleOpts(String tRoleId)
    {
        List datas = getTroleOptsDomain().getAllTroleOpts(tRoleId);
        // The variable is reused to hold the converted view list.
        datas = TroleOptsViewUtils.getTroleOptsListView(datas);
        return datas;
    }

    public TRoleOptsView insertTroleOpts(TRoleOptsView pubtroleoptsView)
    {
        // Conversion happens before the transaction, so only the domain insert runs inside it.
        final TRoleOpts pubtroleopts = TroleOptsViewUtils.getTroleOpts(pubtroleoptsView);
        TRoleOpts newTroleOpts = (TRoleOpts)getTransactionTemplate().execute(new TransactionCallback() {

            public Object doInTransaction(TransactionStatus status)
            {
                return getTroleOptsDomain().insertTroleOpts(pubtroleopts);
            }

        });
        // Built from the record that insertTroleOpts returned, not from the caller's view.
        return TroleOptsViewUtils.getTroleOptsView(newTroleOpts);
    }

    public ITRoleOpts getTroleOptsDomain()
    {
        return troleOptsDomain;
    }

    public void setTroleOptsDomain(ITRoleOpts troleOptsDomain)
    {
        this.troleOptsDomain = troleOptsDomain;
    }

    /**
     * Throws a RuntimeException with a configuration message when troleOptsDomain was not
     * injected.
     */
    protected void initService()
    {
        if(getTroleOptsDomain() == null)
            throw new RuntimeException("TroleOptsServiceImpl\u914D\u7F6E\u9519\u8BEF,\u5C5E\u6027troleOptsDomain\u4E0D\u80FD\u4E3A\u7A7A");
        else
            return;
    }

}
