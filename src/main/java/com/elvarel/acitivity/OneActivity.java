/*
 * Notice list that loads notes from a SOAP service into a ListView and pages in older notes on
 * demand. onCreate calls initializeAdapter, which fetches the latest notes synchronously and
 * builds PaginationAdapter. The footer's load-more text posts loadMoreData after two seconds; it
 * asks for the notes before noteID and appends them. noteID is shared state: every parsed note
 * overwrites it, so the last note of each batch becomes the cursor for the next request. Tapping a
 * row highlights it and opens TongzhiInfoActivity with its title, date and content.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvarel.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class OneActivity extends Activity implements AbsListView.OnScrollListener {
	private ListView listView;
	private PaginationAdapter adapter;
	private View loadMoreView;
	private TextView loadMoreButton;
	private int visibleLastIndex = 0; // 最后的可视项索引
	/**
	 * Once the list reports datasize + 1 rows (the notes plus the footer), onScroll removes the
	 * footer.
	 */
	private int datasize = 40;// 设置一个最大的数据条数，超过即不再加载
	/**
	 * Set to 0 only when a request for older notes returns no items. It only changes the footer
	 * text.
	 */
	private int state = 1; // 0代表所有数据加载完毕，1代表未加载完毕,初始设置数据未加载完
	private Handler handler = new Handler(); // 主要是提交作业到线程队列中
	
	private final static String namespace = "http://bslw.mot.gov.cn:5001/";
	private final static String URL = "http://notes-service.example:1000/Notes/note.asmx?wsdl";	
	/**
	 * Sent as strAppID in both service calls. noteID's initial "10" is overwritten by the first
	 * note parsed in initializeAdapter.
	 */
	private String appID = "103";
	public String noteID = "10";
	private int visibleItemCount; // 当前窗口可见项总数
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		loadMoreButton = (TextView) loadMoreView.findViewById(R.id.loadmores);
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadMoreButton.setText("正在加载中...");
				// The runnable runs on the main-thread handler after 2000 ms. After appending,
				// notifyDataSetChanged redraws the list and state picks the footer text.
				handler.postDelayed(new Runnable() {
					public void run() {
						loadMoreData();
						adapter.notifyDataSetChanged();
						if(state == 0){
							loadMoreButton.setText("数据已全部加载完毕,点击刷新...");
						}else{
							loadMoreButton.setText("查看更多...");
						}					
					}
				}, 2000);
			}
		});

		listView = (ListView) findViewById(R.id.list);
		// The footer is added before setAdapter, the order that ListView required on older
		// platform versions.
		listView.addFooterView(loadMoreView); 

		initializeAdapter();
		
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// ListView中接受到该点击事件
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				
				// Setting the position and then invalidating redraws every row, so getView paints
				// only the chosen row white.
				adapter.selectedPosition = position;
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetInvalidated();
 
				News items = (News) listView.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.setClass(OneActivity.this, TongzhiInfoActivity.class);
				String Title = items.getTitle();
				String Dates = items.getDates();
				String Content = items.getContent();
				intent.putExtra("Title", Title);
				intent.putExtra("Dates", Dates);
				intent.putExtra("Content", Content);				
				startActivity(intent);

			}
		});
		
		Button btn_result = (Button) findViewById(R.id.Button_oneactivity_result);
		btn_result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OneActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * 调用Webservice
	 * 获取最新通知 
	 * 获取之前通知 
	 */
	public static SoapObject getTzgg(String strAppID) {
		// The one-argument overload calls GetLatestNotes; the two-argument one calls GetPriorNotes
		// with strNoteID as the paging cursor.
		String methodname = "GetLatestNotes";
		Map map = new HashMap();
		map.put("strAppID", strAppID);
		SoapObject result = WebServiceUtil.getResult(namespace, methodname,
				URL, map);
		return result;
	}
	public static SoapObject getTzgg(String strAppID, String strNoteID) {
		String methodname = "GetPriorNotes";
		Map map = new HashMap();
		map.put("strAppID", strAppID);
		map.put("strNoteID", strNoteID);
		SoapObject result = WebServiceUtil.getResult(namespace, methodname,
				URL, map);
		return result;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, with first visible row 5 and 8 rows visible, the last visible index is 12.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;		
		if(totalItemCount == datasize+1){
			listView.removeFooterView(loadMoreView);//删除尾巴
			Toast.makeText(this, "数据全部加载完!", Toast.LENGTH_LONG).show();
		}
	}
	private void initializeAdapter(){
		List<News> news = new ArrayList<News>();
		
		try{
			SoapObject so = getTzgg(appID);
			// The response is read as property 1, then its property 0, which has one child per
			// note with the fields Title, MdfDate, Content and ID_Note. Any failure is swallowed,
			// and the adapter is built from whatever was collected, possibly an empty list.
			SoapObject propertyObject = (SoapObject) so.getProperty(1);
			SoapObject soapChilds = (SoapObject) propertyObject.getProperty(0);
			ImageView img = (ImageView) findViewById(R.drawable.notes);
			for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
				SoapObject soapChilds2 = (SoapObject) soapChilds.getProperty(i);
				News items = new News();
				items.setImg(img);
				items.setTitle(soapChilds2.getProperty("Title").toString());
				items.setDates(soapChilds2.getProperty("MdfDate").toString());
				items.setContent(soapChilds2.getProperty("Content").toString());
				noteID = soapChilds2.getProperty("ID_Note").toString();
				news.add(items);
				Log.v("dug", soapChilds2.getProperty("Content").toString());
			}
		}catch(Exception e){}
		// 创建适配器
		adapter = new PaginationAdapter(news);
	}
	
	/**
	 * 加载更多数据的时候
	 */
	private void loadMoreData() {	
		int count = adapter.getCount();
		// Both branches send the same request and append in the same way; the test only chooses
		// between them. With 30 rows the first branch runs (40 <= 40); with 31 rows the second
		// runs.
		if(count + 10 <= datasize){
			try{
				SoapObject so = getTzgg( appID, noteID);
				SoapObject propertyObject = (SoapObject) so.getProperty(1);
				SoapObject soapChilds = (SoapObject) propertyObject.getProperty(0);
				// An empty batch means nothing older remains, so state becomes 0 and the footer
				// reports that all data is loaded.
				if(soapChilds.getPropertyCount() == 0){
					state = 0;
				}
				ImageView img = (ImageView) findViewById(R.drawable.notes);
				for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
					SoapObject soapChilds2 = (SoapObject) soapChilds.getProperty(i);
					News items = new News();
					items.setImg(img);
					items.setTitle(soapChilds2.getProperty("Title").toString());
					items.setDates(soapChilds2.getProperty("MdfDate").toString());
					items.setContent(soapChilds2.getProperty("Content").toString());
					noteID = soapChilds2.getProperty("ID_Note").toString();
					adapter.addNewsItem(items);
					Log.v("dug", soapChilds2.getProperty("Content").toString());
				}
			}catch(Exception e){}
		}else{
			try{
				SoapObject so = getTzgg( appID, noteID);
				SoapObject propertyObject = (SoapObject) so.getProperty(1);
				SoapObject soapChilds = (SoapObject) propertyObject.getProperty(0);
				if(soapChilds.getPropertyCount() == 0){
					state = 0;
				}
				ImageView img = (ImageView) findViewById(R.drawable.notes);
				for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
					SoapObject soapChilds2 = (SoapObject) soapChilds.getProperty(i);
					News items = new News();
					items.setImg(img);
					items.setTitle(soapChilds2.getProperty("Title").toString());
					items.setDates(soapChilds2.getProperty("MdfDate").toString());
					items.setContent(soapChilds2.getProperty("Content").toString());
					noteID = soapChilds2.getProperty("ID_Note").toString();
					adapter.addNewsItem(items);
					Log.v("dug", soapChilds2.getProperty("Content").toString());
				}
			}catch(Exception e){}
		}
	}
	
	/**
	 * Plain holder for one note. img holds the view reference taken during parsing; getView does
	 * not read it.
	 */
	public final class News {
		public ImageView img;
		public String title;
		public String content;
		public String dates;

		public ImageView getImg() {
			return img;
		}

		public void setImg(ImageView img) {
			this.img = img;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getDates() {
			return dates;
		}

		public void setDates(String dates) {
			this.dates = dates;
		}
	}
	/**
	 * Wraps the list built by initializeAdapter and grows it in place through addNewsItem. Callers
	 * must call notifyDataSetChanged afterwards for new rows to show.
	 */
	class PaginationAdapter extends BaseAdapter {
		List<News> newsItems;
		/**
		 * -1 matches no position, so no row is highlighted until one is tapped.
		 */
		private int selectedPosition = -1;
		
		public PaginationAdapter(List<News> newsitems) {
			this.newsItems = newsitems;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		
		@Override
		public int getCount() {
			return newsItems.size();
		}

		@Override
		public Object getItem(int position) {
			return newsItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates list_item only when none is
			// available.
			if ( convertView == null ) {
				convertView = getLayoutInflater().inflate(R.layout.list_item, null);
			}
			TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
			tvTitle.setText(newsItems.get(position).getTitle());
			TextView dates = (TextView) convertView.findViewById(R.id.dates);
			// The raw MdfDate value is formatted by DateFormatUtil.toFormatString and shown inside
			// the bracketed label.
			dates.setText("[发布日期："+ DateFormatUtil.toFormatString(newsItems.get(position).getDates()) + "]");
			TextView tvContent = (TextView) convertView.findViewById(R.id.content);
			tvContent.setText(newsItems.get(position).getContent());
			// The background is set in both branches because rows are recycled; otherwise a reused
			// row would keep the white highlight.
			if (selectedPosition == position) {//选中需要改变的颜色
				convertView.setBackgroundResource(R.color.white);
			} else {
				convertView.setBackgroundResource(R.color.tab_row);
			}	
			return convertView;
		}

		public void addNewsItem(News newsitem) {
			newsItems.add(newsitem);
		}
	}
}
