/*
 * Presents the fields of a Baoche Parcelable, received under the extra "baoche", after a
 * successful scan. Each value is appended to the label text already set in the scanning_result
 * layout. Both buttons close this screen and open CaptureActivity again, so the user goes back to
 * scanning rather than to the previous screen.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvarel.bean.Baoche;

public class ScanningResult extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除标题栏
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanning_result);//设置布局	
		
		// The sender must attach "baoche"; without it, baoche is null and the first field access
		// throws NullPointerException.
		Baoche baoche = (Baoche)this.getIntent().getParcelableExtra("baoche");

		TextView baoche_ewmbm =(TextView)this.findViewById(R.id.baoche_ewmbm);
		// Appending to getText() keeps the layout's label as a prefix, so each view must already
		// hold its label. A null reference field would be concatenated as the word null.
		baoche_ewmbm.setText(baoche_ewmbm.getText().toString() + baoche.baoche_ewmbm);
		TextView baoche_qsz =(TextView)this.findViewById(R.id.baoche_qsz);
		baoche_qsz.setText(baoche_qsz.getText().toString() + baoche.baoche_qsz);
		TextView baoche_zdz =(TextView)this.findViewById(R.id.baoche_zdz);
		baoche_zdz.setText(baoche_zdz.getText().toString() + baoche.baoche_zdz);
		TextView baoche_bzpsxh =(TextView)this.findViewById(R.id.baoche_bzpsxh);
		baoche_bzpsxh.setText(baoche_bzpsxh.getText().toString() + baoche.baoche_bzpsxh);
		TextView baoche_cph =(TextView)this.findViewById(R.id.baoche_cph);
		baoche_cph.setText(baoche_cph.getText().toString() + baoche.baoche_cph);
		TextView baoche_ysqy =(TextView)this.findViewById(R.id.baoche_ysqy);
		baoche_ysqy.setText(baoche_ysqy.getText().toString() + baoche.baoche_ysqy);
		TextView baoche_jsyxm =(TextView)this.findViewById(R.id.baoche_jsyxm);
		baoche_jsyxm.setText(baoche_jsyxm.getText().toString() + baoche.baoche_jsyxm);
		TextView baoche_yyqfr =(TextView)this.findViewById(R.id.baoche_yyqfr);
		baoche_yyqfr.setText(baoche_yyqfr.getText().toString() + baoche.baoche_yyqfr);
		TextView baoche_zytjz =(TextView)this.findViewById(R.id.baoche_zytjz);
		baoche_zytjz.setText(baoche_zytjz.getText().toString() + baoche.baoche_zytjz);
		TextView baoche_yxq =(TextView)this.findViewById(R.id.baoche_yxq);
		baoche_yxq.setText(baoche_yxq.getText().toString() + baoche.baoche_yxq);
		
		Button btn =(Button)this.findViewById(R.id.Button_baoche_sm_return);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() only marks this activity for destruction, so the startActivity call
				// below still runs from its context. The new scanner then sits where this screen
				// was, instead of on top of it.
				ScanningResult.this.finish();
				Intent intent = new Intent();
                intent.setClass(ScanningResult.this, CaptureActivity.class);
                ScanningResult.this.startActivity(intent);
			}
		});
		
		// This button behaves exactly like the return button: both finish and relaunch
		// CaptureActivity with a fresh Intent.
		Button sm =(Button)this.findViewById(R.id.chongxinsaomao);
		sm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScanningResult.this.finish();
				Intent intent = new Intent();
                intent.setClass(ScanningResult.this, CaptureActivity.class);
                ScanningResult.this.startActivity(intent);
			}
		});
	}
	
	
}
