/*
 * Shows a list of avatar images to pick from and returns the pick to the calling screen. onCreate
 * gets the user and cache services, builds the list view, then fills the adapter from a locally
 * cached URL file before asking the user service for a fresh list. The cache is a file of
 * serialized strings: saveAvatarUrls writes it and loadCachedAvatarUrls reads it back, one object
 * per URL. Tapping a row opens a confirm dialog. finish always sends the selected path back with
 * the result.
 */
package com.valtalin.ui.userinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valtalin.cachemanager.core.CacheManagerService;
import com.valtalin.surveillance.dialog.GeneralDialog;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.bratelio.vanke.sunan.mobile.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 更换头像界面
 * 
 */
public class UpdateUserHeadActivity extends BaseSecondaryActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * 记住头像的路径
	 */
	String selectedHeadPath;

	UserService userService;

	private CacheManagerService cacheManager;

	ListView listView;
	HeadAvatarAdapter avatarAdapter;
	User userProfile;
	/**
	 * Filled first from the local cache, then updated by fetchAvatars.
	 */
	List<String> avatarUrls = new ArrayList();

	// 把下载的avatars的url保存起来
	void saveAvatarUrls(List urlList) {
		// Must match the directory and file name used by loadCachedAvatarUrls. The loader reads
		// back exactly the entries written here, in the same order.
		File cacheDir = cacheManager
				.getCacheDir("avatars", 8);
		ObjectOutputStream output = null;
		try {
			output = new ObjectOutputStream(new FileOutputStream(new File(
					cacheDir, "avatar.urls")));
			for (Iterator iter = urlList.iterator(); iter.hasNext();) {
				// urlList must hold only Strings; any other element throws ClassCastException out
				// of this method.
				String uri = (String) iter.next();
				output.writeObject(uri);
			}

			output.flush();
		} catch (FileNotFoundException e) {
			// Errors are only logged. A file cut short by a failed write still loads, keeping the
			// URLs written before the break.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// 读取出本地的缓存
	private List loadCachedAvatarUrls() {
		File cacheDir = cacheManager
				.getCacheDir("avatars", 8);
		ObjectInputStream input = null;
		// Stays empty if the file is absent or unreadable, so on a first run the list shows
		// nothing until the fetch answers.
		List list = new ArrayList();
		try {
			input = new ObjectInputStream(new FileInputStream(new File(
					cacheDir, "avatar.urls")));
			String url = null;
			// In practice the loop ends when the end of the file raises EOFException. It is caught
			// as IOException, and the list keeps every URL read before it.
			do {
				url = (String) input.readObject();
				if (url != null) {
					list.add(url);
				}
			} while (url != null);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}

		return list;
	}

	private void initViews() {
		getTitleBar().getTitle().setText("修改头像");
		listView = (ListView) findViewById(R.id.head_list_view);
		listView.setOnItemClickListener(this);
	}

	// 初始化适配器
	private void initAdapter() {
		// The cached URLs are shown at once, before the network fetch completes.
		avatarUrls.addAll(loadCachedAvatarUrls());
		avatarAdapter = new HeadAvatarAdapter(this, avatarUrls, userProfile);
		listView.setAdapter(avatarAdapter);
		// The fetched list is handled by HeadListCallback, which is given this activity.
		userService.fetchAvatars(new HeadListCallback(this));
	}

	@Override
	public void finish() {
		// Result code 1 and the path are set on every finish, including the back button. The path
		// is null unless one was chosen before leaving.
		Intent data = new Intent(this, MyCardInfoActivity.class);
		data.putExtra(MyCardInfoActivity.HEAD_IMAGE_PATH_KEY, selectedHeadPath);
		setResult(1, data);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user_head);
		// The services must be set before initAdapter, which uses both of them.
		userService = (UserService) getService(ServiceManager.userService);
		userProfile = userService.getUser();
		cacheManager = (CacheManagerService) getService(ServiceManager.cacheManagerService);
		// Creates listView, which initAdapter needs, so it must come first.
		initViews();
		initAdapter();

		getTitleBar().getBtn_left().setOnClickListener(new UpdateUserHeadBackClickListener(this));
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		final GeneralDialog confirmDialog;
		// A new dialog is built for each tap. The tapped position goes into
		// HeadSelectClickListener, so Confirm acts on that row even if more rows are tapped later.
		confirmDialog = new GeneralDialog(this);
		confirmDialog.getTitleText().setText("修改用户信息");
		confirmDialog.getContentText().setText("您确定修改头像吗？");
		confirmDialog.getLeftButton().setText("确定");
		confirmDialog.getLeftButton().setOnClickListener(
				new HeadSelectClickListener(this, position, confirmDialog));
		confirmDialog.getRightButton().setText("取消");
		// 点击取消按钮后
		confirmDialog.getRightButton().setOnClickListener(
				new DismissDialogClickListener(this, confirmDialog));
		// The dialog cannot be cancelled from outside, so only Confirm or Cancel close it.
		confirmDialog.setCanceledOnTouchOutside(false);// 不可以点击空白处退出
		confirmDialog.setCancelable(false);
		confirmDialog.show();
	}
}
