/*
 * Serves the organization structure tree to callers as StruView objects. It converts between Stru
 * entities and views with StruViewUtils and delegates storage and queries to an IStru domain
 * object. The constructor pulls its domain objects and view utilities from ComponentFactory by
 * bean name. The two adaptor hooks default to StruMergeImpl and DefaultStruAdaptor and can be
 * replaced through setters. Create, delete, update, add, merge and reordering run inside the
 * inherited transaction template. The first four call the structure adaptor's before and after
 * hooks in the same transaction as the domain call, so a RuntimeException from a hook rolls back
 * the domain change. Reads skip the transaction and convert results with either the full converter
 * or the "Delay" converter, which builds views without their related attributes.
 */
package net.privatra.bsp.organization.service.support;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.organization.domain.IOrgan;
import net.privatra.bsp.organization.domain.IOrganType;
import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.IStruMerge;
import net.privatra.bsp.organization.domain.IStruRule;
import net.privatra.bsp.organization.domain.IStruType;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.domain.support.StruMergeImpl;
import net.privatra.bsp.organization.domain.support.StruType;
import net.privatra.bsp.organization.service.IStruAdaptor;
import net.privatra.bsp.organization.service.IStruService;
import net.privatra.bsp.organization.utils.StruViewUtils;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

public class StruServiceImpl extends BaseService implements IStruService,
		InitializingBean {
	private static Log log = LogFactory.getLog(StruServiceImpl.class);

	/**
	 * This is the main domain object behind most methods, and it is fetched in the constructor
	 * from the bean named "struDomain".
	 */
	private IStru struDomain = null;

	private IStruType struTypeDomain = null;

	private IOrgan organDomain = null;

	private IStruRule struRuleDomain = null;

	private StruViewUtils struViewUtils = null;

	/**
	 * Replaceable through setStruMergeAdaptor; mergeTo calls it first, before the structure
	 * adaptor and the domain merge.
	 */
	private IStruMerge struMergeAdaptor = new StruMergeImpl();

	/**
	 * Called around each create, delete, update and add, and during merges; it can be replaced
	 * through setStruAdaptor.
	 */
	private IStruAdaptor struAdaptor = new DefaultStruAdaptor();

	private IOrganType organTypeDomain = null;

	/**
	 * The lookups happen at construction, so the named beans must already be available from
	 * ComponentFactory when this object is created. A later setStruViewUtils call replaces the
	 * utility fetched here.
	 */
	public StruServiceImpl() {
		struDomain = (IStru) ComponentFactory.getBean("struDomain");
		struTypeDomain = (IStruType) ComponentFactory
				.getBean("struTypeDomain");
		organDomain = (IOrgan) ComponentFactory.getBean("organDomain");
		struRuleDomain = (IStruRule) ComponentFactory
				.getBean("struRuleDomain");
		struViewUtils = (StruViewUtils) ComponentFactory
				.getBean("struViewUtils");
		organTypeDomain = (IOrganType) ComponentFactory
				.getBean("organTypeDomain");
	}

	/**
	 * 将生成的（untouched）Stru实体用户退回给用户端的StruView对象。
	 * 
	 * @param: stru
	 *            需要转换的（untouched）Stru实体
	 * @return: StruView 用户端的StruView对象
	 */
	public final StruView getView(final Stru stru) {
		// A null entity becomes an empty Stru, so the converter always receives an object and
		// callers get an empty view rather than null.
		Stru outStru = stru;
		if (outStru == null) {
			outStru = new Stru();
		}
		return struViewUtils.getStruView(outStru);
	}

	/**
	 * 将返回用户端的StruView对象生成Stru实体。
	 * 
	 * @param: struView
	 *            需要转换的StruView对象
	 * @return: Stru 对应的Stru实体
	 */
	public final Stru getBean(StruView struView) {
		return struViewUtils.getStru(struView);
	}

	/**
	 * 将生成的（untouched）Stru实体用户退回给用户端的StruView对象List。
	 * 
	 * @param: listStru
	 *            需要转换的List
	 * @return: List 用户端的StruView对象
	 */
	public final List getListView(final List listStru) {
		return struViewUtils.getStruListView(listStru);
	}

	/**
	 * 将生成的（untouched）Stru实体用户退回给用户端的StruView对象List。
	 * 
	 * @param: listStru
	 *            需要转换的List,创建视图对象时不包含关联属性信息
	 * @return: List 用户端的StruView对象
	 */
	public final List getListViewDelay(final List listStru) {
		return struViewUtils.getStruListViewDelay(listStru);
	}

	/**
	 * 将用户端的StruView对象List视转换为（untouched）Stru实体。
	 * 
	 * @param: listStruView
	 *            需要转换的List
	 * @return: List 用户端的（untouched）Stru对象
	 */
	public final List getListBean(final List listStruView) {
		return struViewUtils.getStruList(listStruView);
	}

	/**
	 * 根据组织类型取得顶级组织
	 * 
	 * @param: struType
	 *            组织类型
	 * @return: StruView 用户端组织
	 */
	public final StruView getTopMember(final String struType) {
		// The type code is first resolved to a StruType entity, because the domain needs the
		// entity to find that tree's top member.
		StruType type = struTypeDomain.getStruType(struType);
		Stru stru = struDomain.getTopMember(type);
		StruView struView = getView(stru);
		return struView;
	}

	/**
	 * 返回ID为struId的的机构(非ForEvent变量)
	 * 
	 * @param: struId
	 *            查询的组织id
	 * @return: StruView 用户端组织
	 */
	public final StruView get(final String struId) {
		Stru stru = struDomain.get(struId);
		return this.getView(stru);
	}

	/**
	 * 返回事件eventId对应的机构(ForEvent变量)
	 * 
	 * @param: eventId
	 *            查询的事件id
	 * @return: StruView 用户端组织
	 */
	public final StruView getForEvent(final String eventId) {
		Stru stru = struDomain.getForEvent(eventId);
		return this.getView(stru);
	}

	/**
	 * 查询人员所在的岗位信息
	 * 
	 * @param: organId
	 *            组织id
	 * @return: List 包括组织路径的岗位对象
	 */
	public final List getListByOrganId(final String organId) {
		return this.getListView(struDomain.getListByOrganId(organId));
	}

	/**
	 * 取得struId的组织的父组织
	 * 
	 * @param: struId
	 *            组织id
	 * @return: StruView 组织id的父组织
	 */
	public final StruView getParent(final String struId) {
		Stru stru = struDomain.getParent(struId);
		// A missing parent gives an empty view, the same result getView would produce for null.
		if (stru == null) {
			stru = new Stru();
		}
		return this.getView(stru);
	}

	/**
	 * 创建新的组织机构
	 * 
	 * @param: parentStruId
	 *            父组织id
	 * @param: childStru
	 *            被创建的组织对象
	 * @return: StruView 创建成功后返回的组织对象
	 */
	public final StruView create(final String parentStruId,
			final StruView childStru) {
		// The before-hook, the conversion, the domain create and the after-hook share one
		// transaction. afterCreate receives the original view, not the created entity.
		Stru newStru = (Stru) this.getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						struAdaptor.beforeCreate(parentStruId, childStru);
						Stru myself = getBean(childStru);
						Stru outStru = struDomain.create(parentStruId, myself);
						struAdaptor.afterCreate(parentStruId, childStru);
						return outStru;
					}
				});
		return getView(newStru);
	}

	/**
	 * 删除id为struId的StruView对象
	 * 
	 * @param: struId
	 *            被删除组织id
	 */
	public final StruView delete(final String struId,
			final String hrEventType, final String hrEventMemo) {
		// drop returns the parent of the removed node. Its view is built inside the transaction,
		// whereas the other writes convert their result after execute returns.
		StruView view = (StruView) this.getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						struAdaptor.beforeDelete(struId);
						Stru parentStru = struDomain.drop(struId, hrEventType,
								hrEventMemo);
						struAdaptor.afterDelete(struId);
						return getView(parentStru);
					}
				});
		return view;
	}

	/**
	 * 更新组织结构
	 * 
	 * @param: stru
	 *            组织结构
	 * @return: StruView 更新成功后的组织对象
	 */
	public final StruView update(final StruView stru) {
		Stru newStru = (Stru) this.getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						// beforeUpdate sees the incoming view, while afterUpdate gets the entity
						// returned by modify.
						struAdaptor.beforeUpdate(stru);
						Stru myStru = getBean(stru);
						Stru outStru = struDomain.modify(myStru);
						struAdaptor.afterUpdate(outStru);
						return outStru;
					}
				});
		return getView(newStru);
	}

	/**
	 * 将id为srcOrganId的组织添加到id为targetStruId的组织下。
	 * 
	 * @param: srcOrganId
	 *            需要被添加的组织id
	 * @param: targetStruId
	 *            目标组织id
	 * @return: StruView 添加后的组织
	 */
	public final StruView add(final String srcOrganId, final String targetStruId) {
		// The caller gets a view of the target structure the domain returns after attaching the
		// organ, not of the added organ.
		Stru stru = (Stru) this.getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						struAdaptor.beforeAdd(srcOrganId, targetStruId);
						Stru targetStru = struDomain.add(srcOrganId,
								targetStruId);
						struAdaptor.afterAdd(srcOrganId, targetStruId);
						return targetStru;
					}
				});
		return getView(stru);
	}

	/**
	 * 判断机构是否有下级机构。
	 * 
	 * @param: struId
	 *            被判断机构id
	 * @return: bool 是否有下级机构
	 */
	public final boolean isHasUnderling(String struId) {
		return struDomain.isHasUnderling(struId);
	}

	/**
	 * 判断struId的机构是否可新建子机构．
	 * 
	 * @param: struId
	 *            被判断机构id
	 * @return: bool 是否可以新建下级机构
	 */
	public final boolean isAddChildable(String struId) {
		return struDomain.isAddChildable(struId);
	}

	/**
	 * 将srcStruId机构合并到targetStruId中
	 * 
	 * @param: srcStruId
	 *            被合并的机构id
	 * @param: targetStruId
	 *            目标机构id
	 */
	public final StruView mergeTo(final String srcStruId,
			final String targetStruId, final String hrEventType,
			final String hrEventMemo) {			
		// The order is merge adaptor, then structure adaptor, then domain merge, all in one
		// transaction. The result is the entity the domain merge returns.
		Stru stru = (Stru) this.getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						struMergeAdaptor.mergeTo(srcStruId, targetStruId);
						struAdaptor.mergeTo(srcStruId, targetStruId);
						return struDomain.mergeTo(srcStruId, targetStruId,
								hrEventType, hrEventMemo);
					}
				});
		return getView(stru);
	}

	/**
	 * 取得 struId的所有下属组织 <br>
	 * 根据isIncludeSubCorporation"指示是否需要包括全部机构类型的下属机构或只有单位性质的机构。
	 * "TRUE"代表包括其下全部类型的下属机构， "FALSE"代表只包括其下属单位性质的机构
	 * 
	 * @param: struId
	 *            被查询的组织Id
	 * @param: isIncludeSubCorporation
	 *            是否包括非单位性质的机构
	 * @return: List 所有下属组织的列表，为StruView对象
	 */
	public final List getUnderling(final String struId,
			final boolean isIncludeSubCorporation) {
		return this.getListView(struDomain.getUnderling(struId,
				isIncludeSubCorporation));
	}

	/**
	 * Runs the same query as the two-argument getUnderling, but builds the views without related
	 * attributes.
	 */
	public final List getUnderlingDelay(final String struId,
			final boolean isIncludeSubCorporation) {
		return getStruViewUtils().getStruListViewDelay(
				struDomain.getUnderling(struId, isIncludeSubCorporation));
	}
	
	/**
	 * The filter values are passed to the domain unchanged.
	 */
	public List getUnderling(String struId, String organId, String organCode, String organName, String organType) {
		return this.getListView(struDomain.getUnderling(struId, organId, organCode, organName, organType));
	}

	protected void initService() {
	}

	/**
	 * 取得struId的组织的指定版本
	 * 
	 * @param: struId
	 *            组织id
	 * @param: version
	 *            版本
	 * @return: StruView 指定版本的组织
	 */
	public final StruView get(final String struId, final String version) {
		return this.getView(struDomain.get(struId, version));
	}

	/**
	 * 改变id为parentStruId的机构的直接下属机构的顺序
	 * 
	 * @param: parentStruId
	 *            上级机构id
	 * @param: list
	 *            下属机构的新顺序
	 * @return: int 领域层返回的结果
	 */
	public final int changeDirectUnderlingOrder(final String parentStruId,
			final List list) {
		Integer i = (Integer) this.getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						// The callback must return an Object, so the domain's int is boxed here
						// and unboxed after execute returns.
						return new Integer(struDomain
								.changeDirectUnderlingOrder(parentStruId, list));
					}
				});
		return i.intValue();
	}

	/**
	 * 取得 struId的所有下属组织 <br>
	 * 根据isIncludeSubCorporation"指示是否需要包括全部机构类型的下属机构或只有单位性质的机构。
	 * "TRUE"代表包括其下全部类型的下属机构， "FALSE"代表只包括其下属单位性质的机构
	 * 
	 * @param: struId
	 *            被查询的组织Id
	 * @param: organType
	 *            要查询的机构的机构类型，查询时不仅包括本机构类型，还包括此组织规范（如单位，部门等）
	 * @param: isIncludeSubCorporation
	 *            是否包括非单位性质的机构
	 * @return: List 所有下属组织的列表，为StruView对象
	 */
	public final List getUnderling(final String struId, final String organType,
			final boolean isIncludeSubCorporation) {
		return this.getListView(struDomain.getUnderling(struId, organType,
				isIncludeSubCorporation));
	}

	/**
	 * 取得 struId的所有下属组织 <br>
	 * 根据isIncludeSubCorporation"指示是否需要包括全部机构类型的下属机构或只有单位性质的机构。
	 * "TRUE"代表包括其下全部类型的下属机构， "FALSE"代表只包括其下属单位性质的机构
	 * 
	 * @param: struId
	 *            被查询的组织Id
	 * @param: organType
	 *            要查询的机构的机构类型，查询时仅查询确定该机构类型的机构
	 * @return: List 所有下属组织的列表，为StruView对象
	 */
	public final List getUnderlingByExactOrganType(final String struId,
			final String organType, final boolean isIncludeSubCorporation) {
		return this.getListView(struDomain.getUnderlingByExactOrganType(struId,
				organType, isIncludeSubCorporation));
	}

	/**
	 * 取得 struId的所有下属组织 <br>
	 * 根据isIncludeSubCorporation"指示是否需要包括全部机构类型的下属机构或只有单位性质的机构。
	 * "TRUE"代表包括其下全部类型的下属机构， "FALSE"代表只包括其下属单位性质的机构 <br>
	 * 组织初始化时不填充其关联属性信息
	 * 
	 * @param: struId
	 *            被查询的组织Id
	 * @param: organType
	 *            要查询的机构的机构类型，查询时不仅包括本机构类型，还包括此组织规范（如单位，部门等）
	 * @param: isIncludeSubCorporation
	 *            是否包括非单位性质的机构
	 * @return: List 所有下属组织的列表，为StruView对象
	 */
	public final List getUnderlingDelay(final String struId,
			final String organType, final boolean isIncludeSubCorporation) {
		// This is the Delay counterpart of the three-argument getUnderling: the domain query is
		// the same, but the views are built without related attributes.
		return getStruViewUtils().getStruListViewDelay(
				struDomain.getUnderling(struId, organType,
						isIncludeSubCorporation));
	}

	/**
	 * 取得 struId的所有下属组织 <br>
	 * 根据isIncludeSubCorporation"指示是否需要包括全部机构类型的下属机构或只有单位性质的机构。
	 * "TRUE"代表包括其下全部类型的下属机构， "FALSE"代表只包括其下属单位性质的机构
	 * 
	 * @param: struId
	 *            被查询的组织Id
	 * @param: organType
	 *            要查询的机构的机构类型，查询时仅查询确定该机构类型的机构
	 * @return: List 所有下属组织的列表，为StruView对象
	 */
	public final List getUnderlingByExactOrganTypeDelay(final String struId,
			final String organType, final boolean isIncludeSubCorporation) {
		return getStruViewUtils().getStruListViewDelay(
				struDomain.getUnderlingByExactOrganType(struId, organType,
						isIncludeSubCorporation));
	}

	/**
	 * 取得 struId的所有直接下属组织
	 * 
	 * @param: struId
	 *            被查询的组织id
	 * @return: List 该组织所有直接下属组织
	 */
	public final List getDirectUnderling(final String struId) {
		return this.getListView(struDomain.getDirectUnderling(struId));
	}

	/**
	 * 取struId的机构(非ForEvent变量),创建视图对象时不填充其关联属性信息
	 * 
	 * @param: struId
	 *            需要被查询的组织id
	 * @return: StruView
	 */
	public final StruView getDelay(final String struId) {
		// Uses the same lookup as get(struId), but builds the view with the delay converter and
		// skips the null-to-empty replacement that getView applies.
		return this.getStruViewUtils().getStruViewDelay(struDomain.get(struId));
	}

	/**
	 * 取得 struId的所有直接下属组织，该LIST是delay的，没有实现岗位权责属性
	 * 
	 * @param: struId
	 *            被查询的组织id
	 * @return: List 该组织所有直接下属组织
	 */
	public final List getDirectUnderlingDelay(final String struId) {
		return this.getStruViewUtils().getStruListViewDelay(
				struDomain.getDirectUnderling(struId));
	}

	public final List getSimpleDirectUnderling(final String struId) {
		// Simple lists go through getSimpleStruListView, a third converter separate from the full
		// and delay ones; the two-argument overload below also passes the corporation flag.
		return struViewUtils.getSimpleStruListView(struDomain
				.getSimpleDirectUnderling(struId));
	}

	public List getSimpleDirectUnderling(final String struId,
			final boolean isIncludeSubCorporation) {
		return struViewUtils.getSimpleStruListView(struDomain
				.getSimpleDirectUnderling(struId, isIncludeSubCorporation));
	}

	/**
	 * 取得 struId的所有直接下属组织指定机构类型的下属组织
	 * 
	 * @param: struId
	 *            被查询的组织id
	 * @return: List 该组织所有直接下属组织
	 */
	public final List getDirectUnderling(final String struId,
			final String organType) {
		return this.getListView(struDomain.getDirectUnderling(struId,
				organType));
	}

	/**
	 * 取得 struId的version版本的所有直接下属组织
	 * 
	 * @param: struId
	 *            被查询的组织id
	 * @return: List 该组织所有直接下属组织
	 */
	public final List getDirectUnderlingOfVersion(final String struId,
			final String version) {
		return this.getListView(struDomain.getDirectUnderlingOfVersion(struId,
				version));
	}

	/**
	 * 取得 struId的所有直接下属组织去除指定机构类型的下属组织
	 * 
	 * @param: struId
	 *            被查询的组织id
	 * @param: organType
	 *            被除去的组织类型
	 * @return: List 该组织所有直接下属组织
	 */
	public final List getDirectUnderlingExceptOrganType(final String struId,
			final String organType) {
		return this.getListView(struDomain.getDirectUnderlingExceptOrganType(
				struId, organType));
	}

	/**
	 * 获得strudId的机构的上级机构列表
	 * 
	 * @param: struId
	 *            被查询的组织id
	 * @return: List 该组织的上级机构，为StruView
	 */
	public final List getParentList(final String struId) {
		return this.getListView(struDomain.getParentList(struId));
	}

	/**
	 * 判断subStruId是否为supStruId中的下级机构
	 * 
	 * @param: supStruId
	 *            被查询的组织id
	 * @param: subStruId
	 *            该机构的下级机构，或查询的可能子机构
	 * @return: boolean 查询结果
	 */
	public final boolean isUnderling(final String supStruId,
			final String subStruId) {
		return struDomain.isUnderling(supStruId, subStruId);
	}

	/**
	 * 判断subStruId是否为supStruId的直接下级机构
	 * 
	 * @param: supStruId
	 *            被查询的组织id
	 * @param: subStruId
	 *            该机构的下级机构，或查询的可能子机构
	 * @return: boolean 查询结果
	 */
	public final boolean isDirectUnderling(final String supStruId,
			final String subStruId) {
		return struDomain.isDirectUnderling(supStruId, subStruId);
	}

	/**
	 * 获取同属同一法人下的直接子组织
	 * 
	 * @param: struId
	 *            被查询的组织id
	 * @return: List 查询结果
	 */
	public final List getDirectUnderlingOfSameCorporation(final String struId) {
		return this.getListView(struDomain
				.getDirectUnderlingOfSameCorporation(struId));
	}

	/**
	 * 获取同属同一法人下指定机构类型的直接子组织
	 * 
	 * @param: struId
	 *            被查询的组织id
	 * @param: organType
	 *            机构类型
	 * @return: List 查询结果
	 */
	public final List getDirectUnderlingOfSameCorporation(final String struId,
			final String organType) {
		return this.getListView(struDomain
				.getDirectUnderlingOfSameCorporation(struId, organType));
	}

	/**
	 * 获取同属同一法人下的直接子组织,除去organType类型机构
	 * 
	 * @param: struId
	 *            被查询的组织id
	 * @param: organType
	 *            被除去的组织类型
	 * @return: List 查询结果
	 */
	public final List getDirectUnderlingExceptOrganTypeOfSameCorporation(
			final String struId, final String organType) {
		return this
				.getListView(struDomain
						.getDirectUnderlingExceptOrganTypeOfSameCorporation(
								struId, organType));
	}

	public final boolean hasDirectUnderlingExceptOrganTypeOfSameCorporation(
			final String struId, final String organType) {
		// Runs the full domain query only to test whether anything matches.
		List dataList = struDomain
				.getDirectUnderlingExceptOrganTypeOfSameCorporation(struId,
						organType);
		// A null list and an empty list both count as having no such underling.
		if (dataList == null || (dataList.size() == 0)) {
			return false;
		} else {
			return true;
		}
	}

	public StruViewUtils getStruViewUtils() {
		return this.struViewUtils;
	}

	public void setStruViewUtils(StruViewUtils viewUtils) {
		this.struViewUtils = viewUtils;
	}

	/**
	 * 按机构类型初始化一个组织
	 * 
	 * @param: organType
	 *            机构类型
	 * @return: StruView 该组织
	 */
	public StruView initData(String organType) {
		// The domain builds the initial entity for the organ type, and it is converted with the
		// full converter without opening a transaction.
		StruView struView = struViewUtils.getStruView(struDomain
				.initData(organType));
		return struView;
	}

	/**
	 * 按机构类型在指定上级下初始化一个组织
	 * 
	 * @param: organType
	 *            机构类型
	 * @param: parentId
	 *            上级id
	 * @return: StruView该组织
	 */
	public StruView initData(String organType, String parentId) {
		StruView struView = struViewUtils.getStruView(struDomain.initData(
				organType, parentId));
		return struView;
	}

	/**
	 * 获取部门列表
	 * 
	 * @param: struId
	 *            上级id
	 * @return: List
	 */
	public List getDepartmentList(String struId) {
		// The list is returned as the domain gives it, without view conversion, like
		// getAllOrganType and getAllStruType below.
		return struDomain.getDepartmentList(struId);
	}

	public IStruMerge getStruMergeAdaptor() {
		return struMergeAdaptor;
	}

	public void setStruMergeAdaptor(IStruMerge struMergeAdaptor) {
		this.struMergeAdaptor = struMergeAdaptor;
	}

	public IStruAdaptor getStruAdaptor() {
		return struAdaptor;
	}

	public void setStruAdaptor(IStruAdaptor struAdaptor) {
		this.struAdaptor = struAdaptor;
	}

	public String getNodeId(String struId) {
		return struDomain.getNodeId(struId);
	}

	public List getAllOrganType() {
		return organTypeDomain.getAllOrganType();
	}

	public List getAllStruType() {
		return struTypeDomain.getAllStruType();
	}
	
	public Page getUnderlingPage(String struId, String organId, String organCode, String organName, String organType, RowSelection rowSelection, Map searchCompare) {
		// The page object from the domain is reused: its data list is swapped for views, and
		// everything else it holds stays as the domain set it.
		Page page = struDomain.getUnderlingPage(struId, organId, organCode, organName, organType, rowSelection, searchCompare);
		page.setDatas(struViewUtils.getStruListView(page.getDatas()));
		return page;
	}
	
	public Page getUnderlingPage(String rootstruId, boolean isIncludeSubCorporation, String organCode, String organName, String[] organType, RowSelection rowSelection, String[] exceptOrganTypes, boolean isExact) {
		// Follows the same pattern for the search with several organ types; exceptOrganTypes and
		// isExact are passed to the domain unchanged.
		Page page = struDomain.getUnderlingPage(rootstruId, isIncludeSubCorporation, organCode, organName, organType, rowSelection, exceptOrganTypes, isExact);
		page.setDatas(struViewUtils.getStruListView(page.getDatas()));
		return page;
	}

}
