// Stand-in for the billing SDK's GameInterface, with only the members Control calls. Billing answers
// unpaid (result code 2); activation flags live in memory; more games is a log line.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GameInterface {

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/** The result code every doBilling answers with: 2, failed. Only tests set another. */
	public static int billingResult = 2;

	private static final Map<String, Boolean> activateFlags = new HashMap<String, Boolean>();

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Activity activity) {
		Log.i("GameInterface", "more games open over " + activity.getLocalClassName());
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}

	/**
	 * This stub ignores activity, useSms and isRepeated and calls back at once with billingResult,
	 * unlike the SDK, which runs its payment flow before calling back.
	 */
	public static void doBilling(Activity activity, boolean useSms, boolean isRepeated, String index,
			IPayCallback callback) {
		callback.onResult(billingResult, index, null);
	}

	public static boolean getActivateFlag(String index) {
		Boolean flag = activateFlags.get(index);
		return flag != null && flag;
	}

	public static void setActivateFlag(String index, boolean flag) {
		activateFlags.put(index, flag);
	}
}
