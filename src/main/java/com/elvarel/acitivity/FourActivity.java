/*
 * Looks up a road transport practitioner by name and qualification certificate number through a
 * SOAP web service. The query button calls getCongyeByNameAndCyzgzh only after check() finds both
 * fields filled. The first record of the reply is copied into a CongyeBase and passed to
 * ResultCongyeActivity, while an empty reply or any exception opens ErrorCongyeActivity. The
 * service URL is loaded from the "baoche_url" preferences into a static field in onCreate, so
 * onCreate must run before getCongyeByNameAndCyzgzh is called. A toggle enables or disables the
 * query button, and its state persists in the "four" preferences.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvarel.bean.CongyeBase;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FourActivity extends Activity {
	private static final String namespace = "http://tempuri.org/";
	/**
	 * Reused by both error paths; each path sets its target class again before starting it.
	 */
	Intent intent = new Intent();

	/**
	 * Static so the static getCongyeByNameAndCyzgzh can read it; it holds the value loaded by the
	 * latest onCreate.
	 */
	static String URL;

	Button btn;
	LinearLayout screen;
	EditText edit_cy_name, edit_cy_num;
	ToggleButton toggle;

	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	
	static SharedPreferences sp_url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fouractivity);
		// 输入从业人员姓名和从业资格证号查询从业人员信息

		screen = (LinearLayout) findViewById(R.id.screen_four);
		edit_cy_name = (EditText) findViewById(R.id.edit_cy_name);
		edit_cy_num = (EditText) findViewById(R.id.edit_cy_num);
		screen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeInput(v);
			}
		});
		// "cyurl" is reread on every onCreate, so a changed value takes effect when this screen is
		// next created.
		sp_url = this.getSharedPreferences("baoche_url",
		        MODE_PRIVATE);
		URL = sp_url.getString("cyurl", "");
		btn = (Button) findViewById(R.id.chayan_congye);
		btn.setOnClickListener(new View.OnClickListener() {// 从业人员姓名和从业资格证号查验按钮点击事件

			@Override
			public void onClick(View v) {
				// When a field is empty, check() shows a prompt and returns false, so no request
				// is sent.
				if (check()) { // 验证输入框是否为空
					try {
						// 调用方法上传数据并接收返回数据
						SoapObject re = getCongyeByNameAndCyzgzh(edit_cy_name.getText()
								.toString(), edit_cy_num.getText().toString());
						// A reply with no properties means no matching practitioner and is treated
						// like a failure.
						if (re.getPropertyCount() > 0) {
							// Only the first record is used. A named field that cannot be read or
							// converted throws and ends in the catch below.
							SoapObject result = (SoapObject) re.getProperty(0);
							CongyeBase cy = new CongyeBase();
							cy.id_owner = result.getProperty("id_ecert")
									.toString();// id
							cy.Name = result.getProperty("name").toString();// 从业人员姓名
							cy.PTADDR = result.getProperty("addr").toString();// 从业人员地址
							cy.PTSEX = result.getProperty("sex").toString();// 从业人员性别
							cy.BIRTHDAY = result.getProperty("birthday").toString();// 从业人员生日
							cy.PTIDCard = result.getProperty("idcard").toString();// 从业人员身份证号
							cy.ID_Ecert = result.getProperty("ecertid").toString();// 从业资格证号
							cy.EcertType = result.getProperty("ecertarea").toString();// 从业资格类别
							cy.FirstDatee = result.getProperty("firstdate").toString();// 初次领证日期
							cy.CertEndate = result.getProperty("yxqdate").toString();// 有效期
							cy.GrantOrgan = result.getProperty("grantorgan").toString();// 发证机关
							cy.DrlienceStat = result.getProperty("ecertstate").toString();// 从业资格状态


							// A new Intent carries the filled record under the key "cy".
							Intent intents = new Intent();
							intents.setClass(FourActivity.this,
									ResultCongyeActivity.class);
							intents.putExtra("cy", cy);
							startActivity(intents);
						} else {
							intent.setClass(FourActivity.this,
									ErrorCongyeActivity.class);
							startActivity(intent);
						}
					} catch (Exception e) {
						// Any exception from the network call or from reading the reply lands here
						// and shows the same screen as an empty result.
						intent.setClass(FourActivity.this,
								ErrorCongyeActivity.class);
						startActivity(intent);
					}
				}
			}

		});
		// 界面内的介绍 跳转至说明界面
		TextView msg = (TextView) findViewById(R.id.msg_four);
		msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(FourActivity.this, InstructionsActivity.class);
				startActivity(intent);
			}
		});
		
		// 开关，控制查验按钮是否可用，并保存开关状态
		toggle = (ToggleButton) findViewById(R.id.toggle_congye);
		// The toggle state is stored as "on" or "off" under "toggle_3". When the key is absent,
		// the toggle and button keep their layout defaults.
		preferences = getSharedPreferences("four", MODE_PRIVATE);
		editor = preferences.edit();

		if(preferences.contains("toggle_3")){
			if (preferences.getString("toggle_3", null).equals("on")) {
				// The toggle is restored before its listener is attached, so restoring it does not
				// write the preference again.
				toggle.setChecked(true);
				btn.setEnabled(true);
			}else {
				toggle.setChecked(false);
				btn.setEnabled(false);
			}
		}
		// Each change enables or disables the button and commits at once, so the choice survives
		// until the next launch of this screen.
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					btn.setEnabled(true);
					editor.putString("toggle_3", "on");
					editor.commit();
				}else{

					btn.setEnabled(false);
					editor.putString("toggle_3", "off");
					editor.commit();
					
				}
			}
		});

		
		
		
		
		
		// Closes this screen and returns to whichever activity opened it.
		Button btn_result = (Button) findViewById(R.id.Button_fouractivity_result);
		btn_result.setOnClickListener(new View.OnClickListener() { 

			@Override
			public void onClick(View v) {
				FourActivity.this.finish();
			}
		});
	}
/**
 * 调用webserver方法
 * @param name
 * @param num
 * @return
 */
	public static SoapObject getCongyeByNameAndCyzgzh(String name, String num) {

		// Method to call
		String methodname = "GetEmployee";

		// Set the property you call into Class
		Map<String, String> map = new HashMap<String, String>();
		// These parameter names are sent unchanged to the GetEmployee operation.
		map.put("strName", name);
		map.put("strID_Ecert", num);

		// URL must already be loaded by onCreate. The result is returned unchecked, and the caller
		// tests its property count.
		SoapObject result = WebServiceUtil.getResult(namespace, methodname,
				URL, map);
		return result;
	}

	public void closeInput(View v) {
		// Only the outer layout is wired to this method here; tapping it hides the soft keyboard,
		// and flag 0 adds no extra hide condition.
		if (v.getId() == R.id.screen_four) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Checks the name first, then the number, and shows a prompt only for the first empty field.
	 * It returns true only when both have text; for example, with both empty only the name prompt
	 * appears.
	 */
	public boolean check() {

		boolean flag = false;
		if (TextUtils.isEmpty(edit_cy_name.getText().toString())) {
			new AlertDialog.Builder(this)
					.setMessage("请输入从业人员姓名！")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The OK button only sets RESULT_OK. The dialog dismisses
									// itself, and this activity stays open.
									FourActivity.this.setResult(RESULT_OK);
								}
							}).show();
		} else {
			if (TextUtils.isEmpty(edit_cy_num.getText().toString())) {
				new AlertDialog.Builder(this)
						.setMessage("请输入从业资格证号！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										FourActivity.this.setResult(RESULT_OK);
									}
								}).show();
			} else {
				flag = true;
			}
		}
		return flag;
	}

}
