// Stand-in for the Xiaomi ad SDK's request settings: the sizes and reward given, and where an ad shows.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public int imageWidth, imageHeight, viewWidth, viewHeight, rewardCount;
    public boolean supportDeeplink;
    public String rewardName, userId;
    public ViewGroup bannerContainer, templateContainer;
    public Activity bannerActivity, rewardVideoActivity;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public void setBannerActivity(Activity activity) {
        bannerActivity = activity;
    }

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public void setRewardVideoActivity(Activity activity) {
        rewardVideoActivity = activity;
    }
}
