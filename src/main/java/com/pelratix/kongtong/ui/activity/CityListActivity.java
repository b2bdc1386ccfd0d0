/*
 * Lists place names from the city_list array resource, showing the first comma-separated field of
 * each entry. Tapping a row splits that entry again and builds a HotCityBean from its six fields.
 * The activity then returns the bean as the hotCityBean extra with RESULT_OK and finishes.
 */
package com.pelratix.kongtong.ui.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelratix.kongtong.R;
import com.pelratix.kongtong.bean.HotCityBean;

/**
 * 地名列表: 每项为 名称,省,市,县,经度,纬度
 */
public class CityListActivity extends ListActivity {

    private String[] mCities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCities = getResources().getStringArray(R.array.city_list);
        String[] names = new String[mCities.length];
        for (int i = 0; i < mCities.length; i++) {
            names[i] = mCities[i].split(",")[0];
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Each entry needs at least six comma-separated fields, or c[5] throws.
        String[] c = mCities[position].split(",");
        setResult(RESULT_OK, new Intent().putExtra("hotCityBean", new HotCityBean(c[0], c[1], c[2], c[3], c[4], c[5])));
        finish();
    }
}
