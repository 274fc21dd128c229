// Stand-in for the Wanpu payment service: it moves no money and answers every payment unpaid.
package com.wanpu.pay;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class PayConnect {
	public static final int UNPAID = 1;
	/** Only a test's own call sets this, to have pay answer paid. */
	public static boolean paid;
	private static PayConnect instance;

	public static synchronized PayConnect getInstance(String appId, String pid, Context context) {
		if (instance == null)
			instance = new PayConnect();
		return instance;
	}

	public static PayConnect getInstance(Context context) {
		return instance;
	}

	public String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public void pay(Context context, String orderId, String userId, float price, String goodsName, String goodsDesc,
			String notifyUrl, PayResultListener listener) {
		// Calls the listener at once with payType 0, instead of showing a pay view.
		listener.onPayFinish(context, orderId, paid ? 0 : UNPAID, paid ? "paid" : "unpaid", 0, price, goodsName);
	}

	public void confirm(String orderId, int payType) {
		Log.i("PayConnect", "confirm " + orderId);
	}

	public void closePayView(Context context) {
	}

	public void close() {
	}
}
