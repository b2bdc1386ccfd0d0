/*
 * Hosts the home fragment as the whole content view and passes two things to it. Back presses
 * finish the activity only when the fragment does not consume them, and the place picked in the
 * city list is handed over as well.
 */
package com.pelratix.kongtong.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelratix.kongtong.ui.fragment.FragMainHome;

public class MainActivity extends Activity {

    private FragMainHome mHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHome = new FragMainHome();
        // An empty arguments bundle is set up front so that onActivityResult can later put the
        // chosen place into it.
        mHome.setArguments(new Bundle());
        getFragmentManager().beginTransaction().add(android.R.id.content, mHome).commit();
    }

    @Override
    public void onBackPressed() {
        if (!mHome.onBackPressed()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 地名列表选中的城市, 下次 onResume 时显示
        if (requestCode == 11 && resultCode == RESULT_OK) {
            mHome.getArguments().putSerializable("hotCityBean", data.getSerializableExtra("hotCityBean"));
        }
    }
}
