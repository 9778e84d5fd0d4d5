// Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms:play-services-ads).
package com.google.android.gms.ads.rewarded;

/**
 * RewardItem is a concrete class with a constructor in this stub, unlike Google Mobile Ads, where
 * it is an interface.
 */
public final class RewardItem {
    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
