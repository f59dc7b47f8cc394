/*
 * Looks up a transport operator by name and business licence number through a SOAP call, using the
 * same layout of steps as ThreeActivity. onCreate loads the service address into the static URL
 * and makes background taps hide the keyboard. It also ties the query button's enabled state to a
 * toggle saved as "toggle_1" in the "two" preferences. A click runs check() and then
 * getYeHuByNameOrXkzh. The first child of the response fills a YehuBase sent as the "yehu" extra
 * to ResultYehuActivity, while an empty response or any exception opens ErrorYehuActivity.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvarel.bean.YehuBase;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class TwoActivity extends Activity {
	EditText edit_yh_name,edit_yh_num;
	LinearLayout screen;
	Button btn;
	ToggleButton toggle;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	static SharedPreferences sp_url;
	Intent intent = new Intent();
	/**
	 * Carries the YehuBase extra and is reused, so each successful query replaces the previous
	 * "yehu" value.
	 */
	Intent intents = new Intent();
	/**
	 * Static and shared with getYeHuByNameOrXkzh, which can only reach the right service after
	 * onCreate has read "cyurl"; otherwise it holds the empty default.
	 */
	static String URL ;
	private static final String namespace = "http://tempuri.org/";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twoactivity);
		screen = (LinearLayout) findViewById(R.id.screen);
		edit_yh_name = (EditText) findViewById(R.id.edit_yh_name);
		edit_yh_num = (EditText) findViewById(R.id.edit_yh_num);
		screen.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				closeInput(v);
			}
		});
		sp_url= this.getSharedPreferences("baoche_url", Context.MODE_PRIVATE);
		URL = sp_url.getString("cyurl", "");
		btn = (Button) findViewById(R.id.chayan_yehu);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean check = check();
				if(check)
				{
					try {
							// Both fields are sent exactly as typed, with no trimming or case
							// change.
							SoapObject soapObject = getYeHuByNameOrXkzh(edit_yh_name.getText().toString(), edit_yh_num.getText().toString());
							// Zero properties means no matching operator; when several are
							// returned, only the first is shown.
							if(soapObject.getPropertyCount()>0)
							{
								SoapObject soapChilds = (SoapObject) soapObject.getProperty(0);
								YehuBase yehu = new YehuBase();
								yehu.OwnerName = soapChilds.getProperty("ownername").toString();
								yehu.OwnerAddr =soapChilds.getProperty("address").toString();
								yehu.PTTel = soapChilds.getProperty("tel").toString();
								yehu.MgrArea = soapChilds.getProperty("mgrarea").toString();
								yehu.McertWord = soapChilds.getProperty("mcert").toString();
								yehu.FirstDate = soapChilds.getProperty("firstdate").toString();
								// The expiry comes from the yxqdate property and is passed through
								// unchanged, including a 1900-01-01 value.
								yehu.ExpireDate  = soapChilds.getProperty("yxqdate").toString();
								yehu.CheckGrantOrgan   = soapChilds.getProperty("grantorgan").toString();
								yehu.State     = soapChilds.getProperty("state").toString();
							    intents.setClass(TwoActivity.this, ResultYehuActivity.class);
								intents.putExtra("yehu", yehu);
								startActivity(intents);
							}
							else
							{
								intent.setClass(TwoActivity.this, ErrorYehuActivity.class);
								startActivity(intent);							
							}
						}catch (Exception e) {
							intent.setClass(TwoActivity.this, ErrorYehuActivity.class);
							startActivity(intent);
						}
				}
			}
		});	
		TextView msg1 = (TextView) findViewById(R.id.msg1);
		msg1.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{		Intent    intent = new Intent();
			intent.setClass(TwoActivity.this,InstructionsActivity.class);
			startActivity(intent);
			}
		});

		
		toggle = (ToggleButton)findViewById(R.id.toggle_Button1);
		preferences = TwoActivity.this.getSharedPreferences("two",
				MODE_PRIVATE);
		editor = preferences.edit();
		// With no saved value, the toggle and button keep their layout states; any stored value
		// other than "on" disables the button.
		if (preferences.contains("toggle_1")) {
			if (preferences.getString("toggle_1", null).equals("on")) {
				toggle.setChecked(true);
				btn.setEnabled(true);
			} else {
				toggle.setChecked(false);
				btn.setEnabled(false);
			}
		}
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					btn.setEnabled(true);
					// Saved on every change so the button state is restored the next time this
					// screen is created.
					editor.putString("toggle_1", "on");
					editor.commit();
				} else {
					btn.setEnabled(false);
					editor.putString("toggle_1", "off");
					editor.commit();
				}
			}
		});
		Button btn_result = (Button)findViewById(R.id.Button_twoactivity_result);
		btn_result.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	public void closeInput(View v)
	{			
		// Only taps on the background layout itself hide the keyboard.
		if (v.getId()==R.id.screen)
		{
			InputMethodManager imm = (InputMethodManager) this.getSystemService(
					TwoActivity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
		}
	}
	/**
	 * Sends the name as strOwnerName and the licence number as strMcertID to GetOwnerInfo at the
	 * static URL, and returns the raw response for the caller to unpack.
	 */
	public static SoapObject getYeHuByNameOrXkzh(String yh_name, String yh_xkzh) {
		// 调用的方法名称
		String methodname = "GetOwnerInfo";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("strOwnerName", yh_name);
		map.put("strMcertID", yh_xkzh);
		//唯一ID strWebMethodName(方法名称) WebService的地址
		SoapObject result = WebServiceUtil.getResult(namespace, methodname, URL,
				map);
		return result;
	}
	/**
	 * Checks the name first, then the licence number, and shows a dialog only for the first empty
	 * field. Returns true only when both have text.
	 */
	public boolean check() {
		boolean flag = false;
		if (TextUtils.isEmpty(edit_yh_name.getText().toString())) {
			new AlertDialog.Builder(this).setMessage("请输入业户名称！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							setResult(RESULT_OK);     
						}
					}).show();
		} 
		else if (TextUtils.isEmpty(edit_yh_num.getText().toString())) {
			new AlertDialog.Builder(this).setMessage("请输入经营许可证号！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							setResult(RESULT_OK);      
						}
					}).show();
		} 
		else {
			flag = true;
		}
		return flag;
	}
}
