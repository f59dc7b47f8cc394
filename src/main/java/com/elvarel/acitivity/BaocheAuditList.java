/*
 * Shows a paged list of consignments for one owner, fetched from a SOAP web service, and lets the
 * user open each one in BaocheAuditInfo. onCreate leaves for LoginActivity unless the
 * "baoche_login" preferences show a logged-in state; otherwise it loads owners through
 * ownerService into two parallel lists that feed the spinner. Choosing an owner calls
 * initializeAdapter, which fetches the first page and installs a fresh PaginationAdapter. The
 * footer button appends later pages through loadMoreData. The fields pageNo, ziparea, state and
 * entity carry state between these callbacks.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvarel.bean.BaocheConsignment;
import com.elvarel.bean.Owner;
import com.elvarel.util.WebDataSetObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class BaocheAuditList extends Activity {
	private ListView listView;
	private PaginationAdapter adapter;
	private int visibleLastIndex = 0; 
	/**
	 * Compared against adapter.getCount()+10 in loadMoreData to pick which fetch branch runs.
	 */
	private int datasize=40;		  //最大数据限制
	/**
	 * Set to 0 by loadMoreData when the service's first child has no properties; the footer text
	 * then reports everything loaded. initializeAdapter sets it back to 1 for a newly chosen owner.
	 */
	private int state=1;
	private Handler handler = new Handler();
	private TextView loadMoreButton;
	private View loadMoreView;
	private ProgressDialog mDialog;
	private ArrayAdapter<String> arrayadapter;
	/**
	 * pageNo is the paging cursor: it holds the "pageno" of the last accepted row and is sent as
	 * startNO on the next fetch.
	 */
	Spinner spinner_yehu;private int visibleItemCount;public int pageNo=0;
	private List<String> itemsOrgan = new ArrayList<String>();private List<String> itemsOrganId = new ArrayList<String>();private List<String> itemsOrganZiparea = new ArrayList<String>();
	/**
	 * Holds the row most recently tapped, so onActivityResult can remove that same instance from
	 * the adapter.
	 */
	BaocheConsignment entity=new BaocheConsignment();
	SharedPreferences sp_url;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	/**
	 * Taken from the selected owner when it is chosen and sent with every consignment query.
	 */
	private String ziparea;	
	String responseMsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audit_baoche_list);
		// Login state and the organ name used to query owners come from this file.
		preferences = getSharedPreferences("baoche_login", Context.MODE_PRIVATE);
		editor=preferences.edit();
		if(preferences.getString("loginState","off").equals("off")){
			Intent intent = new Intent();  
			intent.setClass(BaocheAuditList.this,LoginActivity.class);  
			startActivity(intent);  
			BaocheAuditList.this.finish(); 
		}else{
			// The service endpoint is read from the "url" key here by both service methods; it
			// defaults to an empty string.
			sp_url= getSharedPreferences("baoche_url", Context.MODE_PRIVATE);
			String organname=preferences.getString("baoche_organ", null);	
			spinner_yehu=(Spinner) findViewById(R.id.spinner_yehu);
			// Must run before the ArrayAdapter is built, because the adapter wraps itemsOrgan and
			// shows whatever it holds at that point.
			initializeAdapterOwner(organname);
			arrayadapter = new ArrayAdapter<String>(this, R.layout.spinner_item,itemsOrgan);
			arrayadapter.setDropDownViewResource(R.layout.spinner_dropdown_item);  
			spinner_yehu.setPrompt("请选择业户"); 
			spinner_yehu.setAdapter(arrayadapter);
			// Selecting an owner, including the spinner's initial selection, is what first builds
			// and attaches the list adapter.
			spinner_yehu.setOnItemSelectedListener(new SpinnerSelectedListener());
			spinner_yehu.setVisibility(View.VISIBLE);
			loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);  
	        loadMoreButton = (TextView) loadMoreView.findViewById(R.id.loadmores);  
	        loadMoreButton.setOnClickListener(new View.OnClickListener() {               
	            public void onClick(View v) {  
	            	loadMoreButton.setText("正在加载中..."); 
	            	// The fetch runs on the main-thread handler 2000 ms after the tap, so the
	            	// "loading" text shows first. The adapter is then refreshed and the footer
	            	// label is chosen from state.
	            	handler.postDelayed(new Runnable() {   
	                    public void run() {   
	                    	loadMoreData();
	                    	adapter.notifyDataSetChanged();
	                    	if(state==0){
	                    		loadMoreButton.setText("数据已全部加载完毕,点击刷新...");  
	                    	}else{
	                    		loadMoreButton.setText("查看更多..."); 
	                    	}
	                    }   
	                }, 2000);   	    	          
	            }  
	        });  
			listView = (ListView) findViewById(R.id.audit_baoche_list);
			// The footer has to be added before an adapter is set on the ListView.
			listView.addFooterView(loadMoreView);//底部布局加入ListView	
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	             public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
	               	 // Recording the tapped position makes getView paint that row white and all
	               	 // others in tab_row. notifyDataSetInvalidated forces every visible row to
	               	 // redraw.
	               	 adapter.selectedPosition =position;
	            	 adapter.setSelectedPosition(position); 
	                 adapter.notifyDataSetInvalidated();
	                 //接受底层节点派过来的参数        
	                 BaocheConsignment consignment= (BaocheConsignment) listView.getItemAtPosition(position);
	                 entity=(BaocheConsignment) listView.getItemAtPosition(position);
	                 Intent intent=new Intent();         
	                 Bundle bundle=new Bundle();
	                 bundle.putSerializable("consignment", consignment);
	                 intent.setClass(BaocheAuditList.this,BaocheAuditInfo.class);
	                 intent.putExtras(bundle);
	                 // Request code 0 is what onActivityResult checks for before it removes the
	                 // row.
	                 startActivityForResult(intent, 0);         
	             }
			});	
			Button btn = (Button) findViewById(R.id.audit_baoche_list_return);
	        btn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	BaocheAuditList.this.finish();
	            	
	            }
	        });
		}
	}
	protected void onActivityResult(int requestCode,int resultCode ,Intent data){      
        // Only a RESULT_OK reply to request 0 drops the tapped row. The row is removed with
        // List.remove(Object) using the instance stored in entity.
        if(requestCode==0 && resultCode == RESULT_OK ){   
        	adapter.removeConsignment(entity);
        	adapter.notifyDataSetChanged();
        }    
    } 
	/**
	 * Builds the owner lists for the spinner. itemsOrgan holds display names, and itemsOrganId and
	 * itemsOrganZiparea hold ids and zip areas at the same index, so a spinner position maps
	 * directly to an owner.
	 */
	private void initializeAdapterOwner(String organname) {
		List<Owner> ownerList = new ArrayList<Owner>();
		try{	
			// The value 10 is passed as the startNO parameter of getOwnerInfo.
			SoapObject soapObject=ownerService(organname,10);
			for (int i = 0; i < soapObject.getPropertyCount(); i++) {
				final SoapObject soapChilds2 = (SoapObject) soapObject.getProperty(i);		
				Owner owner =new Owner();
				owner.id_owner=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("id_owner").toString());
				owner.ownername=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("ownername").toString());
				owner.ziparea=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("ziparea").toString());		
			    ownerList.add(owner);  
			}
		}catch(Exception e){
		}
			itemsOrgan.isEmpty();itemsOrganId.isEmpty();
			for (Owner owner : ownerList) {
				itemsOrgan.add(owner.getOwnername());
				itemsOrganId.add(owner.getId_owner());
				// Overwritten on each pass; choosing an owner sets that owner's value.
				ziparea=owner.getZiparea();
				itemsOrganZiparea.add(owner.getZiparea());
			}			
	}
	/**
	 * Loads the first page for an owner and replaces the adapter. The cursor restarts at 0 and state
	 * at 1, so changing owners always starts from the beginning.
	 */
	private void initializeAdapter(String owner,String ziparea) {
		List<BaocheConsignment> consignmentList = new ArrayList<BaocheConsignment>();
		try{		
			pageNo=0;state=1;
			SoapObject soapObject=consignmentService(ziparea,owner,pageNo);
			for (int i = 0; i < soapObject.getPropertyCount(); i++) {
				final SoapObject soapChilds2 = (SoapObject) soapObject.getProperty(i);	
				// Rows whose msginfo differs from "9000" are skipped and add nothing to the list.
				if(WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("msginfo").toString()).equals("9000")){
					BaocheConsignment consignment =new BaocheConsignment();
					consignment.id_bnsaccept=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("id_bnsaccept").toString());
					consignment.ownername=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("ownername").toString());
					consignment.vehicleid=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("vehicleid").toString());
					consignment.ccertid=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("ccertid").toString());
					consignment.passengers=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("passengers").toString());
					consignment.name=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("name").toString());
					consignment.name1=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("name1").toString());
					consignment.name2=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("name2").toString());
					consignment.origaddr=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("origaddr").toString());
					consignment.destaddr=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("destaddr").toString());
					consignment.mainaddr=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("mainaddr").toString());
					consignment.routemiles=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("routemiles").toString());
					consignment.charter=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("charter").toString());
					consignment.startdate=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("startdate").toString());
					consignment.enddate=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("enddate").toString());
					consignment.downloadurl=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("downloadurl").toString());
					// The cursor advances to each accepted row's pageno, so the last accepted row
					// decides where loadMoreData resumes. If parsing fails here, the exception
					// skips this row and all later ones, while rows already added are kept.
					pageNo=Integer.parseInt(soapChilds2.getProperty("pageno").toString());
					consignmentList.add(consignment);
				} 
			}
		}catch(Exception e){
		}
		// Built even when the fetch failed, so the caller always gets a non-null adapter, possibly
		// empty.
		adapter = new PaginationAdapter(consignmentList);
		
	
	}
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
	        // Position indexes both parallel lists, so they must stay aligned and the same length
	        // as the spinner's items.
	        String or=itemsOrganId.get(position);
	        ziparea=itemsOrganZiparea.get(position);
			initializeAdapter(or,ziparea);
			// A new adapter replaces the old one, so the previous owner's rows and highlighted
			// selection are discarded.
			listView.setAdapter(adapter);
			loadMoreButton.setText("查看更多...");
		}
		 @Override
		 public void onNothingSelected(AdapterView<?> arg0) {
			
		 }
	}
	/**
	 * Appends the next page, starting from pageNo, to the current adapter. The caller must call
	 * notifyDataSetChanged afterwards, which the footer click handler does.
	 */
	private void loadMoreData(){  
        int count = adapter.getCount();  
        // With datasize 40, 30 rows give 40<=40 and take the first branch, while 31 rows take the
        // else branch. Both branches query the service from pageNo for the spinner's current
        // owner.
        if(count+10<=datasize){
	        try{
	        	// The owner id comes from the spinner's current position, so the page belongs to
	        	// whichever owner is selected at the moment the delayed task runs.
	        	SoapObject soapObject=consignmentService(ziparea,itemsOrganId.get(spinner_yehu.getSelectedItemPosition()),pageNo);
	    		// If the response has no properties, getProperty(0) throws, the catch swallows it,
	    		// and state stays unchanged.
	    		final SoapObject soapChilds=(SoapObject) soapObject.getProperty(0);
	    		if(soapChilds.getPropertyCount()==0){
	    			state=0;
	    		}
	    		for (int i = 0; i < soapObject.getPropertyCount(); i++) {	    			
	    				final SoapObject soapChilds2 = (SoapObject) soapObject.getProperty(i);	
	    				if(WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("msginfo").toString()).equals("9000")){
		    				BaocheConsignment consignment =new BaocheConsignment();
		    				consignment.id_bnsaccept=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("id_bnsaccept").toString());
							consignment.ownername=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("ownername").toString());
							consignment.vehicleid=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("vehicleid").toString());
							consignment.ccertid=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("ccertid").toString());
							consignment.passengers=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("passengers").toString());
							consignment.name=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("name").toString());
							consignment.name1=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("name1").toString());
							consignment.name2=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("name2").toString());
							consignment.origaddr=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("origaddr").toString());
							consignment.destaddr=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("destaddr").toString());
							consignment.mainaddr=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("mainaddr").toString());
							consignment.routemiles=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("routemiles").toString());
							consignment.charter=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("charter").toString());
							consignment.startdate=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("startdate").toString());
							consignment.enddate=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("enddate").toString());
							consignment.downloadurl=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("downloadurl").toString());
		    				// Each accepted row moves the cursor forward, so the next call
		    				// continues after this page.
		    				pageNo=Integer.parseInt(soapChilds2.getProperty("pageno").toString());
		    				adapter.addConsignment(consignment);
	    			}
	    		}
	        }catch(Exception e){
	        	
	        }
        }else{
        	try{
        		// This fetch matches the first branch: same owner lookup, cursor and end-of-data
        		// test.
        		SoapObject soapObject=consignmentService(ziparea,itemsOrganId.get(spinner_yehu.getSelectedItemPosition()),pageNo);
        		final SoapObject soapChilds=(SoapObject) soapObject.getProperty(0);
        		if(soapChilds.getPropertyCount()==0){
        			state=0;
        		}
        		for (int i = 0; i < soapObject.getPropertyCount(); i++) {
        				final SoapObject soapChilds2 = (SoapObject) soapObject.getProperty(i);
        				if(WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("msginfo").toString()).equals("9000")){
        					BaocheConsignment consignment =new BaocheConsignment();
        					consignment.id_bnsaccept=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("id_bnsaccept").toString());
        					consignment.ownername=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("ownername").toString());
        					consignment.vehicleid=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("vehicleid").toString());
        					consignment.ccertid=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("ccertid").toString());
        					consignment.passengers=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("passengers").toString());
        					consignment.name=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("name").toString());
        					consignment.name1=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("name1").toString());
        					consignment.name2=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("name2").toString());
        					consignment.origaddr=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("origaddr").toString());
        					consignment.destaddr=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("destaddr").toString());
        					consignment.mainaddr=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("mainaddr").toString());
        					consignment.routemiles=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("routemiles").toString());
        					consignment.charter=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("charter").toString());
        					consignment.startdate=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("startdate").toString());
        					consignment.enddate=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("enddate").toString());
        					consignment.downloadurl=WebDataSetObjectUtil.getDataSetObject(soapChilds2.getProperty("downloadurl").toString());
                			pageNo=Integer.parseInt(soapChilds2.getProperty("pageno").toString());
        					adapter.addConsignment(consignment);
        			}
        		}
        	}catch(Exception e){
        		
        	}
        }
    }
	/**
	 * Wraps the list it is given without copying it, so addConsignment and removeConsignment change
	 * that same list. Callers must call notifyDataSetChanged after either one.
	 */
	class PaginationAdapter extends BaseAdapter{

		List<BaocheConsignment> consignments;
		public PaginationAdapter(List<BaocheConsignment> consignmentList) {
			consignments = consignmentList;
		}
		/**
		 * -1 means no row is highlighted, since ListView positions start at 0.
		 */
		private int selectedPosition = -1;
		public void setSelectedPosition(int position) { 
			selectedPosition = position; 
		} 
		@Override
		public int getCount() {
			return consignments.size();
		}

		@Override
		public Object getItem(int position) {
			return consignments.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so ids move when rows are added or removed.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled row view is reused. Every field and the background are reset below, so no
			// stale data from an earlier row remains.
			if(view == null){
				view = getLayoutInflater().inflate(R.layout.list_item_baoche, null);
			}
			TextView tvTitle = (TextView) view.findViewById(R.id.title);
			// Title format is "[vehicleid] origin-destination".
			tvTitle.setText("["+consignments.get(position).getVehicleid()+"] "+ consignments.get(position).getOrigaddr()+"-"+consignments.get(position).getDestaddr());
			TextView dates = (TextView) view.findViewById(R.id.dates);
			dates.setText("[道路运输证号："+consignments.get(position).getCcertid()+"]");
			TextView tvContent = (TextView) view.findViewById(R.id.content);
			tvContent.setText("主班驾驶员姓名："+ consignments.get(position).getName()+" 本运次人数："+consignments.get(position).getPassengers()+" 营运里程："+consignments.get(position).getRoutemiles()+" 包车人"+ consignments.get(position).getCharter()+
						" \n主要途经地："+consignments.get(position).getMainaddr());

				// The background is set in both branches, which stops a recycled view from keeping
				// another row's highlight.
				if(selectedPosition == position){
						view.setBackgroundResource(R.color.white);
					}else{
						view.setBackgroundResource(R.color.tab_row);
					}
			return view;
		}
		
		public void addConsignment(BaocheConsignment consignment){
			consignments.add(consignment);
		}
		public void removeConsignment(BaocheConsignment consignment){ 
			consignments.remove(consignment);
		}
			
	}
	/**
	 * Calls getConsignmentInfo with ziparea, id_owner and startNO. The result's direct children
	 * are treated as one row each, with the fields read by the two parsing loops.
	 */
	public SoapObject  consignmentService(String ziparea,String idOwner,int startNo){
		String namespace ="http://tempuri.org/";
		String URL=sp_url.getString("url", "");
		String methodname ="getConsignmentInfo";
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("ziparea", ziparea);
		map.put("id_owner", idOwner);
		// The parameter key is spelled "startNO", not "startNo".
		map.put("startNO", startNo);
		SoapObject result=WebServiceUtil.getResult(namespace, methodname, URL, map);
		return result;
	}
	/**
	 * Calls getOwnerInfo with the organ name and startNO. Each direct child of the result is read
	 * as one owner with id_owner, ownername and ziparea.
	 */
	public SoapObject  ownerService(String organname,int startNo){
		String namespace ="http://tempuri.org/";
		String URL=sp_url.getString("url", "");
		String methodname ="getOwnerInfo";
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("organName", organname);
		map.put("startNO", startNo);
		SoapObject result=WebServiceUtil.getResult(namespace, methodname, URL, map);
		return result;
	}
}
