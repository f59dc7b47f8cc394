/*
 * Tests the three lookups on the launcher grid: operator (TwoActivity), vehicle (ThreeActivity)
 * and practitioner (FourActivity). Each screen prompts for its missing second field, then finds a
 * record and shows it on its result screen. Each has a toggle that, when switched off, disables
 * its search button and stores off in that screen's own preferences. The operator case also
 * reaches ErrorYehuActivity with an unknown permit and sees the toggle kept on a rebuilt screen.
 * The practitioner case ends with cyurl set to an address where no server listens, which leads to
 * ErrorCongyeActivity.
 */
package com.elvarel.acitivity;

import static com.elvarel.acitivity.Screens.click;
import static com.elvarel.acitivity.Screens.home;
import static com.elvarel.acitivity.Screens.next;
import static com.elvarel.acitivity.Screens.open;
import static com.elvarel.acitivity.Screens.prompt;
import static com.elvarel.acitivity.Screens.text;
import static com.elvarel.acitivity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {

	/** Switches the screen's toggle off: its button is disabled and the choice kept under key. */
	private static void toggleOff(Activity screen, int toggle, int button, String prefs, String key) {
		((ToggleButton) screen.findViewById(toggle)).setChecked(false);
		assertFalse(screen.findViewById(button).isEnabled());
		assertEquals("off", screen.getSharedPreferences(prefs, 0).getString(key, null));
	}

	@Test
	public void operatorLookUp() throws Exception {
		TwoActivity two = open(1, TwoActivity.class);
		type(two, R.id.edit_yh_name, "武汉长江客运有限公司");
		click(two, R.id.chayan_yehu);
		assertEquals("请输入经营许可证号！", prompt());

		type(two, R.id.edit_yh_num, "鄂交运管许可武字420102000009号");
		click(two, R.id.chayan_yehu);
		// A permit number that matches no record opens ErrorYehuActivity instead of a result.
		next(two, ErrorYehuActivity.class);

		((EditText) two.findViewById(R.id.edit_yh_num)).setText("鄂交运管许可武字420102000001号");
		// setText replaced the previous permit number whole before this second search.
		click(two, R.id.chayan_yehu);
		ResultYehuActivity result = next(two, ResultYehuActivity.class);
		int[] fields = { R.id.yh_xkzh, R.id.yh_yhmc, R.id.yh_dz, R.id.yh_tel, R.id.yh_jyfw, R.id.yh_yxq_start,
				R.id.yh_yxq_end, R.id.yh_fzjg, R.id.yh_yhzt };
		String[] values = { "鄂交运管许可武字420102000001号", "武汉长江客运有限公司", "武汉市江岸区解放大道100号", "027-82820001",
				"省际包车客运", "2008-05-12", "2016-05-11", "武汉市运输管理处", "营业" };
		// fields and values are paired by index, so both arrays must keep the same order and
		// length (nine).
		for (int i = 0; i < fields.length; i++) {
			assertEquals(values[i], text(result, fields[i]));
		}

		toggleOff(two, R.id.toggle_Button1, R.id.chayan_yehu, "two", "toggle_1");
		TwoActivity again = Robolectric.buildActivity(TwoActivity.class).setup().get();
		// The rebuilt screen starts with its button disabled, so the off choice outlives the
		// screen that made it.
		assertFalse(again.findViewById(R.id.chayan_yehu).isEnabled());
	}

	@Test
	public void vehicleLookUpKeepsDigitsAndCapitalsAndBlanksTheEmptyExpiry() throws Exception {
		ThreeActivity three = open(2, ThreeActivity.class);
		click(three, R.id.edit_cph_zi);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(16);
		// Item 16 of the province dialog fills in 鄂, as this assertion shows.
		assertEquals("鄂", text(three, R.id.edit_cph_zi));
		type(three, R.id.edit_cph, "a6-789b ");
		// Typing a6-789b with a trailing space leaves A6789B: lower case is raised, and the dash
		// and the space are dropped.
		assertEquals("A6789B", text(three, R.id.edit_cph));
		click(three, R.id.chayan_cl);
		assertEquals("请输入道路运输证号！", prompt());

		type(three, R.id.edit_dl_num, "鄂交运管武字420105100002号");
		click(three, R.id.chayan_cl);
		ResultClActivity result = next(three, ResultClActivity.class);
		assertEquals("鄂A6789B", text(result, R.id.cl_cph));
		assertEquals("武汉顺达物流有限公司", text(result, R.id.cl_yhmc));
		// The record's empty expiry and seat values show as empty text, with no placeholder.
		assertEquals("", text(result, R.id.cl_yxqz));
		assertEquals("", text(result, R.id.cl_seat));

		toggleOff(three, R.id.toggle_cl, R.id.chayan_cl, "three", "toggle_2");
	}

	@Test
	public void practitionerLookUpAndNoServer() throws Exception {
		FourActivity four = open(3, FourActivity.class);
		type(four, R.id.edit_cy_num, "420106197506180011");
		click(four, R.id.chayan_congye);
		assertEquals("请输入从业人员姓名！", prompt());

		type(four, R.id.edit_cy_name, "王建国");
		click(four, R.id.chayan_congye);
		ResultCongyeActivity result = next(four, ResultCongyeActivity.class);
		assertEquals("王建国", text(result, R.id.congye_name));
		assertEquals("道路旅客运输驾驶员", text(result, R.id.congye_cylb));
		assertEquals("有效", text(result, R.id.congye_zt));
		toggleOff(four, R.id.toggle_congye, R.id.chayan_congye, "four", "toggle_3");

		// cyurl is overridden after home(), because MainActivity writes both addresses on
		// creation; url stays valid, so only this lookup's call fails.
		home().getSharedPreferences("baoche_url", 0).edit().putString("cyurl", "http://localhost:9/none").commit();
		four = Robolectric.buildActivity(FourActivity.class).setup().get();
		type(four, R.id.edit_cy_name, "王建国");
		type(four, R.id.edit_cy_num, "420106197506180011");
		((ToggleButton) four.findViewById(R.id.toggle_congye)).setChecked(true);
		click(four, R.id.chayan_congye);
		next(four, ErrorCongyeActivity.class);
	}
}
