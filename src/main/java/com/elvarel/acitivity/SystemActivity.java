/*
 * Acts as the main menu. onCreate opens the private "baoche_login" preferences and shows the
 * stored login name when loginState is "on". It then wires each TableRow either to start another
 * activity or to show a Toast. The navigation handlers share the single intent field and change
 * only its target class before each startActivity call. The return button finishes the menu.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class SystemActivity extends Activity {
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	/**
	 * One Intent is reused by every navigation handler. setClass overwrites the target on each
	 * click, and this class never adds extras, so a later click carries nothing over from an
	 * earlier one.
	 */
	Intent intent=new Intent();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除标题栏
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system);//设置布局
		//"baoche_login" sharedPreernces 文件 ；mode：私有操作
		sp = getSharedPreferences("baoche_login", MODE_PRIVATE);
		editor = sp.edit();
		//登录状态为“on”时显示登录名
		if ("on".equals(sp.getString("loginState", null))) {
			TextView system_name_count = (TextView)findViewById(R.id.system_name_count);
			// The name is appended to the label text from the layout; if baoche_loginname is
			// missing, the null default is concatenated as the text null.
			system_name_count.setText(system_name_count.getText().toString()+ sp.getString("baoche_loginname", null));
		}
		//"个人中心"
		TableRow myPersonCentered=(TableRow)this.findViewById(R.id.myPersonCentered);
		myPersonCentered.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					intent.setClass(SystemActivity.this, PersonCenteredActivity.class);
					startActivity(intent);
			}
		});
		//"包车审核"
		TableRow btn_baoche_shenhe=(TableRow)this.findViewById(R.id.btn_baoche_shenhe);
		btn_baoche_shenhe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					intent.setClass(SystemActivity.this, BaocheAuditList.class);
					
					startActivity(intent);
			}
		});
		//"包车扫一扫"
		TableRow btn_baoche_shibie=(TableRow)this.findViewById(R.id.btn_baoche_shibie);
		btn_baoche_shibie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(SystemActivity.this, CaptureActivity.class);
				startActivity(intent);
			}
		});
		//"系统设置"
		TableRow btn_shezhi=(TableRow)this.findViewById(R.id.btn_shezhi);
		btn_shezhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This row and the next two only show fixed messages; no settings screen, feedback
				// form or version check runs here.
				Toast.makeText(SystemActivity.this.getApplicationContext(), "暂无系统设置。。。",Toast.LENGTH_SHORT).show();
			}
		});
		//"意见反馈"
		TableRow btn_yjfk=(TableRow)this.findViewById(R.id.btn_yjfk);
		btn_yjfk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(SystemActivity.this.getApplicationContext(), "即将开通。。。",Toast.LENGTH_SHORT).show();
			}
		});
		//"检测更新"
		TableRow btn_jcgx=(TableRow)this.findViewById(R.id.btn_jcgx);
		btn_jcgx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(SystemActivity.this.getApplicationContext(), "当前已经是最新版本，无需更新！",Toast.LENGTH_SHORT).show();
			}
		});
		//"关于"
		TableRow btn_guanyu=(TableRow)this.findViewById(R.id.btn_guanyu);
		btn_guanyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(SystemActivity.this, FiveActivity.class);
				startActivity(intent);
			}
		});
		
		Button btn =(Button)this.findViewById(R.id.Button_System_return);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing closes the menu and returns to the previous screen on the back stack,
				// if there is one.
				SystemActivity.this.finish();				
			}
		});
		
		
	}
	
}
