/*
 * Unity player activity that, after Unity's own setup, registers itself with Control so billing
 * and exit calls have an Activity.
 */
package net.meldatix.hxflight;

import android.os.Bundle;

import com.meldatix.billing.control.Control;
import com.unity3d.player.UnityPlayerActivity;

public class Midlet extends UnityPlayerActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Control.initializeApp(this);
	}
}
