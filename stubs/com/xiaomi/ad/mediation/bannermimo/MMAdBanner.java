// Stand-in for the Xiaomi ad SDK's banner loader; see StandInAds.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAds;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    /**
     * This stub ignores both arguments, while the SDK's loader requests ads for the given ad id.
     */
    public MMAdBanner(Context context, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        StandInAds.answer("banner", () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config))),
                () -> listener.onBannerAdLoadError(new MMAdError(MMAdError.NO_FILL)));
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
