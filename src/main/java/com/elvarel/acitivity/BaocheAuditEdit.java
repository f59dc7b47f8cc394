/*
 * Lets a logged-in user submit an audit decision for the BaocheConsignment passed in the intent,
 * then report the outcome. onCreate first checks the login state stored in the "baoche_login"
 * preferences. If logged in, it fills in the stored username and today's date, shows the owner and
 * vehicle id, and checks the network. The commit button validates the two text fields, shows a
 * progress dialog and starts AuditThread off the main thread. That thread calls auditServer, which
 * calls audit for the SOAP request, then posts a code to handler; handler closes the dialog on the
 * main thread and finishes with RESULT_OK on success. responseMsg is shared state: auditServer
 * writes it on the worker thread, and AuditThread and handler read it afterwards.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elvarel.bean.BaocheConsignment;
import com.elvarel.util.WebDataSetObjectUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class BaocheAuditEdit extends Activity {
	
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	Spinner baoche_edit_shyj;
	TextView baoche_edit_shr;
	TextView baoche_edit_shrq;
	BaocheConsignment consignment;
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Holds the service address under the key "url", read by audit on the worker thread.
	 */
	SharedPreferences sp_url;
	private ProgressDialog mDialog;
	/**
	 * Either "success" when the server reported success or the failure text taken from the reply;
	 * only meaningful after auditServer has returned true.
	 */
	String responseMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audit_baoche_edit);	
		
		sp = this.getSharedPreferences("baoche_login", Context.MODE_PRIVATE);
		String state = sp.getString("loginState", null);
		// When the state is "off" the login screen opens and this activity finishes, so none of
		// the views below are set up and no button gets a listener.
		if(state.equals("off")){
			Intent intent = new Intent();
			intent.setClass(BaocheAuditEdit.this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		}else{
			
			sp_url = this.getSharedPreferences("baoche_url",Context.MODE_PRIVATE); 
			
			baoche_edit_shyj = (Spinner)this.findViewById(R.id.baoche_edit_shyj);
			baoche_edit_shyj.setPrompt("选择 审核意见");
			
			baoche_edit_shr = (TextView)this.findViewById(R.id.baoche_edit_shr);
			// Prefilled from the stored username; validateAudit rejects the submit if this ends up
			// empty.
			baoche_edit_shr.setText(sp.getString("baoche_username", null));
			
			baoche_edit_shrq = (TextView)this.findViewById(R.id.baoche_edit_shrq);
			// Must run after baoche_edit_shrq is found, because it writes the formatted date into
			// that view.
			setDateTime();
			
			//得到参数：
			consignment = (BaocheConsignment) this.getIntent().getSerializableExtra("consignment");
			TextView baoche_edit_ownername = (TextView)this.findViewById(R.id.baoche_edit_ownername);
			baoche_edit_ownername.setText(consignment.getOwnername());
			TextView baoche_edit_vehicleid = (TextView)this.findViewById(R.id.baoche_edit_vehicleid);
			baoche_edit_vehicleid.setText(consignment.getVehicleid());
			
			
			// Only shows a dialog when offline; onCreate carries on setting up the buttons either
			// way.
			this.CheckNetworkState();
			
			Button baoche_audit_commit = (Button) this.findViewById(R.id.baoche_audit_commit);
			baoche_audit_commit.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// validateAudit shows its own alert when it fails, so a false result needs no
					// further handling here.
					if(validateAudit()) {
						//开启线程来发送数据
						mDialog = new ProgressDialog(BaocheAuditEdit.this);
						mDialog.setTitle("审核");
						mDialog.setMessage("正在提交审核信息，请稍后...");
						mDialog.show();
						// The network call runs on this thread, and its result returns to the main
						// thread only through handler messages.
						Thread auditThread = new Thread(new AuditThread());
						auditThread.start();
					}	
				}
			});
			Button baoche_audit_reset = (Button) this.findViewById(R.id.baoche_audit_reset);
			baoche_audit_reset.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					finish();	
				}
			});
			
			Button btn = (Button)this.findViewById(R.id.Btn_baoche_edit_return);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			
	}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// 线程方法
	///////////////////////////////////////////////////////////////////////////////////////////////
	
	// 审核提交线程
	class AuditThread implements Runnable {

		public void run() {
			
			// Maps the spinner choice to checkinfo: an item that is exactly "同意" sends "审核已通过",
			// and any other item sends "审核未通过".
			String id = consignment.getId_bnsaccept();
			String checkinfo = "";
			if(baoche_edit_shyj.getSelectedItem().toString().equals("同意")){
				 checkinfo = "审核已通过";
			}else{
				 checkinfo = "审核未通过";
			}
			
			String checker = baoche_edit_shr.getText().toString();
			String checkdate = baoche_edit_shrq.getText().toString();
			String checktype = "手机审核";
			
			// Message codes: 0 means the server accepted the audit, 1 means it replied with a
			// failure text now in responseMsg, and 2 means there was no usable reply or an
			// exception.
			boolean auditValidate = auditServer(id,checkinfo,checker,checkdate,checktype);
			Message msg = handler.obtainMessage();
			
			if(auditValidate) {
				// responseMsg was set by auditServer just before it returned true, so it is not
				// null on this path.
				if(responseMsg.equals("success")){
					msg.what = 0;
					handler.sendMessage(msg);//通过服务器返回的信息发送给主线程
				}else{
					msg.what = 1;
					handler.sendMessage(msg);//通过服务器返回的信息发送给主线程
				}		
			}else {
				msg.what = 2;
				handler.sendMessage(msg);//通过服务器返回的信息发送给主线程
			}
		}		
	}
	
	
	// 向服务器提交审核信息
	private boolean auditServer(String id, String checkinfo, String checker,
			String checkdate, String checktype){
		// Stays false when the reply has no properties, and the catch also returns false, so false
		// covers both an empty reply and any exception.
		boolean auditValidate = false;
		try
		{
			SoapObject soapObject = audit(id,checkinfo,checker,checkdate,checktype);
			if(soapObject.getPropertyCount() > 0) {
				SoapObject soapChilds = (SoapObject)soapObject.getProperty(0);
				// Reads "ortn" from the first child of the reply. Only the exact value "成功" counts
				// as success; any other value leads to the "ortninfo" property being converted by
				// WebDataSetObjectUtil.getDataSetObject into the message to show.
				String message =  soapChilds.getProperty("ortn").toString();
				if(message.equals("成功")) //返回成功
				{
					responseMsg = "success";
				}else{
					responseMsg = WebDataSetObjectUtil.getDataSetObject(soapChilds
							.getProperty("ortninfo").toString());
				}
				// True here means only that the server answered; whether the audit was accepted is
				// carried separately in responseMsg.
				auditValidate = true;
			}

		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return auditValidate;
	}
	
	/**
	 * Puts the five values into a map under the web method's parameter names and passes it, with
	 * the namespace, the method name phoneAuditResult and the stored URL, to
	 * WebServiceUtil.getResult. The URL defaults to "" when none is stored.
	 */
	public SoapObject audit(String id, String checkinfo, String checker, String checkdate, String checktype) {
		String namespace = "http://tempuri.org/"; 
		String URL = sp_url.getString("url", "");
		String methodname = "phoneAuditResult";
		Map<String,String> map = new HashMap<String,String>(); 
		map.put("id",id);
		map.put("checkinfo", checkinfo);
		map.put("checker", checker);
		map.put("checkdate", checkdate);
		map.put("checktype", checktype);		
		SoapObject result = WebServiceUtil.getResult(namespace, methodname, URL, map);
		return result;		
	}
	
	// 检测网络连接是否正常
	public void CheckNetworkState() {

		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 检查网络连接，如果无网络可用，就不需要进行连网操作等
		NetworkInfo.State mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? NetworkInfo.State.UNKNOWN : manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		// The dialog appears only when neither mobile nor wifi is CONNECTED or CONNECTING; for
		// example, mobile DISCONNECTED with wifi CONNECTING shows no dialog.
		NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

		// 如果3G网络和wifi网络都未连接，且不是处于正在连接状态 则进入Network Setting界面 由用户配置网络连接
		if (mobile != NetworkInfo.State.CONNECTED && mobile != NetworkInfo.State.CONNECTING
				&& wifi != NetworkInfo.State.CONNECTED && wifi != NetworkInfo.State.CONNECTING) {
			showTips();
		}
	}
	
	// Network Setting Dialog
	private void showTips() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setIcon(android.R.drawable.ic_dialog_alert);  
		  builder.setTitle("没有可用网络");  
		  builder.setMessage("当前网络不可用，是否设置网络？");  
		  // The positive button opens the wireless settings and leaves this screen open; the
		  // negative button cancels the dialog and finishes the activity.
		  builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
		            public void onClick(DialogInterface dialog, int which) {  
		                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));  
		            }  
		        });  
		  builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
		            public void onClick(DialogInterface dialog, int which) {  
		                dialog.cancel();
		                finish();
		            }  
		    }); 
		  builder.create();
		  builder.show();
	}
	
	public void alertMeg(String message) {
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialoginterface, int i) {
						// Pressing OK only sets RESULT_OK; the activity stays open.
						setResult(RESULT_OK);
					}
				}).show();
	}
	
	public boolean validateAudit(){
		// Checks the reviewer field before the date field, so at most one alert is shown; the
		// method returns true only when both fields are non-empty.
		if(TextUtils.isEmpty(baoche_edit_shr.getText().toString())) {
			new AlertDialog.Builder(this).setMessage("请输入审核人！").setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface,
								int i) {
							setResult(RESULT_CANCELED);
						}
				}).show();
		}
		else
		if(TextUtils.isEmpty(baoche_edit_shrq.getText().toString())){
			new AlertDialog.Builder(this).setMessage("请输入审核日期").setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface,
								int i) {
							setResult(RESULT_CANCELED);
						}
				}).show();
		}else{
			return true;
		}
		return false;
	}
	
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		// Calendar months are zero-based, which is why updateDateDisplay adds 1.
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	private void updateDateDisplay() {
		// Builds a year-month-day string with a two-digit month and day; for example, mMonth 2 and
		// mDay 7 give "-03-07" after the year.
		baoche_edit_shrq.setText(new StringBuilder().append(mYear).append(
				"-").append(
				(mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}
	
	
	/**
	 * 异步信息交流Handler机制
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The Handler is created in a field initializer while the activity is built on the
			// main thread, so these cases run on the UI thread; each case cancels mDialog first.
			switch (msg.what) {
			case 0: {
				mDialog.cancel();
				Toast toast = Toast.makeText(getApplicationContext(), "车牌号为："
						+ consignment.getVehicleid() + "的包车审核成功！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.getView().setMinimumHeight(100);
				toast.show();
				Intent intent = new Intent();
				// BaocheAuditInfo reacts to this RESULT_OK by finishing too, so both screens close
				// after a successful audit.
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
			case 1: {
				mDialog.cancel();
				// On a server-side rejection the activity stays open, so the user can change the
				// choice and submit again.
				Toast.makeText(getApplicationContext(),
						responseMsg, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			case 2: {
				mDialog.cancel();
				Toast.makeText(getApplicationContext(),
						"访问服务器失败", Toast.LENGTH_SHORT).show();
				break;
			}
			}
		}
	};
}
