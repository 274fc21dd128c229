// Stand-in for the Wanpu payment service's result callback: the service is not to be had.
package com.wanpu.pay;

import android.content.Context;

public interface PayResultListener {
	void onPayFinish(Context payViewContext, String orderId, int resultCode, String resultString, int payType,
			float amount, String goodsName);
}
