package com.telvorix.family.view;

import com.telvorix.family.service.Member;

/**
 * Both callbacks get the member last passed to setMemberBean, or null if none was set.
 */
public interface MemberRoleListener {
	/**
	 * 雇员角色=》管理员角色
	 * @param member
	 */
	public void onUpgrade(Member member);
	/**
	 * 管理员角色=》雇员角色
	 * @param member
	 */
	public void onDowngrade(Member member);
}
