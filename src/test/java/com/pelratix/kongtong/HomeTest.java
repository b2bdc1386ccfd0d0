/*
 * Robolectric tests of the home screen against local servers started through AppServer and
 * WeatherServer. Most tests build MainActivity through load, which waits until the grid has four
 * items, the banner has three pictures, and the weather and old-photo texts are filled in. Replies
 * arrive on Volley threads, so the helpers poll: until alternates real sleeps with running the
 * main looper, and awaitSections watches the codes that the app server records. choose drives a
 * whole city pick, from tapping the place name to handing the list's result back between pause and
 * resume.
 */
package com.pelratix.kongtong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.pelratix.kongtong.http.HttpMain;
import com.pelratix.kongtong.ui.activity.*;
import com.pelratix.kongtong.ui.scroview.PullToRefreshScrollView;
import com.pelratix.kongtong.ui.scroview.banner.view.GuoBannerScrollerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stub.AppServer;
import stub.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * There is one controller per test; choose reuses it to pause and resume the same activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    // Cancels the replies still on their way, so that none reaches the next test's main looper.
    @After
    public void cancelRequests() {
        ApplicationData.globalContext.getRequestQueue().cancelAll(request -> true);
    }

    // Starts the stand-ins and MainActivity, and waits for the three sections and the weather line.
    static MainActivity load(ActivityController<MainActivity> controller) throws Exception {
        AppServer.start();
        WeatherServer.start();
        // setup takes the activity through create, start and resume before the wait below begins.
        MainActivity activity = controller.setup().get();
        until(() -> grid(activity).getCount() == 4 && banner(activity).getChildCount() == 3
                && text(activity, R.id.ole_time_weather).length() > 0 && text(activity, R.id.home_old_tv_title).length() > 0);
        return activity;
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of a 50 ms sleep, about ten seconds of real time; each round
        // also advances the main looper by 200 ms so queued replies and the banner timer run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static GridView grid(Activity activity) {
        return activity.findViewById(R.id.home_hot_gridview);
    }

    static GuoBannerScrollerView banner(Activity activity) {
        return activity.findViewById(R.id.public_banner_item);
    }

    // Waits, without running the main looper, until the app's server has been asked for the three sections.
    private static void awaitSections() throws InterruptedException {
        // Polls at most 100 times at 50 ms, about five seconds, and never runs the main looper.
        for (int i = 0; i < 100 && AppServer.CODES.size() < 3; i++) {
            Thread.sleep(50);
        }
        // Sorting makes the check independent of the order in which the three requests arrived.
        assertEquals(Arrays.asList("600001", "600002", "600003"), AppServer.CODES.stream().sorted().toList());
    }

    private static void assertOpens(Activity activity, Class<?> screen, String title) {
        // Takes the next started intent off the shadow's queue, so successive calls check
        // successive launches in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // An expected title of null means the launch carried no com_title_name extra.
        assertEquals(title, intent.getStringExtra("com_title_name"));
    }

    // Taps the place name, picks the place in CityListActivity and hands its result back.
    private void choose(String place) {
        MainActivity activity = controller.get();
        activity.findViewById(R.id.frag_home_title_tv_place).performClick();
        // The list must be opened for a result with request code 11, the code MainActivity checks.
        IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CityListActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(11, open.requestCode);
        CityListActivity list = Robolectric.buildActivity(CityListActivity.class, open.intent).setup().get();
        ListView places = list.getListView();
        for (int i = 0; i < places.getCount(); i++) {
            if (place.equals(places.getItemAtPosition(i))) {
                // Clicks the row whose shown name equals place; if no row matches, no result is
                // set and MainActivity ignores the return.
                places.performItemClick(null, i, i);
            }
        }
        // Pausing, then delivering, then resuming follows the real order, so the home screen takes
        // up the new place on resume; clearing CODES first lets awaitSections count only the
        // reload.
        controller.pause();
        AppServer.CODES.clear();
        shadowOf(activity).receiveResult(open.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        controller.resume();
    }

    @Test
    public void startsOnHomeScreenOfDefaultPlace() throws Exception {
        MainActivity activity = load(controller);
        // With nothing saved yet, the place is HttpMain's default.
        assertEquals("崆峒区", text(activity, R.id.frag_home_title_tv_place));
        assertEquals("今日崆峒", text(activity, R.id.old_time_city));
    }

    @Test
    public void showsBannerOldPhotoAndHotSpotsFromServer() throws Exception {
        MainActivity activity = load(controller);
        GuoBannerScrollerView banner = banner(activity);
        // Waits until the last banner picture shows a loaded bitmap.
        until(() -> ((ImageView) banner.getChildAt(2)).getDrawable() instanceof BitmapDrawable);
        // The first picture must also be a loaded image 64 px wide, not an empty drawable.
        assertEquals(64, ((ImageView) banner.getChildAt(0)).getDrawable().getIntrinsicWidth());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_old_ll).getVisibility());
        assertEquals("崆峒山老山门 王建国 一九五八年的崆峒山山门", text(activity, R.id.home_old_tv_title) + " "
                + text(activity, R.id.home_old_tv_author) + " " + text(activity, R.id.home_old_tv_adress));
        GridView grid = grid(activity);
        String titles = "";
        for (int i = 0; i < grid.getCount(); i++) {
            titles += ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_hot_title)).getText() + " ";
        }
        // Titles are read through freshly made rows, so the adapter's getView binding is checked,
        // in the order the server gave.
        assertEquals("崆峒山 柳湖公园 南石窟寺 王母宫 ", titles);
    }

    @Test
    public void serverDownHidesOldPhotoEmptiesGridAndClosesDialog() throws Exception {
        AppServer.stop();
        // Binds loopback port 18080 and never accepts on it, so a connection there gets no reply
        // while the activity loads.
        try (ServerSocket silent = new ServerSocket(18080, 50, InetAddress.getLoopbackAddress())) {
            MainActivity activity = controller.setup().get();
            // Waits for the loading dialog to close even though no data came back.
            until(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.GONE, activity.findViewById(R.id.home_old_ll).getVisibility());
            assertEquals(0, grid(activity).getCount());
        } finally {
            // Restarts the app server so later tests find it running.
            AppServer.start();
        }
    }

    @Test
    public void showsWeatherLineOfPlace() throws Exception {
        // The line holds the place name, the sky and a temperature range.
        assertEquals("崆峒区 晴 5°~-8°", text(load(controller), R.id.ole_time_weather));
    }

    @Test
    public void weatherLineWithoutDayTemperatureAndForUnknownPlace() throws Exception {
        MainActivity activity = load(controller);
        choose("华亭县");
        until(() -> grid(activity).getCount() == 4);
        // After the sections reload and a second of real time passes, the previous place's weather
        // line is still shown for this place.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("崆峒区 晴 5°~-8°", text(activity, R.id.ole_time_weather));
        choose("平凉市");
        // For 平凉市 the line shows a single temperature with no range.
        until(() -> text(activity, R.id.ole_time_weather).equals("平凉市 阴 -6°"));
    }

    @Test
    public void pullDownReloadsAndBackEndsRefreshFirst() throws Exception {
        MainActivity activity = load(controller);
        PullToRefreshScrollView pull = activity.findViewById(R.id.frag_main_scroview);
        AppServer.CODES.clear();
        // A 400 px downward drag while the scroll view is at its top starts a pull-down refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 450, 0));
        assertTrue(pull.isRefreshing());
        awaitSections();
        // The first back only ends the refresh and keeps the activity open; the second back
        // finishes it.
        activity.onBackPressed();
        assertFalse(pull.isRefreshing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hidingHomeStopsBannerAndShowingStartsIt() throws Exception {
        MainActivity activity = load(controller);
        FragmentManager manager = activity.getFragmentManager();
        Fragment home = manager.findFragmentById(android.R.id.content);
        assertTrue(banner(activity).isFlipping());
        // commitNow applies the hide at once, so the banner state can be checked right after.
        manager.beginTransaction().hide(home).commitNow();
        assertFalse(banner(activity).isFlipping());
        manager.beginTransaction().show(home).commitNow();
        assertTrue(banner(activity).isFlipping());
    }

    @Test
    public void choosingPlaceSwitchesHomeToIt() throws Exception {
        MainActivity activity = load(controller);
        choose("崇信县");
        assertEquals("崇信县", text(activity, R.id.frag_home_title_tv_place));
        assertEquals("今日崇信", text(activity, R.id.old_time_city));
        ImageView go = activity.findViewById(R.id.home_center_go);
        ImageView play = activity.findViewById(R.id.home_center_play);
        // After choosing 崇信县, the go and play icons switch to their _1 variants.
        assertEquals(R.drawable.icon_home_go_1, shadowOf(go.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_home_play_1, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The choice is saved, so the city preferences now hold all six fields of 崇信县.
        assertEquals(Arrays.asList("崇信县", "甘肃省", "平凉市", "崇信县", "107.0359", "35.3044"), HttpMain.getCityMessage());
        awaitSections();
        until(() -> text(activity, R.id.ole_time_weather).equals("崇信县 多云 3°~-9°"));
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        MainActivity activity = load(controller);
        int[] ids = {R.id.home_message, R.id.home_center_go, R.id.home_center_scenery, R.id.home_center_strategy,
                R.id.home_center_hotel, R.id.home_center_shop, R.id.home_center_foot, R.id.home_center_play,
                R.id.home_center_about, R.id.home_hot_btn_more, R.id.home_old_tv};
        Class<?>[] screens = {HistoryInfoActivity.class, HomeGotoActivity.class, HomeSceneAreaListActivity.class,
                HomeStrategyActivity.class, HomeHotelListyActivity.class, HomeShopActivity.class, HomeFoodListActivity.class,
                HomePlayeListActivity.class, HomeAboutActivity.class, HomeSceneAreaListActivity.class, OldHistoryActivity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            // Only the go, play and old-photo buttons, at indices 1, 7 and 10, pass the place name
            // as their title; the others pass none.
            assertOpens(activity, screens[i], i == 1 || i == 7 || i == 10 ? "崆峒区" : null);
        }
        // Ends with a city pick, which also checks that the place name still opens the list with
        // request code 11.
        choose("崆峒区");
    }

    @Test
    public void itemsOpenTheScreenOfTheirType() throws Exception {
        MainActivity activity = load(controller);
        // The first hot spot's type maps to HomeSceneAreaListActivity.
        grid(activity).performItemClick(null, 0, 0);
        assertOpens(activity, HomeSceneAreaListActivity.class, "崆峒山");
        activity.findViewById(R.id.home_old_ll).performClick();
        assertOpens(activity, OldHistoryActivity.class, "崆峒山老山门");
        GuoBannerScrollerView banner = banner(activity);
        int shown = banner.getDisplayedChild();
        // Tapping the banner picture currently shown opens that picture's screen; the arrays give
        // the expected screen and title for each banner position.
        banner.getCurrentView().performClick();
        assertOpens(activity, new Class<?>[]{HomeShopActivity.class, HomeFoodListActivity.class,
                HomeHotelListyActivity.class}[shown], new String[]{"星级商城", "平凉美食", "精选酒店"}[shown]);
        grid(activity).performItemClick(null, 3, 3);
        // The fourth hot spot's type has no screen, so nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
