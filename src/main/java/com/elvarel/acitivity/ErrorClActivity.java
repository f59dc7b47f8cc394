/*
 * Shows a fixed help text for a plate number and road transport certificate lookup that found no
 * data, and closes itself when its button is tapped.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ErrorClActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the title-less style
		// applies when the window is built.
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_cl);
		TextView error_cl = (TextView) findViewById(R.id.error_cl); // 新建文本框,用于显示查询结果及错误信息说明

		String message = "（1）请确认您输入的车牌号码和道路运输证号，是否完整、准确。\n（2）必须准确输入完整的车牌号码和道路运输证号才能进行信息查验。\n（3）本应用的数据来源于部省道路运输信息系统联网工作，数据质量正在逐步完善过程中，如果没有查验到相关数据，该证件不一定是假证，也有可能是发证机关还未将该数据上传到部数据中心，或上传数据项不完整等原因。";
		error_cl.setText(message);

		Button btn = (Button) findViewById(R.id.Button_error_cl);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ErrorClActivity.this.finish();

			}
		});


	}




}
