/*
 * Vertical LinearLayout that wraps one scrollable view made by the subclass and detects pulls from
 * raw touch events, without drawing any header. A down event records where it started and whether
 * the inner view is at its top or bottom. A far enough up event then sets the busy flag and calls
 * the listener, and no further refresh can start until onRefreshComplete clears that flag.
 */
package com.pelratix.kongtong.ui.scroview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉/上拉刷新: 包着子类创建的可刷新 View
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Pull distance in dp that must be exceeded; the pixel delta is divided by the screen density
     * before the comparison.
     */
    private static final float PULL_DP = 60;

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing, mAtStart, mAtEnd;
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        // Calls super.addView directly, because this class's own addView forwards to the inner
        // view, which must not receive itself.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    // 布局中的子 View 放进可刷新的 View
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mAtStart = !mRefreshableView.canScrollVertically(-1);
            mAtEnd = !mRefreshableView.canScrollVertically(1);
        } else if (event.getAction() == MotionEvent.ACTION_UP && !mRefreshing && mListener != null) {
            // Example: at density 1, a finger moving from y=50 to y=450 pulls 400 dp, which is
            // over 60, so a pull-down refresh starts if the view was at its top.
            float pulled = (event.getY() - mDownY) / getResources().getDisplayMetrics().density;
            if (pulled > PULL_DP && mAtStart && mMode != Mode.PULL_FROM_END) {
                mRefreshing = true;
                mListener.onPullDownToRefresh(this);
            } else if (-pulled > PULL_DP && mAtEnd && mMode != Mode.PULL_FROM_START) {
                mRefreshing = true;
                mListener.onPullUpToRefresh(this);
            }
        }
        // The event always goes on to the children, so taps and scrolls keep working while pulls
        // are detected.
        return super.dispatchTouchEvent(event);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }
}
