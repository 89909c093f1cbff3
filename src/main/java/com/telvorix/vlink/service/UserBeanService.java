/*
 * Declares the operations on stored contacts and groups: lookups, lists, inserts, updates,
 * deletes, blocking, listeners and callback-based requests. The chat service looks it up through
 * its TAG and calls getUserBean to turn an id-and-category key into the stored record it shows in
 * notifications.
 */
package com.telvorix.vlink.service;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.user.service.User;
import com.telvorix.vlink.bean.ChatCategoryBean;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.callback2.SequencedListener;

import java.util.List;

public interface UserBeanService {
	public static final String TAG = UserBeanService.class.getSimpleName();

	boolean replaceRoles(List base);

	/**
	 * notifyUnread passes a bean with only id and category set.
	 */
	UserBean getUserBean(UserBean bean);

	UserBean findUserBean(int userId, int groupId);

	void updateUser(UserBean base);

	long deleteUsers(UserBean base);

	void fetchUserByMobile(UserBean base, NetCallbackService call);

	void fetchContactsInBackground();

	long insertRole(ChatCategoryBean category);

	List getUserList();

	List getGroupList();

	void addListener(SequencedListener listener);

	void removeListener(SequencedListener listener);

	void fetchUserByName(String name, final NetCallbackService callback);

	void fetchUsers(User user, int page, NetCallbackService call);

	void saveUsers(List users);

	void toggleUserBlocked(UserBean base);

	UserBean getCurrentUser();

	void fetchGroups(User user, int page, NetCallbackService call);

	void clearUsers();

	boolean updateExistingUser(UserBean base);
}
