/*
 * Tells the user a charter-vehicle QR scan could not be recognised. It builds three numbered hints
 * in a StringBuffer, shows them in a TextView, and offers a button that simply closes the screen.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ScanningError extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除标题栏
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanning_error);
		
		TextView baoche_sm_error=(TextView)findViewById(R.id.baoche_sm_error);
		StringBuffer str=new StringBuffer();
		str.append("（1）请确认您扫描的是正确的包车二维码信息。\n");
		str.append("（2）必须扫描真实有效的包车，如果扫描其它条形码或二维码，将无法识别。\n");
		// The last hint has no trailing newline, so the text ends right after it.
		str.append("（3）如果扫描未成功，可重新扫描，确认扫描结果");
		baoche_sm_error.setText(str.toString());
		
		Button btn =(Button)this.findViewById(R.id.Button_baoche_sm_error);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScanningError.this.finish();				
			}
		});
	}
}
