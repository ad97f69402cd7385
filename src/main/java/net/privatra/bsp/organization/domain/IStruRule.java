/*
 * Declares rules over pairs of a source and a target OrganType within a StruType, with by-id CRUD
 * for StruRule records and per-StruType rule creation and removal.
 */
package net.privatra.bsp.organization.domain;

import java.util.List;

import net.privatra.bsp.organization.domain.support.OrganType;
import net.privatra.bsp.organization.domain.support.StruRule;
import net.privatra.bsp.organization.domain.support.StruType;

public interface IStruRule {

    /**
     * Returns nothing, so unlike isLegal it can report a disallowed pair only by throwing.
     */
    public void checkIsLegal(OrganType srcOrganType, OrganType targetOrganType,
        StruType struType);

    public void deleteStruRule(String id);

    public StruRule getStruRule(String id);

    public StruRule insertStruRule(StruRule struRule);

    public StruRule updateStruRule(StruRule struRule);

    public boolean isLegal(OrganType srcOrganType, OrganType targetOrganType,
        StruType struType);
    
    /**
     * Looks up rules from the source side, while getSrcList below does the reverse, starting from
     * a target type.
     */
    public List getTargetList(String srcOrganTypeId, StruType struType);
    
    public List getSrcList(String targetOrganTypeId, StruType struType) ;
    
    public void createRuleForStruType(StruType structType);
    
    public void deleteRuleForStruType(String structTypeId);
    
    public boolean isStruTypeIncludeOrganType(String struTypeId, String organTypeId);
}
