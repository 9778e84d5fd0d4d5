// Stand-in for Google Mobile Ads' RewardedAd (com.google.android.gms:play-services-ads), which
// Maven Central does not serve. A load never fills: it reports "No fill." (code 3) to the
// callback on the main looper. Only a test's own call to fillNextLoadForTest makes the next load
// fill; showing such an ad grants its reward at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private static RewardItem nextFill;

    private final String adUnitId;
    private final RewardItem reward;

    private RewardedAd(String adUnitId, RewardItem reward) {
        this.adUnitId = adUnitId;
        this.reward = reward;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        RewardItem fill = nextFill;
        nextFill = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill != null) {
                callback.onAdLoaded(new RewardedAd(adUnitId, fill));
            } else {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * The activity is ignored and nothing is displayed, where the library shows a full-screen ad
     * and rewards only once the user has earned it.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        listener.onUserEarnedReward(reward);
    }

    /** For tests only; the app never calls it. The next load fills with an ad that grants this reward. */
    public static void fillNextLoadForTest(RewardItem reward) {
        nextFill = reward;
    }
}
