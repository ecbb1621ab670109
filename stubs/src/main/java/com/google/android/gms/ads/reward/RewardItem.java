package com.google.android.gms.ads.reward;

/**
 * Stands in for the Google Mobile Ads (AdMob) SDK's reward.
 */
public interface RewardItem {
}
