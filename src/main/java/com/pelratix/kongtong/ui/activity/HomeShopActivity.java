package com.pelratix.kongtong.ui.activity;

import android.app.Activity;

/**
 * 只显示标题 (见清单) 的页面
 */
public class HomeShopActivity extends Activity {
}
