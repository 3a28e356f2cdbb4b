/*
 * Stand-in for Bazaar's billing helper (see IabHelper): the purchases the store holds, by SKU.
 */
package util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> mPurchaseMap;

	Inventory(Map<String, Purchase> purchases) {
		mPurchaseMap = new HashMap<String, Purchase>(purchases);
	}

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}
}
