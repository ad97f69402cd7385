package net.privatra.bsp.organization.service;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.organization.view.StruView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Service over the stru tree. Methods whose javadoc says 本方法具有缓存 answer from a cache. create,
 * delete, update, add and mergeTo say 本方法清除缓存, so a read after any of them reloads. The Delay and
 * ForEvent loaders return a partly filled StruView. Calling the underling navigation methods
 * listed in their javadoc on such a view gives undefined results, so load with get whenever
 * navigation is needed. Overloads taking currentDate or currentTime read a dated version of the
 * tree rather than the current one. For a stru with more than one parent, use getParentList,
 * because getParent returns a single view. The getUnderlingPage overloads are paged forms of
 * getUnderling, and the RowSelection picks the page. Lists are raw List, and their element type is
 * set by the implementation. The mergeTo delLeaf flag chooses where the children of mergeId land:
 * 1 makes them peers of the deleted stru, 0 makes them its children.
 */
public interface IStruService {

	/**
	 * 本方法具有缓存
	 * 
	 * 得到一个组织机构中层次关系最高的组织机构
	 * 
	 * @param organId
	 *            要查找的对象所属的组织机构ID
	 * @return
	 */

	public abstract StruView getTopMember(String organId);

	/**
	 * 本方法具有缓存
	 * 
	 * 装载 load a StruId
	 * 
	 * @param struId
	 * @return
	 */

	public abstract StruView get(String struId);

	/**
	 * 本方法具有缓存
	 * 
	 * 装载 load a StruView.
	 * 
	 * getDelay just include necessary info (delay to get next level info) <br>
	 * <b>NOTE</b> if you use this method,the following management methods can
	 * not use. the following methods are ：<br>
	 * 
	 * 
	 * --getUnderling() 
	 * 
	 * --getUnderling(type,isDirectUnderling) 
	 * 
	 * --getUnderlingByExactType(type,isDirectUnderling) 
	 *
	 * --getUnderlingByExactType() 
	 * 
	 * --getDirectUnderling() 
	 * 
	 * --getDirectUnderling(type) 
	 * 
	 * --getDirectUnderlingOfVersion(versionId) 
	 * 
	 * --getDirectUnderlingOfSameCorporation() 
	 * 
	 * --getDirectUnderlingExceptOrganType(orgType) 
	 * 
	 * Notice if the client code call one of above methods,the result will be
	 * unexpectableC
	 * 
	 * @param struId
	 * @return
	 */

	public abstract StruView getDelay(String struId);

	/**
	 * 装载 load a StruView.<br>
	 * 
	 * just for EventAdd ,load minimum info,for performance <b>NOTE</b> if you
	 * use this method,the following management methods can not use. the
	 * following methods are ：<br>
	 * 
	 * --getUnderling() 
	 * 
	 * --getUnderling(type,isDirectUnderling) 
	 * 
	 * --getUnderlingByExactType(type,isDirectUnderling) 
	 * 
	 * --getUnderlingByExactType() 
	 * 
	 * --getDirectUnderling() 
	 * 
	 * --getDirectUnderling(type) 
	 * 
	 * --getDirectUnderlingOfVersion(versionId) 
	 * 
	 * --getDirectUnderlingOfSameCorporation() 
	 * 
	 * --getDirectUnderlingExceptOrganType(orgType) 
	 * 
	 * Notice if the client code call one of above methods,the result will be
	 * unexpectableC
	 * 
	 * @param struId
	 * @return
	 */

	public abstract StruView getForEvent(String struId);

	/**
	 * 
	 * 本方法具有缓存
	 * 
	 * 取得组织机构的所有信息
	 * 
	 * @param organId
	 * @return
	 */

	public abstract List getListByOrganId(String organId);

	/**
	 * 本方法清除缓存
	 * 
	 * 新增 add a StruView
	 * 
	 * 1、如果parentId是虚拟机构，抛出异常，不允许建立虚拟机构的下级机构。
	 * 
	 * 2、如果parentId是空，抛出异常，不允许建立与当前机构平行的机构。 3、如果parentId是自己，允许建立下级节点。
	 * 4、如果parentId是当前机构的下级，抛出异常，如果继续，属于移动机构的操作。
	 * 5、如果parentId是当前机构的上级，检查orderNo,如果orderNo>0,抛出异常,
	 * 不允许直接在上级接点下建立比自己排序靠后的机构。
	 * 
	 * @param parentId
	 * @param view
	 * @return
	 */

