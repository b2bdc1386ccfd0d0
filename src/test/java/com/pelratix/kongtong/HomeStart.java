/*
 * Runs the home screen once under Robolectric and prints what it shows: the place name, the
 * weather line, the city heading, the banner picture count, the old photo's title, author and
 * place, and the hot-spot titles.
 */
package com.pelratix.kongtong;

import static com.pelratix.kongtong.HomeTest.text;

import android.widget.GridView;

import com.pelratix.kongtong.bean.ComHomeBaseBean;
import com.pelratix.kongtong.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The README's start command: starts the stand-ins and MainActivity, then prints what the home screen shows.
@RunWith(RobolectricTestRunner.class)
public class HomeStart {

    @Test
    public void start() throws Exception {
        // Reuses HomeTest.load, which starts the two local servers and waits for every section
        // before anything is read.
        MainActivity home = HomeTest.load(Robolectric.buildActivity(MainActivity.class));
        GridView grid = HomeTest.grid(home);
        String hot = "";
        for (int i = 0; i < grid.getCount(); i++) {
            hot += ((ComHomeBaseBean) grid.getItemAtPosition(i)).getTitle() + " ";
        }
        System.out.println("\n" + text(home, R.id.frag_home_title_tv_place) + "\n" + text(home, R.id.ole_time_weather)
                + "\n" + text(home, R.id.old_time_city) + "\nbanner pictures: " + HomeTest.banner(home).getChildCount()
                + "\nold photo: " + text(home, R.id.home_old_tv_title) + " / " + text(home, R.id.home_old_tv_author)
                + " / " + text(home, R.id.home_old_tv_adress) + "\nhot spots: " + hot + "\n");
    }
}
