/*
 * Checks the launcher and two screens reached through it. The first test reads the stored service
 * addresses and taps each grid label to see that it opens its screen in order. The second opens
 * the about page from the system menu. The third opens the instructions from the hint text on
 * TwoActivity and closes them with their return button.
 */
package com.elvarel.acitivity;

import static com.elvarel.acitivity.Screens.click;
import static com.elvarel.acitivity.Screens.home;
import static com.elvarel.acitivity.Screens.next;
import static com.elvarel.acitivity.Screens.open;
import static com.elvarel.acitivity.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void gridOpensEachPartAndAddressesAreStored() throws Exception {
		MainActivity main = home();
		SharedPreferences urls = main.getSharedPreferences("baoche_url", 0);
		// These are the url and cyurl resources that MainActivity copies into baoche_url when it
		// is created.
		assertEquals("http://localhost:1000/baoche/Service.asmx", urls.getString("url", null));
		assertEquals("http://localhost:1000/cy/Service.asmx", urls.getString("cyurl", null));
		GridView grid = (GridView) main.findViewById(R.id.my_grid);
		String[] labels = { "通知公告", "业户", "车辆", "从业人员", "包车查验", "系统" };
		Class<?>[] screens = { OneActivity.class, TwoActivity.class, ThreeActivity.class, FourActivity.class,
				BaocheCheckSerachActivity.class, SystemActivity.class };
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], grid.getAdapter().getItem(i));
			// Item i must open screens[i]; both arrays here mirror MainActivity's order, so
			// reordering the grid there breaks this loop.
			grid.performItemClick(null, i, i);
			started(main, screens[i]);
		}
	}

	@Test
	public void aboutPageOpensFromTheSystemMenu() throws Exception {
		SystemActivity system = open(5, SystemActivity.class);
		click(system, R.id.btn_guanyu);
		FiveActivity about = next(system, FiveActivity.class);
		ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
		// Only the prefix of the about text is checked, so the rest of the wording can change
		// without failing this test.
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("道路运输证件查验"));
	}

	@Test
	public void hintTextOpensInstructionsAndItsButtonClosesThem() throws Exception {
		TwoActivity lookup = open(1, TwoActivity.class);
		click(lookup, R.id.msg1);
		InstructionsActivity instructions = next(lookup, InstructionsActivity.class);
		click(instructions, R.id.Button_return);
		// Closing is checked as the instructions screen having called finish.
		assertTrue(instructions.isFinishing());
	}
}