	public abstract StruView create(String parentId, StruView view);

	/**
	 * 本方法清除缓存
	 * 
	 * 删除 delete a Stru
	 * 
	 * 1、检查是否包含子孙节点，如果有抛出异常，即将下级别强制到顶级再删除
	 * 2、检查是否是虚拟节点，如果有抛出异常，不允许删除虚拟节点 2.1如果有子孙节点，抛出异常，不允许直接删除。
	 * 2.2、如果有替代内容，将替代内容合并到合并节点下后删除成功。
	 * 2.3、如果有合并机构，将自己的下级直接的B节点移动到A节点，删除A，删除自己
	 * 
	 * @param struId
	 */

	public abstract StruView delete(String struId, String mergeId,
			String logicalId);

	/**
	 * 本方法清除缓存
	 * 
	 * 装载 update a StruView
	 * 
	 * @param view
	 * @return
	 */

	public abstract StruView update(StruView view);

	/**
	 * 
	 * 本方法清除缓存
	 * 取消虚拟主节点
	 * 
	 * @param vStruId
	 * @param parentId
	 * @return
	 */

	public abstract StruView add(String vStruId, String parentId);

	/**
	 * 
	 * 本方法具有缓存
	 *  is specifyed stru has underling or not
	 * 
	 * @param struId
	 * @return
	 */

	public abstract boolean isHasUnderling(String struId);

	/**
	 * 
	 * to specifyed stru,is whether or not adding underling
	 * 
	 * @param struId
	 * @return
	 */

	public abstract boolean isAddChildable(String struId);

	/**
	 * 本方法清除缓存
	 * 
	 * the child of mergeId is 1----peer of delId. 0----delId' children.
	 * 
	 * @param toBeDelId
	 * @param mergeId
	 * @param parentId
	 */

	public abstract StruView mergeTo(String toBeDelId, String mergeId,
			String parentId, String delLeaf);

	/**
	 * 本方法具有缓存
	 * 
	 * Description:得到当前时间端的接点信息
	 * 
	 * 
	 * @param keyId -
	 *            String, the id of Stru
	 * @param currentDate
	 *            当前时间
	 * 
	 * @return StruItf Detail-
	 */

	public abstract StruView get(String keyId, String currentDate);

	/**
	 * Reorders the direct underlings of struId to follow the order of orderedIds. Unlike the other
	 * writes, its javadoc carries no cache marker. The meaning of the returned int is set by the
	 * implementation.
	 */
	public abstract int changeDirectUnderlingOrder(String struId,
			List orderedIds);

	/**
	 * 
	 * Retrieve the all struId list which are the organ's underlings.
	 * 
	 * 本方法具有缓存
	 * 
	 * 检索当前机构的所有下级机构。
	 * 
	 * @param struId
	 *            检索对象
	 * @param isIncludeSelf
	 *            是否包含自己
	 * @return List 结果列表
	 */

	public abstract List getUnderling(String struId, boolean isIncludeSelf);

	/**
	 * 
	 * Retrieve the all struId list which are the organ's underlings.
	 * 
	 * just for initData EventAdd Scene.
	 * 
	 * 用于InitData界面的列出下属查询功能
	 */

	public abstract List getUnderlingDelay(String struId, boolean isIncludeSelf);

	/**
	 * 
	 * 
	 * @param struId
	 *            struId return currentTime's Stru after strid; if strid is
	 *            null,return all Struid，and underling relation according to
	 *            currentTime.
	 * @param currentTime
	 *            ,for struhistory tableDate which recorded all the version.
	 * @param orgTypeId
	 *            Stru'organ's orgTypeId
	 * @param struTypeId
	 *            Stru's struTypeId
	 * @param flag
	 *            if flag=all,return List of all Stru. If flag=exact,return
	 *            stru's stru1
	 * 
	 *            will be substituted by stru1 part in all items. if
	 *            flag=notExact,return Stru1's stru will be substituted by
	 *            stru1 part,list include stru2 too;only if the stru1's
	 *            organ'sstrptype!='DP'
	 * 
	 * @return List 结果列表
	 */

