/*
 * Starts the app as a user does: the stand-in server, then the launcher MainActivity, in
 * Robolectric (its host here). It prints the screen in front, then does the user's actions,
 * given as -Dactions="ACTION;ACTION;...", printing the screen after each:
 *   tap TEXT      taps the button, row, list item or dialog item that shows TEXT
 *   type N TEXT   types TEXT, key by key, into the screen's Nth text field (from 1)
 *   back          closes the dialog that shows, else the screen
 *   wait          lets 3 seconds pass (list footers load after 2; log-in and audit answer later)
 * Not part of the test run: mvn -q test -Dtest=RunApp -Dactions="tap 业户"
 */
package com.elvarel.acitivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RunApp {
	private final List<Activity> screens = new ArrayList<Activity>();
	private final Map<Activity, Activity> callers = new HashMap<Activity, Activity>();
	private final Map<Activity, IntentForResult> requests = new HashMap<Activity, IntentForResult>();
	private String toast;

	@Test
	public void run() throws Exception {
		screens.add(Screens.home());
		requests.put(top(), new IntentForResult(null, -1, null));
		show();
		for (String action : System.getProperty("actions", "").split(";")) {
			if (!action.trim().isEmpty() && !screens.isEmpty()) {
				System.out.println("> " + action.trim());
				act(action.trim());
				follow();
				show();
			}
		}
	}

	private Activity top() {
		return screens.get(screens.size() - 1);
	}

	private void act(String action) throws Exception {
		String[] words = action.split(" ", 3);
		Dialog dialog = dialog();
		if (words[0].equals("back") && dialog != null) {
			dialog.onBackPressed();
		} else if (words[0].equals("back")) {
			top().onBackPressed();
		} else if (words[0].equals("wait")) {
			for (int i = 0; i < 30; i++) {
				Thread.sleep(100);
				Screens.idleFor(100);
			}
		} else if (words[0].equals("type")) {
			List<View> fields = views(top().getWindow().getDecorView(), EditText.class, new ArrayList<View>());
			Screens.type(top(), fields.get(Integer.parseInt(words[1]) - 1).getId(), words[2]);
		} else if (!tap((dialog != null ? dialog.getWindow() : top().getWindow()).getDecorView(),
				action.substring(4))) {
			System.out.println("nothing shows " + action.substring(4));
		}
		Screens.idle();
	}

	/** The dialog that shows over the screen in front, if any. */
	private Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		Context owner = dialog == null ? null : dialog.getContext();
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		return dialog != null && dialog.isShowing() && owner == top() ? dialog : null;
	}

	/** Taps the first view below root that shows the text, or the list item that holds it. */
	private static boolean tap(View root, String text) {
		if (root instanceof Spinner) {
			Spinner choices = (Spinner) root;
			for (int i = 0; i < choices.getCount(); i++) {
				if (String.valueOf(choices.getItemAtPosition(i)).equals(text)) {
					choices.setSelection(i);
					return true;
				}
			}
		} else if (root instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) root;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, (ViewGroup) list);
				if (describe(row).contains(text)) {
					// A list footer such as 查看更多... is a button of its own.
					return row.hasOnClickListeners() ? row.performClick() : list.performItemClick(row, i, i);
				}
			}
		}
		if (root instanceof TextView && root.isShown() && (((TextView) root).getText().toString().equals(text)
				|| ((TextView) root).length() == 0 && text.equals(String.valueOf(((TextView) root).getHint())))) {
			for (View view = root; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
				if (view.hasOnClickListeners() || view instanceof CompoundButton) {
					if (view.isEnabled()) { // a disabled view takes no touch
						view.performClick();
					}
					return view.isEnabled();
				}
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (tap(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Opens the screens that were started (by the screen in front, where the user acts) and closes
	 * the finished ones, handing back their results.
	 */
	private void follow() {
		for (boolean changed = true; changed && !screens.isEmpty();) {
			Intent intent = shadowOf(top()).getNextStartedActivity();
			changed = intent != null;
			if (changed) {
				IntentForResult request = shadowOf(top()).getNextStartedActivityForResult();
				if (intent.getComponent() == null) {
					System.out.println("-- opens " + intent);
				} else {
					Activity opened = Robolectric.buildActivity(classOf(intent), intent).setup().get();
					callers.put(opened, top());
					requests.put(opened, request);
					screens.add(opened);
				}
			}
			for (Activity screen : new ArrayList<Activity>(screens)) {
				if (screen.isFinishing()) {
					screens.remove(screen);
					IntentForResult request = requests.get(screen);
					if (request.requestCode >= 0 && screens.contains(callers.get(screen))) {
						shadowOf(callers.get(screen)).receiveResult(request.intent, shadowOf(screen).getResultCode(),
								shadowOf(screen).getResultIntent());
					}
					changed = true;
				}
			}
			Screens.idle();
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void show() {
		if (screens.isEmpty()) {
			System.out.println("== (the app is closed)");
			return;
		}
		System.out.println("== " + top().getClass().getSimpleName());
		print(top().getWindow().getDecorView(), new int[1]);
		Dialog dialog = dialog();
		if (dialog != null) {
			System.out.println("-- dialog");
			print(dialog.getWindow().getDecorView(), new int[1]);
		}
		String latest = ShadowToast.getTextOfLatestToast();
		if (latest != null && !latest.equals(toast)) {
			System.out.println("-- toast: " + latest);
		}
		toast = latest;
	}

	private static void print(View view, int[] fields) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			if (list instanceof Spinner) {
				System.out.println("<" + list.getSelectedItem() + " v>");
				return;
			}
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println("  * " + describe(list.getAdapter().getView(i, null, (ViewGroup) list)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), fields);
			}
		} else if (view instanceof EditText) {
			EditText field = (EditText) view;
			System.out.println("[" + ++fields[0] + ": " + (field.length() > 0 ? field.getText() : "(" + field.getHint() + ")") + "]");
		} else if (view instanceof CompoundButton && !(view instanceof android.widget.ToggleButton)) {
			System.out.println((((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + ((TextView) view).getText());
		} else if (view instanceof Button) {
			System.out.println("[" + ((TextView) view).getText() + (view.isEnabled() ? "]" : " (disabled)]"));
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
	}

	/** The texts that a row shows, joined. */
	private static String describe(View view) {
		List<View> texts = views(view, TextView.class, new ArrayList<View>());
		StringBuilder line = new StringBuilder();
		for (View text : texts) {
			line.append(((TextView) text).getText()).append(texts.size() > 1 ? " | " : "");
		}
		return line.toString().replace("\n", " ");
	}

	private static List<View> views(View view, Class<?> type, List<View> found) {
		if (type.isInstance(view)) {
			found.add(view);
		} else if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
		return found;
	}
}
