/*
 * Shows the logged-in user's profile from the "baoche_login" preferences, or sends the user to
 * LoginActivity when loginState is not "on". Each stored field is appended after the label text
 * already in the layout. The exit button stores loginState "off" and closes the screen, and the
 * return button just closes it.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PersonCenteredActivity extends Activity {
	SharedPreferences sp;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme has to run before super.onCreate and setContentView, or the theme is not
		// applied to the inflated views.
		setTheme(android.R.style.Theme_NoTitleBar); // 不显示系统标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		sp = getSharedPreferences("baoche_login", MODE_PRIVATE);
		editor = sp.edit();

		// Only the exact value "on" counts; a missing key gives null, for which equals returns
		// false.
		if ("on".equals(sp.getString("loginState", null))) {
			// 获得登录名
			TextView user_name_count = (TextView) findViewById(R.id.user_name_count);
			// Concatenation keeps the layout's label as a prefix; a missing key appends the text
			// "null".
			user_name_count.setText(user_name_count.getText()
					+ sp.getString("baoche_loginname", null));
			// 获得所属单位
			TextView baoche_organ = (TextView) findViewById(R.id.baoche_organ);
			baoche_organ.setText(baoche_organ.getText()
					+ sp.getString("baoche_organ", null));
			// 获得用户名称
			TextView baoche_username = (TextView) findViewById(R.id.baoche_username);
			baoche_username.setText(baoche_username.getText()
					+ sp.getString("baoche_username", null));
			// 获得email
			TextView baoche_email = (TextView) findViewById(R.id.baoche_email);
			baoche_email.setText(baoche_email.getText()
					+ sp.getString("baoche_email", null));
			// 获得电话号码
			TextView baoche_phoneno = (TextView) findViewById(R.id.baoche_phoneno);
			baoche_phoneno.setText(baoche_phoneno.getText()
					+ sp.getString("baoche_phoneno", null));
			// 获得用户描述
			TextView baoche_userdesc = (TextView) findViewById(R.id.baoche_userdesc);
			baoche_userdesc.setText(baoche_userdesc.getText()
					+ sp.getString("baoche_userdesc", null));
		} else {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			// 开启Activity
		    startActivity(intent);
			// Closing this screen means going back from the login screen does not return to an
			// empty profile.
			finish();
		}
		// 退出
		Button login_tuichu = (Button) findViewById(R.id.personal_tuichu);
		login_tuichu.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				editor.putString("loginState", "off");
				// commit writes synchronously, so the logged-out state is stored before the
				// activity finishes.
				editor.commit();
				finish();
			}
		});

		// 返回
		Button system_return = (Button) findViewById(R.id.Button_System_return);
		system_return.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

}
