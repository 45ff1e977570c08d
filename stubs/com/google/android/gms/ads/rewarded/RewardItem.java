// Stand-in for Google Mobile Ads' reward item: what a shown rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    int getAmount();

    String getType();
}
