package com.telvorix.scanqr.code;

import android.util.Log;
import android.widget.Toast;

import cn.hugo.android.scanner.ScanListener;

import com.valtalin.surveillance.dialog.GeneralDialog;
import com.telvorix.util.UrlUtil;

import java.util.Iterator;
import java.util.Map;

/**
 * 扫码结果监听器
 * 
 * 
 */
class ScanResultListener implements ScanListener {

	final ScanningActivity	activity;

	ScanResultListener(final ScanningActivity scanningActivity) {
		this.activity = scanningActivity;
	}

	@Override
	public void onCameraError() {
		// 相机出错
		activity.showCameraErrorDialog();
	}

	@Override
	public void onScanResult(String content) {
		// 扫码成功，获取数据
		Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();

		// 解析QueryParams
		final Map urlParameterMap = UrlUtil.parseQueryParams(content);

		String outStr = null;
		for (Iterator it = urlParameterMap.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			String value = (String) urlParameterMap.get(key);
			outStr += "key:" + key + ",Value:" + value + ";";
		}

		try {
			// 区分二维码类型
			String type = (String) urlParameterMap.get("type");

			// Each constant calls equals on type, so a missing type parameter (null) matches none
			// of them and does not throw.
			if (ScanningActivity.addSalesAssociation.equals(type)) {
				// 添加销售人员关联
			}
			if (ScanningActivity.productExpressUnlock.equals(type)) {
				// 产品：快递柜开门
			}
			if (ScanningActivity.getMerchant.equals(type)) {
				// 获取商家信息
			}
			if (ScanningActivity.housePairingType.equals(type)) {
				// 门禁扫码配对
				Log.i("tag", ScanningActivity.housePairingType + urlParameterMap.get("data"));
				/**
				 * 配对
				 */
				activity.pairingDialog = new GeneralDialog(activity);
				activity.pairingDialog.getTitleText().setText("住房配对");
				activity.pairingDialog.getContentText().setText("您即将和房屋进行配对");
				activity.pairingDialog.getLeftButton().setText("取消配对");
				// Both buttons reach the activity through this listener; confirm carries the whole
				// parameter map, not only its data entry.
				activity.pairingDialog.getLeftButton().setOnClickListener(new CancelPairingListener(this));
				activity.pairingDialog.getRightButton().setText("确定配对");
				activity.pairingDialog.getRightButton().setOnClickListener(new ConfirmPairingListener(this, urlParameterMap));
				// Touching outside the dialog or pressing back can't dismiss it, so the user has
				// to pick one of the two buttons.
				activity.pairingDialog.setCanceledOnTouchOutside(false);
				activity.pairingDialog.setCancelable(false);
				activity.pairingDialog.show();
			} else if (content != null) {
				if (content.startsWith("http://") || content.startsWith("https://")) {
					activity.confirmOpenUrl(content);
				} else {
					activity.showQrContent(content);
				}
			}

		} catch (Exception e) {
			// A failure, such as a type value in the map that is not a String, ends the scan
			// instead of leaving the camera open.
			Toast.makeText(activity, "扫描失败", Toast.LENGTH_SHORT).show();
			activity.finish();
			e.printStackTrace();
		}

	}

}
