/*
 * Base for the app's fragments. Subclasses supply the abstract init, debug, refresh, load-more and
 * cache methods, while the base keeps a progress dialog made on first use and the pull-to-refresh
 * view. hideDialog closes the dialog and also clears the refresh flag, so this one call ends a
 * load either way. intentActivityFromType maps an entry's type to a screen and opens it with the
 * entry's title.
 */
package com.pelratix.kongtong.ui.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.pelratix.kongtong.bean.ComHomeBaseBean;
import com.pelratix.kongtong.ui.activity.HomeFoodListActivity;
import com.pelratix.kongtong.ui.activity.HomeHotelListyActivity;
import com.pelratix.kongtong.ui.activity.HomePlayeListActivity;
import com.pelratix.kongtong.ui.activity.HomeSceneAreaListActivity;
import com.pelratix.kongtong.ui.activity.HomeShopActivity;
import com.pelratix.kongtong.ui.activity.HomeStrategyActivity;
import com.pelratix.kongtong.ui.activity.OldHistoryActivity;
import com.pelratix.kongtong.ui.scroview.PullToRefreshScrollView;
import com.pelratix.kongtong.utils.Tools;

/**
 * 页面基类
 */
public abstract class TravelBaseFragment extends Fragment implements View.OnClickListener {

    // 条目类型对应的页面, 下标为类型
    private static final Class<?>[] TYPE_SCREENS = {null, HomeSceneAreaListActivity.class,
            HomeStrategyActivity.class, HomeHotelListyActivity.class, HomeShopActivity.class,
            HomeFoodListActivity.class, HomePlayeListActivity.class, OldHistoryActivity.class};

    protected View mMainView;
    protected PullToRefreshScrollView mPullToView;
    private ProgressDialog mDialog;

    protected void initViews() {
    }

    protected abstract void initData();

    protected abstract void initDebugData();

    protected abstract void refreshData();

    protected abstract void loadMoreData();

    protected abstract boolean hasCache();

    /**
     * Returns true when the fragment has handled back; the base never does, so MainActivity then
     * finishes.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected void showDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(getActivity());
            mDialog.setMessage("加载中...");
        }
        mDialog.show();
    }

    protected void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mPullToView != null) {
            mPullToView.onRefreshComplete();
        }
    }

    /**
     * 按条目类型进入相应的界面, 其他类型不跳转
     */
    protected void intentActivityFromType(ComHomeBaseBean item) {
        int type = item.getType();
        // Type 0 lands on the null slot, and negative types or types of 8 and up open nothing; for
        // example, type 3 opens HomeHotelListyActivity with the title under com_title_name.
        if (type > 0 && type < TYPE_SCREENS.length) {
            Bundle bundle = new Bundle();
            bundle.putString("com_title_name", item.getTitle());
            Tools.intentClass(getActivity(), TYPE_SCREENS[type], bundle);
        }
    }
}
