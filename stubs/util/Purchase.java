/*
 * Stand-in for Bazaar's billing helper (see IabHelper): one purchase of one SKU.
 */
package util;

public class Purchase {
	private final String mSku;
	private final String mOrderId;
	private final String mToken;
	private final String mDeveloperPayload;

	public Purchase(String sku, String orderId, String token, String developerPayload) {
		mSku = sku;
		mOrderId = orderId;
		mToken = token;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getToken() {
		return mToken;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
