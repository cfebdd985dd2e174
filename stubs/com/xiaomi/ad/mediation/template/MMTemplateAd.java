// Stand-in for a loaded Xiaomi template ad: shows a placeholder in the template container; a click on it
// is the ad's click.
package com.xiaomi.ad.mediation.template;

import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAds;

public class MMTemplateAd {
    private final MMAdConfig config;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        if (StandInAds.renderFails) {
            listener.onAdRenderFailed();
            return;
        }
        ViewGroup container = config.templateContainer;
        TextView ad = StandInAds.placeholder(container.getContext(), "template");
        ad.setOnClickListener(v -> listener.onAdClicked());
        container.removeAllViews();
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, StandInAds.dp(ad.getContext(), 160));
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
