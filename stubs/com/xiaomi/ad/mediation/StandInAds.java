// Part of the stand-in for the Xiaomi ad SDK: no ad network is asked. A load answers on the main
// thread with one ad, or with no fill while a test has set noFill; a shown ad is a solid placeholder,
// and a native ad fails to render while a test has set renderFails.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class StandInAds {
    static final String TAG = "Ads";
    public static boolean noFill = false;
    public static boolean renderFails = false;

    public static void answer(String kind, Runnable loaded, Runnable noFillError) {
        Log.i(TAG, kind + (noFill ? " ad: no fill" : " ad loaded"));
        new Handler(Looper.getMainLooper()).post(noFill ? noFillError : loaded);
    }

    public static TextView placeholder(Context context, String kind) {
        Log.i(TAG, kind + " ad shown");
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 170, 40));
        return view;
    }

    public static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
