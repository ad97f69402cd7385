package net.privatra.bsp.permit.pap.domain;

import java.io.Serializable;

import net.privatra.bsp.permit.pap.data.User;

/**
 * Extends Serializable, so every implementation is Serializable. Its fields must be serializable
 * or transient for serialization to succeed.
 */
public interface IUserHandler extends Serializable
{
	
	/**
	 * 添加用户.
	 * <p>添加用户</p>
	 * @param user User the user to add.
	 * @return User The newly added User.
	 */
	public User addUser(User user);

	/**
	 * 参数为要更新的user
	 * <p>用来更新用户的修改</p>
	 * @param user 修改过了的user
	 * @return User
	 */
	public User updateUser(User user);
	/**
	 * 更新用户自己的密码
	 * <p>更新用户自己的密码</p>
	 * @param user
	 * @return User
	 */
	public User updateSelfUser(User user);
	/**
	 *根据id删除用户。
	 * <p>参数为要删除的user的id</p>
	 * @param userID the id of the User to delete.
	 */
	public void deleteUser(String userID);

	/**
	 * Same signature as IUsers.resetPasswordOfCorporation: corporation id first, new password
	 * second.
	 */
	public int resetPasswordOfCorporation(String corporationId, String newPwd);
	
	/**
	 * Same signature as IUsers.resetPasswordOfUser, whose int is documented there as the number
	 * changed.
	 */
	public int resetPasswordOfUser(String userId, String newPwd);
	
	
}
