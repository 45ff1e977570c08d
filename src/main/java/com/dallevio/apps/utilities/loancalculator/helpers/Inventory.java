package com.dallevio.apps.utilities.loancalculator.helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the user owns, by SKU, as the store reported them with a valid signature.
 */
public class Inventory {

    private Map<String, Purchase> purchaseMap = new HashMap<>();

    Inventory() {
    }

    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.getSku(), purchase);
    }
}
