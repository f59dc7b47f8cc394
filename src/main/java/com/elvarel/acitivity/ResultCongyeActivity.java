/*
 * Displays a CongyeBase record carried in the intent extra "cy". onCreate fills twelve TextViews
 * of the result_congye layout with its fields, each passed through
 * WebDataSetObjectUtil.getDataSetObject. The layout must be set before the view lookups, and the
 * Parcelable must be present before any field is read. The single button closes the screen.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvarel.bean.CongyeBase;
import com.elvarel.util.WebDataSetObjectUtil;

public class ResultCongyeActivity extends Activity {	
	Button btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除标题栏
		setTheme(android.R.style.Theme_NoTitleBar);
		// The theme call has to come before super.onCreate so the window is created without a
		// title bar.
		super.onCreate(savedInstanceState);
		// 设置布局
		setContentView(R.layout.result_congye);
		btn=(Button)this.findViewById(R.id.Button_congye_result);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing returns to the screen that launched this one; nothing is passed back
				// to it.
				ResultCongyeActivity.this.finish();
			}
		});
		// 从intent中获取从业人员信息
		CongyeBase cy = (CongyeBase) this.getIntent().getParcelableExtra("cy");
		// If the sender did not attach "cy", cy is null, and this first field read throws
		// NullPointerException.
		TextView congye_id = (TextView) findViewById(R.id.congye_id);
		congye_id.setText(WebDataSetObjectUtil.getDataSetObject(cy.id_owner));
		TextView congye_name = (TextView) findViewById(R.id.congye_name);
		congye_name.setText(WebDataSetObjectUtil.getDataSetObject(cy.Name));
		TextView congye_xb = (TextView) findViewById(R.id.congye_xb);
		congye_xb.setText(WebDataSetObjectUtil.getDataSetObject(cy.PTSEX));
		TextView congye_dz = (TextView) findViewById(R.id.congye_dz);
		congye_dz.setText(WebDataSetObjectUtil.getDataSetObject(cy.PTADDR));
		TextView congye_age = (TextView) findViewById(R.id.congye_age);
		// The view named congye_age shows the BIRTHDAY value as returned by getDataSetObject; no
		// age is calculated here.
		congye_age.setText(WebDataSetObjectUtil.getDataSetObject(cy.BIRTHDAY));
		TextView congye_sfzh = (TextView) findViewById(R.id.congye_sfzh);
		congye_sfzh.setText(WebDataSetObjectUtil.getDataSetObject(cy.PTIDCard));
		TextView congye_cyzgzh = (TextView) findViewById(R.id.congye_cyzgzh);
		congye_cyzgzh.setText(WebDataSetObjectUtil.getDataSetObject(cy.ID_Ecert));
		TextView congye_cylb = (TextView) findViewById(R.id.congye_cylb);
		congye_cylb.setText(WebDataSetObjectUtil.getDataSetObject(cy.EcertType));
		TextView congye_ccfzsj = (TextView) findViewById(R.id.congye_ccfzsj);
		congye_ccfzsj.setText(WebDataSetObjectUtil.getDataSetObject(cy.FirstDatee));
		TextView congye_yxqz = (TextView) findViewById(R.id.congye_yxqz);
		congye_yxqz.setText(WebDataSetObjectUtil.getDataSetObject(cy.CertEndate));
		TextView congye_fzjg = (TextView) findViewById(R.id.congye_fzjg);
		congye_fzjg.setText(WebDataSetObjectUtil.getDataSetObject(cy.GrantOrgan));
		TextView congye_zt = (TextView) findViewById(R.id.congye_zt);
		congye_zt.setText(WebDataSetObjectUtil.getDataSetObject(cy.DrlienceStat));
	}
}
