/*
 * Manages address-book entries, where each entry is either a group (address type "0") or a single
 * contact (type "1"), along with the link rows that tie contacts to groups. Most writes run inside
 * the transaction template from BaseService, so an entry and its link rows are committed or rolled
 * back together. New ids come from two increment sequences: one for entries and one for link rows.
 * Reads convert data objects to views through MailAddressViewUtils, and a group's view is rebuilt
 * with its link list loaded. Department import reads users from the user domain, matches existing
 * contacts by name and matches group members by card id.
 */
package net.privatra.bsp.mail.address.service.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.base.id.dao.IIncrementDao;
import net.privatra.bsp.mail.address.dao.IMailAddressCategoryDao;
import net.privatra.bsp.mail.address.dao.IMailAddressDao;
import net.privatra.bsp.mail.address.dao.IMailGroupCardRefDao;
import net.privatra.bsp.mail.address.data.MailAddress;
import net.privatra.bsp.mail.address.data.MailGroupCardRef;
import net.privatra.bsp.mail.address.service.IMailAddressService;
import net.privatra.bsp.mail.address.utils.MailAddressViewUtils;
import net.privatra.bsp.mail.address.utils.MailGroupCardRefViewUtils;
import net.privatra.bsp.mail.address.view.MailAddressView;
import net.privatra.bsp.mail.address.view.MailGroupCardRefView;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * 
 * 通讯录-mailaddress -Service
 * 
 */
