/*
 * Tests the charter-permit check reached from grid position 4. Supplying only the province gets a
 * prompt. A search by plate lists two permits and shows the chosen one. An unknown sign number
 * leads to ErrorBaocheCheckActivity. A last case checks which inputs check() accepts as enough.
 */
package com.elvarel.acitivity;

import static com.elvarel.acitivity.Screens.click;
import static com.elvarel.acitivity.Screens.next;
import static com.elvarel.acitivity.Screens.open;
import static com.elvarel.acitivity.Screens.prompt;
import static com.elvarel.acitivity.Screens.text;
import static com.elvarel.acitivity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CharterCheckTest {

	@Test
	public void plateFindsItsPermitsAndATapShowsOne() throws Exception {
		BaocheCheckSerachActivity check = open(4, BaocheCheckSerachActivity.class);
		click(check, R.id.edit_baoche_cph_zi);
		// Choosing a province alone leaves the plate number empty, so the search below is refused
		// with the prompt.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(16);
		click(check, R.id.chayan_baoche);
		assertEquals("请输入车牌号或包车牌顺序号！", prompt());

		// Typed in lower case, the plate still finds the permits shown below under the capitalised
		// plate.
		type(check, R.id.edit_baoche_cph, "a12345");
		click(check, R.id.chayan_baoche);
		BaocheCheckSerachList list = next(check, BaocheCheckSerachList.class);
		ListView rows = (ListView) list.findViewById(R.id.baoche_serach_list);
		// This list has no footer, so the adapter count is the permit count; position 1 opens the
		// second permit.
		assertEquals(2, rows.getAdapter().getCount());
		rows.performItemClick(null, 1, 1);
		BaocheCheckSerachResult result = next(list, BaocheCheckSerachResult.class);
		assertEquals("标志牌顺序号：BC20140002", text(result, R.id.baoche_info_bzpsxh));
		assertEquals("车牌号码：鄂A12345", text(result, R.id.baoche_info_cph));
		assertEquals("终点地：十堰", text(result, R.id.baoche_info_zdd));
		assertEquals("驾驶员姓名：王建国", text(result, R.id.baoche_info_qyjsyxm));
		assertEquals("包车牌状态：已收回", text(result, R.id.baoche_info_state));
	}

	@Test
	public void unknownSignNumberEndsOnTheErrorScreen() throws Exception {
		BaocheCheckSerachActivity check = open(4, BaocheCheckSerachActivity.class);
		type(check, R.id.edit_baoche_num, "BC20149999");
		click(check, R.id.chayan_baoche);
		next(check, ErrorBaocheCheckActivity.class);
	}

	@Test
	public void enoughInputIsASignNumberOrAWholePlate() throws Exception {
		BaocheCheckSerachActivity check = open(4, BaocheCheckSerachActivity.class);
		// check() wants either a sign number or both parts of the plate: the number part alone
		// still returns false.
		assertFalse(check.check());
		type(check, R.id.edit_baoche_cph, "A12345");
		assertFalse(check.check());
		type(check, R.id.edit_baoche_cph_zi, "鄂");
		assertTrue(check.check());
		((EditText) check.findViewById(R.id.edit_baoche_cph_zi)).setText("");
		type(check, R.id.edit_baoche_num, "BC20140003");
		assertTrue(check.check());
	}
}
