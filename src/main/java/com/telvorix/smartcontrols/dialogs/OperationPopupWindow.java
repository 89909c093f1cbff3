/*
 * Shows a full-screen popup of action buttons over a translucent gray backdrop. Any click,
 * including one on the content area, first dismisses the window. If a listener is set, the click
 * then goes to the matching OperationListener method, chosen by comparing view ids. The delete and
 * run-now buttons can be hidden before the popup is shown.
 */
package com.telvorix.smartcontrols.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bratelio.vanke.sunan.mobile.R;

/**
 * 弹出窗口
 */
public class OperationPopupWindow extends PopupWindow implements View.OnClickListener{
	private OperationListener listener;
	private Button cancelButton;
	private Button topButton;//置顶
	private Button upButton;//上移
	private Button nextButton;//下移
	private Button bottomButton;//置底
	private Button deleteButton;//删除
	private Button executionButton;//立即执行
	private RelativeLayout content;
	public OperationPopupWindow(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_win, null);
		content = (RelativeLayout) view.findViewById(R.id.content);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		topButton = (Button) view.findViewById(R.id.top);
		upButton = (Button) view.findViewById(R.id.up);
		nextButton = (Button) view.findViewById(R.id.next);
		bottomButton = (Button) view.findViewById(R.id.bottom);
		deleteButton = (Button) view.findViewById(R.id.delete);
		executionButton = (Button) view.findViewById(R.id.execution);
		// A click on the content area matches no button id in onClick. It only dismisses the
		// popup.
		content.setOnClickListener(this);
		cancelButton.setOnClickListener(this);//取消
		topButton.setOnClickListener(this);//置顶
		upButton.setOnClickListener(this);//上移
		nextButton.setOnClickListener(this);//下移
		bottomButton.setOnClickListener(this);//置底
		deleteButton.setOnClickListener(this);//删除
		executionButton.setOnClickListener(this);//立即执行

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		this.setFocusable(true);
		// This is an ARGB color with partial alpha, so the screen behind stays faintly visible.
		ColorDrawable dw = new ColorDrawable(0xaa4a4a4a);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.popupWindow);

	}
	//设置操作监听者
	public void setListener(OperationListener listener) {
		// Null is allowed. Clicks then only close the popup.
		this.listener=listener;
	}
	/**
	 * 设置是否隐藏"删除"按钮
	 * @param flag true 隐藏, false 显示
	 */
	public void setDeleteVisible(boolean flag){
		// A true flag uses GONE rather than INVISIBLE, so the remaining buttons close up the freed
		// space.
		if (flag){
			deleteButton.setVisibility(View.GONE);
		}else{
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置是否隐藏"立即执行"按钮
	 * @param flag true 隐藏, false 显示
	 */
	public void setExecutionVisible(boolean flag){
		// Works the same way as setDeleteVisible: true removes the run-now button from the layout.
		if (flag){
			executionButton.setVisibility(View.GONE);
		}else{
			executionButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed before dispatch, so a callback can reopen it without the popup
		// closing again afterwards.
		dismiss();
		if (listener!=null){//监听对象非空
			if (v.getId()==topButton.getId()){//置顶
				listener.onTop(v);
			}else if (v.getId()==upButton.getId()){//上移
				listener.onUp(v);
			}else if (v.getId()==nextButton.getId()){//下移
				listener.onNext(v);
			}else if (v.getId()==bottomButton.getId()){//置底
				listener.onBottom(v);
			}else if (v.getId()==deleteButton.getId()){//删除
				listener.onDelete(v);
			}else if(v.getId()==executionButton.getId()){//立即执行
				listener.onExecute(v);
			}else if (v.getId()==cancelButton.getId()){//取消
				listener.onCancel(v);
			}
		}
	}


}
