/*
 * Two static helpers over app-wide state reached through ApplicationData.globalContext, so both
 * need ApplicationData.onCreate to have run first. getApp posts form parameters through the shared
 * Volley queue to the address in the app_server string resource, and turns the reply body into a
 * Result. getCityMessage reads the current place from the file_city_info preferences and falls
 * back to a built-in default place.
 */
package com.pelratix.kongtong.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.pelratix.kongtong.R;
import com.pelratix.kongtong.ui.activity.ApplicationData;
import com.pelratix.kongtong.utils.SharePreferenceManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpMain {

    /**
     * Pairs by index with CITY_DEFAULT, so both arrays must keep six entries in the same order as
     * the list getCityMessage returns.
     */
    private static final String[] CITY_KEYS = {"file_city_name", "file_city_province", "file_city_city",
            "file_city_county", "file_city_lon", "file_city_lat"};
    private static final String[] CITY_DEFAULT = {"崆峒区", "甘肃省", "平凉市", "崆峒区", "106.6844", "35.5425"};

    /**
     * 向服务器 POST 参数, 回复转为 Result
     */
    public static <T> void getApp(Map<String, String> params, final Response.Listener<Result<T>> listener,
                                  Response.ErrorListener errorListener) {
        // Copies the caller's map so that later changes to it cannot alter the body of a request
        // still waiting in the queue.
        final Map<String, String> form = new HashMap<String, String>(params);
        ApplicationData app = ApplicationData.globalContext;
        Request<Result<T>> request = new Request<Result<T>>(Request.Method.POST, app.getString(R.string.app_server),
                errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }

            @Override
            protected Response<Result<T>> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Decodes the body as UTF-8 before parsing; the null cache entry stores
                    // nothing, and a JSON syntax error is turned into a ParseError for
                    // errorListener.
                    return Response.success(new Result<T>(new String(response.data, StandardCharsets.UTF_8)), null);
                } catch (RuntimeException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(Result<T> result) {
                listener.onResponse(result);
            }
        };
        // Each call goes to the server and never gets a cached reply.
        request.setShouldCache(false);
        app.getRequestQueue().add(request);
    }

    /**
     * 当前城市: 名称, 省, 市, 县, 经度, 纬度
     */
    public static List<String> getCityMessage() {
        SharePreferenceManager manager = SharePreferenceManager.getInstance();
        // Repoints the shared singleton at the city file; every later user of the manager reads
        // this file until createFile is called again.
        manager.createFile(ApplicationData.globalContext, "file_city_info");
        List<String> message = new ArrayList<String>();
        for (int i = 0; i < CITY_KEYS.length; i++) {
            // A key that was never saved yields its default, so on a first run the list is 崆峒区,
            // 甘肃省, 平凉市, 崆峒区, 106.6844, 35.5425.
            message.add(manager.getValue(CITY_KEYS[i], CITY_DEFAULT[i]));
        }
        return message;
    }
}
