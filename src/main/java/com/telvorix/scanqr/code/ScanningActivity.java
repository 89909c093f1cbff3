/*
 * Hosts the camera scan screen. onCreate sets up the title bar and adds a ScanFragment wired to
 * ScanResultListener, which calls back into the dialog helpers here. progressDialog and
 * pairingDialog are package fields shared with those listeners and with PairingResultCallback,
 * which dismisses them once the pairing request answers. Pairing runs in order: pairing dialog,
 * then pairHouse, then the house service callback. Any other result ends in a dialog whose confirm
 * button finishes the activity.
 */
package com.telvorix.scanqr.code;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.hugo.android.scanner.ScanFragment;
import cn.hugo.android.scanner.ScanListener;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.dialog.DialogUtil;
import com.valtalin.surveillance.dialog.GeneralDialog;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.smartcontrols.dialogs.CenteredDialog;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.Map;

/**
 * 扫码
 * 
 * 
 */
public class ScanningActivity extends BaseSecondaryActivity {

	// 门禁扫码配对
	public static final String	housePairingType		= "k";
	// 验证卡劵
	public static final String	validatedCoupon			= "validated_coupon";
	// 使用卡劵
	public static final String	couponUsePermission		= "coupon_use_permission";
	// 添加销售人员关联
	public static final String	addSalesAssociation		= "add_sales_association";
	// 快递开门
	public static final String	productExpressUnlock	= "product_express_unlock";
	// 获取商家信息
	public static final String	getMerchant				= "get_merchant";

	private ScanFragment		scanFragment;

	/**
	 * Set by pairHouse and dismissed by PairingResultCallback, which leaves the field set after
	 * dismissing it.
	 */
	Dialog						progressDialog;
	/**
	 * Created by ScanResultListener for the pairing prompt; PairingResultCallback sets it back to
	 * null once the dialog is closed.
	 */
	GeneralDialog				pairingDialog;

	/**
	 * Both listeners are built during field initialisation, so they already hold this activity
	 * before onCreate runs.
	 */
	private StateCallback		titleListener			= new ScanTitleListener(this);

	private ScanListener		scanListener			= new ScanResultListener(this);

	/**
	 * 提交住房配对
	 * 
	 * @param urlParameterMap
	 */
	void pairHouse(final Map urlParameterMap) {
		// The house service receives the data entry of the scanned parameters; if that entry is
		// missing, null is passed on.
		final String data = (String) urlParameterMap.get("data");
		// Any earlier progress dialog is dismissed before the reference is replaced, so pressing
		// confirm a second time does not leave an old dialog on screen.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = DialogUtil.showProgressDialog(ScanningActivity.this, null, "正在处理...");
		progressDialog.show();
		// The service lookup is cast to HouseManageService; its reply comes back through
		// PairingResultCallback on this activity.
		HouseManageService houseService = (HouseManageService) getService(ServiceManager.houseManageService);
		houseService.addOccupantByQrCode(data, new PairingResultCallback(this));
	}

	final void showCameraErrorDialog() {
		final CenteredDialog dialog = new CenteredDialog(ScanningActivity.this);
		// Only the confirm button is offered and the dialog can't be cancelled, so
		// ErrorDialogListener's confirm, which finishes the activity, is the only way out.
		dialog.hideCancelButton();
		dialog.setTitleRes(R.string.app_name);
		dialog.setMessageRes(R.string.msg_camera_framework_bug);
		dialog.setCancelable(false);
		dialog.setButtonListener(new ErrorDialogListener(this));
		dialog.show();
	}

	final void finishAfterDelay() {
		// The delay runs on the title bar view's message queue; the 1500 ms keeps the error toast
		// visible before FinishRunnable closes the screen.
		getTitleBar().postDelayed(new FinishRunnable(this), 1500);
	}

	/**
	 * 确认打开URL
	 * 
	 * @param url
	 */
	final void confirmOpenUrl(final String url) {
		final GeneralDialog dlg = new GeneralDialog(this);
		dlg.getTitleText().setText("打开网页");
		dlg.getContentText().setText("链接：" + url + " 访问可能会带来很大的流量或风险，您确认要去访问吗？");
		// Here the left button confirms and the right button cancels, the opposite of the pairing
		// dialog, where the left button cancels.
		dlg.getLeftButton().setText("确认访问");
		dlg.getLeftButton().setOnClickListener(new OpenUrlListener(this, dlg, url));
		dlg.getRightButton().setText("取消");
		dlg.getRightButton().setOnClickListener(new CloseDialogListener(this, dlg));

		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}

	/**
	 * 显示二维码内容
	 * 
	 * @param text
	 */
	public void showQrContent(final String text) {
		final GeneralDialog confirmDialog = new GeneralDialog(ScanningActivity.this);
		confirmDialog.getTitleText().setText("二维码内容");
		confirmDialog.getContentText().setText(text);
		confirmDialog.getLeftButton().setText("确认");
		confirmDialog.getLeftButton().setOnClickListener(new DismissAndFinishListener(this, confirmDialog));
		// The right button is hidden, so confirm, which also finishes the activity, is the only
		// button.
		confirmDialog.getRightButton().setVisibility(View.GONE);
		confirmDialog.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
		getTitleBar().setOnTitleClick(titleListener);
		getTitleBar().getBtn_right().setVisibility(View.GONE);
		getTitleBar().setTitleText("扫一扫");
		final FragmentTransaction trans = getFragmentManager().beginTransaction();
		// The fragment receives the scan listener through its constructor and is placed in the
		// content container.
		scanFragment = new ScanFragment(scanListener);
		trans.add(R.id.content, scanFragment);
		// commitAllowingStateLoss lets the add go through even after the activity state has been
		// saved; the cost is that the change can be lost on restore.
		trans.commitAllowingStateLoss();

	}
}
