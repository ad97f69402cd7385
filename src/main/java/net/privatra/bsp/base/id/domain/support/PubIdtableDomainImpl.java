/*
 * Validates sequence records and routes each operation to the injected IPubIdtableDao. Lookups and
 * deletes branch on the organization id: null, the text "null" or blank means id-only access,
 * which first loads every record with that id and aborts when more than one exists; anything else
 * targets the single id and organization pair. Inserts split a comma-separated organization list
 * into one record per organization, validate each, and skip those already present. Updates go by
 * id for global records, or when no organization-specific row is found.
 */
package net.privatra.bsp.base.id.domain.support;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.base.id.dao.IPubIdtableDao;
import net.privatra.bsp.base.id.data.PubIdtable;
import net.privatra.bsp.base.id.domain.IPubIdtableDomain;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p> Title: PubIdtableDomainImpl </p>
 * <p> Description: 业务流水号(PUB_IDTABLE)的业务处理实现 </p>
 */
public class PubIdtableDomainImpl extends BaseDomain implements IPubIdtableDomain
{
    /**
     * log日志对象。
     */
    private static Log log = LogFactory.getLog(PubIdtableDomainImpl.class);

    /**
     * Injected through setPubIdtableDao; initDomain rejects a null value.
     */
    private IPubIdtableDao pubIdtableDao = null;

    /**
     * Flag values are compared with String.equals, so null or any other text never matches.
     */
    private static String IS_GLOBAL = "1";

    private static String IS_NOT_GLOBAL = "0";

    private static String IS_PREFIX = "1";

    private static String IS_SUFFIX = "1";

    /**
     * 验证最大号记录信息的合法性。 <br/>
     */
    private void validate(PubIdtable pubIdtable) {
        // 如果此流水号不是全局流水号，则必须填写组织内码。
        if (IS_NOT_GLOBAL.equals(pubIdtable.getIsGlobal())) {
            // Since getOrganId maps null to an empty string, a missing organization id reaches
            // this check as blank; whitespace-only text also counts as blank because of trim.
            if (pubIdtable.getOrganId() == null || "".equals(pubIdtable.getOrganId().trim())) {
                throw new RuntimeException("如果业务此流水号不是全局流水号，则必须提供组织内码。");
            }
        }

        // 如果此业务流水号是全局最大号，则组织内码不能填写。
        if (IS_GLOBAL.equals(pubIdtable.getIsGlobal())) {
            // A global record must carry no organization id; an unset field passes because it
            // reads as an empty string.
            if (pubIdtable.getOrganId() != null && !"".equals(pubIdtable.getOrganId().trim())) {
                throw new RuntimeException("如果此业务流水号是全局最大号，则组织内码不能填写。");
            }
        }

        // 如果使用前缀,则前缀不能为空。
        if (IS_PREFIX.equals(pubIdtable.getIsPrefix())) {
            if (pubIdtable.getPrefix() == null || "".equals(pubIdtable.getPrefix().trim())) {
                throw new RuntimeException("如果此业务流水号使用前缀，则必须要填写前缀。");
            }
        }

        // 如果使用后缀,则后缀不能为空。
        if (IS_SUFFIX.equals(pubIdtable.getIsSuffix())) {
            if (pubIdtable.getSuffix() == null || "".equals(pubIdtable.getSuffix().trim())) {
                throw new RuntimeException("如果此业务流水号使用后缀，则必须要填写后缀。");
            }
        }

        // 如果已填写前缀,就必须要选中是否使用前缀。
        if (pubIdtable.getPrefix() != null && !"".equals(pubIdtable.getPrefix().trim())) {
            // The reverse checks: with prefix "AB" but isPrefix "0", the earlier prefix check is
            // skipped and this one throws, so text and flag must agree both ways.
            if (!IS_PREFIX.equals(pubIdtable.getIsPrefix())) {
                throw new RuntimeException("你填写了前缀，但是是否使用前缀选择了否，请确认是否使用前缀。");
            }
        }

        // 如果已填写后缀,就必须要选中是否使用后缀。
        if (pubIdtable.getSuffix() != null && !"".equals(pubIdtable.getSuffix().trim())) {
            if (!IS_SUFFIX.equals(pubIdtable.getIsSuffix())) {
                throw new RuntimeException("你填写了后缀，但是是否使用后缀选择了否，请确认是否使用后缀。");
            }
        }

    }

