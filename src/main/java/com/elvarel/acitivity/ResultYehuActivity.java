/*
 * Shows a YehuBase record received through the intent extra "yehu". onCreate inflates result_yehu,
 * reads the Parcelable and writes nine of its fields into TextViews, each routed through
 * WebDataSetObjectUtil.getDataSetObject. The button finishes the activity and returns to the
 * caller.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvarel.bean.YehuBase;
import com.elvarel.util.WebDataSetObjectUtil;

public class ResultYehuActivity extends Activity {	
	Button btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除标题栏
		setTheme(android.R.style.Theme_NoTitleBar);
		// The theme is set before super.onCreate so it applies when the window is first built.
		super.onCreate(savedInstanceState);
		// 设置布局
		setContentView(R.layout.result_yehu);
		btn = (Button) this.findViewById(R.id.Button_yh_result);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResultYehuActivity.this.finish();
			}
		});
		// 从intent中获取业户信息
		YehuBase yehu = (YehuBase) this.getIntent().getParcelableExtra("yehu");
		TextView yh_xkzh=(TextView)findViewById(R.id.yh_xkzh);
		yh_xkzh.setText(WebDataSetObjectUtil.getDataSetObject(yehu.McertWord));
		TextView yh_yhmc = (TextView) findViewById(R.id.yh_yhmc);
		yh_yhmc.setText(WebDataSetObjectUtil.getDataSetObject(yehu.OwnerName));
		TextView yh_dz = (TextView) findViewById(R.id.yh_dz);
		yh_dz.setText(WebDataSetObjectUtil.getDataSetObject(yehu.OwnerAddr));
		TextView yh_tel = (TextView) findViewById(R.id.yh_tel);
		yh_tel.setText(WebDataSetObjectUtil.getDataSetObject(yehu.PTTel));
		TextView yh_jyfw = (TextView) findViewById(R.id.yh_jyfw);
		yh_jyfw.setText(WebDataSetObjectUtil.getDataSetObject(yehu.MgrArea));
		TextView yh_yxq_start = (TextView) findViewById(R.id.yh_yxq_start);
		yh_yxq_start.setText(WebDataSetObjectUtil.getDataSetObject(yehu.FirstDate));
		TextView yh_yxq_end = (TextView) findViewById(R.id.yh_yxq_end);
		yh_yxq_end.setText(WebDataSetObjectUtil.getDataSetObject(yehu.ExpireDate));
		TextView yh_fzjg = (TextView) findViewById(R.id.yh_fzjg);
		yh_fzjg.setText(WebDataSetObjectUtil.getDataSetObject(yehu.CheckGrantOrgan));
		TextView yh_yhzt= (TextView) findViewById(R.id.yh_yhzt);
		yh_yhzt.setText(WebDataSetObjectUtil.getDataSetObject(yehu.State));
	}
}
