/*
 * Stand-in for the Google Mobile Ads SDK: told of the reward a shown rewarded ad gives.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
