/*
 * Covers login for the audit role. Opening the profile without a user redirects to login. A wrong
 * password and another account get the same refusal. A saved password is filled back in after
 * logout. A failed server call is reported, and each system-menu row either opens a screen or
 * shows a toast. logIn is shared with AuditTest, which must be logged in before its list shows
 * rows.
 */
package com.elvarel.acitivity;

import static com.elvarel.acitivity.Screens.answer;
import static com.elvarel.acitivity.Screens.click;
import static com.elvarel.acitivity.Screens.home;
import static com.elvarel.acitivity.Screens.next;
import static com.elvarel.acitivity.Screens.open;
import static com.elvarel.acitivity.Screens.prompt;
import static com.elvarel.acitivity.Screens.started;
import static com.elvarel.acitivity.Screens.text;
import static com.elvarel.acitivity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** Logs in on the screen and returns the toast that answers. */
	static String logIn(LoginActivity login, String name, String password) throws Exception {
		((EditText) login.findViewById(R.id.login_name)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		return answer(login, R.id.login_btn);
	}

	@Test
	public void logInShowsTheProfileRemembersThePasswordAndLogsOut() throws Exception {
		SystemActivity system = open(5, SystemActivity.class);
		assertEquals("当前用户：", text(system, R.id.system_name_count));
		click(system, R.id.myPersonCentered);
		PersonCenteredActivity profile = next(system, PersonCenteredActivity.class);
		// Without a login the profile finishes at once and starts LoginActivity instead.
		assertTrue(profile.isFinishing());
		LoginActivity login = next(profile, LoginActivity.class);

		click(login, R.id.login_btn);
		// With both fields empty the screen asks for the account name first.
		assertEquals("请输入登录账号！", prompt());
		assertEquals("用户名或密码错误或未分配‘包车审核’权限", logIn(login, "zhangsan", "000000"));
		// The second account gets the identical message, so the screen does not tell the causes of
		// refusal apart.
		assertEquals("用户名或密码错误或未分配‘包车审核’权限", logIn(login, "lisi", "654321"));
		((CheckBox) login.findViewById(R.id.auto_save_password)).setChecked(true);
		// The box was checked before this login so the password is saved with it; the last
		// assertions read it back after logout.
		assertEquals("登录成功！", logIn(login, "zhangsan", "123456"));

		profile = next(login, PersonCenteredActivity.class);
		assertEquals("登录名：zhangsan", text(profile, R.id.user_name_count));
		assertEquals("所属单位：武汉市运输管理处", text(profile, R.id.baoche_organ));
		assertEquals("用户名称：张三", text(profile, R.id.baoche_username));
		assertEquals("电子邮箱：zhangsan@example.com", text(profile, R.id.baoche_email));
		assertEquals("联系电话：027-85550101", text(profile, R.id.baoche_phoneno));
		assertEquals("用户描述：包车业务审核员", text(profile, R.id.baoche_userdesc));
		// The system screen opened earlier was created before login, so a fresh one is built to
		// show the logged-in name.
		system = Robolectric.buildActivity(SystemActivity.class).setup().get();
		assertEquals("当前用户：zhangsan", text(system, R.id.system_name_count));

		click(profile, R.id.personal_tuichu);
		// Logout is kept as the string off under loginState in baoche_login.
		assertEquals("off", profile.getSharedPreferences("baoche_login", 0).getString("loginState", null));
		// Built after logout, the login screen refills both fields because the password was saved
		// above.
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("zhangsan", text(login, R.id.login_name));
		assertEquals("123456", text(login, R.id.login_password));
	}

	@Test
	public void noServerIsReported() throws Exception {
		// home() runs MainActivity, which rewrites url on creation, so the override is committed
		// after it and the login screen built next meets the unreachable address.
		home().getSharedPreferences("baoche_url", 0).edit().putString("url", "http://localhost:9/none").commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("访问服务器失败", logIn(login, "zhangsan", "123456"));
	}

	@Test
	public void systemMenuRows() throws Exception {
		SystemActivity system = open(5, SystemActivity.class);
		click(system, R.id.btn_baoche_shenhe);
		// Every row is tapped on the same system screen: two of them start screens and three only
		// show a toast.
		started(system, BaocheAuditList.class);
		click(system, R.id.btn_baoche_shibie);
		started(system, CaptureActivity.class);
		click(system, R.id.btn_shezhi);
		assertEquals("暂无系统设置。。。", ShadowToast.getTextOfLatestToast());
		click(system, R.id.btn_yjfk);
		assertEquals("即将开通。。。", ShadowToast.getTextOfLatestToast());
		click(system, R.id.btn_jcgx);
		assertEquals("当前已经是最新版本，无需更新！", ShadowToast.getTextOfLatestToast());
	}
}
