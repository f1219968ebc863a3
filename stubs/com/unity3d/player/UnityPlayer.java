// Stand-in for Unity's UnityPlayer: delivery to a game script is one log line under tag "Unity"
// naming the object, the method and the message.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + ": " + message);
	}
}
