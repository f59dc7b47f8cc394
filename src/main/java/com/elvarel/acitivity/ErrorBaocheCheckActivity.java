/*
 * Shows a fixed explanation when a permit check finds nothing, is rejected or fails, and its only
 * button closes it to return to the search screen.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

/**
 * 包车查验失败提示
 * 
 */
public class ErrorBaocheCheckActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_baoche_check);
		// 查验失败的提示说明
		TextView error_baoche = (TextView) findViewById(R.id.error_baoche);
		// The three numbered hints are joined with newlines so that each starts on its own line in
		// a single TextView.
		StringBuffer buffer = new StringBuffer();
		buffer.append("（1）请确认您输入的车牌号码和包车牌顺序号，是否完整、准确。\n");
		buffer.append("（2）必须准确输入完整的车牌号码和包车牌顺序号才能进行信息查验。\n");
		buffer.append("（3）本应用的数据来源于部省道路运输信息系统联网工作，数据质量正在逐步完善过程中，如果没有查验到相关数据，该证件不一定是假证，也有可能是发证机关还未将该数据上传到部数据中心，或上传数据项不完整等原因。");
		error_baoche.setText(buffer.toString());
		// 返回
		Button btn = (Button) findViewById(R.id.Button_error_baoche);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
