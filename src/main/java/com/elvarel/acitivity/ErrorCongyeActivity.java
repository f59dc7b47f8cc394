/*
 * Shows a fixed help text for a practitioner name and qualification certificate lookup that found
 * no data. FourActivity opens it when the reply is empty or the lookup throws.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ErrorCongyeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_congye);
		TextView error_congye = (TextView) findViewById(R.id.error_congye); // 新建文本框,用于显示查询结果及错误信息说明

		String message = "（1）请确认您输入的从业人员姓名和从业资格证号，是否完整、准确。\n（2）必须准确输入完整的从业人员姓名和从业资格证号才能进行信息查验。\n（3）本应用的数据来源于部省道路运输信息系统联网工作，数据质量正在逐步完善过程中，如果没有查验到相关数据，该证件不一定是假证，也有可能是发证机关还未将该数据上传到部数据中心，或上传数据项不完整等原因。";
		error_congye.setText(message);

		Button btn = (Button) findViewById(R.id.Button_error_congye);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing returns to FourActivity, whose typed inputs are still in place for
				// another try.
				ErrorCongyeActivity.this.finish();

			}
		});



	}





}
