package com.galtetia.android.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView that can be pulled down to refresh: a drag down that starts while the first row is at
 * the top calls the listener's onRefresh(id) once; stopRefresh() ends that refresh. A drag up that
 * ends with the last row shown asks for more rows with onLoadMore(id) when loading is enabled;
 * stopLoadMore() ends that loading.
 */
public class XListView extends ListView {

	private IXListViewListener listener;
	private int listenerId;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = true;
	private boolean refreshing = false;
	private boolean loading = false;
	private float downY;
	private boolean downAtTop;
	private int touchSlop;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
	}

	/**
	 * Registers the listener; id is handed back with every call.
	 */
	public void setXListViewListener(IXListViewListener listener, int id) {
		this.listener = listener;
		this.listenerId = id;
	}

	/**
	 * Ends the refresh, so the next pull starts a new one.
	 */
	public void stopRefresh() {
		refreshing = false;
	}

	/**
	 * Ends loading more.
	 */
	public void stopLoadMore() {
		loading = false;
	}

	private boolean atTop() {
		return getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop());
	}

	private boolean atEnd() {
		return getChildCount() == 0 || getLastVisiblePosition() >= getCount() - 1;
	}

	/**
	 * Watches every touch of the list, also those its rows take, for a drag down from the top.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// only a drag that starts with the first row at the top pulls
			downAtTop = atTop();
			break;
		case MotionEvent.ACTION_UP:
			float distance = ev.getY() - downY;
			if (listener != null) {
				if (distance > touchSlop && downAtTop && pullRefreshEnabled && !refreshing) {
					refreshing = true;
					listener.onRefresh(listenerId);
				} else if (distance < -touchSlop && atEnd() && pullLoadEnabled && !loading) {
					loading = true;
					listener.onLoadMore(listenerId);
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
