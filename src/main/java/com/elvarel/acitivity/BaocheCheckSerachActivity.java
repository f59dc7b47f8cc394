/*
 * Runs a chartered-vehicle permit check. The user picks a plate prefix from a dialog, types the
 * rest of the plate and/or a permit sequence number, and taps the query button. check() decides
 * whether enough was entered, then getBaocheSerach() sends the plate, the number and a row limit
 * to a SOAP service whose address is stored in the "baoche_url" preferences. The click handler
 * turns the returned rows into BaocheInfo objects and hands a good result to BaocheCheckSerachList
 * as a serialized list; an empty, rejected or failing result opens ErrorBaocheCheckActivity. A
 * toggle stored in the "three" preferences enables or disables the query button across launches.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvarel.bean.BaocheInfo;
import com.elvarel.util.WebDataSetObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * 包车证核査
 * 
 */
public class BaocheCheckSerachActivity extends Activity {
	EditText edit_cph_zi;// 车牌汉字
	EditText edit_cph;// 车牌
	EditText edit_dl_num;// 包车证顺序号
	/**
	 * Shared by every query outcome; each branch sets its own target class before calling
	 * startActivity.
	 */
	Intent intent = new Intent();
	LinearLayout screen;
	Button btn;
	ToggleButton toggle;
	SharedPreferences preferences, sp;
	SharedPreferences.Editor editor;
	/**
	 * getBaocheSerach reads the service address from this, under the key "url".
	 */
	SharedPreferences sp_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and setContentView for the no-title style
		// to apply.
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serach_baoche_check);

		sp_url = getSharedPreferences("baoche_url", MODE_PRIVATE);

		screen = (LinearLayout) findViewById(R.id.screen_baoche);// 屏幕
		// 车牌号码
		edit_cph_zi = (EditText) findViewById(R.id.edit_baoche_cph_zi);
		// 不可输入、弹出框控制
		edit_cph_zi.setInputType(InputType.TYPE_NULL);
		// The input type is TYPE_NULL, so this field cannot be typed into; a tap opens the prefix
		// picker instead.
		edit_cph_zi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItems(v);// 车牌下拉框
			}
		});
		// 车牌组成（右）
		edit_cph = (EditText) findViewById(R.id.edit_baoche_cph);
		// 只保留数字和大写字母，小写字母转为大写，其他字符去掉
		edit_cph.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Each change looks only at the last character. Digits (48-57) and A-Z (65-90) stay,
			// a-z (97-122) is removed and appended again in upper case, and anything else is
			// removed. For example, typing "a" deletes it and appends "A"; the append fires this
			// watcher again, which now sees 65 and keeps it. The delete also re-enters the
			// watcher, which then checks the previous character, one that already passed.
			public void afterTextChanged(Editable edt) {
				// When the field becomes empty, substring(-1, 0) throws and the empty catch
				// ignores it, so clearing the field does nothing further.
				try {
					String temp = edt.toString();
					String tem = temp.substring(temp.length() - 1,
							temp.length());
					char[] mid = tem.toCharArray();
					int code;
					code = mid[0];
					if (!((code >= 48 && code <= 57) || (code >= 65 && code <= 90))) {// 48-57数字，65-90大写字母
						if (code >= 97 && code <= 122) {
							edt.delete(temp.length() - 1, temp.length());
							edt.append(tem.toUpperCase());
						} else
							edt.delete(temp.length() - 1, temp.length());
					}
				} catch (Exception e) {
				}
			}
		});
		// 包车证顺序号
		edit_dl_num = (EditText) findViewById(R.id.edit_baoche_num);
		// 点击空白区域隐藏键盘
		screen.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				closeInput(v);
			}
		});
		btn = (Button) findViewById(R.id.chayan_baoche);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// check() shows its own prompt when input is insufficient, so a false result
				// simply ends the click.
				if (check()) {
					try {
						ArrayList<BaocheInfo> baocheList = new ArrayList<BaocheInfo>();
						// Sent to the service as the icount parameter.
						String count = "5";
						// The plate sent is the prefix text followed by the suffix text. Either
						// part may be empty when only the sequence number was entered, because
						// check() accepts that case.
						SoapObject result = getBaocheSerach(
								edit_cph_zi.getText().toString()
										+ edit_cph.getText().toString(),
								edit_dl_num.getText().toString(), count);
						// A response with zero child rows counts as no result and opens the error
						// screen.
						int rowCount = result.getPropertyCount();
						if (rowCount > 0) {
							SoapObject baocheItem = (SoapObject) result
									.getProperty(0);
							// Only the first row's msginfo decides success; if it is not "9000",
							// the error screen opens and no row is read.
							if (baocheItem.getProperty("msginfo").toString()
									.equals("9000")) {
								// Later rows are still filtered one by one, so a row without
								// "9000" is skipped and does not fail the whole result.
								for (int i = 0; i < result.getPropertyCount(); i++) {
									SoapObject soapChilds = (SoapObject) result
											.getProperty(i);
									if (soapChilds.getProperty("msginfo")
											.toString().equals("9000")) {
										// Each response property is mapped to one BaocheInfo field
										// through WebDataSetObjectUtil.getDataSetObject. The
										// property names are the service's field names.
										BaocheInfo baoche = new BaocheInfo();
										baoche.cph = WebDataSetObjectUtil
												.getDataSetObject(soapChilds
														.getProperty("vehicleid")
														.toString());
										baoche.dlyszh = WebDataSetObjectUtil
												.getDataSetObject(soapChilds
														.getProperty("ccertid")
														.toString());
										baoche.yhmc = WebDataSetObjectUtil
												.getDataSetObject(soapChilds
														.getProperty("ownername")
														.toString());

										baoche.qsd = WebDataSetObjectUtil
												.getDataSetObject(soapChilds
														.getProperty("origaddr")
														.toString());

										baoche.zdd = WebDataSetObjectUtil
												.getDataSetObject(soapChilds
														.getProperty("destaddr")
														.toString());
										baoche.zytjd = WebDataSetObjectUtil
												.getDataSetObject(soapChilds
														.getProperty(
																"mainaddr")
														.toString());
										baoche.bzpsxh = WebDataSetObjectUtil
												.getDataSetObject(soapChilds
														.getProperty(
																"rsignid")
														.toString());
										baoche.qyjsyxm = WebDataSetObjectUtil
												.getDataSetObject(soapChilds
														.getProperty("name")
														.toString());
										baoche.qyqfr = WebDataSetObjectUtil
												.getDataSetObject(soapChilds
														.getProperty("username")
														.toString());
										baoche.yxqqz = WebDataSetObjectUtil
												.getDataSetObject(soapChilds
														.getProperty("yxqdate")
														.toString());
										baoche.rbrandstate = WebDataSetObjectUtil
												.getDataSetObject(soapChilds
														.getProperty(
																"rbrandstate")
														.toString());
										baocheList.add(baoche);
									}
								}
								// 执行跳转
								intent.setClass(
										BaocheCheckSerachActivity.this,
										BaocheCheckSerachList.class);
								// BaocheCheckSerachList reads this back under the same
								// "baocheList" key as a Serializable ArrayList, so the key and the
								// type must match on both sides.
								intent.putExtra("baocheList", baocheList);
								startActivity(intent);
							} else {
								intent.setClass(
										BaocheCheckSerachActivity.this,
										ErrorBaocheCheckActivity.class);
								startActivity(intent);
							}
						} else {
							// 跳转到错误提示页面
							intent.setClass(BaocheCheckSerachActivity.this,
									ErrorBaocheCheckActivity.class);
							startActivity(intent);
						}
					} catch (Exception e) {
						intent.setClass(BaocheCheckSerachActivity.this,
								ErrorBaocheCheckActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		// 使用说明
		TextView msg = (TextView) findViewById(R.id.msg_baoche_check);
		msg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BaocheCheckSerachActivity.this,
						InstructionsActivity.class);
				startActivity(intent);
			}
		});
		// 读取查验开关状态
		toggle = (ToggleButton) findViewById(R.id.toggle_baoche);
		preferences = getSharedPreferences("three", MODE_PRIVATE);
		editor = preferences.edit();
		// If the key was never saved, the toggle and the button keep their layout defaults.
		if (preferences.contains("toggle_2")) {
			if (preferences.getString("toggle_2", null).equals("on")) {
				toggle.setChecked(true);
				btn.setEnabled(true);
			} else {
				toggle.setChecked(false);
				btn.setEnabled(false);
			}
		}
		toggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The button state and the saved value change together, so the next launch
				// restores the user's last choice.
				if (isChecked) {
					btn.setEnabled(true);
					editor.putString("toggle_2", "on");
					editor.commit();
				} else {
					btn.setEnabled(false);
					editor.putString("toggle_2", "off");
					editor.commit();
				}
			}
		});
		// 返回
		Button btn_result = (Button) findViewById(R.id.Button_baoche_check_return);
		btn_result.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 根据车牌号码、包车证顺序号和返回条数查询包车证结果
	 * 
	 * */
	public SoapObject getBaocheSerach(String vehicleId, String rsignNo,
			String count) {
		String namespace = "http://tempuri.org/";
		// 服务地址从配置中读取
		String URL = sp_url.getString("url", "");
		String methodname = "getCharteredInfo ";
		Map<String, String> map = new HashMap<String, String>();
		map.put("vehicleid", vehicleId);
		map.put("rsignno", rsignNo);
		map.put("icount", count);
		// The three map keys are the service's parameter names. WebServiceUtil.getResult receives
		// the namespace, method, address and parameters, and its SoapObject goes back to the click
		// handler unchanged.
		SoapObject result = WebServiceUtil.getResult(namespace, methodname,
				URL, map);
		return result;
	}

	/**
	 * 输入法控制
	 * */
	public void closeInput(View v) {
		// Only the blank background layout hides the keyboard; any other view passed in is
		// ignored.
		if (v.getId() == R.id.screen_baoche) {
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
		}
	}

	/**
	 * 车牌下拉框
	 * */
	public void selectItems(View v) {
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘

		// The prefix choices come from the R.array.item resource. Index 0 starts pre-selected, but
		// the field is filled only when the user taps an entry.
		final String[] items = getResources().getStringArray(R.array.item);
		new AlertDialog.Builder(BaocheCheckSerachActivity.this)
				.setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(items, 0,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								edit_cph_zi.setText(items[which]);
								// Sets this activity's result code, which matters only if the
								// activity was started for a result.
								setResult(RESULT_OK);
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * 判断车牌号牌或包车证顺序号是否为空值
	 * 
	 * */
	public boolean check() {
		// Input is enough when the sequence number is filled, or when both plate parts are filled.
		// For example, a chosen prefix with an empty suffix and an empty number fails the second
		// test and shows the prompt, while a number alone passes.
		if (TextUtils.isEmpty(edit_cph_zi.getText().toString())
				&& TextUtils.isEmpty(edit_cph.getText().toString())
				&& TextUtils.isEmpty(edit_dl_num.getText().toString())) {
			new AlertDialog.Builder(BaocheCheckSerachActivity.this)
					.setMessage("请输入车牌号或包车牌顺序号！").setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialoginterface,
										int i) {
									setResult(RESULT_OK);
								}
							}).show();
		} else if (TextUtils.isEmpty(edit_dl_num.getText().toString())
				&& (TextUtils.isEmpty(edit_cph_zi.getText().toString()) || TextUtils
						.isEmpty(edit_cph.getText().toString()))) {
			new AlertDialog.Builder(BaocheCheckSerachActivity.this)
					.setMessage("请输入车牌号或包车牌顺序号！").setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialoginterface,
										int i) {
									setResult(RESULT_OK);
								}
							}).show();
		} else {
			return true;
		}
		// Both prompt branches end here, so the caller makes no request.
		return false;
	}

}
