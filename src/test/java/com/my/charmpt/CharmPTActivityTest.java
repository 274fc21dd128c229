package com.my.charmpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wanpu.pay.PayConnect;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CharmPTActivityTest {
	/**
	 * JUnit makes a new test-class instance per test method, so each test gets its own unstarted
	 * controller.
	 */
	private final ActivityController<CharmPTActivity> controller = Robolectric.buildActivity(CharmPTActivity.class);

	/**
	 * Each message is followed by a newline, and no entries give an empty string, so assertEquals
	 * on the result checks the whole log for that tag.
	 */
	private static String logged(String tag) {
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.append(item.msg).append('\n');
		return lines.toString();
	}

	@Test
	public void launchAddsTheHiddenAdBarUnlessAdsAreRemoved() {
		CharmPTActivity activity = controller.setup().get();
		assertEquals("AD", ((TextView) activity.adContainer.getChildAt(0)).getText());
		Button removeAdButton = activity.findViewById(85);
		assertEquals("去除广告", removeAdButton.getText());
		assertEquals(View.INVISIBLE, activity.linearLayout.getVisibility());
		controller.pause().stop().destroy();

		// commit writes synchronously, so the second launch reads the flag and the assertion
		// expects it to skip the button with id 85.
		activity.getSharedPreferences("com.my.charmpt", Context.MODE_PRIVATE).edit().putInt("isAdDeled", 1).commit();
		assertNull(Robolectric.setupActivity(CharmPTActivity.class).findViewById(85));
	}

	@Test
	public void adViewShowsAndHides() {
		CharmPTActivity activity = controller.setup().get();
		activity.ShowAdView();
		// Runs queued main-looper tasks before the visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.linearLayout.getVisibility());
		activity.HideAdView();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, activity.linearLayout.getVisibility());
	}

	@Test
	public void removeAdsButtonAsksTheGame() {
		controller.setup().get().findViewById(85).performClick();
		assertEquals("Main Camera MsgDeleAd dele ad\n", logged("Unity"));
	}

	@Test
	public void pointsReachTheGame() {
		CharmPTActivity activity = controller.setup().get();
		activity.GetCode();
		int start = activity.GetAdCode();
		activity.AwardPoints(new int[] { 50 });
		assertEquals(start + 50, activity.GetAdCode());
		activity.UseCode(new int[] { 20 });
		assertEquals(start + 30, activity.GetAdCode());
		assertTrue(logged("Unity").endsWith("Main Camera MsgGetUpdatePoints " + (start + 30) + "\n"));
		activity.UseCode(new int[] { start + 31 });
		assertEquals(-1, activity.GetAdCode());
	}

	@Test
	public void wallsReachTheAdService() {
		CharmPTActivity activity = controller.setup().get();
		activity.ShowAdWall();
		activity.ShowTuanAdWall();
		activity.ShowPopAd();
		assertEquals("showOffers\nshowTuanOffers\nshowPopAd\n", logged("AppConnect"));
	}

	@Test
	public void unpaidPaymentReachesTheGame() {
		CharmPTActivity activity = controller.setup().get();
		// The toast text the test expects after the paid call below shows this price back as the
		// float 6.0.
		activity.CustomerPay("6");
		assertEquals(PayConnect.UNPAID, activity.GetPayState());
		assertEquals(6500, activity.GetCodeNumber());
		assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
		assertEquals("Main Camera MsgMyPayResult " + PayConnect.UNPAID + "\n", logged("Unity"));

		// A non-numeric price is expected to leave the unpaid state and code number as they were.
		activity.CustomerPay("abc");
		assertEquals(PayConnect.UNPAID, activity.GetPayState());
		assertEquals(6500, activity.GetCodeNumber());
		activity.InitPayInfo();
		assertEquals(0, activity.GetPayState());
		assertEquals(0, activity.GetCodeNumber());
	}

	@Test
	public void paidPaymentIsConfirmed() {
		PayConnect.paid = true;
		try {
			CharmPTActivity activity = controller.setup().get();
			activity.CustomerPay("6");
			assertEquals(0, activity.GetPayState());
			assertEquals("paid：6.0元", ShadowToast.getTextOfLatestToast());
			assertEquals("confirm " + activity.orderId + "\n", logged("PayConnect"));
		} finally {
			PayConnect.paid = false;
		}
	}

	@Test
	public void setWallpaperSetsThePicture() throws Exception {
		CharmPTActivity activity = controller.setup().get();
		File file = new File(activity.getCacheDir(), "wallpaper.png");
		// PNG at quality 100 is lossless, so sameAs can compare the stored wallpaper pixel for
		// pixel.
		Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(activity.SetWallpaper(file.getPath()));
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertTrue(picture.sameAs(wallpaper));
		// A path to a file that does not exist is expected to return false.
		assertFalse(activity.SetWallpaper(new File(activity.getCacheDir(), "missing.png").getPath()));
	}
}
