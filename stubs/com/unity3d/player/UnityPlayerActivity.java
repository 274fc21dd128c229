// Stand-in for the Unity engine's activity: the engine is not to be had, so the game's view is not rendered here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
