/*
 * Shows the read-only details of a BaocheConsignment taken from the intent, appending each value
 * to the label text already set in the layout. From the comma-separated downloadurl, whose entries
 * have the form "name#url", it adds one download button per valid entry. The audit button opens
 * BaocheAuditEdit for a result with request code 0. When that screen returns RESULT_OK, this
 * activity also returns RESULT_OK and finishes, so the caller sees both screens close together.
 */
package com.elvarel.acitivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvarel.bean.BaocheConsignment;

public class BaocheAuditInfo extends Activity {
	/**
	 * This instance is replaced in onCreate by the one from the intent extra.
	 */
	BaocheConsignment consignment = new BaocheConsignment();
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audit_baoche_info);
		
		//得到参数：
		consignment = (BaocheConsignment) this.getIntent().getSerializableExtra("consignment");
		TextView baoche_audit_ownername = (TextView)this.findViewById(R.id.baoche_audit_ownername);
		// The layout's label text acts as a prefix; a null value from a getter is appended as the
		// text "null" by string concatenation.
		baoche_audit_ownername.setText(baoche_audit_ownername.getText() + consignment.getOwnername());
		TextView baoche_audit_vehicleid = (TextView)this.findViewById(R.id.baoche_audit_vehicleid);
		baoche_audit_vehicleid.setText(baoche_audit_vehicleid.getText() + consignment.getVehicleid());
		TextView baoche_audit_ccertid = (TextView)this.findViewById(R.id.baoche_audit_ccertid);
		baoche_audit_ccertid.setText(baoche_audit_ccertid.getText() + consignment.getCcertid());
		TextView baoche_audit_passengers = (TextView)this.findViewById(R.id.baoche_audit_passengers);
		baoche_audit_passengers.setText(baoche_audit_passengers.getText() + consignment.getPassengers());
		TextView baoche_audit_name = (TextView)this.findViewById(R.id.baoche_audit_name);
		baoche_audit_name.setText(baoche_audit_name.getText() + consignment.getName());
		TextView baoche_audit_name1 = (TextView)this.findViewById(R.id.baoche_audit_name1);
		baoche_audit_name1.setText(baoche_audit_name1.getText() + consignment.getName1());
		TextView baoche_audit_name2 = (TextView)this.findViewById(R.id.baoche_audit_name2);
		baoche_audit_name2.setText(baoche_audit_name2.getText() + consignment.getName2());
		TextView baoche_audit_origaddr = (TextView)this.findViewById(R.id.baoche_audit_origaddr);
		baoche_audit_origaddr.setText(baoche_audit_origaddr.getText() + consignment.getOrigaddr());
		TextView baoche_audit_destaddr = (TextView)this.findViewById(R.id.baoche_audit_destaddr);
		baoche_audit_destaddr.setText(baoche_audit_destaddr.getText() + consignment.getDestaddr());
		TextView baoche_audit_mainaddr = (TextView)this.findViewById(R.id.baoche_audit_mainaddr);
		baoche_audit_mainaddr.setText(baoche_audit_mainaddr.getText() + consignment.getMainaddr());
		TextView baoche_audit_routemiles = (TextView)this.findViewById(R.id.baoche_audit_routemiles);
		baoche_audit_routemiles.setText(baoche_audit_routemiles.getText() + consignment.getRoutemiles());
		TextView baoche_audit_startdate = (TextView)this.findViewById(R.id.baoche_audit_startdate);
		baoche_audit_startdate .setText(baoche_audit_startdate .getText() + consignment.getStartdate());
		TextView baoche_audit_enddate  = (TextView)this.findViewById(R.id.baoche_audit_enddate);
		baoche_audit_enddate .setText(baoche_audit_enddate .getText() + consignment.getEnddate());
		TextView baoche_audit_charter = (TextView)this.findViewById(R.id.baoche_audit_charter);
		baoche_audit_charter .setText(baoche_audit_charter .getText() + consignment.getCharter());
		
		//动态显示下载的按钮
		String downloadUrls = consignment.getDownloadurl();
		//判断是否无电子材料，如果无则不显示下载按钮
		if(!"".equals(downloadUrls)){
			// For example, "A#u1,B#u2" gives two buttons, "下载 A" with id 0 and "下载 B" with id 1,
			// added to LinearLayout1 in entry order.
			String[] url = consignment.getDownloadurl().split(",");
			for(int i=0;i<url.length;i++){
				LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
				Button button = new Button(this);
				button.setId(i);
				String btnName =  url[i].split("#")[0];
				String downloadUrl =  url[i].split("#").length > 1 ? url[i].split("#")[1] : "";
				// An entry is accepted only if its name is non-empty and shorter than 20 characters
				// and it has a link; each rejected entry shows its own toast and gets no button.
				if(!"".equals(btnName) && btnName.length()<20 && !"".equals(downloadUrl)){
				button.setText("下载 "+ btnName);
				button.setTextSize(18);
				button.setLeft(12);
				button.setRight(12);
				button.setWidth(-51);
				button.setHeight(-2);
				linearLayout.addView(button);			
				// Binds this entry's url to the new button's click.
				setListener(button,downloadUrl);
				}else{
					Toast.makeText(getApplicationContext(), "存在异常的电子材料，请联系系统管理员确认。",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		//审核铵钮
		Button baoche_audit = (Button) this.findViewById(R.id.baoche_audit);
		baoche_audit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// 检测网络连接是否正常
				CheckNetworkState();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("consignment", consignment);
				intent.setClass(BaocheAuditInfo.this,BaocheAuditEdit.class); 
				intent.putExtras(bundle);
				// Request code 0 is the value onActivityResult checks for.
				startActivityForResult(intent, 0); 
			}
		});
		
		Button btn = (Button)this.findViewById(R.id.Button_baoche_info_return);
		btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
}
	/**
	 * The click opens the link with ACTION_VIEW only when URLUtil.isNetworkUrl accepts it, meaning
	 * http or https; any other link shows a failure toast instead.
	 */
	public void setListener(Button btn,String url){
		final String downloadPath = url;
        btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				if(URLUtil.isNetworkUrl(downloadPath)){
					Uri uri = Uri.parse(downloadPath);  
					Intent it = new Intent(Intent.ACTION_VIEW, uri);  
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(it);
				}else{
					Toast.makeText(getApplicationContext(), "下载文件失败，请联系系统管理员。",
							Toast.LENGTH_SHORT).show();
				}
				}
		});
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from request 0 closes this screen; a cancelled edit leaves it open.
		if(requestCode == 0) {
			if (resultCode == RESULT_OK) { //处理跳转
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
	       }
		}
		
	}
	
	// 检测网络连接是否正常
		public void CheckNetworkState() {

			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// 检查网络连接，如果无网络可用，就不需要进行连网操作等
			NetworkInfo.State mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? NetworkInfo.State.UNKNOWN : manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

			// 如果3G网络和wifi网络都未连接，且不是处于正在连接状态 则进入Network Setting界面 由用户配置网络连接
			if (mobile != NetworkInfo.State.CONNECTED && mobile != NetworkInfo.State.CONNECTING
					&& wifi != NetworkInfo.State.CONNECTED && wifi != NetworkInfo.State.CONNECTING) {
				// Same rule as in BaocheAuditEdit: the dialog shows only when neither mobile nor
				// wifi is connected or connecting.
				showTips();
			}
		}
		
		// Network Setting Dialog
		private void showTips() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			  builder.setIcon(android.R.drawable.ic_dialog_alert);  
			  builder.setTitle("没有可用网络");  
			  builder.setMessage("当前网络不可用，是否设置网络？");  
			  builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
			            public void onClick(DialogInterface dialog, int which) {  
			                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));  
			            }  
			        });  
			  builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
			            public void onClick(DialogInterface dialog, int which) {  
			                dialog.cancel();
			                // This finishes without calling setResult, so the caller receives the
			                // default RESULT_CANCELED.
			                finish();
			            }  
			    }); 
			  builder.create();
			  builder.show();
		}

	
}