    public void deletePubIdtable(String id,String organId)
    {
        if(log.isInfoEnabled()){
            log.info("devuser:删除业务流水号开始,ID_ID为["+id+"],ORGAN_ID为["+organId+"]。");
        }
        // Null, the text "null" in any case, or a blank id in the inner branch all mean an id-only
        // delete.
        if(organId==null || "null".equalsIgnoreCase(organId)){
            // Runs before the delete so that an id shared by several records throws and nothing is
            // removed.
            logForDelete(id);
            getPubIdtableDao().deleteById(id);
        } else {
            if("".equals(organId.trim())){
                logForDelete(id);
                getPubIdtableDao().deleteById(id);
            } else {
                // No duplicate check on this path; the DAO call decides which rows the id and
                // organization pair matches.
                getPubIdtableDao().deleteByIdAndOrganId(id,organId);
            }
        }
        if(log.isInfoEnabled()){
            log.info("devuser:删除最大号表结束。");
        }
    }

    private void logForDelete(String id){
        // Loads every record with this id, across organizations, and logs each at info level
        // before deciding.
        List list = getPubIdtableDao().get(id);
        if(log.isInfoEnabled()){
            for (int i=0;i<list.size();i++){
                PubIdtable p = (PubIdtable)list.get(i);
                log.info("devuser:根据业务流水号id"+id+"查到要被删除的业务流水号记录第"+i+"条："+p);
            }
        }
        // Zero or one match lets the delete proceed; two or more abort it.
        if(list.size()>1){
            throw new RuntimeException("系统中以"+id+"为主键标志的记录大于1条，此操作会删除多条记录，请查看系统日志，获得关于这些记录的详细信息。");
        }
    }

    public PubIdtable getPubIdtable(String id,String organId) {
        if(log.isInfoEnabled()){
            log.info("devuser:查询业务流水号开始,ID_ID为["+id+"],ORGAN_ID为["+organId+"]。");
        }
        // Same three-way organization test as deletePubIdtable; the id-only path returns whatever
        // getById yields once logForGet confirms at most one record exists.
        if(organId==null || "null".equalsIgnoreCase(organId)){
            logForGet(id);
    		return getPubIdtableDao().getById(id);
        } else {
            if("".equals(organId.trim())){
                logForGet(id);
                return getPubIdtableDao().getById(id);
            } else {
                logForGet(id,organId);
                return getPubIdtableDao().getByIdAndOrganId(id,organId);
            }
        }
	}

    private void logForGet(String id){
        List list = getPubIdtableDao().get(id);
        if(log.isInfoEnabled()){
            for (int i=0;i<list.size();i++){
                PubIdtable p = (PubIdtable)list.get(i);
                log.info("devuser:根据业务流水号id"+id+"查到的业务流水号记录第"+i+"条："+p);
            }
        }
        if(list.size()>1){
            throw new RuntimeException("系统中以"+id+"为主键标志的业务流水号记录大于1条，此次查询查到了"+list.size()+"条记录，详情请查看系统日志。");
        }
    }

    private void logForGet(String id,String organId){
        // Scopes the duplicate check to the id and organization pair, so records of the same id
        // under other organizations do not cause a failure.
        List list = getPubIdtableDao().get(id,organId);
        if(log.isInfoEnabled()){
            for (int i=0;i<list.size();i++){
                PubIdtable p = (PubIdtable)list.get(i);
                log.info("devuser:根据业务流水号id"+id+"查到的业务流水号记录第"+i+"条："+p);
            }
        }
        if(list.size()>1){
            throw new RuntimeException("系统中以"+id+"为主键标志的业务流水号记录大于1条，此次查询查到了"+list.size()+"条记录，详情请查看系统日志。");
        }
    }

