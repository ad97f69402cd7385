package net.privatra.bsp.organization.service;

import java.util.List;

import net.privatra.bsp.organization.view.StruRuleView;

/**
 * Rules link a source stru, through its stru type, to target strus. isLegal, getTargetList and
 * getSrcList all take the rule name as a String, so a rule is read in both directions.
 */
public interface IStruRuleService {

	/**
	 * 删除 delete a specified StruRuleId,here it's same as keyId.
	 * 
	 * @param StruRuleId
	 */

	public void deleteStruRule(String StruRuleId);

	/**
	 * 装载 load a StruRuleView
	 * 
	 * @param StruRuleId
	 * @return
	 */

	public StruRuleView getStruRuleView(String struRuleId);

	/**
	 * 新增 add a StruRuleView
	 * 
	 * @param struRule
	 * @return
	 */

	public StruRuleView insertStruRule(StruRuleView StruRule);

	/**
	 * Inserts the rule together with its targets in one call. The element type of targetArr is not
	 * fixed by this signature.
	 */
	public StruRuleView insertStruRule(StruRuleView struRuleView,
			List targetArr);

	/**
	 * 更新 update a StruRuleView
	 * 
	 * @param struRule
	 * @return
	 */

	public StruRuleView updateStruRule(StruRuleView StruRule);

	/**
	 * 
	 * judge whether two struId is legal(conforms rule)
	 * 
	 * 检查两个机构间是否符合规定
	 * 
	 * @param srcStruId
	 *            - String, the Stru Id whose struType specifies source of the
	 *            rule
	 * @param targetStruId
	 *            - String, the Stru Id whose struType specifies target of the
	 *            rule
	 * @param struRule
	 *            - String, the rule
	 * @return boolean , return true if legal, return false if not legal
	 */

	public boolean isLegal(String srcStruId, String targetStruId,
			String struRule);

	/**
	 * 
	 * 
	 * get all target struid of the source struId, which are packaged
	 * StruRuleView.
	 * 
	 * 
	 * 根据源机构获得与之相对应的所有目标对象
	 * 
	 * @param srcStruId
	 *            源机构ID,通过源机构ID对应的类型得到规则对象
	 * 
	 * @param struRule
	 *            规则
	 * @return
	 */

	public List getTargetList(String srcStruId, String struRule);

	/**
	 * 
	 * get all src struid of the target struId, which are packaged StruRuleView.
	 * 
	 * @param targetStruId
	 * @param struRule
	 * @return
	 */

	public List getSrcList(String targetStruId, String struRule);

}
