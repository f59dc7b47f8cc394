/*
 * Shows every field of one BaocheInfo passed in the "baoche_info" extra. Each TextView's layout
 * text acts as its label and the value is appended after it, so the layout supplies the captions
 * and this code adds only the values. Both buttons close this screen and return to the list.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.elvarel.bean.BaocheInfo;

/**
 * 包车详细信息显示
 * 
 */
public class BaocheCheckSerachResult extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_baoche_result);
		// 获取包车信息
		BaocheInfo baoche = (BaocheInfo) getIntent().getSerializableExtra(
				"baoche_info");

		// 编辑文字内容
		// 标志牌顺序号
		TextView baoche_info_bzpsxh = (TextView) findViewById(R.id.baoche_info_bzpsxh);
		// Appending to getText() keeps the caption from the layout in front of the value.
		baoche_info_bzpsxh.setText(baoche_info_bzpsxh.getText()
				+ baoche.getBzpsxh());
		// 车牌号码
		TextView baoche_info_cph = (TextView) findViewById(R.id.baoche_info_cph);
		baoche_info_cph.setText(baoche_info_cph.getText() + baoche.getCph());
		// 道路运输证号
		TextView baoche_info_dlyszh = (TextView) findViewById(R.id.baoche_info_dlyszh);
		baoche_info_dlyszh.setText(baoche_info_dlyszh.getText()
				+ baoche.getDlyszh());
		// 业户名称
		TextView baoche_info_yhmc = (TextView) findViewById(R.id.baoche_info_yhmc);
		baoche_info_yhmc.setText(baoche_info_yhmc.getText() + baoche.getYhmc());
		// 起始地
		TextView baoche_info_qsd = (TextView) findViewById(R.id.baoche_info_qsd);
		baoche_info_qsd.setText(baoche_info_qsd.getText() + baoche.getQsd());
		// 终点地
		TextView baoche_info_zdd = (TextView) findViewById(R.id.baoche_info_zdd);
		baoche_info_zdd.setText(baoche_info_zdd.getText() + baoche.getZdd());
		// Shows the qyjsyxm field, which the search screen fills from the service's "name"
		// property.
		TextView baoche_info_qyjsyxm = (TextView) findViewById(R.id.baoche_info_qyjsyxm);
		baoche_info_qyjsyxm.setText(baoche_info_qyjsyxm.getText()
				+ baoche.getQyjsyxm());
		// 签发人
		TextView baoche_info_qyqfr = (TextView) findViewById(R.id.baoche_info_qyqfr);
		baoche_info_qyqfr.setText(baoche_info_qyqfr.getText()
				+ baoche.getQyqfr());
		// 主要途经站
		TextView baoche_info_zytjz = (TextView) findViewById(R.id.baoche_info_zytjz);
		baoche_info_zytjz
				.setText(baoche_info_zytjz.getText() + baoche.getZytjd());
		// 有效期
		TextView baoche_info_yxq = (TextView) findViewById(R.id.baoche_info_yxq);
		baoche_info_yxq.setText(baoche_info_yxq.getText() + baoche.getYxqqz());
		// 包车牌状态
		TextView baoche_info_state = (TextView) findViewById(R.id.baoche_info_state);
		// rbrandstate is shown exactly as received from the service property of the same name,
		// with no mapping.
		baoche_info_state.setText(baoche_info_state.getText() + baoche.getRbrandstate());

		// 返回上一页
		Button btn = (Button) findViewById(R.id.Button_baoche_info_return);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 返回查询
		Button sm = (Button) findViewById(R.id.baoche_serach_return);
		// Finishes just like the return button. The search screen sits beneath the list, so
		// reaching it takes one more back step.
		sm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
