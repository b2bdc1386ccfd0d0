/*
 * Shows the home screen for one city: a banner carousel, a single "today" old-photo card, a grid
 * of local hot spots, a weather line and a row of icons that open other screens. Each time the
 * fragment resumes, updateUiView reads any city passed in the arguments. It reloads only when the
 * coordinates from HttpMain differ from the last ones seen or nothing has loaded yet. A reload
 * relabels the title and icons, clears the three lists, and starts the weather search and three
 * network requests. Every request callback, success or failure, calls updateAdapter, which redraws
 * all three sections from whatever the lists hold at that moment.
 */
package com.pelratix.kongtong.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.pelratix.kongtong.R;
import com.pelratix.kongtong.bean.ComHomeBaseBean;
import com.pelratix.kongtong.bean.HotCityBean;
import com.pelratix.kongtong.http.HttpMain;
import com.pelratix.kongtong.http.Result;
import com.pelratix.kongtong.ui.activity.ApplicationData;
import com.pelratix.kongtong.ui.activity.CityListActivity;
import com.pelratix.kongtong.ui.activity.HistoryInfoActivity;
import com.pelratix.kongtong.ui.activity.HomeAboutActivity;
import com.pelratix.kongtong.ui.activity.HomeFoodListActivity;
import com.pelratix.kongtong.ui.activity.HomeGotoActivity;
import com.pelratix.kongtong.ui.activity.HomeHotelListyActivity;
import com.pelratix.kongtong.ui.activity.HomePlayeListActivity;
import com.pelratix.kongtong.ui.activity.HomeSceneAreaListActivity;
import com.pelratix.kongtong.ui.activity.HomeShopActivity;
import com.pelratix.kongtong.ui.activity.HomeStrategyActivity;
import com.pelratix.kongtong.ui.activity.OldHistoryActivity;
import com.pelratix.kongtong.ui.adapter.GridviewBaseAdapter;
import com.pelratix.kongtong.ui.manager.MyDebugManager;
import com.pelratix.kongtong.ui.scroview.PullToRefreshBase;
import com.pelratix.kongtong.ui.scroview.PullToRefreshScrollView;
import com.pelratix.kongtong.ui.scroview.banner.view.GuoBannerScrollerClickItemLister;
import com.pelratix.kongtong.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.kongtong.utils.SharePreferenceManager;
import com.pelratix.kongtong.utils.Tools;
import com.pelratix.kongtong.widget.CircleImageView;
import com.pelratix.kongtong.widget.GuoGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class FragMainHome extends TravelBaseFragment implements AdapterView.OnItemClickListener, GuoBannerScrollerClickItemLister,
        PullToRefreshBase.OnRefreshListener2<ScrollView>, WeatherSearch.OnWeatherSearchListener {

    /**
     * Starts with a default district name but is overwritten in initData from HttpMain, and later
     * by the argument city in updateUiView; the title, the icon choice, the weather query and the
     * bundles sent to several activities all read it.
     */
    private String mCityName = "崆峒区"; // 当前显示的城市名
    private CircleImageView mImg_Icon; // 老照片的图片bitmap
    private NetworkImageView mImg_Old_Bg;
    private TextView tv_old_timey; // 老照片文字
    private TextView tv_old_city; // 老照片文字城市
    private TextView mTv_Old_Author, mTv_Old_adress, mTv_Old_Title, mTv_TitleAddress; // 老照片作者
    private LinearLayout ll_Home;
    private GuoGridView mGridViewHot;
    private GuoBannerScrollerView mBannerView;
    private LinearLayout home_helf;

    private GridviewBaseAdapter gridBaseAdapter;

    // 主页中间的图标跳转到相应的页面
    private ImageView home_center_go, home_center_scenery, home_center_strategy, home_center_hotel, mImg_PushInfo,
            home_center_shop, home_center_foot, home_center_play, home_center_about;

    /**
     * Filled only by getWebOld; setTodayData uses just its first entry.
     */
    private List<ComHomeBaseBean> mDataToday; // 今日老照片
    private List<ComHomeBaseBean> mDataHot; // 本地热点
    /**
     * Positions in this list line up with mDataBannerImage, so the index the banner reports in
     * onClickItem maps straight back to an entry here.
     */
    private List<ComHomeBaseBean> mDataBanner; //轮播
    private List<String> mDataBannerImage;

    /**
     * Shared by getWebHot, getWebOld and getWebBanner; each one clears it and fills its own code
     * and start before calling HttpMain.getApp.
     */
    private Map<String, String> mKeyValues = new HashMap<String, String>(); // 网络请求辅助
    /**
     * The photo shown in the card, kept so a tap on ll_Home can open it; it is only set when the
     * photo list is non-empty.
     */
    private ComHomeBaseBean mComInfo;
    /**
     * These three codes are sent as the "code" parameter to pick which home module the server
     * returns; all three requests ask from start 0.
     */
    private String mSt_Today_Code = "600001"; // 今日老照片code
    private String mSt_Banner_Code = "600002"; // banner code
    private String mSt_Hot_Code = "600003"; // 本地热点code
    /**
     * Reused for every click that passes extras, so each such click clears it before putting
     * values.
     */
    private Bundle mBundle = new Bundle();
    private TextView tv_More;
    private HotCityBean hotCityBean;
    /**
     * False until updateUiView has done its first reload, which forces that first load even when
     * the coordinates match the ones seeded in onCreateView.
     */
    private boolean isLoaded = false;
    private String lon = "";
    private String lat = "";
    /**
     * Eight icons for the GO button, indexed by getImgIndex: 0 is the default district and 1 to 7
     * are the other names it matches, so every value it returns is in range.
     */
    private int[] homeCenterGoImg = new int[]{
            R.drawable.icon_home_go,
            R.drawable.icon_home_go_1,
            R.drawable.icon_home_go_2,
            R.drawable.icon_home_go_3,
            R.drawable.icon_home_go_4,
            R.drawable.icon_home_go_5,
            R.drawable.icon_home_go_6,
            R.drawable.icon_home_go_7};
    /**
     * Same eight-slot layout as homeCenterGoImg, so both buttons switch to matching artwork for
     * one city.
     */
    private int[] homeCenterPlayImg = new int[]{
            R.drawable.icon_home_play,
            R.drawable.icon_home_play_1,
            R.drawable.icon_home_play_2,
            R.drawable.icon_home_play_3,
            R.drawable.icon_home_play_4,
            R.drawable.icon_home_play_5,
            R.drawable.icon_home_play_6,
            R.drawable.icon_home_play_7};

    private String TAG = FragMainHome.class.toString();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must exist before initViews looks up its children, and the listeners must be
        // registered after those lookups or they would be set on null fields.
        mMainView = inflater.inflate(R.layout.frag_main_home, container, false);
        initViews(); // 初始化View
        registerListener(); // 注册监听
        // initData must run after initViews because it uses mPullToView, and it sets mCityName,
        // which searchLiveWeather then reads.
        initData(); // 初始化数据
        // Uses mCityName as just set by initData; updateUiView will search again when it reloads
        // on resume.
        searchLiveWeather(); // 天气

        // Index 4 is the longitude and index 5 the latitude of the current city (index 0 is its
        // name). Seeding them here means the first updateUiView sees no change and reloads only
        // because isLoaded is false.
        lon = HttpMain.getCityMessage().get(4);
        lat = HttpMain.getCityMessage().get(5);
        return mMainView;
    }

    @Override
    protected void initData() {
        // Only pulling down from the top triggers a refresh.
        mPullToView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mDataBanner = new ArrayList<ComHomeBaseBean>();
        mDataToday = new ArrayList<ComHomeBaseBean>();
        mDataHot = new ArrayList<ComHomeBaseBean>();
        mDataBannerImage = new ArrayList<String>();
        // Index 0 of the city message is the city name.
        mCityName = HttpMain.getCityMessage().get(0);
    }

    @Override
    protected void initDebugData() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        mTv_TitleAddress = (TextView) mMainView.findViewById(R.id.frag_home_title_tv_place);
        // Screen size is read once here; width and height are also kept as fields.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        home_helf = (LinearLayout) mMainView.findViewById(R.id.home_helf);
        // The header area is sized to the full screen width and 1/2.5 of the screen height, e.g.
        // 1920 pixels high gives 768.
        home_helf.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (height / 2.5)));
        mPullToView = (PullToRefreshScrollView) mMainView.findViewById(R.id.frag_main_scroview);
        mBannerView = (GuoBannerScrollerView) mMainView.findViewById(R.id.public_banner_item);
        mBannerView.setLayoutParams(Tools.getBannerLayout(getActivity())); // 初始化广告条
        home_center_go = (ImageView) mMainView.findViewById(R.id.home_center_go);
        home_center_scenery = (ImageView) mMainView.findViewById(R.id.home_center_scenery);
        home_center_strategy = (ImageView) mMainView.findViewById(R.id.home_center_strategy);
        home_center_hotel = (ImageView) mMainView.findViewById(R.id.home_center_hotel);
        home_center_shop = (ImageView) mMainView.findViewById(R.id.home_center_shop);
        home_center_foot = (ImageView) mMainView.findViewById(R.id.home_center_foot);
        home_center_play = (ImageView) mMainView.findViewById(R.id.home_center_play);
        home_center_about = (ImageView) mMainView.findViewById(R.id.home_center_about);
        mImg_PushInfo = (ImageView) mMainView.findViewById(R.id.home_message);
        mImg_PushInfo.setVisibility(View.VISIBLE);
            /*
             * 老照片部分条目初始化
             */
        mTv_Old_Author = (TextView) mMainView.findViewById(R.id.home_old_tv_author);
        mTv_Old_Title = (TextView) mMainView.findViewById(R.id.home_old_tv_title);
        mTv_Old_adress = (TextView) mMainView.findViewById(R.id.home_old_tv_adress);
        mImg_Old_Bg = (NetworkImageView) mMainView.findViewById(R.id.home_old_img_bg);
        mImg_Icon = (CircleImageView) mMainView.findViewById(R.id.home_old_icon);
        mGridViewHot = (GuoGridView) mMainView.findViewById(R.id.home_hot_gridview);
        tv_old_timey = (TextView) mMainView.findViewById(R.id.home_old_tv); //看看我走过的历程历史
        tv_old_city= (TextView) mMainView.findViewById(R.id.old_time_city);
        ll_Home = (LinearLayout) mMainView.findViewById(R.id.home_old_ll);
        gridBaseAdapter = new GridviewBaseAdapter(getActivity());
        mGridViewHot.setAdapter(gridBaseAdapter);
        // Keeps the grid from taking focus inside the scroll view.
        mGridViewHot.setFocusable(false);

        mTv_Weather = (TextView) mMainView.findViewById(R.id.ole_time_weather);
        tv_More = (TextView) mMainView.findViewById(R.id.home_hot_btn_more);

    }

    /**
     * 注册监听
     */
    void registerListener() {
        // Every clickable view routes to onClick, which tells them apart by view id.
        mTv_TitleAddress.setOnClickListener(this); // 点击地名
        home_center_go.setOnClickListener(this); // 点击GO空通四方.
        home_center_scenery.setOnClickListener(this); // 空港美景
        home_center_strategy.setOnClickListener(this); // 旅游攻略
        home_center_hotel.setOnClickListener(this); // 精选酒店
        home_center_shop.setOnClickListener(this); // 星级商城
        home_center_foot.setOnClickListener(this); // 美食
        home_center_play.setOnClickListener(this); // 玩在崆峒
        home_center_about.setOnClickListener(this); // 俺是谁
        mImg_PushInfo.setOnClickListener(this); // 进入历史消息页面
        tv_old_timey.setOnClickListener(this); // 进入老照片历史
        ll_Home.setOnClickListener(this); // 进入老照片
        mPullToView.setOnRefreshListener(this); // 下拉更新事件
        mGridViewHot.setOnItemClickListener(this); // Grid条目点击事件
        tv_More.setOnClickListener(this);
        mBannerView.setOnItemClick(this);
    }

    /**
     * 界面显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops the carousel while the fragment is hidden and restarts it when shown again.
        if (hidden) {
            if (mBannerView != null) {
                mBannerView.setIsPlay(false);
            }
        } else {
            if (mBannerView != null) {
                mBannerView.setIsPlay(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment already stopped its carousel in onHiddenChanged, so only a visible one
        // needs stopping here.
        if (mBannerView != null && !isHidden()) {
            mBannerView.setIsPlay(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBannerView != null) {
            mBannerView.setIsPlay(true);
        }
        // Runs on every resume, but updateUiView does real work only when the city coordinates
        // changed or nothing has loaded yet.
        updateUiView();
    }

    /**
     * 记录城市信息
     *
     * @param mInfo
     */
    private void saveCityMessage(HotCityBean mInfo) {
        // Writes six values for the chosen city into the "file_city_info" preference file, under
        // fixed key names.
        SharePreferenceManager mShareInstance = SharePreferenceManager.getInstance();
        mShareInstance.createFile(getActivity(), "file_city_info");
        mShareInstance.setValue("file_city_name", mInfo.getName());
        mShareInstance.setValue("file_city_province", mInfo.getProvince());
        mShareInstance.setValue("file_city_city", mInfo.getCity());
        mShareInstance.setValue("file_city_county", mInfo.getCounty());
        mShareInstance.setValue("file_city_lon", mInfo.getLon());
        mShareInstance.setValue("file_city_lat", mInfo.getLat());
    }

    /**
     * 显示界面的view
     */
    public void updateUiView() {

        // The arguments can carry a city picked elsewhere; when present it is saved and replaces
        // mCityName on every resume, not only the first.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 显示当前gps的地市
            hotCityBean = (HotCityBean) bundle.getSerializable("hotCityBean");
            if (hotCityBean != null) {
                saveCityMessage(hotCityBean);
                mCityName = hotCityBean.getName();
            }
        }
        // 位置变化或首次显示时刷新
        if (!HttpMain.getCityMessage().get(4).equals(lon) || !HttpMain.getCityMessage().get(5).equals(lat)
                || !isLoaded) {
            // The new coordinates are stored before loading, so later resumes with the same city
            // skip the reload.
            lon = HttpMain.getCityMessage().get(4);
            lat = HttpMain.getCityMessage().get(5);
            isLoaded = true;
            if (TextUtils.isEmpty(mCityName)) {//如果城市名称为空时显示默认的
                mTv_TitleAddress.setText("崆峒区");
            } else {
                mTv_TitleAddress.setText(mCityName);
            }
            // Picks artwork for both center buttons; any name not matched in getImgIndex gets slot
            // 0.
            int index = getImgIndex(mCityName);
            home_center_go.setImageResource(homeCenterGoImg[index]);
            home_center_play.setImageResource(homeCenterPlayImg[index]);
            if (!Tools.isEmpty(mCityName)) {
                // Drops the last character of the name, so "崇信县" shows as "今日崇信".
                tv_old_city.setText("今日"+mCityName.substring(0, mCityName.length()-1));
            } else {
                tv_old_city.setText("今日崆峒");
            }

            // Clearing first means sections show empty until their response arrives, because each
            // early callback redraws all three lists.
            mDataBanner.clear();
            mDataHot.clear();
            mDataToday.clear();
            searchLiveWeather(); // 天气

            getWeb();
        }
    }

    /**
     * 更新UI
     */
    private void updateAdapter() {
        // Called once per request callback, so a single load redraws all sections up to three
        // times, each time with whatever lists have been filled so far.
        switchString(mDataBanner);
        setTodayData();
        if (gridBaseAdapter != null && mDataHot != null) {
            gridBaseAdapter.setItemsAndUpdate(mDataHot);
        }
    }

    /**
     * Maps a district name, ignoring case, to a slot in the icon arrays; unmatched names return 0,
     * the default artwork.
     */
    private int getImgIndex(String city) {
        int i = 0;
        if (city.equalsIgnoreCase("崇信县")) {
            i = 1;
        } else if (city.equalsIgnoreCase("华亭县")) {
            i = 2;
        } else if (city.equalsIgnoreCase("泾川县")) {
            i = 3;
        } else if (city.equalsIgnoreCase("静宁县")) {
            i = 4;
        } else if (city.equalsIgnoreCase("灵台县")) {
            i = 5;
        } else if (city.equalsIgnoreCase("平凉市")) {
            i = 6;
        } else if (city.equalsIgnoreCase("庄浪县")) {
            i = 7;
        }
        return i;
    }

    /**
     * 本地热点点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards only against an empty list; the tapped item is opened through
        // intentActivityFromType, which picks the target from its type.
        if (mDataHot.size() > 0) {
            intentActivityFromType(mDataHot.get(position));
        }
    }

    // 处理各种点击事件
    @Override
    public void onClick(View v) {
        if (MyDebugManager.IS_DEBUG_TEST)
            Log.e(TAG, "单击了中间的按钮 ");
        int tag = v.getId();
        switch (tag) {
            case R.id.home_message:
                goActivity(HistoryInfoActivity.class, null);
                break;
            case R.id.frag_home_title_tv_place:
                // Opens the city list for a result with request code 11 and slides it in from the
                // left.
                Tools.intentResultClass(getActivity(), 11, CityListActivity.class, null); // 地名点击事件
                getActivity().overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
                break;
            case R.id.home_center_go:
                // 点击GO空通四方.
                mBundle.clear();
                // The GO, play and old-photo screens get the current city name as their title.
                mBundle.putString("com_title_name", mCityName);
                goActivity(HomeGotoActivity.class, mBundle);
                break;
            case R.id.home_center_scenery:
                // 空港美景
                goActivity(HomeSceneAreaListActivity.class, null);
                break;
            case R.id.home_center_strategy:
                // 旅游攻略
                goActivity(HomeStrategyActivity.class, null);
                break;
            case R.id.home_center_hotel:
                // 入住酒店
                goActivity(HomeHotelListyActivity.class, null);
                break;
            case R.id.home_center_shop:
                // 星级商城
                goActivity(HomeShopActivity.class, null);
                break;
            case R.id.home_center_foot:
                // 美食
                goActivity(HomeFoodListActivity.class, null);
                break;
            case R.id.home_center_play:
                // 玩在崆峒
                mBundle.clear();
                mBundle.putString("com_title_name", mCityName);
                goActivity(HomePlayeListActivity.class, mBundle);
                Log.e(TAG, "单击了玩在崆峒的按钮 ");
                break;
            case R.id.home_center_about:
                // 俺是谁
                goActivity(HomeAboutActivity.class, null);
                break;
            case R.id.home_hot_btn_more:
                // 空港美景/热点中的更多
                goActivity(HomeSceneAreaListActivity.class, null);
                break;
            case R.id.home_old_tv:
                // 老照片的更多
                mBundle.clear();
                mBundle.putString("com_title_name", mCityName);
                goActivity(OldHistoryActivity.class, mBundle);
                break;
            case R.id.home_old_ll:
                // 今日老照片
                mBundle.clear();
                // Opens the card's photo only once a photo has loaded; before that the card is
                // hidden anyway by setTodayData.
                if (mComInfo != null) {
                    intentActivityFromType(mComInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean hasCache() {
        // Always reports no cache for this fragment.
        return false;
    }


    private void searchLiveWeather() {
        String cityName = mCityName;
        // Keeps the part before the first dash, e.g. "平凉市-崆峒区" searches "平凉市"; a dash at index 0
        // is not split.
        if (cityName.indexOf("-") > 0) {
            cityName = cityName.split("-")[0];
        }
        // Asks for a forecast, not live weather, so the answer arrives in
        // onWeatherForecastSearched and onWeatherLiveSearched receives nothing from this query.
        mQuery = new WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_FORECAST);
        // A new search object is made each time and calls this fragment back when the asynchronous
        // search finishes.
        mWeatherSearch = new WeatherSearch(getActivity());
        mWeatherSearch.setOnWeatherSearchListener(this);
        mWeatherSearch.setQuery(mQuery);
        mWeatherSearch.searchWeatherAsyn();
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void loadMoreData() {
    }

    private void getWeb() {
        // Shows the progress dialog, then starts three requests; only the banner callbacks hide
        // it, whether it returns first or last.
        showDialog();
        getWebHot();
        getWebOld();
        getWebBanner();
    }

    private void getWebBanner() {
        mKeyValues.clear();
        mKeyValues.put("code", mSt_Banner_Code);
        mKeyValues.put("start", "0");
        HttpMain.getApp(mKeyValues, new Response.Listener<Result<List<ComHomeBaseBean>>>() {

            @Override
            public void onResponse(Result<List<ComHomeBaseBean>> result) {
                // Only a result with ret 1 replaces the list; any other result, or an error,
                // leaves the list as it was and still redraws. After a pull-to-refresh that means
                // old data stays on screen.
                if (result != null && result.getRet() == 1) {
                    mDataBanner.clear();
                    // The list is read from the "appModuleInfos" field of the result data, parsed
                    // through the TypeToken into ComHomeBaseBean objects.
                    List<ComHomeBaseBean> mData = result.getData("appModuleInfos",
                            new TypeToken<List<ComHomeBaseBean>>() {
                            });
                    if (mData != null && mData.size() != 0) {
                        mDataBanner.addAll(mData); // 广告轮播条目
                    }
                }
                hideDialog();
                updateAdapter();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                updateAdapter();
            }

        });
    }

    private void switchString(List<ComHomeBaseBean> items) {
        // Rebuilds the image URL list from scratch, one URL per banner in the same order, and
        // hands it to the carousel.
        mDataBannerImage.clear();
        for (int i = 0; i < items.size(); i++) {
            mDataBannerImage.add(items.get(i).getPicUrl());
        }
        mBannerView.setData(mDataBannerImage); // 广告轮播
    }

    private void getWebOld() {
        mKeyValues.clear();
        mKeyValues.put("code", mSt_Today_Code);
        mKeyValues.put("start", "0");
        HttpMain.getApp(mKeyValues, new Response.Listener<Result<List<ComHomeBaseBean>>>() {

            @Override
            public void onResponse(Result<List<ComHomeBaseBean>> result) {
                // Same rule as the banner request: only ret 1 replaces the photo list, and every
                // outcome redraws.
                if (result != null && result.getRet() == 1) {
                    mDataToday.clear();
                    List<ComHomeBaseBean> mData = result.getData("appModuleInfos",
                            new TypeToken<List<ComHomeBaseBean>>() {
                            });
                    if (mData != null && mData.size() != 0) {
                        mDataToday.addAll(mData);
                    }
                }
                updateAdapter();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                updateAdapter();
            }
        });
    }

    private void getWebHot() {
        mKeyValues.clear();
        mKeyValues.put("code", mSt_Hot_Code);
        mKeyValues.put("start", "0");
        HttpMain.getApp(mKeyValues, new Response.Listener<Result<List<ComHomeBaseBean>>>() {

            @Override
            public void onResponse(Result<List<ComHomeBaseBean>> result) {
                // Only ret 1 replaces the hot-spot list; the Time logs measure how long parsing
                // and copying the data take.
                if (result != null && result.getRet() == 1) {
                    mDataHot.clear();
                    long start = System.currentTimeMillis();
                    Log.e("Time", "start:>>>>>>>>>>>>>>>>>>>" + start);
                    List<ComHomeBaseBean> mData = result.getData("appModuleInfos",
                            new TypeToken<List<ComHomeBaseBean>>() {
                            });
                    if (mData != null && mData.size() != 0) {
                        mDataHot.addAll(mData);
                        Log.e("Time", "end:>>>>>>>>>>>>>>>>>>>" + (System.currentTimeMillis() - start));

                    }
                }
                updateAdapter();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                updateAdapter();
            }
        });
    }

    // 今日老照片
    private void setTodayData() {
        // Takes only the first entry of the list as the day's photo; an empty or missing list
        // hides the card.
        ComHomeBaseBean mInfo = null;
        if (mDataToday != null && mDataToday.size() > 0) {
            mInfo = mDataToday.get(0); // 只有一条,传过来的是一个集合
        }
        if (mInfo != null) { // 有内容
            mComInfo = mInfo;
            mTv_Old_Author.setText(mInfo.getAuthor());  // 作者信息
            mTv_Old_adress.setText(mInfo.getRemark()); // 老照片文字备注
            mTv_Old_Title.setText(mInfo.getTitle());
            if (!TextUtils.isEmpty(mInfo.getPicUrl())) {
                ApplicationData.globalContext.setImageView(mImg_Old_Bg, mInfo.getPicUrl()); // 老照片
            }
            // The round icon prefers the avatar, falls back to the photo itself, and uses a
            // bundled drawable when neither URL is set.
            if (!TextUtils.isEmpty(mInfo.getAvatar())) {
                ApplicationData.globalContext.setImageView(mImg_Icon, mInfo.getAvatar());
            } else if (!TextUtils.isEmpty(mInfo.getPicUrl())) {
                ApplicationData.globalContext.setImageView(mImg_Icon, mInfo.getPicUrl());
            } else {
                mImg_Icon.setImageResource(R.drawable.banner2);
            }
            ll_Home.setVisibility(View.VISIBLE);
        } else {
            ll_Home.setVisibility(View.GONE);
        }
    }

    /**
     * 点击广告轮播条目，进入相应的界面
     */
    @Override
    public void onClickItem(int position) {
        Log.e("FragMainHome positong  = ", position + "");
        // Ignores positions past the end of the banner list, which can happen while the list is
        // being refilled.
        if (mDataBanner != null && mDataBanner.size() > position) {
            ComHomeBaseBean mInfo = mDataBanner.get(position);
            if (mInfo != null) {
                mBundle.clear();
                intentActivityFromType(mInfo);
            }
        }
    }

    private void goActivity(Class<?> clazz, Bundle bundle) {
        // Opens the given activity with an optional bundle; null means no extras.
        Tools.intentClass(getActivity(), clazz, bundle);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reloads all three sections without clearing the lists first and without touching the
        // weather line.
        getWeb();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        getWeb();
    }

    @Override
    public boolean onBackPressed() {
        // While a refresh is showing, back ends it and returns true to mark the key as handled;
        // otherwise it returns false so the host handles back.
        if (null != mPullToView && mPullToView.isRefreshing()) {
            mPullToView.onRefreshComplete();
            return true;
        }
        return false;
    }

    /**
     * 天气
     */
    private WeatherSearchQuery mQuery;

    private WeatherSearch mWeatherSearch;
    private TextView mTv_Weather;
    private int width;
    private int height;
    /**
     * Reused for every forecast result and emptied before each one is built.
     */
    private StringBuffer strWeather = new StringBuffer();

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {

    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
        // On any code other than success the weather text keeps its last value.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (weatherForecastResult != null && weatherForecastResult.getForecastResult() != null) {

                // Builds city, day weather and, when known, a temperature range from the first
                // forecast day, e.g. "平凉 晴 25°~12°"; without a day temperature it ends with the
                // night value only, as "平凉 晴 12°".
                strWeather.delete(0, strWeather.length());
                strWeather.append(weatherForecastResult.getForecastResult().getCity() + " ");
                strWeather.append(weatherForecastResult.getForecastResult().getWeatherForecast().get(0)
                        .getDayWeather() + " ");
                if (!Tools.isEmpty(weatherForecastResult.getForecastResult().getWeatherForecast().get(0).getDayTemp())) {
                    strWeather.append(weatherForecastResult.getForecastResult().getWeatherForecast().get(0)
                            .getDayTemp() + "°" + "~");
                }
                strWeather.append(weatherForecastResult.getForecastResult().getWeatherForecast().get(0)
                        .getNightTemp() + "°");
                mTv_Weather.setText(strWeather);
            }
        }
    }

}
