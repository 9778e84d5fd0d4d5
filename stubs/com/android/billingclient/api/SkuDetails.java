// Stand-in for Play Billing's SkuDetails (com.android.billingclient:billing): a product id and
// its type. The stand-in client never returns any.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;

    /**
     * Unlike Play Billing, whose SkuDetails is built from a JSON string.
     */
    public SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }
}
