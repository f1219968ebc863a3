/*
 * Runs a script of steps against one launched Midlet, printing non-void results, the finishing
 * state after each dialog press, and the finishing state once more at the end.
 */
package net.meldatix.hxflight;

import android.app.Activity;
import android.content.DialogInterface;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.meldatix.billing.control.Control;

/**
 * Plays the Unity scripts' part: starts the app, then runs the steps in the system property
 * "calls" (";" between steps), each a Control method's name and its arguments, called by name as
 * CallStatic does. "ok" and "cancel" press that button of the dialog on screen. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScript {

	@Test
	public void run() throws Exception {
		Activity activity = ControlTest.launch();
		// An unset property gives a single empty step, which the isEmpty check skips; a blank step
		// between semicolons is skipped the same way.
		for (String step : System.getProperty("calls", "").split(";")) {
			String[] words = step.trim().split("\\s+");
			if (words[0].equals("ok") || words[0].equals("cancel")) {
				ControlTest.press(words[0].equals("ok") ? DialogInterface.BUTTON_POSITIVE
						: DialogInterface.BUTTON_NEGATIVE);
				System.out.println(words[0] + " -> Midlet finishing: " + activity.isFinishing());
			} else if (!words[0].isEmpty()) {
				Class<?>[] types = new Class<?>[words.length - 1];
				Object[] args = new Object[words.length - 1];
				for (int i = 1; i < words.length; i++) {
					// Words reading true or false become boolean parameters and all others
					// strings, so "doBilling false 5" looks up doBilling(boolean, String).
					boolean flag = words[i].equals("true") || words[i].equals("false");
					types[i - 1] = flag ? boolean.class : String.class;
					args[i - 1] = flag ? (Object) Boolean.valueOf(words[i]) : words[i];
				}
				// If no Control method has exactly these parameter types, this throws
				// NoSuchMethodException and ends the run; the null target only works for static
				// methods.
				Method method = Control.class.getMethod(words[0], types);
				Object result = method.invoke(null, args);
				if (method.getReturnType() != void.class) {
					System.out.println(step.trim() + " -> " + result);
				}
			}
		}
		System.out.println("Midlet finishing: " + activity.isFinishing());
	}
}
