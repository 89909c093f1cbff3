/*
 * Screen showing the current house's family, split into administrators (the "occupants" list) and
 * ordinary members (the "visitors" list), both held in familyMap. onCreate looks up the services
 * and requests the lists; FamilyListCallback stores the result and calls showFamily, which
 * rebuilds every row. Invite, rename and QR-code actions run through dialogs and popups whose
 * listener and callback classes read and write this activity's package-visible fields, notably
 * pendingUser, pendingMember and loadingDialog. Role changes, whether made here through
 * RoleCallback or arriving as a RoleChangeEvent from EventBus, edit familyMap's lists in place and
 * then redraw with showFamily.
 */
package com.telvorix.family.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.OccupantCallback;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.ClearEditText;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.family.service.FamilyService;
import com.telvorix.family.service.Member;
import com.telvorix.family.service.OccupantsCallback;
import com.telvorix.family.service.RoleChangeEvent;
import com.telvorix.family.view.MemberButtomView;
import com.telvorix.family.view.MemberItemView;
import com.telvorix.smartcontrols.dialogs.CenteredDialog;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.LayoutUtils;
import com.telvorix.util.ScreenUtils;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一家人
 */
public class FamilyActivity extends BaseSecondaryActivity {

	/**
	 * RoleChangeEvent的监听器，权限变更时会执行操作
	 */
	public void onEventMainThread(RoleChangeEvent roleChangeEvent) {
		// Relies on familyMap and currentMember already being set by a loaded list. currentMember
		// is the same object held in these lists, so remove finds it by reference.
		List<Member> administrators = (List<Member>) familyMap.get("occupants");
		List<Member> members = (List<Member>) familyMap.get("visitors");
		// 如果是当前用户，即直接更新界面显示（角色 1：管理员，2：家庭成员）
		if (roleChangeEvent.getRole() == Member.ROLE_OWNER && currentMember.getRole() != Member.ROLE_OWNER) {
			// 当前用户变为管理员
			currentMember.setRole(roleChangeEvent.getRole());
			// Example: becoming owner moves the entry from visitors to the head of occupants. The
			// checks against the current role skip events that would change nothing.
			members.remove(currentMember);
			administrators.add(0, currentMember);
		} else if (roleChangeEvent.getRole() == Member.ROLE_MEMBER && currentMember.getRole() != Member.ROLE_MEMBER) {
			// 当前用户变为家庭成员
			currentMember.setRole(roleChangeEvent.getRole());
			administrators.remove(currentMember);
			members.add(0, currentMember);
		}
		showFamily(familyMap);

	}

	/**
	 * Set by showFamily to the list entry whose id matches the logged-in user; it stays null until
	 * the first list arrives.
	 */
	Member currentMember;
	private View rootView = null;

	/**
	 * Raw map from the occupants fetch: "occupants" and "visitors" map to Member lists, and
	 * several callbacks change those lists in place before redrawing.
	 */
	Map familyMap;

	HouseManageService houseManageService;

	private LinearLayout administratorContent;
	private LinearLayout familyContent;

	UserBeanService userBeanService;

	private User currentUser;

	private UserService userService;

	private DisplayImageOptions imageOptions;

	/**
	 * 显示家人成员的界面
	 */
	void showFamily(Map map) {
		// Everything is rebuilt from the map, so the views and memberViews are cleared first to
		// avoid duplicate rows.
		memberViews.clear();
		administratorContent.removeAllViews();
		familyContent.removeAllViews();
		final List<Member> administrators = (List<Member>) map.get("occupants");
		final List<Member> members = (List<Member>) map.get("visitors");
		for (int i = 0; i < administrators.size(); i++) {
			Member member = administrators.get(i);
			// The current user's row goes to index 0 of its section and gets no click listener.
			// All other rows are appended in list order and get memberClickListener. Each row's
			// tag holds its Member.
			if (member.getId() == currentUser.getUserId()) {
				//显示当前用户的相关角色
				currentMember = member;
				MemberItemView memberItemView = new MemberItemView(this, member,
						imageOptions, true);
				administratorContent.addView(memberItemView, 0);
				memberItemView.setTag(member);
				memberViews.add(memberItemView);
			} else {
				MemberItemView memberItemView = new MemberItemView(this, member,
						imageOptions, false);
				memberItemView.setOnClickListener(memberClickListener);
				administratorContent.addView(memberItemView);
				memberItemView.setTag(member);
				memberViews.add(memberItemView);
			}
		}
		// The members section follows the same placement rules. If the user appears in both lists,
		// the match found here replaces the earlier one as currentMember.
		for (int i = 0; i < members.size(); i++) {
			Member member = members.get(i);

			if (member.getId() == currentUser.getUserId()) {
				//显示当前用户的相关角色
				currentMember = member;
				MemberItemView memberItemView = new MemberItemView(this, member,
						imageOptions, true);
				familyContent.addView(memberItemView, 0);
				memberItemView.setTag(member);
				memberViews.add(memberItemView);
			} else {
				MemberItemView memberItemView = new MemberItemView(this, member,
						imageOptions, false);
				memberItemView.setOnClickListener(memberClickListener);
				familyContent.addView(memberItemView);
				memberItemView.setTag(member);
				memberViews.add(memberItemView);
			}
		}

	}

