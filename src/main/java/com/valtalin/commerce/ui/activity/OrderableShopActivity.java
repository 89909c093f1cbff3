/*
 * Shows a merchant's order form: fields built from the shop's configured items, a signboard image,
 * an image pager and a submit button. The shop comes from MallService's cache in onCreate. If it
 * is missing, ConnectivityReceiver fetches it when the network comes up, and ShopLoadCallback
 * posts ShopDisplayTask to handler so showShop runs on the activity's thread. Submitting validates
 * the fields, builds a text summary, then looks up the merchant owner by name. CartInfoCallback
 * opens the chat with that summary. Status events come through EventBus only between onResume and
 * onPause.
 */
package com.valtalin.commerce.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.commerce.core.MallService;
import com.valtalin.commerce.core.message.Message2;
import com.valtalin.commerce.core.state.Status;
import com.valtalin.commerce.core.model.Merchant;
import com.valtalin.commerce.ui.shop.ShopImagePagerAdapter;
import com.valtalin.commerce.ui.view.DateTimeSelectorView;
import com.valtalin.commerce.ui.view.OrderableSpinnerView;
import com.valtalin.commerce.ui.view.OrderableTextFieldView;
import com.valtalin.commerce.ui.view.TitleView;
import com.valtalin.commerce.ui.view.Validatable;
import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;
import com.telvorix.util.IconPathResolver;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.Collections;
import java.util.List;

public class OrderableShopActivity extends BaseSecondaryActivity implements View.OnClickListener {
	// PARAMETERS
	 private static final String EXTRA_BUSINESS_ID = "extra_business_id";

	 /**
	  * -1 is used as the missing-id sentinel by onCreate, so callers must pass a real id.
	  */
	 public static final Intent createIntent(final Context context, final int businessId) {
	  final Intent intent = new Intent(context, OrderableShopActivity.class);
	  intent.putExtra(OrderableShopActivity.EXTRA_BUSINESS_ID, businessId);
	  return intent;
	 }

	// services
	MallService mallService;

	/**
	 * Stays -1 when the extra is absent; onDestroy relies on this to know whether the receiver was
	 * registered.
	 */
	int businessId;
	/**
	 * null until a cached or fetched shop is shown; ConnectivityReceiver and ShopLoadCallback both
	 * check it before acting.
	 */
	Merchant shop;
	/**
	 * Created together with the activity, so tasks posted to it run on the thread that created the
	 * activity, which is where showShop's view work happens.
	 */
	Handler handler = new Handler();
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	private ImageView shopImage;
	private  LinearLayout container;
	private ViewPager viewPager;
	private View submitContainer;
	private View historyContainer;
	