public class MailAddressServiceImpl extends BaseService implements
		IMailAddressService {

	private static Log log = LogFactory.getLog(MailAddressServiceImpl.class);

	private IMailAddressDao mailAddressDao = null;

	/**
	 * Sequence that supplies new entry ids, used for both contacts and groups.
	 */
	private IIncrementDao mailAddressId = null;

	/**
	 * Sequence that supplies ids for group-to-contact link rows, kept separate from entry ids.
	 */
	private IIncrementDao mailAddressRefId = null;

	private IMailGroupCardRefDao mailGroupCardRefDao = null;

	private IMailAddressCategoryDao mailAddressCategoryDao = null;

	/**
	 * Source of department users and employee users for the import preview, the import itself and
	 * the email lookup.
	 */
	private IUsers userDomain = null;

	/**
	 * 删除一个通讯录联系人
	 * 
	 * @param addressId
	 *            通讯录联系人Id
	 * 
	 * @exception 删除失败
	 * 
	 */
	public void deleteMailAddress(String addressId) {
		final String toaddressId = addressId;
		// The entry is read before the transaction only to learn its type, which decides which
		// link rows must go; for a group this read also loads its member links, which are not used
		// here.
		final MailAddressView view = this.getMailAddressView(addressId);
		final String address_type = view.getAddressType();
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(
					TransactionStatus status) {
				// A group ("0") loses every link that names it as the group; a contact ("1") loses
				// every link that names it as a card, so it leaves all groups. Any other type
				// removes only the entry. Links are deleted before the entry itself.
				if("0".equals(address_type)){
					//删除与分组有关的联系人关联
					getMailGroupCardRefDao()
							.deleteMailGroupCardRefByGroupId(toaddressId);
				}else if("1".equals(address_type)){
					getMailGroupCardRefDao().deleteMailGroupCardRefByCardId(toaddressId);
				}
				//删除联系人或分组
				getMailAddressDao().deleteMailAddress(toaddressId);
			}
		});

	}

	/**
	 * 得到联系人
	 * 
	 * @param addressId
	 *            联系人Id
	 * 
	 * @return MailAddressView View类
	 * 
	 */
	public MailAddressView getMailAddressView(String addressId) {
		MailAddress mailaddress = getMailAddressDao().getMailAddress(addressId);
		String addressType = mailaddress.getAddressType();
		// Only groups get their link rows attached, so the view of a group carries its member list
		// and the view of a contact does not.
		if ("0".equals(addressType)) {
			List list = getMailGroupCardRefDao().queryMailGroupInfoByGroupId(
					addressId);
			mailaddress.setMailGroupCardRefList(list);
		}
		return MailAddressViewUtils.getMailAddressView(mailaddress);
	}

	/**
	 * 得到一个目录下的通讯录联系人
	 * 
	 * @param categoryId
	 *            目录Id
	 * 
	 * @return List 通讯录联系人View 列表
	 * 
	 */
	public List getMailAddressByCategory(String categoryId) {
		// Always passes type "0" with the category, unlike the overload below, which falls back to
		// the category-only DAO query when no type is given.
		List mailaddressList = getMailAddressDao().getMailAddressByCategory(
				categoryId,"0");
		return MailAddressViewUtils.getMailAddressListView(mailaddressList);
	}
	
	/**
	 * 得到一个目录下的通讯录联系人
	 * 
	 * @param categoryId
	 *            目录Id
	 * 
	 * @return List 通讯录联系人View 列表
	 * 
	 */
	public List getMailAddressByCategory(String categoryId,String addressType) {
		List mailaddressList=new ArrayList();
		// A null or empty type selects the one-argument DAO query; the initial empty list is
		// always replaced by one of the two results.
		if(addressType!=null&&!"".equals(addressType)){
			mailaddressList = getMailAddressDao().getMailAddressByCategory(
					categoryId,addressType);
		}else{
			mailaddressList = getMailAddressDao().getMailAddressByCategory(
					categoryId);	
		}
		
		return MailAddressViewUtils.getMailAddressListView(mailaddressList);
	}

	/**
	 * 在数据库中增加新通讯录联系人
	 * 
	 * @param mailaddressView
	 *            增加的通讯录联系人View
	 * 
	 * @return MailAddressView 创建联系人View
	 * 
	 */
	public MailAddressView insertMailAddress(
			net.privatra.bsp.mail.address.view.MailAddressView mailaddressView) {
		// The view is converted outside the transaction; the final local lets the callback fill in
		// the id and read the link list.
		final MailAddress mailaddress = MailAddressViewUtils
				.getMailAddress(mailaddressView);
		MailAddress newMailAddress = (MailAddress) getTransactionTemplate()
				.execute(new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						// The id is assigned before the insert so that the link rows below can
						// point at this new group.
						String primaryKey = getMailAddressId().nextStringValue();
						mailaddress.setAddressId(primaryKey);
						MailAddress mailaddressTemp = getMailAddressDao()
								.insertMailAddress(mailaddress);
						// Link rows are written only for groups with a non-empty list. The list
						// held on the data object is converted to link data, and each row gets a
						// fresh link id and the new group id. Example: a group with three members
						// draws one entry id and three link ids.
						if ("0".equals(mailaddressTemp.getAddressType())) {
							List list = mailaddress.getMailGroupCardRefList();
							if (list != null && list.size() > 0) {
								list = MailGroupCardRefViewUtils
										.getMailGroupCardRefList(list);
								MailGroupCardRef mailGroupCardRef = null;
								String fPrimaryKey = "";
								// 逐个保存分组与联系人的关联
								for (int i = 0; i < list.size(); i++) {
									fPrimaryKey = getMailAddressRefId()
											.nextStringValue();
									mailGroupCardRef = (MailGroupCardRef) list
											.get(i);
									mailGroupCardRef.setId(fPrimaryKey);
									mailGroupCardRef.setGroupId(primaryKey);

									getMailGroupCardRefDao()
											.insertMailGroupCardRef(
													mailGroupCardRef);
								}
								return mailaddressTemp;
							}
						}
						return mailaddressTemp;
					}
				});
		MailAddressView mailAddressView = MailAddressViewUtils
				.getMailAddressView(newMailAddress);
		// A group view is rebuilt from the store so it shows the saved links; a contact view is
		// converted directly from the insert result.
		if ("0".equals(newMailAddress.getAddressType())) {
			mailAddressView = getMailAddressView(newMailAddress.getAddressId());
		}
		return mailAddressView;
	}

	/**
	 * 更新一个通讯录联系人
	 * 
	 * @param mailaddressView
	 *            要更新的通讯录联系人View
	 * 
	 * @return MailAddressView 更新后的联系人View
	 * 
	 */
	public MailAddressView updateMailAddress(
			net.privatra.bsp.mail.address.view.MailAddressView mailaddressView) {
		final MailAddress mailaddress = MailAddressViewUtils
				.getMailAddress(mailaddressView);
		MailAddress newMailAddress = (MailAddress) getTransactionTemplate()
				.execute(new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						// The DAO result, not the submitted object, supplies the id and type that
						// decide whether links are rewritten.
						MailAddress mailAddressTemp = getMailAddressDao()
								.updateMailAddress(mailaddress);
						String primaryKey = mailAddressTemp.getAddressId();
						// Group links are replaced as a whole: every existing link for this group
						// is deleted, then the submitted list is inserted with new link ids. A
						// null or empty list therefore leaves the group with no members.
						if ("0".equals(mailAddressTemp.getAddressType())) {
							// 先删除与分组有关联的联系人
							getMailGroupCardRefDao()
									.deleteMailGroupCardRefByGroupId(primaryKey);
							// 再添加与分组有关的记录
							List list = mailaddress.getMailGroupCardRefList();
							if (list != null && list.size() > 0) {
								list = MailGroupCardRefViewUtils
										.getMailGroupCardRefList(list);
								MailGroupCardRef mailGroupCardRef = null;
								String fPrimaryKey = "";
								// 逐个保存分组与联系人的关联
								for (int i = 0; i < list.size(); i++) {
									fPrimaryKey = getMailAddressRefId()
											.nextStringValue();
									mailGroupCardRef = (MailGroupCardRef) list
											.get(i);
									mailGroupCardRef.setId(fPrimaryKey);
									mailGroupCardRef.setGroupId(primaryKey);
									getMailGroupCardRefDao()
											.insertMailGroupCardRef(
													mailGroupCardRef);
								}
								return mailAddressTemp;
							}
						}
						return mailAddressTemp;
					}
				});
		MailAddressView mailAddressView = MailAddressViewUtils
				.getMailAddressView(newMailAddress);
		if ("0".equals(newMailAddress.getAddressType())) {
			mailAddressView = getMailAddressView(newMailAddress.getAddressId());
		}
		return mailAddressView;
	}

	/**
	 * 判断一个名字是否在String数组中
	 * 
	 * @param s
	 *            String数组
	 * 
	 * @param des
	 *            要查找的字符串
	 * 
	 * @return int 在数组中的下标，不存在时返回-1
	 * 
	 */
	public int checkNameInStringArray(String[] s, String des) {
		// Linear scan that returns the first matching index. des must not be null because equals
		// is called on it, while null array elements simply never match. Example: s =
		// {"a","b","a"} and des "a" gives 0; des "c" gives -1.
		for (int i = 0; i < s.length; i++) {
			if (des.equals(s[i]))
				return i;
		}
		return -1;
	}

	/**
	 * 得到一个部门中的员工
	 * 
	 * @param struId
	 *            部门Id
	 * 
	 * @return MailAddressView 联系人分组View
	 * 
	 */
	public MailAddressView forInsertOrganToMailAddressGroup(String struId,
			StringBuffer m) {
		// Builds an unsaved preview of a department import: nothing is written, and the caller
		// receives a view holding only a member list.
		List userList = getUserDomain().getAllUsersOfDepartment(struId);

		List cardRefList;
		// 部门中没有员工时直接返回
		if (userList == null || userList.size() == 0) {
			// With no users the method returns null and leaves m untouched.
			return null;
		} else {
			cardRefList = new ArrayList();
		}
		boolean mes = false;
		for (int j = 0; j < userList.size(); j++) {
			User user = (User) userList.get(j);
			Stru employee = user.getEmployee();
			String organname = null;
			if (employee != null) {
				// The card name is the organ name, or the user id when the user has no employee
				// record or the organ name is empty.
				organname = user.getEmployee().getOrgan().getOrganName();
			} else {
				organname = "";
			}
			String email = user.getEMail();
			if (email == null || "".equals(email.trim())) {
				// Users without an email stay in the preview; the flag only makes the method
				// append a single notice to m after the loop.
				mes = true;
			}
			MailGroupCardRefView mgcr = new MailGroupCardRefView();
			if (organname != null && !organname.equals(""))
				mgcr.setCardName(organname);
			else
				mgcr.setCardName(user.getUserId());
			mgcr.setCardEmail(email);
			cardRefList.add(mgcr);
		}
		MailAddressView mav = new MailAddressView();
		mav.setMailGroupCardRefList(cardRefList);
		if (mes) {
			m.append("部分联系人没有EMAIL，继续导入将忽略这些联系人！");
		}
		return mav;
	}

	/**
	 * 将一个部门的所有员工添加到一个分组的联系人中
	 * 
	 * @param struId
	 *            部门Id
	 * 
	 * @param addressGroupId
	 *            分组Id
	 * 
	 * @return String 分组所在目录Id
	 * 
	 */
	public String insertOrganToMailAddressGroup(String struId,
			String addressGroupId) {
		if (struId == null || addressGroupId == null) {
			return "";
		}
		String addressCategoryId = "";
		// New contacts are placed in the group's own category; if the group has no category, the
		// method returns "" without writing anything.
		MailAddressView mailAddressView = this.getMailAddressView(addressGroupId);
		if (mailAddressView != null
				&& mailAddressView.getCategoryId() != null) {
			addressCategoryId = mailAddressView.getCategoryId();
		} else {
			return addressCategoryId;
		}
		List userList = getUserDomain().getAllUsersOfDepartment(struId);

		// 部门中没有员工时直接返回
		if (userList == null || userList.size() == 0) {
			return addressCategoryId;
		}

		// Names of every entry in the category are snapshotted once, and an index into this array
		// is also an index into listMailAddress, which is why the two stay in step.
		List listMailAddress = getMailAddressDao().getMailAddressByCategory(
				addressCategoryId);
		String[] oldAddress = new String[listMailAddress.size()];

		for (int i = 0; i < listMailAddress.size(); i++) {
			oldAddress[i] = ((MailAddress) listMailAddress.get(i))
					.getAddressName();
		}

		List listMainInGroup = getMailGroupCardRefDao()
				.queryMailGroupInfoByGroupId(addressGroupId);
		// Card ids of the group's current members, used below to avoid adding a second link for a
		// contact.
		String[] oldAddressInGroup = new String[listMainInGroup.size()];
		for (int i = 0; i < listMainInGroup.size(); i++) {
			oldAddressInGroup[i] = ((MailGroupCardRef) listMainInGroup.get(i))
					.getCardId(); // 此联系人的Id
		}

		for (int j = 0; j < userList.size(); j++) {
			int index = -1;
			User user = (User) userList.get(j);
			Stru employee = user.getEmployee();
			String organname = null;
			if (employee != null) {
				organname = user.getEmployee().getOrgan().getOrganName();
			} else {
				organname = "";
			}
			// A user is skipped when the organ name itself is null or when the email is null or
			// blank; a user with no employee record passes this check with an empty name.
			if (organname == null) {
				continue;
			}
			String email = user.getEMail();
			if (email == null || email.trim().equals("")) {
				continue;
			}

			// 联系人新联系人
			MailAddress mailAddress = new MailAddress();
			// A new id is drawn for every user that passes the checks, even when the matching step
			// below replaces it with an existing entry's id.
			String mailAddressId = getMailAddressId().nextStringValue();
			mailAddress.setAddressId(mailAddressId);
			mailAddress.setAddressName(organname);
			mailAddress.setAddressEmail(email);
			mailAddress.setAddressType("1"); // 此处的联系人肯定不是分组
			mailAddress.setCategoryId(addressCategoryId);

			// 向联系人里添加联系人（员工）
			index = checkNameInStringArray(oldAddress, organname);
			// An entry with the same name is overwritten with this user's email and type "1" but
			// keeps its id; otherwise a new contact is inserted. Example: if the category holds
			// "Sales" with id 42, a user whose organ name is "Sales" updates entry 42.
			if (index == -1) {
				getMailAddressDao().insertMailAddress(mailAddress);
			} else {
				mailAddressId = ((MailAddress) listMailAddress.get(index))
						.getAddressId();
				mailAddress.setAddressId(mailAddressId);
				getMailAddressDao().updateMailAddress(mailAddress);
			}

			// 向分组中添加联系人
			index = checkNameInStringArray(oldAddressInGroup, mailAddressId);
			if (index == -1) {
				MailGroupCardRef mailGroupCardRef = new MailGroupCardRef(); // 联系人分组
				mailGroupCardRef.setGroupId(addressGroupId);
				mailGroupCardRef.setCardId(mailAddressId);
				mailGroupCardRef.setId(getMailAddressRefId().nextStringValue());
				getMailGroupCardRefDao().insertMailGroupCardRef(
						mailGroupCardRef);
			}

		}
		return addressCategoryId;
	}

	/**
	 * 增加一个联系人分组
	 * 
	 * @param map
	 *            必须参数：id(联系人邮件地址数组),name(联系人姓名数组),categoryId(分组主目录Id)
	 *            可选参数：groupName(自定义分组名称),gtype(分组类型),groupId(分组Id)
	 * 
	 * @return void
	 * 
	 */
	public void insertGroupAndCard(Map map) {
		// id holds email addresses and name holds the matching names at the same index, so name
		// must be at least as long as id.
		String[] id = (String[]) map.get("id");
		String[] name = (String[]) map.get("name");
		String categoryId = (String) map.get("categoryId");

		String groupName = (String) map.get("groupName");
		String gtype = (String) map.get("gtype");
		String groupId = (String) map.get("groupId");

		final List list = new ArrayList();
		final List refList = new ArrayList();
		List listMailAddress = getMailAddressDao().getMailAddressByCategory(
				categoryId);

		MailAddress mailAddress = new MailAddress();
		MailGroupCardRef mailGroupCardRef = null;

		// 分组类型为"2"时新建自定义分组
		if ("2".equals(gtype)) {
			groupId = getMailAddressId().nextStringValue();
			mailAddress.setAddressId(groupId);
			mailAddress.setAddressName(groupName);
			mailAddress.setAddressType("0");
			mailAddress.setCategoryId(categoryId);
			mailAddress.setAddressEmail("");
			list.add(mailAddress);
		}
		// Each address becomes a new type "1" contact with a link to groupId; the method does not
		// look for existing contacts with the same name or email.
		if (id != null) {
			for (int i = 0; i < id.length; i++) {
				int index = 0;
				mailAddress = new MailAddress();
				String addressId = getMailAddressId().nextStringValue();
				mailAddress.setAddressId(addressId);
				mailAddress.setAddressName(name[i]);
				mailAddress.setAddressType("1");
				mailAddress.setCategoryId(categoryId);
				mailAddress.setAddressEmail(id[i]);

				list.add(mailAddress);

				// 联系人分组
				mailGroupCardRef = new MailGroupCardRef(); // 联系人分组
				mailGroupCardRef.setId(getMailAddressRefId().nextStringValue());
				mailGroupCardRef.setGroupId(groupId);
				mailGroupCardRef.setCardId(addressId);
				refList.add(mailGroupCardRef);
			}
		}
		// All ids are drawn before the transaction; inside it, every entry is inserted before any
		// link row that refers to it.
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(
					TransactionStatus status) {
				for (int i = 0; i < list.size(); i++) {
					getMailAddressDao().insertMailAddress(
							(MailAddress) list.get(i));
				}
				for (int i = 0; i < refList.size(); i++) {
					getMailGroupCardRefDao().insertMailGroupCardRef(
							(MailGroupCardRef) refList.get(i));
				}
			}
		});
	}

	/**
	 * 得到个人的通讯录的联系人分组
	 * 
	 * @param useId
	 * 
	 * @return List
	 * 
	 */
	public List getPersonAddressRoot(String useId) {
		return getMailAddressDao().getPersonAddressRoot(useId);
	}

	/**
	 * 得到个人的通讯录的联系人的分组内容
	 * 
	 * @param id
	 * 
	 * @param useId
	 * 
	 * @return List
	 * 
	 */
	public List getPersonAddressNode(String id, String useId) {
		return getMailAddressDao().getPersonAddressNode(id, useId);
	}

	/**
	 * 通过员工的Id得到一个联系人的Email
	 * 
	 * @param struId
	 *            员工的Id
	 * 
	 * @return String 联系人的Email
	 * 
	 */
	public String getMailByStruId(String struId) {
		// Returns the email of the first user whose address is non-null and non-empty, or null
		// when no user qualifies.
		List userList = getUserDomain().getUsersByEmployeeId(struId);
		String mail = null;
		for (int i = 0; i < userList.size(); i++) {
			User user = (User) userList.get(i);
			mail = user.getEMail();
			if (mail != null && !mail.equals("")) {
				return mail;
			}
		}
		return null;
	}

	/**
	 * 通过条件得到个人的通讯录的联系人
	 * 
	 * @param rowSelection
	 * 
	 * @param map
	 * 
	 * @param sql
	 * 
	 * @return Page
	 * 
	 */
	public Page getPersonAddressAll(final RowSelection rowSelection,
			final Map map, final String sql) {
		// The DAO query runs inside a transaction; its data rows are then converted to views in
		// place on the returned page.
		Page page = (Page) this.getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						return getMailAddressDao().getPersonAddressAll(
								rowSelection, map, sql);
					}
				});
		page.setDatas(MailAddressViewUtils.getMailAddressListView(page
				.getDatas()));
		return page;
	}

	/**
	 * 通过条件得到个人的通讯录的联系人
	 * 
	 * @param rowSelection
	 * 
	 * @param map
	 * 
	 * @param sql
	 * 
	 * @return Page
	 * 
	 */
	public Page getPersonAddressAll1(final RowSelection rowSelection,
			final Map map, final String sql) {
		// Same as getPersonAddressAll but backed by the DAO's getPersonAddressAll1 query.
		Page page = (Page) this.getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						return getMailAddressDao().getPersonAddressAll1(
								rowSelection, map, sql);
					}
				});
		page.setDatas(MailAddressViewUtils.getMailAddressListView(page
				.getDatas()));
		return page;
	}

	public List getCategoryByUserId(String userId) {
		List list = getMailAddressCategoryDao()
				.getMailAddressCategoryByUserC(userId);
		return list;
	}

	/**
	 * 输入部门的Id 将其的所有单位导入中转list
	 * 
	 * @param departmentId
	 * @return List 部门列表
	 */
	public List impOrgToTeam(String departmentId) {
		return getMailAddressDao().impOrgToTeam(departmentId);
	}

	/**
	 * 查询和用户Id相关的一个邮件帐号是否存在
	 * 
	 * @param name
	 * 
	 * @param id
	 * 
	 * @param categoryId
	 * 
	 * @return boolean 是否存在次Entry
	 * 
	 */
	public boolean existMailAddress(String name, String id, String categoryId) {
		boolean flag = getMailAddressDao()
				.existMailAddress(name, id, categoryId);
		return flag;
	}

	public MailAddressView insertCardInGroup(final MailAddressView view) {
		// The incoming view's categoryId is read as the id of the target group, not as a category.
		final String groupId = view.getCategoryId();
		MailAddressView newMailAddressView = (MailAddressView) getTransactionTemplate()
				.execute(new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						// The group is loaded so that the new contact can take the group's real
						// category before it is inserted.
						MailAddressView groupView = getMailAddressView(groupId);
						String categoryId = groupView.getCategoryId();
						//转换categoryid
						view.setCategoryId(categoryId);
						// insertMailAddress gives the contact a new id; that id is then used for
						// the link that places the contact in the group.
						MailAddressView cardView = insertMailAddress(view);
						//将联系人添加到分组之中
						MailGroupCardRef refData = new MailGroupCardRef();
						String refId = getMailAddressRefId().nextStringValue();
						refData.setId(refId);
						refData.setCardId(cardView.getAddressId());
						refData.setGroupId(groupId);
						getMailGroupCardRefDao().insertMailGroupCardRef(refData);
						return cardView;
					}
				});
		return newMailAddressView;
	}

	/****************************************************************************
	 * setters and getters
	 ***************************************************************************/
	public IMailAddressDao getMailAddressDao() {
		return mailAddressDao;
	}

	public void setMailAddressDao(IMailAddressDao mailAddressDao) {
		this.mailAddressDao = mailAddressDao;
	}

	/**
	 * Only the entry DAO is checked here; the other collaborators are not checked when the service
	 * starts.
	 */
	protected void initService() {
		if (this.getMailAddressDao() == null) {
			throw new RuntimeException(
					"MailAddressServiceSupport配置错误,属性mailAddressDao不能为空");
		}
	}

	public IIncrementDao getMailAddressId() {
		return mailAddressId;
	}

	public void setMailAddressId(IIncrementDao mailAddressId) {
		this.mailAddressId = mailAddressId;
	}

	public IMailGroupCardRefDao getMailGroupCardRefDao() {
		return mailGroupCardRefDao;
	}

	public void setMailGroupCardRefDao(
			IMailGroupCardRefDao mailGroupCardRefDao) {
		this.mailGroupCardRefDao = mailGroupCardRefDao;
	}

	public IMailAddressCategoryDao getMailAddressCategoryDao() {
		return mailAddressCategoryDao;
	}

	public void setMailAddressCategoryDao(
			IMailAddressCategoryDao mailAddressCategoryDao) {
		this.mailAddressCategoryDao = mailAddressCategoryDao;
	}

	public IIncrementDao getMailAddressRefId() {
		return mailAddressRefId;
	}

	public void setMailAddressRefId(IIncrementDao mailAddressRefId) {
		this.mailAddressRefId = mailAddressRefId;
	}

	public IUsers getUserDomain() {
		return userDomain;
	}

	public void setUserDomain(IUsers userDomain) {
		this.userDomain = userDomain;
	}
}