	List<MemberItemView> memberViews = new ArrayList();
	private View.OnClickListener memberClickListener =new MemberClickListener(this);

	MemberButtomView memberButtomView;

	/**
	 * Bound to the main looper; message 0 is the delayed message posted by showMemberDetail.
	 */
	private Handler hideHandler= new RefreshHandler(this,Looper.getMainLooper());

	OccupantCallback addMemberCallback = new AddMemberCallback(this);

	/**
	 * 弹出住宅二维码
	 */
	final void showQrCodePopup() {
		PopupWindow popupWindow = new PopupWindow(this);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xaa4a4a4a));
		popupWindow.setAnimationStyle(R.style.popupWindow);
		
		View contentView = LayoutUtils.inflateLayout(this,R.layout.qrcode_dialog, null);
		popupWindow.setContentView(contentView);
		
		ImageView imageView = (ImageView) contentView.findViewById(R.id.imageView1);
		Button refreshButton = (Button)contentView.findViewById(R.id.refresh_qrcode);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		
		// The QR image is requested at once through QrCodePopupCallback. The refresh button sends
		// a new loadQrCode for the same image view through QrCodeClickListener.
		this.houseManageService.loadQrCode(houseManageService.getCurrentSession().getHouse().getId(), new QrCodePopupCallback(this, imageView, popupWindow));
		refreshButton.setOnClickListener(new QrCodeClickListener(this, imageView));
	}

	View.OnClickListener moreClickListener = new PopupItemClickListener(this);

	/**
	 * pendingUser and pendingMember hold the user found by a mobile lookup, kept between the
	 * invite dialog and the add request; AddMemberCallback uses them up.
	 */
	UserBean pendingUser = null;
	Member pendingMember = null;
	TextView titleView;
	PopupWindow popupWindow;

	/**
	 * Progress dialog shown while a mobile lookup runs; InviteQueryCallback dismisses it and sets
	 * it back to null.
	 */
	Dialog loadingDialog;

	final void showRenameDialog() {
		CenteredDialog dialog = new CenteredDialog(this);

		dialog.setMessageText("为家取一个温馨的名字吧让全家人都看到");
		dialog.setTitleText("房屋昵称修改");
		// Uses the alert_house_name layout; on confirm, NameEditDialogListener sends the typed
		// text as the house nickname.
		View nameLayout = LayoutUtils.inflateLayout(this, R.layout.alert_house_name, null);
		ClearEditText nameText = (ClearEditText)nameLayout.findViewById(R.id.clear_et);
		
		nameText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.family_icon_modify, 0, 0, 0);
		nameText.setHint("昵称");
		dialog.setContentView(nameLayout);
		dialog.setButtonListener(new NameEditDialogListener(this, nameText));
		dialog.show();
	}

	final void showInviteDialog() {
		CenteredDialog dialog = new CenteredDialog(this);
		dialog.setMessageText("加入用户后TA将拥有当前住宅智能设备的控制权限，请谨慎使用。");
		dialog.setTitleText("手机邀请");
		// Uses the same layout as the rename dialog but with a mobile icon. Its textView1 is
		// handed to InviteDialogListener, which shows validation and lookup errors inside the
		// dialog.
		View mobileLayout = LayoutUtils.inflateLayout(this, R.layout.alert_house_name, null);
		ClearEditText nameText = (ClearEditText)mobileLayout.findViewById(R.id.clear_et);
		final TextView hintView = (TextView) mobileLayout.findViewById(R.id.textView1);
		
		nameText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_mobile, 0, 0, 0);
		nameText.setHint("手机");
		dialog.setButtonListener(new InviteDialogListener(this, nameText, hintView));
		dialog.setContentView(mobileLayout);
		
		dialog.show();
	}

	private com.telvorix.family.view.MemberRoleListener roleListener = new RoleActionListener(this);

	/**
	 * 显示成員詳情
	 */
	public void showMemberDetail(Member member) {
		// Slides the detail bar through a 300 ms animation that runs from the root height down by
		// 67 dp. Example: with a root height of 1920 and 201 px for 67 dp, the values run from
		// 1920 to 1719.
		memberButtomView.setVisibility(View.VISIBLE);
		
		this.memberButtomView.setMemberBean(member);
		animateValue(rootView.getHeight(),
				rootView.getHeight() - ScreenUtils.dpToPx(this, 67.0F), null);
		// Any pending message 0 is removed first, so repeated taps restart the 3000 ms countdown
		// instead of queuing several messages.
		hideHandler.removeMessages(0);
		hideHandler.sendEmptyMessageDelayed(0, 3000);
	}

	/**
	 * 收起成员详情栏
	 */
	public void hideMemberDetail() {
		// Runs the reverse range of showMemberDetail; HidePopupAnimatorListener receives the
		// animation's lifecycle events.
		memberButtomView.setVisibility(View.VISIBLE);
		float ori = rootView.getHeight();
		animateValue(rootView.getHeight() -  ScreenUtils.dpToPx(this, 67.0F), ori,
				new HidePopupAnimatorListener(this));
	}

	/**
	 * 成员详情栏的位移动画
	 */
	private void animateValue(float startValue, float endValue,Animator.AnimatorListener animatorListener) {
		// Each frame's value goes to TranslateUpdateListener. The lifecycle listener is optional,
		// and showMemberDetail passes none.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(startValue, endValue);
		valueAnimator.setDuration(300);
		valueAnimator.addUpdateListener(new TranslateUpdateListener(this));
		if(animatorListener != null){
			valueAnimator.addListener(animatorListener);
		}
		valueAnimator.start();
	}

	View emptyView;
	private StateCallback titleClickListener = new FamilyPopupCallback(this);
	RelativeLayout renameLayout;
	RelativeLayout qrCodeLayout;
	RelativeLayout invitePhoneLayout;
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getTitleBar().setOnTitleClick(titleClickListener);
		this.getTitleBar().setTitleImage(R.mipmap.family_icon_mod_userman_nobg);
		this.getTitleBar().getBtn_right().setImageResource(R.drawable.action_btn_more);
		getTitleBar().setTitleText("一家人");

		// The layout must be set before the findViewById calls below, because they look up views
		// inside it.
		rootView = LayoutUtils.inflateLayout(this,R.layout.family_activity, null);
		setContentView(rootView);
		administratorContent = (LinearLayout) findViewById(R.id.administrator_content);
		familyContent = (LinearLayout) findViewById(R.id.family_content);
		memberButtomView = (MemberButtomView) findViewById(R.id.memberButtomView);
		memberButtomView.setRoleListener(roleListener);
		familyService = (FamilyService) getService(FamilyService.TAG);
		userService = (UserService) getService(UserService.TAG);
		
		houseManageService = (HouseManageService) getService(HouseManageService.LOG_TAG);
		userBeanService = (UserBeanService) getService(UserBeanService.TAG);
		// currentUser is read before the fetch, because showFamily compares each member's id
		// against it.
		currentUser = this.userService.getUser();
		this.familyService.fetchOccupants(familyListCallback);
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.place_holder).showImageOnFail(R.drawable.place_holder).showImageOnLoading(R.drawable.place_holder).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).build();
		// Registering lets onEventMainThread receive RoleChangeEvent on the main thread. onDestroy
		// unregisters, so the bus no longer delivers events to this activity.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	/**
	 * Created when the activity is constructed, so it already exists when onCreate passes it to
	 * fetchOccupants.
	 */
	OccupantsCallback familyListCallback = new FamilyListCallback(this);

	FamilyService familyService;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
}