	public abstract List getUnderling(String struId, String currentTime,
			String orgTypeId, String struTypeId, String flag);

	/**
	 * 本方法具有缓存
	 * 
	 * Retrieve the struId List which specified organ type. (including extends
	 * which extends the specified organ). When includeUnderling is true,The
	 * semantic is the same as
	 * getUnderling(struId,isIncludeSelf,orgTypeId,Const.ORGAN_TYPE_EXT_TEAM).
	 * Otherwise:The semantic is the same as getDirectUnderling(orgTypeId)
	 * 
	 * 取得指定机构下包含扩展机构的指定的组织机构类型的组织机构列表（如果可以的话）
	 * 
	 * @param struId
	 *            检索对象
	 * @param orgTypeId
	 *            组织机构类型
	 * @param isIncludeSelf
	 *            是否包含自己
	 * @return
	 */

	public abstract List getUnderling(String struId, String orgTypeId,
			boolean isIncludeSelf);

	/**
	 * 本方法具有缓存
	 */

	public abstract List getUnderlingByExactOrganType(String struId,
			String eventOrganTypeId, boolean isIncludeSelf);

	/**
	 * 本方法具有缓存
	 * 
	 * @param currStruId
	 * @param eventOrganTypeId
	 * @param isIncludeSelf
	 * @return
	 */

	public abstract List getUnderlingDelay(String currStruId,
			String eventOrganTypeId, boolean isIncludeSelf);

	/**
	 * 
	 * get exact organ type struid list(not include extend)
	 * 
	 * @param struId
	 * @param eventOrganTypeId
	 * @param isIncludeSelf
	 * @return
	 */

	public abstract List getUnderlingByExactOrganTypeDelay(String struId,
			String eventOrganTypeId, boolean isIncludeSelf);

	/**
	 * 
	 * 本方法具有缓存
	 * 
	 * Retrieve the all groups of specified organ which are the directly.
	 * 
	 * underling organs.
	 * 
	 * 检索指定机构的所有直接下级机构的组群部分。
	 * 
	 * @param struId
	 * @return
	 */

	public abstract List getDirectUnderling(String struId);

	/**
	 * 
	 * @param struId
	 * @return
	 */

	public abstract List getDirectUnderlingDelay(String struId);

	/**
	 * 
	 * simple getDirectUnderling,just including struid, struName
	 * getDirectUnderling for optimization
	 * 
	 * 本方法具有缓存
	 * 
	 * @param struId
	 * @return
	 */

	public abstract List getSimpleDirectUnderling(String struId);

	/**
	 * 
	 * @param struId
	 * @param isIncludeVirtual
	 * @return
	 */

	public abstract List getSimpleDirectUnderling(String struId,
			boolean isIncludeVirtual);

	/**
	 * 
	 * 
	 * include extend Team
	 * 
	 * @param struId
	 * @param struTypeId
	 * @return
	 */

	public abstract List getDirectUnderling(String struId, String struTypeId);

	/**
	 * 本方法具有缓存
	 * 
	 * Retrieve the all groups of specified organ which are the directly underling organs.
	 * 检索指定机构的所有直接下级机构的组群部分,指定版本。这里返回的是所有的参数类型版本。下一版本就是提前的版本。
	 * @param struId
	 * @param strVersionId
	 * @return
	 */

	public abstract List getDirectUnderlingOfVersion(String struId,
			String strVersionId);

	/**
	 * 
	 * Retrieve the all struId list which are the organ's underlings.
	 * 
	 * 取得某一机构的所有非特定类型下面的直接下级机构。
	 * 
	 * @param struId
	 * @param organTypeId
	 * @return
	 */

	public abstract List getDirectUnderlingExceptOrganType(String struId,
			String organTypeId);

	/**
	 * 本方法具有缓存
	 * 
	 * Retrieve the parent struId (directly) of specified struId.
	 * 
	 * The parent reference like UNDERLING_ID in STRU table.
	 * 
	 * 返回当前结构的父机构列表，多亲机构可以返回多個父親。在单亲情形下，應该只返回自己的父親，假若父親也是平行機構的情形下。將返回两个
	 * 父親。
	 * 检索指定机构的直接上级机构的组群部分
	 * 
	 * @param struId
	 * @return
	 */

