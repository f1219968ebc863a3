/*
 * Robolectric tests that launch the app's launcher activity and then call Control's static
 * methods. They check what reaches the stubbed SDK: log lines captured under the tags "Unity" and
 * "GameInterface", the exit dialog, and whether the activity is finishing. Every test launches
 * first, so the application and Midlet exist before Control is called. GameInterface.billingResult
 * is static state that later tests also see, so the billing test restores it.
 */
package net.meldatix.hxflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import cn.cmgame.billing.api.GameInterface;

import com.meldatix.billing.control.Control;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {

	/** Launches the manifest's launcher activity as Android does. */
	static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent names the activity that the manifest marks as the launcher; asSubclass
		// makes a class that is not an Activity fail here with ClassCastException.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, resume and visible, which is why the first test can expect
		// the RESUMED stage.
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Presses a button of the dialog on screen and lets its click reach the listener. */
	static void press(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The button's listener runs from a message posted to the main looper, so the looper must
		// be idled before anything can be asserted.
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// A tag with no logs makes get(-1) throw, so a missing log line fails the test instead of
		// comparing against null.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void startCreatesTheApplicationAndResumesMidlet() throws Exception {
		Activity activity = launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertTrue(activity instanceof Midlet);
		assertEquals(Stage.RESUMED,
				ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
	}

	@Test
	public void billingResultsReachTheNamedUnityMethod() throws Exception {
		launch();
		Control.initResult("Shop", "OnBilling");
		try {
			Control.doBilling(false, "5");
			// The log has the form object.method: result word followed by the index; the stub's
			// default code 2 gives "failure".
			assertEquals("Shop.OnBilling: failure5", lastLog("Unity"));
			GameInterface.billingResult = 1;
			Control.doBilling(false, "5");
			assertEquals("Shop.OnBilling: success5", lastLog("Unity"));
			GameInterface.billingResult = 3;
			Control.doBilling(true, "5");
			assertEquals("Shop.OnBilling: cancel5", lastLog("Unity"));
		} finally {
			// This runs even when an assertion fails, so the stub's default code 2 is always back
			// in place.
			GameInterface.billingResult = 2;
		}
	}

	@Test
	public void exitDialogCancelReturnsAndConfirmFinishes() throws Exception {
		Activity activity = launch();
		Control.gameExit();
		// Cancel leaves the activity running; the second gameExit shows a new dialog, which press
		// finds as the latest one.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		Control.gameExit();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activateFlagIsFalseUntilSet() throws Exception {
		launch();
		// An index that was never set reads false, because the stub turns a missing map entry into
		// false.
		assertFalse(Control.getActivateFlag("7"));
		Control.setActivateFlag("7", true);
		assertTrue(Control.getActivateFlag("7"));
		Control.setActivateFlag("7", false);
		assertFalse(Control.getActivateFlag("7"));
	}

	@Test
	public void moreGamesOpenOverMidletAndMusicIsForwarded() throws Exception {
		launch();
		Control.viewMoreGames();
		// getLocalClassName yields "Midlet" here, which shows that viewMoreGames was given the
		// launched activity.
		assertEquals("more games open over Midlet", lastLog("GameInterface"));
		assertTrue(Control.isMusicEnabled());
	}
}
