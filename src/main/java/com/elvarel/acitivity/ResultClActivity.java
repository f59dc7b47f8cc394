/*
 * Shows one vehicle record passed in by the launching screen. onCreate reads a ClBase Parcelable
 * stored under the intent extra "cl". It passes fourteen of its fields through
 * WebDataSetObjectUtil.getDataSetObject and writes each result into a matching TextView of the
 * result_cl layout. The only interaction is the button, which finishes the activity and returns to
 * whichever screen started it.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvarel.bean.ClBase;
import com.elvarel.util.WebDataSetObjectUtil;

public class ResultClActivity extends Activity {
	Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除标题栏
		setTheme(android.R.style.Theme_NoTitleBar);
		// setTheme runs before super.onCreate and setContentView, so the title-less theme is
		// already in effect when the window and its views are built.
		super.onCreate(savedInstanceState);
		// 设置布局
		setContentView(R.layout.result_cl);
		// The button and every TextView below are looked up only after setContentView; called
		// before it, findViewById would return null.
		btn = (Button) findViewById(R.id.Button_cl_result);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() pops this screen off the back stack, so the user lands back on the
				// caller; no result is sent back.
				ResultClActivity.this.finish();
			}
		});
		// 从intent中获取电子道路运输证信息
		ClBase cl = (ClBase) this.getIntent().getParcelableExtra("cl");

		// The caller must attach the "cl" extra; if it is absent, cl is null and the first field
		// read throws NullPointerException before any text is shown.
		TextView cl_yhmc = (TextView) findViewById(R.id.cl_yhmc);
		cl_yhmc.setText(WebDataSetObjectUtil.getDataSetObject(cl.OwnerName));
		TextView cl_dz = (TextView) findViewById(R.id.cl_dz);
		cl_dz.setText(WebDataSetObjectUtil.getDataSetObject(cl.OwnerAddr));
		TextView cl_cph = (TextView) findViewById(R.id.cl_cph);
		cl_cph.setText(WebDataSetObjectUtil.getDataSetObject(cl.VehicleID));
		TextView cl_ys = (TextView) findViewById(R.id.cl_ys);
		cl_ys.setText(WebDataSetObjectUtil.getDataSetObject(cl.VclIDColor));
		TextView cl_xkzh = (TextView) findViewById(R.id.cl_xkzh);
		cl_xkzh.setText(WebDataSetObjectUtil.getDataSetObject(cl.OwnerCert));
		TextView cl_dlysz = (TextView) findViewById(R.id.cl_dlysz);
		cl_dlysz.setText(WebDataSetObjectUtil.getDataSetObject(cl.CcertWord));
		TextView cl_cllx = (TextView) findViewById(R.id.cl_cllx);
		cl_cllx.setText(WebDataSetObjectUtil.getDataSetObject(cl.VclType));
		TextView cl_dw = (TextView) findViewById(R.id.cl_dw);
		cl_dw.setText(WebDataSetObjectUtil.getDataSetObject(cl.Ton));
		TextView cl_seat = (TextView) findViewById(R.id.cl_seat);
		cl_seat.setText(WebDataSetObjectUtil.getDataSetObject(cl.Seat));
		TextView cl_jyfw = (TextView) findViewById(R.id.cl_jyfw);
		cl_jyfw.setText(WebDataSetObjectUtil.getDataSetObject(cl.MgrArea));
		TextView cl_fzrq = (TextView) findViewById(R.id.cl_fzrq);
		cl_fzrq.setText(WebDataSetObjectUtil.getDataSetObject(cl.FirstDate));
		TextView cl_yxqz = (TextView) findViewById(R.id.cl_yxqz);
		cl_yxqz.setText(WebDataSetObjectUtil.getDataSetObject(cl.ExpireDate));
		TextView cl_fzjg = (TextView) findViewById(R.id.cl_fzjg);
		cl_fzjg.setText(WebDataSetObjectUtil.getDataSetObject(cl.GrantOrgan));
		TextView cl_clzt = (TextView) findViewById(R.id.cl_clzt);
		cl_clzt.setText(WebDataSetObjectUtil.getDataSetObject(cl.CcertState));
	}
}
