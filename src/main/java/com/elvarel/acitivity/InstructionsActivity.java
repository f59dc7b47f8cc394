/*
 * Shows the static instructions layout with a single return button that finishes the screen, going
 * back to the activity that opened it.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class InstructionsActivity extends Activity {
	/**
	 * Built in onCreate and attached only to the return button.
	 */
	View.OnClickListener returnListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		returnListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InstructionsActivity.this.finish();
			}
		};

		setContentView(R.layout.shuoming);

		Button button = (Button) findViewById(R.id.Button_return);
		button.setOnClickListener(returnListener);
	}
}
