/*
 * Looks up a vehicle by plate and road-transport certificate number through a SOAP call, then
 * opens a result screen or an error screen. onCreate sets up several things: the plate-character
 * filter, keyboard hiding, a saved toggle that enables the query button, and the query itself. The
 * button handler runs check() first and calls getClByCph only if it passes. getClByCph reads the
 * static URL, so it depends on onCreate having loaded the address from the "baoche_url"
 * preferences. The first child of the response is copied into a ClBase and sent as the "cl" extra;
 * an empty response or any exception opens ErrorClActivity.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvarel.bean.ClBase;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ThreeActivity extends Activity {
	EditText edit_cph, edit_cph_zi,edit_dl_num;
	Button btn;
	ToggleButton toggle;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	/**
	 * Reused for every error navigation and re-targeted with setClass before each start.
	 */
	Intent intent = new Intent();
	/**
	 * Carries the ClBase extra, so each later successful query overwrites the previous "cl" value
	 * on the same Intent.
	 */
	Intent intents = new Intent();
	LinearLayout screen;
	/**
	 * Shared by all instances and by the static getClByCph; it is the empty string if "cyurl" was
	 * never stored.
	 */
	static String URL ;
	static SharedPreferences sp_url;
	private static final String namespace = "http://tempuri.org/";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.threeactivity);
		screen = (LinearLayout) findViewById(R.id.screen_three);
		edit_cph_zi = (EditText) findViewById(R.id.edit_cph_zi);
		sp_url= this.getSharedPreferences("baoche_url", Context.MODE_PRIVATE);
		URL = sp_url.getString("cyurl", "");
		edit_cph = (EditText) findViewById(R.id.edit_cph);
		// 只保留数字和大写字母，小写字母转为大写
		edit_cph.addTextChangedListener(new TextWatcher() 
		{ 
			@Override 
			public void onTextChanged(CharSequence s, int start, 
					int before, int count) { 
			} 

			@Override 
			public void beforeTextChanged(CharSequence s, int start, 
					int count, int after) { 
			} 

			@Override 
			public void afterTextChanged(Editable edt) 
			{ 
				try 
				{ 
					String temp = edt.toString(); 
					// Only the last character is examined, so when several characters are pasted
					// at once only the final one is checked. On empty text, substring(-1, 0)
					// throws and the empty catch below leaves the field as it is.
					String tem = temp.substring(temp.length()-1,temp.length()); 
					char mid[] = tem.toCharArray(); 
					int b = mid[0]; 
					// Digits (48-57) and uppercase letters (65-90) are kept. Typing 'a' (97)
					// deletes it and appends 'A', which re-enters this listener, passes as 65 and
					// stops there. Any other character, such as '-', is removed.
					if(b>=48&&b<=57||(b>=65&&b<=90)){} 
					else if(b>=97&&b<=122){
						edt.delete(temp.length()-1,temp.length());
						edt.append(tem.toUpperCase());
					}
					else {edt.delete(temp.length()-1,temp.length());} 
				}
				catch(Exception e)
				{} 

			} 
		}); 
	    edit_dl_num = (EditText) findViewById(R.id.edit_dl_num);
		screen.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				closeInput(v);
			}
		});	
		btn = (Button) findViewById(R.id.chayan_cl);

		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean check = check();
				try {
					if (check) {
						// The queried plate is the prefix in edit_cph_zi followed by the typed
						// number; for example, prefix X plus 12345 gives X12345.
						SoapObject soapObject = getClByCph(edit_cph_zi.getText().toString()+edit_cph.getText().toString(),edit_dl_num.getText().toString());
						// Zero properties means no match; when several children come back, only
						// the first is used.
						if(soapObject.getPropertyCount()>0)
						{
							SoapObject soapChilds = (SoapObject) soapObject.getProperty(0);
							ClBase cl = new ClBase();
							cl.VehicleID = soapChilds.getProperty("id_vehicle").toString();
							cl.OwnerName =  soapChilds.getProperty("ownername").toString();
							cl.OwnerAddr =soapChilds.getProperty("owneraddr").toString();
							cl.OwnerCert = soapChilds.getProperty("mcert").toString();
							cl.VclIDColor = soapChilds.getProperty("vclidcolor").toString();
							cl.VclType = soapChilds.getProperty("vcltype").toString();
							cl.CcertWord= soapChilds.getProperty("ccert").toString();
							cl.FirstDate = soapChilds.getProperty("firstdate").toString();
							String expiredate= soapChilds.getProperty("expiredate").toString();
							
							// A 1900-01-01 expiry from the service is treated as "no expiry date"
							// and shown blank.
							if("1900-01-01".equals(expiredate))
							{
								cl.ExpireDate = "";
							}
							else
							{
								cl.ExpireDate =expiredate;
							}
							
							cl.GrantOrgan = soapChilds.getProperty("grantorgan").toString();
							cl.MgrArea = soapChilds.getProperty("mgrarea").toString();
							cl.CcertState = soapChilds.getProperty("vclstate").toString();
							cl.Ton = soapChilds.getProperty("ton").toString();
							cl.Seat= soapChilds.getProperty("seat").toString();
							intents.setClass(ThreeActivity.this, ResultClActivity.class);
							intents.putExtra("cl", cl);
							startActivity(intents);
						}
						else
						{
							intent.setClass(ThreeActivity.this, ErrorClActivity.class);
							startActivity(intent);							
						}
					}
				} catch (Exception e) {
					intent.setClass(ThreeActivity.this, ErrorClActivity.class);
					startActivity(intent);
				}

			}
		});	
		TextView msg = (TextView) findViewById(R.id.msg_three);
		msg.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{		Intent    intent = new Intent();
			intent.setClass(ThreeActivity.this,InstructionsActivity.class);
			startActivity(intent);
			}
		});
		toggle = (ToggleButton)findViewById(R.id.toggle_cl);
		preferences = ThreeActivity.this.getSharedPreferences("three",
				MODE_PRIVATE);
		editor = preferences.edit();
		// With no saved value, the toggle and the button keep their layout states; any stored
		// value other than "on" disables the button.
		if (preferences.contains("toggle_2")) {
			if (preferences.getString("toggle_2", null).equals("on")) {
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
					// Saved on every change so the enabled state is restored the next time this
					// screen is created.
					editor.putString("toggle_2", "on");
					editor.commit();
				} else {
					btn.setEnabled(false);
					editor.putString("toggle_2", "off");
					editor.commit();
				}
			}
		});
		Button btn_result = (Button)findViewById(R.id.Button_threeactivity_result);
		btn_result.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Sends the plate as strVehicleID and the certificate number as strCcertID to GetVehicleInfo
	 * at the static URL, and returns the raw response for the caller to unpack.
	 */
	public static SoapObject getClByCph(String cph,String zszh) {
		// 调用的方法名称
		String methodname = "GetVehicleInfo";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("strVehicleID", cph);
		map.put("strCcertID", zszh);
		//唯一ID strWebMethodName(方法名称) WebService的地址
		SoapObject result = WebServiceUtil.getResult(namespace, methodname, URL,
				map);
		return result;
	}
	//隐藏键盘
	public void closeInput(View v)
	{			
		// Only taps on the background layout itself hide the keyboard.
		if (v.getId()==R.id.screen_three)
		{
			InputMethodManager imm = (InputMethodManager) this.getSystemService(
					ThreeActivity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
		}
	}
	/**
	 * Hides the keyboard, then shows a single-choice list from R.array.item with the first entry
	 * preselected. Picking an entry writes it into the plate-prefix field and closes the dialog;
	 * Cancel leaves the field unchanged.
	 */
	public void selectItems(View v){
		//关闭软键盘
		InputMethodManager imm = (InputMethodManager) this.getSystemService(
				ThreeActivity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
		int sel=0;
		final String[]items = getResources().getStringArray(R.array.item); 
		new AlertDialog.Builder(this) 
		.setTitle("请选择") 
		.setIcon(android.R.drawable.ic_dialog_info) 
		.setSingleChoiceItems(items, sel, new DialogInterface.OnClickListener() { 
			@Override 
			public void onClick(DialogInterface dialog, int which) 
			{			
				edit_cph_zi.setText(items[which]);
				setResult(RESULT_OK);      
				dialog.dismiss(); 
			} 
		}) 
		.setNegativeButton("取消", null) 
		.show(); 
	}
	/**
	 * Checks the prefix, number and certificate fields in that order and shows a dialog only for
	 * the first empty one. Returns true only when all three have text.
	 */
	public boolean check() {
		boolean flag = false;
		if (TextUtils.isEmpty(edit_cph_zi.getText().toString())) {
			new AlertDialog.Builder(this).setMessage("请输入车牌号字！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							setResult(RESULT_OK);      
						}
					}).show();
		} 
		else if (TextUtils.isEmpty(edit_cph.getText().toString())) {
			new AlertDialog.Builder(this).setMessage("请输入车辆号码！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							setResult(RESULT_OK);      
						}
					}).show();
		} 
		else if (TextUtils.isEmpty(edit_dl_num.getText().toString())) {
			new AlertDialog.Builder(this).setMessage("请输入道路运输证号！")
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
