/*
 * Drives the charter audit end to end under Robolectric. It starts from the system menu, passes
 * the login gate and pages the audit list for the first owner. It then opens a charter's details
 * and commits its audit, handing each result back by hand to the screen that asked for it. Next it
 * switches to the second owner, whose download entries include one without a link. It ends on the
 * answers for a charter already audited and for an address where no server listens.
 */
package com.elvarel.acitivity;

import static com.elvarel.acitivity.LoginTest.logIn;
import static com.elvarel.acitivity.Screens.answer;
import static com.elvarel.acitivity.Screens.click;
import static com.elvarel.acitivity.Screens.idle;
import static com.elvarel.acitivity.Screens.idleFor;
import static com.elvarel.acitivity.Screens.next;
import static com.elvarel.acitivity.Screens.open;
import static com.elvarel.acitivity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditTest {

	/** Hands the screen's result back to the one that started it for a result. */
	private static void returnResult(Activity from, Activity to, IntentForResult request) {
		// Only a finished screen has a result to hand back; receiveResult delivers it to the
		// caller under the request that started it.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	private static IntentForResult requested(Activity from, Class<?> screen) {
		// Each call consumes one recorded request, and the class check fails the test when the
		// screen asked for is not the expected one.
		IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(screen.getName(), request.intent.getComponent().getClassName());
		return request;
	}

	@Test
	public void auditAPendingConsignment() throws Exception {
		// A wifi-only tablet: no mobile network, wifi connected.
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		SystemActivity system = open(5, SystemActivity.class);
		click(system, R.id.btn_baoche_shenhe);
		BaocheAuditList list = next(system, BaocheAuditList.class);
		// Without a login the list finishes at once and starts LoginActivity instead, so no rows
		// are shown.
		assertTrue(list.isFinishing());
		LoginActivity login = next(list, LoginActivity.class);
		assertEquals("登录成功！", logIn(login, "zhangsan", "123456"));

		// A fresh list is built after login because the first instance has already finished.
		list = Robolectric.buildActivity(BaocheAuditList.class).setup().get();
		idle();
		Spinner owners = (Spinner) list.findViewById(R.id.spinner_yehu);
		assertEquals(2, owners.getAdapter().getCount());
		assertEquals("武汉长江客运有限公司", owners.getSelectedItem());
		ListView rows = (ListView) list.findViewById(R.id.audit_baoche_list);
		TextView footer = (TextView) list.findViewById(R.id.loadmores);
		// The adapter counts the footer as a row, hence minus one: the first page holds 10 rows,
		// the first footer tap adds the remaining 3 (13), and the second tap finds nothing more
		// and changes the footer text.
		assertEquals(10, rows.getAdapter().getCount() - 1);
		footer.performClick();
		// The footer's load completes after a 2-second delay, so the clock is moved on by that
		// much before counting.
		idleFor(2000);
		assertEquals(13, rows.getAdapter().getCount() - 1);
		footer.performClick();
		idleFor(2000);
		assertEquals("数据已全部加载完毕,点击刷新...", footer.getText().toString());

		// Position 1 is the second charter; the info screen is started for a result, so it is
		// taken from the result-request queue.
		rows.performItemClick(null, 1, 1);
		IntentForResult toInfo = requested(list, BaocheAuditInfo.class);
		BaocheAuditInfo info = Robolectric.buildActivity(BaocheAuditInfo.class, toInfo.intent).setup().get();
		assertEquals("车牌号码：鄂A12345", text(info, R.id.baoche_audit_vehicleid));
		assertEquals("目的地：十堰", text(info, R.id.baoche_audit_destaddr));
		LinearLayout downloads = (LinearLayout) info.findViewById(R.id.LinearLayout1);
		// Set against the second owner's charter below, where the entry without a link leaves a
		// single child, the second child here is the download button.
		assertEquals(2, downloads.getChildCount());
		assertEquals("下载 乘客名单", ((Button) downloads.getChildAt(1)).getText().toString());

		click(info, R.id.baoche_audit);
		IntentForResult toEdit = requested(info, BaocheAuditEdit.class);
		BaocheAuditEdit edit = Robolectric.buildActivity(BaocheAuditEdit.class, toEdit.intent).setup().get();
		assertEquals("张三", text(edit, R.id.baoche_edit_shr));
		// The audit date defaults to today in yyyy-MM-dd, so the expected text is computed when
		// the test runs.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(edit, R.id.baoche_edit_shrq));
		assertEquals("鄂A12345", text(edit, R.id.baoche_edit_vehicleid));
		assertEquals("车牌号为：鄂A12345的包车审核成功！", answer(edit, R.id.baoche_audit_commit));
		// Results go back innermost first, edit to info and then info to list; the list then holds
		// 12 rows, one fewer than 13, so the audited charter has left it.
		returnResult(edit, info, toEdit);
		returnResult(info, list, toInfo);
		assertEquals(12, rows.getAdapter().getCount() - 1);

		// The second owner has its own zip area; one of its download entries has no link.
		owners.setSelection(1);
		// Selecting the second owner reloads the rows for that owner alone, which is 2.
		idle();
		assertEquals(2, rows.getAdapter().getCount() - 1);
		rows.performItemClick(null, 0, 0);
		info = Robolectric.buildActivity(BaocheAuditInfo.class, requested(list, BaocheAuditInfo.class).intent).setup().get();
		assertEquals(1, ((LinearLayout) info.findViewById(R.id.LinearLayout1)).getChildCount());
		assertEquals("存在异常的电子材料，请联系系统管理员确认。", ShadowToast.getTextOfLatestToast());

		// Reusing toEdit's intent reopens the charter audited above, so the server refuses a
		// second commit.
		BaocheAuditEdit again = Robolectric.buildActivity(BaocheAuditEdit.class, toEdit.intent).setup().get();
		assertEquals("该包车业务已审核", answer(again, R.id.baoche_audit_commit));
		// The override is written after the launcher has run, so MainActivity does not overwrite
		// it, and a fresh edit screen is built to try the unreachable address.
		list.getSharedPreferences("baoche_url", 0).edit().putString("url", "http://localhost:9/none").commit();
		again = Robolectric.buildActivity(BaocheAuditEdit.class, toEdit.intent).setup().get();
		assertEquals("访问服务器失败", answer(again, R.id.baoche_audit_commit));
	}
}