	public Integer insertPubIdtable(PubIdtable pubIdtable) {
        // getOrganId returns "" when unset, so a global record yields the array [""] and one
        // clone, while "O1,O2" yields two clones. Parts are not trimmed, so "O1, O2" keeps the
        // leading space.
        String[] organIdArray = pubIdtable.getOrganId().split(",");
        int count = 0;
        for(int i=0;i<organIdArray.length;i++){
            // Copies every field but the organization id, so each clone is validated and stored on
            // its own; an exception at a later part leaves earlier inserts in place.
            PubIdtable idtable = clone(pubIdtable,organIdArray[i]);

            // 验证最大号信息的合法性。
            validate(idtable);

            // The clone's organization id is either blank, giving an id-only lookup, or one
            // organization, giving a pair lookup; the id-only lookup throws if several records
            // share the id.
            PubIdtable p = getPubIdtable(idtable.getId(),idtable.getOrganId());
            // An existing record is logged and skipped rather than overwritten, so the returned
            // count can be below the number of organizations, zero included.
            if(p != null){
                if(log.isWarnEnabled()){
                    log.warn("devuser:系统中已经存在和此业务流水号相同的记录,ID_ID为["+idtable.getId()+"]ORGAN_ID为["+idtable.getOrganId()+"]。");
                }
            } else {
                getPubIdtableDao().insertPubIdtable(idtable);
                count++;
            }
        }
        return new Integer(count);
	}

    /**
     * Builds a new object field by field; the source record is not modified.
     */
    private PubIdtable clone(PubIdtable pubIdtable,String organId){
        PubIdtable idtable = new PubIdtable();
        idtable.setCacheSize(pubIdtable.getCacheSize());
        idtable.setId(pubIdtable.getId());
        idtable.setIdLength(pubIdtable.getIdLength());
        idtable.setIsGlobal(pubIdtable.getIsGlobal());
        idtable.setIsPrefix(pubIdtable.getIsPrefix());
        idtable.setIsSuffix(pubIdtable.getIsSuffix());
        idtable.setName(pubIdtable.getName());
        idtable.setOrganId(organId);
        idtable.setPrefix(pubIdtable.getPrefix());
        idtable.setSuffix(pubIdtable.getSuffix());
        idtable.setValue(pubIdtable.getValue());
        return idtable;
    }

	public PubIdtable updatePubIdtable(PubIdtable pubIdtable) {

        // 验证最大号信息的合法性。
        validate(pubIdtable);

        if(log.isInfoEnabled()){
            log.info("devuser:修改业务流水号开始,ID_ID为["+pubIdtable.getId()+"],ORGAN_ID为["+pubIdtable.getOrganId()+"].");
        }
        // Global records are updated by id alone with no lookup; the DAO's return value is passed
        // back as the updated record.
        if(IS_GLOBAL.equals(pubIdtable.getIsGlobal())){
            PubIdtable p = getPubIdtableDao().updateById(pubIdtable);
            return p;
        }
        PubIdtable data = getPubIdtableDao().getByIdAndOrganId(pubIdtable.getId(),pubIdtable.getOrganId());
        // When no row matches the id and organization pair, the update falls back to the id alone.
        if(data == null){
            PubIdtable p = getPubIdtableDao().updateById(pubIdtable);
            return p;
        } else {
            PubIdtable p = getPubIdtableDao().updateByIdAndOrganId(pubIdtable);
            return p;
        }
	}

	public Page getAllOfCorporation(RowSelection rowSelection, Map map) {
		return getPubIdtableDao().getAllOfCorporation(rowSelection, map);
	}

	public Page getAllOfSubCorporation(RowSelection rowSelection, Map map) {
		return getPubIdtableDao().getAllOfSubCorporation(rowSelection, map);
	}


	public IPubIdtableDao getPubIdtableDao() {
		return pubIdtableDao;
	}
	public void setPubIdtableDao(IPubIdtableDao pubIdtableDao) {
		this.pubIdtableDao = pubIdtableDao;
	}
	/**
	 * Fails fast when the DAO was not injected, since every operation goes through
	 * getPubIdtableDao.
	 */
	protected void initDomain() {
		if(getPubIdtableDao()==null){
            throw new RuntimeException("PubIdtableServiceSupport配置错误,属性pubIdtableDao不能为空");
        }
	}
}
