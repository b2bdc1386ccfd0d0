/*
 * Static helpers for an empty-string check, sizing the banner, and starting an activity by class
 * with optional extras, either plainly or for a result.
 */
package com.pelratix.kongtong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

public class Tools {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 广告条: 屏幕宽, 高为宽的一半
     */
    public static LinearLayout.LayoutParams getBannerLayout(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The height is half the width, using integer division; for example, a screen 1080 px wide
        // gives 1080 by 540.
        return new LinearLayout.LayoutParams(width, width / 2);
    }

    public static void intentClass(Context context, Class<?> clazz, Bundle bundle) {
        context.startActivity(intent(context, clazz, bundle));
    }

    public static void intentResultClass(Activity activity, int requestCode, Class<?> clazz, Bundle bundle) {
        activity.startActivityForResult(intent(activity, clazz, bundle), requestCode);
    }

    private static Intent intent(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        // A null bundle simply means the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