	/**
	 * May run twice, once with the cached shop from onCreate and again after a fetch. A null shop
	 * is ignored, so the views keep their initial hidden state.
	 */
	void showShop(final Merchant shop) {
		if (shop != null) {
			this.shop = shop;
			getTitleBar().getTitle().setText(this.shop.getInfo().getName());
			List<Message2> items = this.shop.getConfigures();
			
			// Sorts in descending type order; for types 1, 99, 3, 6 the result is 99, 6, 3, 1, so
			// title views come first and text fields last.
			Collections.sort(items, new ShopItemComparator(this));
			
			// Clearing first keeps a second call from adding a duplicate set of fields.
			container.removeAllViews();
			
			
			for(Message2 item : items)
			{
				switch(item.getType())
				{
				case 1:
					container.addView(new OrderableTextFieldView(this,item));
					break;
				case 3:
					container.addView(new OrderableSpinnerView(this,item));
					break;
				case 6:
					container.addView(new DateTimeSelectorView(this,item));
					break;
					
				case 99:
					container.addView(new TitleView(this,item));
					break;
				// Items of any type other than 1, 3, 6 or 99 get no view and do not appear in the
				// form.
				default:
					break;
				}
			}
			
			final String shopImageUrl = IconPathResolver.resolve(this.shop.getInfo().getSignboard());
			ImageLoader.getInstance().displayImage(shopImageUrl, shopImage);
			
			viewPager.setAdapter(new ShopImagePagerAdapter(this, this.shop.getInfo().getImageUrls()));
			
			// The submit area becomes visible only once a shop has been shown, and the history
			// area is removed from the layout.
			submitContainer.setVisibility(View.VISIBLE);
			historyContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * True only when an active network exists and reports itself connected; no active network
	 * counts as unavailable.
	 */
	final boolean isNetworkAvailable() {
		final ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_orderable_activity_layout);

		// load services
		mallService = (MallService) getService(ServiceManager.mallService);

		// -1 is the fallback for a missing extra and causes the activity to finish at once.
		businessId = getIntent().getIntExtra(OrderableShopActivity.EXTRA_BUSINESS_ID, -1);

		if (businessId == -1) {
			finish();
		} else {
			shop = mallService.getShop(businessId);
			// The receiver is registered only on this branch, and onDestroy unregisters it under
			// the same businessId != -1 test.
			this.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			getTitleBar().getBtn_left().setOnClickListener(new OrderableFinishListener(this));
			getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
			
			container = (LinearLayout)findViewById(R.id.container);
			shopImage = (ImageView)findViewById(R.id.cm_shop_image);
			viewPager = (ViewPager) findViewById(R.id.cm_images_viewpager);
			
			submitContainer = findViewById(R.id.cm_orderable_submit_container);
			submitContainer.setClickable(true);
			historyContainer = findViewById(R.id.cm_orderable_history_container);
			historyContainer.setClickable(true);
			// Both areas stay hidden until showShop has a shop to display.
			submitContainer.setVisibility(View.INVISIBLE);
			historyContainer.setVisibility(View.INVISIBLE);
			
			submitContainer.setOnClickListener(this);
			// Runs even when the cache had no shop; showShop then does nothing and the
			// connectivity receiver handles the load.
			showShop(shop);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (businessId != -1) {
			unregisterReceiver(connectivityReceiver);
		}
	}

	/**
	 * EventBus calls this on the main thread. Code 0 shows a warning toast, 1 an info toast, 2 an
	 * error toast; any other code is dropped.
	 */
	public void onEventMainThread(Status event) {
		String text = event.getText();
		switch (event.getCode()) {
		case 0:
			showWarningToast(text);
			break;
		case 1:
			showInfoToast(text);
			break;
		case 2:
			showErrorToast(text);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with the register in onResume, so Status events are only shown while the activity
		// is in the foreground.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.cm_orderable_submit_container:
			// Fields are checked in container order, and the handler returns at the first
			// Validatable that fails, so nothing is sent and later fields are not checked.
			boolean noCheck = true;
			for(int i=0;i<container.getChildCount();i++)
			{
				View c = container.getChildAt(i);
				if(c instanceof Validatable)
				{
					noCheck = noCheck && ((Validatable)c).validate();
					if(!noCheck)
					{
						return;
					}
				}
			}
			// Any value that stays null is left out of the message; if two views fill the same
			// value, the later one in the container wins.
			String appointTime = null,mode = null,address = null,contact = null,phone = null,idCard=null;
			for(int i=0;i<container.getChildCount();i++)
			{
				View c = container.getChildAt(i);
				if(c instanceof OrderableSpinnerView)
				{
					OrderableSpinnerView v1 = (OrderableSpinnerView)c;
					mode = v1.getSelectedText();
				}
				else if(c instanceof DateTimeSelectorView)
				{
					DateTimeSelectorView v1 = (DateTimeSelectorView)c;
					// The day, hour and minute strings are joined with no separator between them.
					appointTime = new StringBuilder(((DateTimeSelectorView)c).getDay()).append(((DateTimeSelectorView)c).getHour()).append(((DateTimeSelectorView)c).getMinute()).toString();
				}
				else if(c instanceof OrderableTextFieldView)
				{
					OrderableTextFieldView v1 = (OrderableTextFieldView)c;
					// Checked in the order option, phone, name, id, so a field that matches
					// several kinds fills only the first one. A field that matches none is
					// skipped.
					if(v1.isOptionField())
					{
						address = v1.getText();
					}
					else if(v1.isPhoneField())
					{
						phone = v1.getText();
					}
					else if(v1.isNameField())
					{
						contact = v1.getText();
					}
					else if(v1.isIdField())
					{
						idCard = v1.getText();
					}
				}
			}
			
			// Each value present gets a label and its own CRLF-ended line, in the fixed order
			// time, mode, address, contact, ID, phone. Phone is last and has no line break, so
			// with only mode M and phone P the text is the mode label, M, CRLF, then the phone
			// label and P.
			StringBuilder sb = new StringBuilder();
			if(appointTime!=null)
			{
				sb.append("预约时间:").append(appointTime).append("\r\n");
			}
			
			if(mode!=null)
			{
				sb.append("服务方式:").append(mode).append("\r\n");
			}
			
			if(address!=null)
			{
				sb.append("地址:").append(address).append("\r\n");
			}
			
			if(contact!=null)
			{
				sb.append("联系人:").append(contact).append("\r\n");
			}
			
			if(idCard!=null)
			{
				sb.append("身份证号:").append(idCard).append("\r\n");
			}
			
			if(phone!=null)
			{
				sb.append("联系电话:").append(phone);
			}
			
			String msg = sb.toString();
			// The chat partner is found by the merchant owner's user name; an empty name stops
			// here with a toast and no network call.
			String userName = shop.getMerchantBoss();
			if(TextUtils.isEmpty(userName))
			{
				showInfoToast("找不到对应的店家");
				break;
			}
			UserBeanService service1 = (UserBeanService)getService(ServiceManager.userBeanService);
			UserService service2 = (UserService)getService(ServiceManager.userService);
			// Kept in the dialog field so CartInfoCallback can dismiss it when the lookup answers.
			dialog = DialogUtil.showProgressDialog(this, null, "正在获取掌柜信息");
			service1.fetchUserByName(userName, new CartInfoCallback(this,msg));
			
			break;
		default:
			break;
		}
	}

	/**
	 * Set while a merchant-owner lookup is running, and cleared by CartInfoCallback once the
	 * result arrives.
	 */
	Dialog dialog;
}
