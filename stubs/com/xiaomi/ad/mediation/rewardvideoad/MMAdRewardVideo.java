// Stand-in for the Xiaomi ad SDK's reward video loader; see StandInAds.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAds;

public class MMAdRewardVideo {
    /**
     * This stub ignores both arguments, while the SDK's loader requests ads for the given ad id.
     */
    public MMAdRewardVideo(Context context, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        StandInAds.answer("reward video", () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()),
                () -> listener.onRewardVideoAdLoadError(new MMAdError(MMAdError.NO_FILL)));
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
