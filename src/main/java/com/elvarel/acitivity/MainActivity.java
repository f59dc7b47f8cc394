/*
 * The launcher: stores the service addresses "url" and "cyurl" in the "baoche_url" preferences,
 * which the other screens read, and opens each part of the app from the grid my_grid.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * Screen opened by each grid position; it must stay index-aligned with labels, because the click
 * listener looks up screens by the tapped position, so position 4 opens BaocheCheckSerachActivity
 * and position 5 opens SystemActivity.
 */
public class MainActivity extends Activity {
	private final Class<?>[] screens = { OneActivity.class, TwoActivity.class, ThreeActivity.class,
			FourActivity.class, BaocheCheckSerachActivity.class, SystemActivity.class };
	private final int[] labels = { R.string.tongzhi, R.string.yehu, R.string.daolu, R.string.congye,
			R.string.baoche_check, R.string.system };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		// Runs on every creation of the launcher, so any address saved earlier under url or cyurl
		// is overwritten with the resource value; commit writes synchronously, before any screen
		// can be opened from the grid.
		getSharedPreferences("baoche_url", MODE_PRIVATE).edit()
				.putString("url", getString(R.string.url))
				.putString("cyurl", getString(R.string.cyurl)).commit();
		String[] items = new String[labels.length];
		for (int i = 0; i < labels.length; i++) {
			items[i] = getString(labels[i]);
		}
		GridView grid = (GridView) findViewById(R.id.my_grid);
		// The adapter holds exactly labels.length items, so every tapped position is a valid index
		// into screens while both arrays keep the same length (six each now).
		grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(MainActivity.this, screens[position]));
			}
		});
	}
}
