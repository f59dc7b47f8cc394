/*
 * Drives the app's screens as a user does, against the stand-in server started once per JVM.
 */
package com.elvarel.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elvarel.stub.StandInServer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

final class Screens {
	private Screens() {
	}

	static void startServer() throws Exception {
		if (System.getProperty("standin.server") == null) {
			StandInServer server = new StandInServer(new File("stubs/data"));
			server.listen(80);
			server.listen(1000);
			System.setProperty("standin.server", "on");
		}
	}

	/** The launcher, which stores the service addresses. */
	static MainActivity home() throws Exception {
		startServer();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the home grid's item and returns the screen it starts. */
	static <T extends Activity> T open(int position, Class<T> screen) throws Exception {
		AdapterView<?> grid = (AdapterView<?>) home().findViewById(R.id.my_grid);
		Activity main = (Activity) grid.getContext();
		grid.performItemClick(null, position, position);
		return next(main, screen);
	}

	/** The screen that from started last, created from its intent. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
	}

	static Intent started(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	/** Types key by key, so that the field's watchers see each character. */
	static void type(Activity screen, int id, String text) {
		TextView field = (TextView) screen.findViewById(id);
		for (char c : text.toCharArray()) {
			field.append(String.valueOf(c));
		}
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String prompt() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Taps the button and returns the toast that answers, from a worker thread too. */
	static String answer(Activity screen, int button) throws Exception {
		ShadowToast.reset();
		click(screen, button);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper until a worker thread's answer has arrived. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			idle();
			if (done.call()) {
				return;
			}
		}
		fail("no answer in 20 s");
	}
}
