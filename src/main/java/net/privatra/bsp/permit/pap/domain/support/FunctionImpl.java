/*
 * Manages permission functions and the resources attached to them, using IFunctionDao for function
 * rows and the resource domain from PermitFactory for resource rows. Insert, update and delete
 * write or remove a function's resources along with the function itself. Insert and update return
 * a fresh copy read back by id. Function lists are read by module, role or user. A user's list is
 * merged from the lists of each role that the injected IUA domain reports as authorized. Order
 * within a module is changed by swapping the seq values of neighbouring functions.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.dao.IFunctionDao;
import net.privatra.bsp.permit.pap.data.Function;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IFunction;
import net.privatra.bsp.permit.pap.domain.IUA;
import net.privatra.bsp.util.Constants;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FunctionImpl extends BaseDomain implements IFunction {

    private static Log log = LogFactory.getLog(FunctionImpl.class);

    /**
     * Injected DAO. Most methods reach it through getFunctionDao, which throws instead of
     * returning null when it was never set.
     */
    private IFunctionDao functionDao = null;
    private IUA uaDomain = null;

    /**
     * Deletes each attached resource through the resource domain, one by one, before deleting the
     * function row itself.
     */
    public void delete(String functionId) {
        Function fun = get(functionId);
        List reslist = fun.getResourceList();
        for (int i = 0; i < reslist.size(); i++) {
            Resource res = (Resource) reslist.get(i);
            PermitFactory.getResourceDomain().delete(res.getResourceId());

        }
        functionDao.delete(functionId);
    }

    public Function get(String functionId) {
        return functionDao.get(functionId);
    }

    public Function getWithOutBuild(String functionId) {
        return functionDao.get(functionId);
    }

    public List getAll() {
        return functionDao.getAll();
    }

    public List getFunctionListOfBusinessModel(String modelId) {
        List functionList = getFunctionDao().getFunctionListOfBusinessModel(modelId);
        // When the noChildrenSub flag is on, each function's children count is filled in with one
        // extra DAO query per function. Otherwise the list is returned as read.
        if (Constants.noChildrenSub) {
            for (int i = 0; i < functionList.size(); i++) {
                Function function = (Function) functionList.get(i);
                String functionId = function.getFunctionId();
                function.setChildrenCount(getFunctionDao().getChildrenCountByFuncId(functionId));
            }
            return functionList;
        } else {
            return functionList;
        }
    }

    public List getFunctionListOfBusinessModelAndRoleId(String modelId, String roleId) {
        List functionList = getFunctionDao().getFunctionListOfBusinessModelAndRoleId(modelId, roleId);
        return functionList;
    }

    public List getFunctionListOfRoleId(String roleId) {
        List functionList = getFunctionDao().getFunctionListOfRoleId(roleId);
        return functionList;
    }

    public List getFunctionListOfBusinessModelAndTRoleId(String modelId, String roleId) {
        List functionList = getFunctionDao().getFunctionListOfBusinessModelAndTRoleId(modelId, roleId);
        return functionList;
    }

    public List getFunctionListOfBusinessModelAndUserId(String modelId, String userId) {
        // A User carrying only the id is enough to ask the IUA domain for the roles.
        User user = new User();
        user.setUserId(userId);
        List roles = getUaDomain().getAuthorizedRoles(user);

        List ret = new ArrayList();
        Map map = new HashMap();
        for (int i = 0; i < roles.size(); i++) {
            List temp = getFunctionListOfBusinessModelAndRoleId(modelId, ((Role) roles.get(i)).getRoleId());
            for (int j = 0; j < temp.size(); j++) {
                Function function = (Function) temp.get(j);
                // The map is keyed by function id, so the first occurrence is kept and later
                // duplicates are dropped. For example, role A gives [f1,f2] and role B gives
                // [f2,f3], so the result is [f1,f2,f3].
                if (!map.containsKey(function.getFunctionId())) {
                    ret.add(function);
                    map.put(function.getFunctionId(), function.getFunctionId());
                }
            }
        }
        return ret;
    }

    public Function insert(Function function) {
        // A missing or empty id is replaced with a generated one before the row is written.
        if (function.getFunctionId() == null || function.getFunctionId().equals(""))
            function.setFunctionId(getFunctionId());

        getFunctionDao().insert(function);

        List resourceListAll = function.getResourceList();
        List resourceList = new ArrayList();
        for (int i = 0; i < resourceListAll.size(); i++) {
            // Resources flagged isDelete "1" are not saved. The rest get the new function id and
            // are batch-inserted; the array may be empty.
            if (!"1".equals(((Resource) resourceListAll.get(i)).getIsDelete())) {
                resourceList.add((Resource) resourceListAll.get(i));
            }
        }
        Resource[] resource = new Resource[resourceList.size()];
        for (int i = 0; i < resourceList.size(); i++) {
            resource[i] = (Resource) resourceList.get(i);
            resource[i].setFunctionId(function.getFunctionId());
        }
        PermitFactory.getResourceDomain().batchinsert(resource);

        return this.get(function.getFunctionId());
    }

    public Function update(Function function) {
        // The resources currently stored are the reference for deciding between delete, update and
        // insert. contains relies on Resource equality.
        List oldResourceList = PermitFactory.getResourceDomain().getResourcesOfFunction(function.getFunctionId());
        List resourceList = function.getResourceList();
        List isDeleteList = new ArrayList();
        List isNotDeleteList = new ArrayList();
        for (int i = 0; i < resourceList.size(); i++) {
            Resource resource = (Resource) resourceList.get(i);
            if ("1".equals(resource.getIsDelete())) {
                isDeleteList.add(resource);
            } else {
                isNotDeleteList.add(resource);
            }
        }

        for (int i = 0; i < isDeleteList.size(); i++) {
            Resource resource = (Resource) isDeleteList.get(i);
            // A resource flagged "1" is deleted only if it is already stored. Flagged resources
            // that were never saved are ignored.
            if (oldResourceList.contains(resource))
                PermitFactory.getResourceDomain().delete(resource.getResourceId());
        }

        // The stored list is re-read after the deletions, so the update-or-insert choice below
        // sees the current rows.
        oldResourceList = PermitFactory.getResourceDomain().getResourcesOfFunction(function.getFunctionId());
        for (int i = 0; i < isNotDeleteList.size(); i++) {
            Resource resource = (Resource) isNotDeleteList.get(i);
            // A stored resource is updated. An unknown one is linked to this function and
            // inserted.
            if (oldResourceList.contains(resource)) {
                PermitFactory.getResourceDomain().update(resource);
            } else {
                resource.setFunctionId(function.getFunctionId());
                PermitFactory.getResourceDomain().insert(resource);
            }
        }

        // The function row is written last. A DataAccessException is rethrown as an unchecked
        // exception that carries its message.
        try {
            getFunctionDao().update(function);
        } catch (DataAccessException e) {
            throw new RuntimeException("修改功能操作失败，可能原因是数据库操作出错，错误摘要：" + e.getMessage());
        }

        return this.get(function.getFunctionId());
    }

    /**
     * Builds an id of 20 random decimal digits with Math.random. Its uniqueness is not checked
     * here.
     */
    private String getFunctionId() {
        StringBuffer functionId = new StringBuffer();
        for (int i = 0; i < 20; i++) {
            int key = (int) (Math.random() * 10);
            functionId.append(key);
        }
        return functionId.toString();
    }

    public void transfer(String functionId, String toModuleId) {
        getFunctionDao().transfer(functionId, toModuleId);
    }

    public IFunctionDao getFunctionDao() {
        if (functionDao == null) {
            throw new RuntimeException("FunctionImpl中functionDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
        }

        return functionDao;
    }

    public void setFunctionDao(IFunctionDao functionsDao) {
        this.functionDao = functionsDao;
    }

    /**
     * Both dependencies are required. A missing functionDao already throws inside getFunctionDao.
     */
    protected void initDomain() {
        if (this.getFunctionDao() == null) {
            throw new RuntimeException("FunctionImpl配置错误,属性functionDao不能为空！");
        }
        if (this.getUaDomain() == null) {
            throw new RuntimeException("FunctionImpl配置错误,属性uaDomain不能为空！");
        }
    }

    public IUA getUaDomain() {
        return uaDomain;
    }

    public void setUaDomain(IUA uaDomain) {
        this.uaDomain = uaDomain;
    }

    public List getFunListInModuleNotInRole(String moduleId, String roleId) {
        List list = new ArrayList();

        // Each row returned by both queries is a map. All rows are merged into one map per query,
        // keyed by function id.
        List sysFunList = getFunctionDao().getResNumOfMoudlePerFun(moduleId);
        List roleFunList = getFunctionDao().getResNumOfRoleAndMoudlePerFun(moduleId, roleId);

        Map sysMap = new HashMap();
        Map roleMap = new HashMap();

        for (int i = 0; i < sysFunList.size(); i++) {
            sysMap.putAll((Map) sysFunList.get(i));
        }
        for (int i = 0; i < roleFunList.size(); i++) {
            roleMap.putAll((Map) roleFunList.get(i));
        }

        // Iteration follows the HashMap key set, so the order of the returned ids is not defined.
        List tempList = new ArrayList((Collection) sysMap.keySet());
        for (int i = 0; i < tempList.size(); i++) {
            String funId = (String) tempList.get(i);
            // An id is returned when the role has no entry for it or its value differs from the
            // module's. For example, module {f1=3,f2=2} and role {f1=3,f2=1} give [f2].
            if ((!roleMap.containsKey(funId)) || (!sysMap.get(funId).equals(roleMap.get(funId)))) {
                list.add(funId);
            }
        }

        return list;
    }

    private void chgSeq(Function function, int newSeq) {
        function.setSeq(newSeq);
    }

    public void moveUp(String functionId) {
        Function function = get(functionId);
        String moduleId = function.getModuleId();

        List subList = this.getFunctionListOfBusinessModel(moduleId);

        // The position comes from indexOf, which uses Function equality against the module list.
        int oldPos = subList.indexOf(function);
        if (oldPos == -1 || oldPos == 0) {//找不到或者已经是最上面的
            return;
        }

        Function otherOne = (Function) subList.get(oldPos - 1);

        // Seq values are set from list positions, not from the old seq values. Moving the function
        // at index 3 up gives the neighbour seq 3 and the function seq 2.
        chgSeq(otherOne, oldPos);
        subList.set(oldPos, otherOne);
        getFunctionDao().update(otherOne);

        chgSeq(function, oldPos - 1);
        subList.set(oldPos - 1, function);
        getFunctionDao().update(function);
    }

    public void moveDown(String functionId) {
        Function function = get(functionId);
        String moduleId = function.getModuleId();

        List subList = this.getFunctionListOfBusinessModel(moduleId);

        int oldPos = subList.indexOf(function);
        // The last element has no lower neighbour, so nothing changes.
        if (oldPos == -1 || oldPos == subList.size() - 1) { //找不到或者已经是最下面的
            return;
        }

        Function otherOne = (Function) subList.get(oldPos + 1);

        // This mirrors moveUp. The function at index 3 gets seq 4 and its lower neighbour gets seq
        // 3, each saved by a separate DAO update.
        chgSeq(otherOne, oldPos);
        subList.set(oldPos, otherOne);
        getFunctionDao().update(otherOne);

        chgSeq(function, oldPos + 1);
        subList.set(oldPos + 1, function);
        getFunctionDao().update(function);
    }

}
