// Stand-in for Google Mobile Ads (AdMob): hands out the process's one rewarded video ad. A load with
// a blank ad unit id fails (error code 3); any other id fills; show() of a loaded ad opens, plays,
// rewards and closes it. Callbacks are posted to the main looper and go to the listener set at
// delivery time.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.function.Consumer;

public final class MobileAds {

    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new SharedRewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    private static final class SharedRewardedVideoAd implements RewardedVideoAd {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public RewardedVideoAdListener getRewardedVideoAdListener() {
            return listener;
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            AdRequest.answerLoad(adUnitId, fills -> {
                loaded = fills;
                RewardedVideoAdListener current = listener;
                if (current == null) {
                    return;
                }
                if (fills) {
                    current.onRewardedVideoAdLoaded();
                } else {
                    current.onRewardedVideoAdFailedToLoad(3);
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        /** Plays a loaded ad to its end; does nothing when no ad is loaded. */
        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            // All of playback is posted in one go and always rewards; AdMob waits for the user,
            // who may close early without a reward.
            post(RewardedVideoAdListener::onRewardedVideoAdOpened);
            post(RewardedVideoAdListener::onRewardedVideoStarted);
            post(RewardedVideoAdListener::onRewardedVideoCompleted);
            post(current -> current.onRewarded(new RewardItem() {
                @Override
                public String getType() {
                    return "reward";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            }));
            post(RewardedVideoAdListener::onRewardedVideoAdClosed);
        }

        private void post(Consumer<RewardedVideoAdListener> callback) {
            mainHandler.post(() -> {
                RewardedVideoAdListener current = listener;
                if (current != null) {
                    callback.accept(current);
                }
            });
        }
    }
}
