// Stand-in for the Xiaomi ad SDK's template (native) ad loader; see StandInAds.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAds;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    /**
     * This stub ignores both arguments, while the SDK's loader requests ads for the given ad id.
     */
    public MMAdTemplate(Context context, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        StandInAds.answer("template", () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config))),
                () -> listener.onTemplateAdLoadError(new MMAdError(MMAdError.NO_FILL)));
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }
}
