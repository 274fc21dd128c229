// Stand-in for the Waps ad service: no ad is fetched, the walls are only logged, and the points are an account in memory.
package cn.waps;

import android.content.Context;
import android.util.Log;

public class AppConnect {
	private static final String TAG = "AppConnect";
	private static AppConnect instance;
	private int points = 0;

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null)
			instance = new AppConnect();
		return instance;
	}

	public void initAdInfo() {
	}

	public void initPopAd(Context context) {
	}

	public void showOffers(Context context) {
		Log.i(TAG, "showOffers");
	}

	public void showTuanOffers(Context context) {
		Log.i(TAG, "showTuanOffers");
	}

	public void showPopAd(Context context) {
		Log.i(TAG, "showPopAd");
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("points", points);
	}

	public void awardPoints(int n, UpdatePointsNotifier notifier) {
		points += n;
		getPoints(notifier);
	}

	public void spendPoints(int n, UpdatePointsNotifier notifier) {
		if (n > points) {
			notifier.getUpdatePointsFailed("not enough points");
			return;
		}
		points -= n;
		getPoints(notifier);
	}
}