	public abstract StruView getParent(String struId);

	/**
	 * 
	 * 
	 * 本方法具有缓存
	 *  get parentList to specified struId
	 * @param struId
	 * @return
	 */

	public abstract List getParentList(String struId);

	/**
	 * 检索underlingId是否是当前机构的下级。如果是返回true，否则返回否。
	 * 
	 * @param struId
	 * @return
	 */

	public abstract boolean isUnderling(String struId, String underlingId);

	/**
	 * 检索underlingId是否是当前机构的直接下级。如果是返回true，否则返回否。
	 * 
	 * @param struId
	 * @return
	 */

	public abstract boolean isDirectUnderling(String struId, String underlingId);

	/**
	 * 取得所有的属于与当前机构相同的企业机构集团的所有机构节点的所有子孙节点列表.
	 * 
	 * @param struId
	 * @return
	 */

	public abstract List getDirectUnderlingOfSameCorporation(String struId);

	/**
	 * 取得所有的属于与当前机构相同的企业机构集团的所有机构节点的所有子孙节点列表.
	 * 
	 * @param struId
	 * @return
	 */

	public abstract List getDirectUnderlingOfSameCorporation(String struId,
			String organTypeId);

	/**
	 * 
	 * @param struId
	 * @param organTypeId
	 * @return
	 */

	public abstract List getDirectUnderlingExceptOrganTypeOfSameCorporation(
			String struId, String organTypeId);

	/**
	 * 
	 * if exist directened underling structure which are not notType Organ
	 * 
	 * 是否有不是notType的下级机构
	 * 
	 * @param struId
	 * @param notType
	 * @return
	 */

	public abstract boolean hasDirectUnderlingExceptOrganTypeOfSameCorporation(
			String struId, String notType);

	/**
	 * is initData in StruAction
	 * 
	 * InitData Scene method
	 * 
	 * @param organId
	 * @return
	 */

	public abstract StruView initData(String organId);

	/**
	 * 
	 * 
	 * @param organId
	 * @param currentDate
	 * @return
	 */

	public abstract StruView initData(String organId, String currentDate);

	/**
	 * 本方法具有缓存
	 * 
	 * @param struId
	 * @return
	 */

	public abstract String getNodeId(String struId);

	/**
	 * 
	 * 本方法具有缓存
	 *  get Department list for hrInfoView form currentOrgan
	 * 
	 * @param organId
	 * @return
	 */

	public abstract List getDepartmentList(String organId);

	/**
	 * 
	 * 本方法具有缓存
	 *  获得所有的定义的机构类型
	 * 
	 * @return
	 */

	public abstract List getAllOrganType();

	/**
	 * 
	 * 本方法具有缓存
	 *  获得所有定义的机构树类型
	 * 
	 * @return
	 */

	public abstract List getAllStruType();

	/**
	 * 
	 * like getUnderling,but return a Page. for performance
	 * 
	 * 用于检索下属查询翻页查询的方法
	 * 
	 * 包装getUnderling(struId,currentTime,orgTypeId,struTypeId,flag)的操作
	 * 
	 * @param struId
	 * @param currentTime
	 * @param orgTypeId
	 * @param struTypeId
	 * @param flag
	 * @param rowSelection
	 * @param conditions
	 * @return
	 */

	public abstract Page getUnderlingPage(String struId, String currentTime,
			String orgTypeId, String struTypeId, String flag,
			RowSelection rowSelection, Map conditions);

	/**
	 * @param struId
	 * @param includeSelf
	 * @param orgTypeId
	 * @param struTypeId
	 * @param excludeOrgTypeId
	 * @param rowSelection
	 * @param params
	 * @param withExtendTeam
	 *            true is result include Extend Team ,otherwise is not.
	 * @return
	 */

	public abstract Page getUnderlingPage(String struId, boolean includeSelf,
			String orgTypeId, String struTypeId, String[] excludeOrgTypeId,
			RowSelection rowSelection, String[] params, boolean withExtendTeam);
}
