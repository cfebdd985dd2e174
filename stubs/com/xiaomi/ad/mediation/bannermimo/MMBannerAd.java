// Stand-in for a loaded Xiaomi banner ad: shows a placeholder of the asked view size in the banner container.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInAds;

public class MMBannerAd {
    private final MMAdConfig config;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        ViewGroup container = config.bannerContainer;
        TextView ad = StandInAds.placeholder(container.getContext(), "banner");
        container.addView(ad, new ViewGroup.LayoutParams(StandInAds.dp(ad.getContext(), config.viewWidth),
                StandInAds.dp(ad.getContext(), config.viewHeight)));
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdRenderFail(int pos, String msg);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
