// Stand-in for the Waps banner: it puts one placeholder view in the layout; no ad is fetched or rotated.
package cn.waps;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MiniAdView {
	private final Context context;
	private final LinearLayout layout;

	public MiniAdView(Context context, LinearLayout layout) {
		this.context = context;
		this.layout = layout;
	}

	public void DisplayAd(int seconds) {
		TextView placeholder = new TextView(context);
		placeholder.setText("AD");
		layout.addView(placeholder);
	}
}
