// Stand-in for the Google Mobile Ads reward item (RewardItem, called here as b_2): type and amount.
package com.google.android.gms.ads.reward;

public class b_2 {
    private final String mType;
    private final int mAmount;

    public b_2(String type, int amount) {
        mType = type;
        mAmount = amount;
    }

    public String getType() {
        return mType;
    }

    /** Amount. */
    public int s() {
        return mAmount;
    }
}
