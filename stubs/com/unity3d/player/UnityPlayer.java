// Stand-in for the Unity engine's player: the engine is not to be had, so a message to the game is only logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + " " + methodName + " " + message);
	}
}
