/*
 * The about page, opened from SystemActivity.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.os.Bundle;

public class FiveActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme comes before super.onCreate and setContentView so the layout is inflated with
		// the untitled theme.
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fiveactivity);
	}
}
