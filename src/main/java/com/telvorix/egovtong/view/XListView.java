package com.telvorix.egovtong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

/**
 * ListView的封装 --自定义的listview
 * 
 */
public class XListView extends ListView implements OnScrollListener {

	private float lastY = -1;// 初始位置
	private Scroller scroller;// 这是系统提供的一个Scroller类，主要用来做类似弹性滑动的操作。
	private OnScrollListener onScrollListener;
	private RefreshListener listener;

	// -- header view
	private XListViewHeader header;// 头部提示语
	private TextView headerTime;// 刷新时间

	private boolean pullRefreshEnable = true;
	private boolean refreshing = false;

	// -- footer view
	private XListViewFooter footer;

	private boolean pullLoadEnable;
	private boolean loading;

	private int totalItemCount;// 全部条目
	int headerHeight;
	private int scrollTarget;

	private boolean footerAdded = false;
	private static final int SCROLL_DURATION = 400;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;

	private static final int FOOTER_THRESHOLD = 50;
	private static final float OFFSET_RATIO = 1.8f;

	RelativeLayout headerContent;

	public XListView(Context context) {
		super(context);
		this.init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	private void updateHeaderHeight(float delta) {
		header.setVisiableHeight((int) delta + header.getVisiableHeight());// 设置头部可视高度
		if (pullRefreshEnable && !refreshing) {// 开启下拉刷新
			// 根据布局的实际高度判断是否处于准备状态
			if (header.getVisiableHeight() > headerHeight) {
				header.setState(STATE_READY);
			} else {
				header.setState(STATE_NORMAL);
			}
		}
		setSelection(0);
	}

	private void init(Context context) {
		this.scroller = new Scroller(context, new DecelerateInterpolator());// 模拟弹性滑动对象
		super.setOnScrollListener(this);

		// init header view
		this.header = new XListViewHeader(context);// 刷新提示布局
		this.headerContent = (RelativeLayout) this.header
				.findViewById(R.id.xlistview_header_content);
		this.headerTime = (TextView) this.header
				.findViewById(R.id.xlistview_header_time);
		this.addHeaderView(new ImageView(context));// 加上一张图片头部
		this.addHeaderView(this.header);
		this.addHeaderView(inflate(getContext(), R.layout.ui_default_head_view_item, null));

		// init footer view
		this.footer = new XListViewFooter(context);// 加载更多布局
		// init header height
		OnGlobalLayoutListener listener = new ListHeightListener(this);
		this.header.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	private void updateFooterMargin(float delta) {
		int h = this.footer.getBottomMargin() + (int) delta;
		// 如果开启上拉加载，那么判断margin 是否> 50
		if (this.pullLoadEnable && !this.loading) {
			if (h > FOOTER_THRESHOLD) {
				this.footer.setState(XListViewFooter.STATE_READY);
			} else {
				this.footer.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		this.footer.setBottomMargin(h);
	}

	private void invokeScrollCallback() {
		if (this.onScrollListener instanceof XListViewScrollListener)
			((XListViewScrollListener) this.onScrollListener)
					.onFooterClick(this);
	}

	private void resetHeader() {
		int height = this.header.getVisiableHeight();
		if (height == 0) {
			return;
		}
		if (this.refreshing && height <= this.headerHeight) {
			return;
		}
		int finalHeight = 0;
		if (this.refreshing && height > this.headerHeight) {
			finalHeight = this.headerHeight;
		}
		this.scrollTarget = 0;
		this.scroller.startScroll(0, height, 0, finalHeight - height,
				SCROLL_DURATION);
		invalidate();
	}

	private void resetFooter() {
		int bottomMargin = this.footer.getBottomMargin();
		if (bottomMargin > 0) {
			this.scrollTarget = 1;
			this.scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	final void startLoadMore() {
		this.loading = true;
		this.footer.setState(XListViewFooter.STATE_LOADING);
		if (this.listener != null) {
			this.listener.onLoadMore();
		}
	}

	public void stopRefresh() {
		if (this.refreshing) {
			this.refreshing = false;
			resetHeader();
		}
	}

	public void stopLoadMore() {
		if (this.loading) {
			this.loading = false;
			this.footer.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {// 先通过scroller.computeScrollOffset()来判断滑动是否结束
			if (this.scrollTarget == 0) {
				this.header.setVisiableHeight(this.scroller.getCurrY());
			} else {
				this.footer.setBottomMargin(this.scroller.getCurrY());
			}
			postInvalidate();
			invokeScrollCallback();
		}
		super.computeScroll();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (this.onScrollListener != null) {
			this.onScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.onScrollListener != null) {
			this.onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.lastY == -1) {
			this.lastY = ev.getRawY();// 获取在屏幕上的Y坐标
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - this.lastY;// y坐标的偏移
			this.lastY = ev.getRawY();
			System.out.println("数据监测：" + getFirstVisiblePosition() + "---->"
					+ getLastVisiblePosition());
			if (getFirstVisiblePosition() == 0
					&& (this.header.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
				invokeScrollCallback();
			}
			// 加载更多
			else if (getLastVisiblePosition() == totalItemCount - 1
					&& (this.footer.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterMargin(-deltaY / OFFSET_RATIO);
			}
			break;
		default:
			this.lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (this.pullRefreshEnable
						&& this.header.getVisiableHeight() > this.headerHeight) {
					this.refreshing = true;
					this.header.setState(XListViewHeader.STATE_LOADING);// 刷新中。。。
					if (this.listener != null) {
						this.listener.onRefresh();
					}
				}
				resetHeader();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (this.pullLoadEnable && !this.loading
						&& this.footer.getBottomMargin() > FOOTER_THRESHOLD) {
					startLoadMore();
				}
				resetFooter();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!this.footerAdded) {
			this.footerAdded = true;
			addFooterView(this.footer);
		}
		super.setAdapter(adapter);
	}

	public void setFootMessage(String message) {
		this.footer.setmHintView(message);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		this.onScrollListener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		this.pullLoadEnable = enable;
		if (!this.pullLoadEnable) {
			this.footer.hideContent();
			this.footer.setOnClickListener(null);
		} else {
			this.loading = false;
			this.footer.showContent();
			this.footer.setState(XListViewFooter.STATE_NORMAL);
			this.footer.setOnClickListener(new ListClickListener(this));
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		this.pullRefreshEnable = enable;
		if (!this.pullRefreshEnable) {
			this.headerContent.setVisibility(View.INVISIBLE);
		} else {
			this.headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void setRefreshTime(String time) {
		this.headerTime.setText(time);
	}

	public void setXListViewListener(RefreshListener l) {
		this.listener = l;
	}
}
