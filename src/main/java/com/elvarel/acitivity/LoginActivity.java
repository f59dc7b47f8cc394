/*
 * Login screen that checks the entered account against a SOAP web service and, on success, stores
 * the user's profile in shared preferences before opening PersonCenteredActivity. onCreate marks
 * the stored login state "off", fills the fields from saved data, checks connectivity and wires
 * the login button. The button validates both fields, shows mDialog and starts LoginThread off the
 * UI thread. LoginThread calls loginServer, which calls login and sets responseMsg, then posts
 * code 0, 1 or 2 to handler. handler runs on the main thread, closes mDialog and reacts, so
 * mDialog and responseMsg are shared between the worker and the handler.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvarel.util.WebDataSetObjectUtil;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class LoginActivity extends Activity {	
	/**
	 * Holds loginState, checkstatus, the saved name and password, and the profile fields that
	 * loginServer writes after a successful login.
	 */
	SharedPreferences sp;//内部登陆信息存储
	/**
	 * Holds the service address under the key "url", which login reads; this activity never writes
	 * it.
	 */
	SharedPreferences sp_url;//内部URL存储
	SharedPreferences.Editor editor;
	SharedPreferences.Editor editor_url;
	Button login_btn;
	RelativeLayout screen;
	Button login_return;
	EditText loginName;
	EditText LoginPassword;
	private CheckBox saveInfoItem;//记住密码选项
	private ProgressDialog mDialog;//登陆时进度条
	/**
	 * Written by loginServer on the worker thread and read by LoginThread right after. It is
	 * either "success" or the server's msginfo text.
	 */
	private String responseMsg = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		screen = (RelativeLayout) findViewById(R.id.loginpage);
		loginName = (EditText) findViewById(R.id.login_name);
		LoginPassword = (EditText) findViewById(R.id.login_password);
		
		saveInfoItem = (CheckBox) findViewById(R.id.auto_save_password);
		//自动隐藏输入法
		screen.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				closeInput(v);
			}
		});

		login_return = (Button) findViewById(R.id.login_return);
		login_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoginActivity.this.finish();
			}
		});

		// Resets the login state to "off" each time the screen is created, so only a later
		// successful loginServer sets it back to "on". commit writes synchronously.
		sp = getSharedPreferences("baoche_login", MODE_PRIVATE);//打开内部登陆信息存储
		editor = sp.edit();
		editor.putString("loginState", "off");
		editor.commit();
		sp_url = getSharedPreferences("baoche_url", MODE_PRIVATE);//打开内部URL存储
		editor_url = sp_url.edit();	
		// Must run after sp is opened and the views are found, because it reads both.
		LoadUserdata();
		//检查网络
		CheckNetworkState();
		login_btn = (Button) findViewById(R.id.login_btn);
		login_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog is created here, before the thread starts, so the handler always has
				// a dialog to cancel.
				if (validateLogin()) {// 用户名和密码验证通过
					mDialog = new ProgressDialog(LoginActivity.this);
					mDialog.setTitle("登陆");
					mDialog.setMessage("正在登陆服务器，请稍后...");
					mDialog.show();
					Thread loginThread = new Thread(new LoginThread());
					loginThread.start();
				}
			}
		});
	}
	/**
	 * 本地加载登陆数据
	 */
	private void LoadUserdata(){
		// A missing key reads as false, so a first launch takes the else branch and shows empty
		// fields with the box unchecked.
		boolean checkstatus = sp.getBoolean("checkstatus", false);//获取记住密码的状态(true,false)
		if(checkstatus){
			saveInfoItem.setChecked(true);//默认选中
			String realUsername = sp.getString("baoche_loginname", "");
			String realPassword = sp.getString("baoche_password", "");
			if (!realUsername.equals("") && realUsername != null || !realPassword.equals("") || realPassword != null){
				loginName.setText("");
				LoginPassword.setText("");
				loginName.setText(realUsername);
				LoginPassword.setText(realPassword);
			}
		}else{
			//不记住密码
			saveInfoItem.setChecked(false);
			loginName.setText("");
			LoginPassword.setText("");
		}
	}
	/**
	 * 登陆操作
	 * @param name
	 * @param password
	 * @return boolean
	 */
	private boolean loginServer(String name, String password) {
		try {
			boolean loginValidate = false;
			SoapObject soapObject = login(name, password);
			// An empty response leaves loginValidate false, which LoginThread reports as code 2.
			// Any non-empty response returns true whether or not the account was accepted;
			// responseMsg tells the two apart.
			if (soapObject.getPropertyCount() > 0) {
				SoapObject soapChilds = (SoapObject) soapObject.getProperty(0);
				String msginfo = soapChilds.getProperty("msginfo").toString();
				// Any msginfo other than "9000" is kept as responseMsg, which makes LoginThread
				// send code 1.
				if (!msginfo.equals("9000")) {
					responseMsg = msginfo;
				} else {
					responseMsg = "success";
					//存储登陆状态成功
					editor.putString("loginState", "on");	
					// The password is kept only when the box is checked. Otherwise it is cleared
					// and checkstatus is set to false, so the next LoadUserdata shows empty
					// fields.
					if(saveInfoItem.isChecked()){//如果选中了记住密码
						editor.putString("baoche_password", password);	
						editor.putBoolean("checkstatus",true);
					}else{
						editor.putBoolean("checkstatus",false);
						editor.putString("baoche_password", null);
					}
					editor.putString("baoche_loginname", name);
					// Each profile value passes through WebDataSetObjectUtil.getDataSetObject
					// before it is stored. An exception from any property lookup jumps to the
					// catch before commit and yields false.
					editor.putString("baoche_organ", WebDataSetObjectUtil.getDataSetObject(soapChilds.getProperty("organ").toString()));
					editor.putString("baoche_username", WebDataSetObjectUtil.getDataSetObject(soapChilds.getProperty("username").toString()));
					editor.putString("baoche_email", WebDataSetObjectUtil.getDataSetObject(soapChilds.getProperty("email").toString()));
					editor.putString("baoche_phoneno", WebDataSetObjectUtil.getDataSetObject(soapChilds.getProperty("phoneno").toString()));
					editor.putString("baoche_userdesc", WebDataSetObjectUtil.getDataSetObject(soapChilds.getProperty("userdesc").toString()));
					editor.commit();
				}
				loginValidate = true;
			}
			return loginValidate;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
	/**
	 * 调用Webservice
	 * @param username 用户名
	 * @param password 密码
	 * @return SoapObject
	 */
	public SoapObject login(String username, String password) {
		String namespace = "http://tempuri.org/";
		// If no address was ever stored, the call is made with an empty URL.
		String URL = sp_url.getString("url", "");
		String methodname = "getUserInfo";
		// The parameter names usercode and password go to the service method getUserInfo through
		// WebServiceUtil.getResult.
		Map map = new HashMap();
		map.put("usercode", username);
		map.put("password", password);

		SoapObject result = WebServiceUtil.getResult(namespace, methodname,
				URL, map);
		return result;
	}
	/**
	 * 登陆线程类
	 */
	class LoginThread implements Runnable {

		@Override
		public void run() {
			// The field text is read here on the worker thread, after the button press.
			String username = loginName.getText().toString();
			String password = LoginPassword.getText().toString();
			boolean checkstatus = sp.getBoolean("checkstatus", false);
			if(checkstatus){
				String realUsername = sp.getString("baoche_username", "");
				String realPassword = sp.getString("baoche_password", "");
				if (!realUsername.equals("") && realUsername != null || !realPassword.equals("") || realPassword != null){
					if(username.equals(realUsername) && password.equals(realPassword)){
						username = loginName.getText().toString();
						password = LoginPassword.getText().toString();
					}
				}
			}
			// The result maps to a code as follows: true with "success" gives 0, true with any
			// other message gives 1, and false gives 2. For example, msginfo "9000" sets
			// responseMsg to "success" and sends what = 0.
			boolean loginValidate = loginServer(username, password);
			// obtainMessage binds the message to handler, so handleMessage runs on the main
			// thread, where the UI may be touched.
			Message msg = handler.obtainMessage();
			if (loginValidate) {
				if (responseMsg.equals("success")) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					handler.sendMessage(msg);
				}
			} else {
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}

	}

	/**
	 * 关闭软键盘
	 */
	public void closeInput(View v){
		// The keyboard is hidden only when the tap lands on the root layout itself, not on a child
		// view.
		if (v.getId() == R.id.loginpage) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * 隐藏软键盘的版本同时制作选项框
	 * @param v
	 */
	public void selectItems(View v){
		// Hides the keyboard, then shows a single-choice list from R.array.Spinner_province with
		// the first item preselected. The choice listener is empty, so only Cancel closes the
		// dialog.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		final String[] items = getResources().getStringArray(R.array.Spinner_province);
		final int sel = 0;
		new AlertDialog.Builder(this)
		.setTitle("请选择")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setSingleChoiceItems(items, sel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.setNegativeButton("取消", null)
		.show();
	}
	
	/**
	 * 检查网络状态
	 */
	public void CheckNetworkState(){
		ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		//获取手机所有连接管理对象(包括对wi-fi,net等连接的管理) 
		//获取networkInfo对象 
		NetworkInfo.State mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? NetworkInfo.State.UNKNOWN : manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		// The prompt appears only when neither mobile nor Wi-Fi is connected or connecting.
		if (mobile != NetworkInfo.State.CONNECTED && mobile != NetworkInfo.State.CONNECTING && wifi != NetworkInfo.State.CONNECTED && wifi != NetworkInfo.State.CONNECTING)  
		{
			//这里，通知处理网络要求，设置网络
			showTips();
		}
	}
	
	/**
	 * OK opens the system wireless settings and leaves this screen open underneath; Cancel closes
	 * the dialog and finishes the activity.
	 */
	private void showTips(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("没有可用网络");
		builder.setMessage("当前网络不可用，是否设置网络？");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {				
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						LoginActivity.this.finish();	
					}
		});
		builder.create();
		builder.show();
	}

	/**
	 * 校验用户名和密码，检查是否已填
	 * @return
	 */
	public boolean validateLogin() {
		// The name is checked before the password. At the first empty field the method shows one
		// dialog and returns false, so at most one prompt appears per press.
		if (TextUtils.isEmpty(loginName.getText().toString())) {
			new AlertDialog.Builder(this)
			.setMessage("请输入登录账号！")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					LoginActivity.this.setResult(RESULT_OK);
				}
			}).show();
			return false;
		} else if (TextUtils.isEmpty(LoginPassword.getText().toString())) {
			new AlertDialog.Builder(this)
			.setMessage("请输入密码！")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					LoginActivity.this.setResult(RESULT_OK);
				}
			}).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Created as a field on the main thread, so its messages are handled there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Case 0 is the only one that leaves the screen; cases 1 and 2 only show a toast and
			// keep the typed fields so the user can retry.
			case 0:
				mDialog.cancel();
				Toast.makeText(getApplicationContext(), "登录成功！",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, PersonCenteredActivity.class);
				startActivity(intent);
				
				LoginActivity.this.finish();
				break;
			case 1:
				mDialog.cancel();
				Toast.makeText(getApplicationContext(), "用户名或密码错误或未分配‘包车审核’权限",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				mDialog.cancel();
				Toast.makeText(getApplicationContext(), "访问服务器失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};
}
