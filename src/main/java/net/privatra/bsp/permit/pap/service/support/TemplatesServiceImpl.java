/*
 * Template administration service: converts between TemplateView and Template through
 * TemplatesViewUtils and hands the work to an injected ITemplates domain. Delete, insert, update
 * and the two apply operations run in BaseService's transaction template, while reads call the
 * domain directly. Insert and update return a view built from the template the domain returns, not
 * from the caller's input.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Template;
import net.privatra.bsp.permit.pap.domain.ITemplates;
import net.privatra.bsp.permit.pap.service.ITemplatesService;
import net.privatra.bsp.permit.pap.utils.TemplatesViewUtils;
import net.privatra.bsp.permit.pap.view.TemplateView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class TemplatesServiceImpl extends BaseService
    implements ITemplatesService, InitializingBean
{
    private static Log log = LogFactory.getLog(TemplatesServiceImpl.class);
    /**
     * Set through setTemplatesDomain; initService requires it to be non-null.
     */
    private ITemplates templatesDomain;

    public TemplatesServiceImpl()
    {
        templatesDomain = null;
    }

    public void deleteTemplate(String templateId)
    {
        // Copied into a final local so the anonymous callback can capture it.
        final String totemplateId = templateId;
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {

            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                getTemplatesDomain().deleteTemplate(totemplateId);
            }

        });
    }

    /**
     * Applies a template to a corporation in one transaction, so a failure in the domain call
     * rolls back the whole apply.
     */
    public void applyTemplate(String corporationId, String templateId)
    {
        final String toTemplateId = templateId;
        final String toCorporationId = corporationId;
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {

            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                getTemplatesDomain().applyTemplate(toCorporationId, toTemplateId);
            }

        });
    }

    public TemplateView getTemplateView(String templateId)
    {
        Template template = getTemplatesDomain().getTemplate(templateId);
        // This read runs without a transaction.
        return TemplatesViewUtils.getTemplatesView(template);
    }

    public List getAllTemplates()
    {
        List datas = getTemplatesDomain().getAllTemplates();
        // The variable is reused: the domain list is replaced by its converted view list.
        datas = TemplatesViewUtils.getTemplatesListView(datas);
        return datas;
    }

    public TemplateView insertTemplate(TemplateView templatesView)
    {
        // Converted before the transaction starts, so only the domain insert runs inside it.
        final Template template = TemplatesViewUtils.getTemplates(templatesView);
        Template newTemplates = (Template)getTransactionTemplate().execute(new TransactionCallback() {

            public Object doInTransaction(TransactionStatus status)
            {
                return getTemplatesDomain().insertTemplate(template);
            }

        });
        // Built from the template that insertTemplate returned.
        return TemplatesViewUtils.getTemplatesView(newTemplates);
    }

    public TemplateView updateTemplate(TemplateView pubtemplatesView)
    {
        final Template template = TemplatesViewUtils.getTemplates(pubtemplatesView);
        Template newTemplates = (Template)getTransactionTemplate().execute(new TransactionCallback() {

            public Object doInTransaction(TransactionStatus status)
            {
                return getTemplatesDomain().updateTemplate(template);
            }

        });
        // As in insertTemplate, the returned view reflects what updateTemplate returned.
        return TemplatesViewUtils.getTemplatesView(newTemplates);
    }

    /**
     * Passes the corporation list and the role id array together to the domain in a single
     * transaction; how roles are matched to corporations is decided by the domain.
     */
    public void applyRoles(List corporationList, String roleId[])
    {
        final List list = corporationList;
        final String id[] = roleId;
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {

            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                getTemplatesDomain().applyRoles(list, id);
            }
        });
    }

    public ITemplates getTemplatesDomain()
    {
        return templatesDomain;
    }

    public void setTemplatesDomain(ITemplates domain)
    {
        templatesDomain = domain;
    }

    /**
     * Throws a RuntimeException with a configuration message when templatesDomain was not
     * injected.
     */
    protected void initService()
    {
        if(getTemplatesDomain() == null)
            throw new RuntimeException("TemplatesServiceImpl\u914D\u7F6E\u9519\u8BEF,\u5C5E\u6027templatesDomain\u4E0D\u80FD\u4E3A\u7A7A");
        else
            return;
    }

}
