package com.my.charmpt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the game scripts' part. Launches the activity, then makes each call of the property
 * "calls" (such as "AwardPoints 50; GetAdCode") by reflection, as Unity's AndroidJavaObject.Call does.
 */
@RunWith(RobolectricTestRunner.class)
public class Game {
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		CharmPTActivity activity = Robolectric.buildActivity(CharmPTActivity.class).setup().get();
		// An unset property gives one empty call, whose empty name matches no method, so nothing
		// runs.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split(" ", 2);
			// Every overload with that name is called, each with the same argument.
			for (Method method : CharmPTActivity.class.getDeclaredMethods()) {
				if (!method.getName().equals(words[0]))
					continue;
				method.setAccessible(true);
				Object[] args = new Object[method.getParameterCount()];
				// Only the first parameter is filled: an int[] becomes a one-element array,
				// anything else gets the raw text.
				if (args.length > 0)
					args[0] = method.getParameterTypes()[0] == int[].class
							? new int[] { Integer.parseInt(words[1]) } : words[1];
				Object answer = method.invoke(activity, args);
				// Lets posted work finish before the answer is printed.
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println(call.trim() + " -> " + answer);
			}
		}
	}
}
