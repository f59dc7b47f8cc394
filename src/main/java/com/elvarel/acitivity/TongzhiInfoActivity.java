/*
 * Shows a single notice whose title, date and content arrive as the "Title", "Dates" and "Content"
 * string extras; the return button finishes the activity.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvarel.util.DateFormatUtil;

public class TongzhiInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tz_info_tivity);
		
		String Title=this.getIntent().getStringExtra("Title");
		String Dates=this.getIntent().getStringExtra("Dates");
		String Content=this.getIntent().getStringExtra("Content");
		
		TextView title_info = (TextView) this
				.findViewById(R.id.title_info);
		title_info.setText(Title);
		TextView dates_info = (TextView) this
				.findViewById(R.id.dates_info);
		// The date goes through DateFormatUtil.toFormatString and is wrapped in a publish-time
		// label. A missing "Dates" extra reaches that call as null.
		dates_info.setText("【发布时间："+DateFormatUtil.toFormatString(Dates)+"】");
		TextView content_info = (TextView) this
				.findViewById(R.id.content_info);
		content_info.setText(Content);
		Button btn = (Button) this
				.findViewById(R.id.items_tongzhi_info_return);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
