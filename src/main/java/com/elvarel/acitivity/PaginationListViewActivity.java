/*
 * Shows notes fetched from a SOAP web service in a ListView whose footer loads older notes when
 * tapped. On creation it calls the latest-notes operation and turns each returned entry's Title,
 * MdfDate and Content into a News object. These objects go into a PaginationAdapter bound to the
 * list. A footer tap waits two seconds on the Handler, calls the prior-notes operation, appends
 * its entries to the same adapter list and refreshes the list. The scroll callback removes the
 * footer once the list holds datasize data rows plus the footer row.
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PaginationListViewActivity extends Activity implements
		AbsListView.OnScrollListener {
	private TextView loadMoreButton;
	private Handler handler;
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private View loadMoreView;
	private ListView listView;
	/**
	 * Row limit for the list; onScroll compares totalItemCount with this value plus one for the
	 * footer, so with 40 the footer is removed when 41 rows are reported.
	 */
	private int datasize = 40;
	private PaginationAdapter adapter;

	/**
	 * Sent as strAppID to both operations; the first footer tap sends strNoteID 10, and each later
	 * tap sends the ID_Note of the last note that loadMoreData appended.
	 */
	private String appID = "101";
	private String noteID = "10";
	// WebService命名空间
	private static final String namespace = "http://namespace.example:5001/";
	// WebService地址
	private static final String URL = "http://notes.example/Notes/note.asmx?wsdl";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		// Created on the main thread in onCreate, so runnables posted to it run on the UI thread,
		// where the adapter and footer text may be touched.
		handler = new Handler();

		// 获取到加载更多按钮,并绑定监听器
		loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		loadMoreButton = (TextView) loadMoreView.findViewById(R.id.loadmores);
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			// 监听器实现
			public void onClick(View v) {
				loadMoreButton.setText("正在加载中...");
				// The new label shows at once, and the load itself runs 2000 ms later on the
				// handler's thread.
				handler.postDelayed(new Runnable() {
					public void run() {
						loadMoreData(appID, noteID);
						// addNewsItem changes the list without notifying, so this call is what
						// makes the ListView show the appended rows.
						adapter.notifyDataSetChanged();
						loadMoreButton.setText("查看更多...");
					}
				}, 2000);
			}
		});

		listView = (ListView) findViewById(R.id.list);
		// 加入省略号布局
		listView.addFooterView(loadMoreView);
		// 初始化适配器
		initializeAdapter(appID);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	// 获取最新新闻
	public static SoapObject getTzgg(String appID) {
		String methodname = "GetLatestNotes";
		Map<String, String> params = new HashMap<String, String>();
		params.put("strAppID", appID);
		// Parameters are passed by name in the map; the operation is chosen by methodname.
		SoapObject result = WebServiceUtil.getResult(namespace, methodname,
				URL, params);
		return result;
	}

	// 获取更多新闻
	public static SoapObject getTzgg(String appID, String strNoteID) {
		String methodname = "GetPriorNotes";
		Map<String, String> params = new HashMap<String, String>();
		params.put("strAppID", appID);
		params.put("strNoteID", strNoteID);
		// Same request shape as the one-argument overload, plus the note id that the prior notes
		// are requested against.
		SoapObject result = WebServiceUtil.getResult(namespace, methodname,
				URL, params);
		return result;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Index of the last row on screen, footer included; for example, first 5 with 8 visible
		// gives 12.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

		Log.e("========================= ", "========================");
		Log.e("firstVisibleItem = ", firstVisibleItem + "");
		Log.e("visibleItemCount = ", visibleItemCount + "");
		Log.e("totalItemCount = ", totalItemCount + "");
		Log.e("========================= ", "========================");
		// 所有的条目已经和最大条数相等，则移除底部的View
		if (totalItemCount == datasize + 1) {
			listView.removeFooterView(loadMoreView); // 加载完所有数据之后，删除底部视图
			Toast.makeText(this, "数据全部加载完!", Toast.LENGTH_LONG).show();
		}
	}

	private void initializeAdapter(String appID) {
		SoapObject sub = null;
		SoapObject childs = null;
		List<News> newsItems = new ArrayList<News>();
		try {
			sub = getTzgg(appID);
			// The response keeps a wrapper at property 1, and its property 0 holds one child per
			// note, whose named fields are read below.
			childs = (SoapObject) sub.getProperty(1);
			SoapObject soapChilds = (SoapObject) childs.getProperty(0);
			// 获取图片
			ImageView img = (ImageView) this.findViewById(R.drawable.notes);
			for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
				SoapObject childs1 = (SoapObject) soapChilds.getProperty(i);
				News items = new News();
				items.setImg(img);
				items.setTitle(childs1.getProperty("Title").toString());
				items.setDates(childs1.getProperty("MdfDate").toString());
				items.setContent(childs1.getProperty("Content").toString());
				newsItems.add(items);
			}
		} catch (Exception ex) {

		}
		// The adapter is built even when the request or parsing throws, holding whatever entries
		// were added before the exception, possibly none.
		adapter = new PaginationAdapter(newsItems);
	}

	private void loadMoreData(String appID, String strNoteID) {
		int count = adapter.getCount();
		SoapObject sub = null;
		SoapObject childs = null;
		SoapObject childs1 = null;
		// 剩余不到10项采用该分支
		if (count + 10 > datasize) {
			try {
				sub = getTzgg(appID, strNoteID);
				childs = (SoapObject) sub.getProperty(1);
				SoapObject soapChilds = (SoapObject) childs.getProperty(0);
				// 获取图片
				ImageView img = (ImageView) this.findViewById(R.drawable.notes);
				for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
					childs1 = (SoapObject) soapChilds.getProperty(i);
					News items = new News();
					items.setImg(img);
					items.setTitle(childs1.getProperty("Title").toString());
					items.setDates(childs1.getProperty("MdfDate").toString());
					items.setContent(childs1.getProperty("Content")
							.toString());
					noteID = childs1.getProperty("ID_Note").toString();
					// Appends to the list the adapter shares; the caller calls
					// notifyDataSetChanged afterwards.
					adapter.addNewsItem(items);
				}
			} catch (Exception ex) {
			}
		} else {
			try {
				sub = getTzgg(appID, strNoteID);
				childs = (SoapObject) sub.getProperty(1);
				SoapObject soapChilds = (SoapObject) childs.getProperty(0);
				// 获取图片
				ImageView img = (ImageView) this.findViewById(R.drawable.notes);
				for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
					childs1 = (SoapObject) soapChilds.getProperty(i);
					News items = new News();
					items.setImg(img);
					items.setTitle(childs1.getProperty("Title").toString());
					items.setDates(childs1.getProperty("MdfDate").toString());
					items.setContent(childs1.getProperty("Content")
							.toString());
					noteID = childs1.getProperty("ID_Note").toString();
					adapter.addNewsItem(items);
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Holds one note for display; getView reads only the title, dates and content.
	 */
	public final class News {
		// img为新闻的图片，title为新闻的标题，content为新闻的内容，dates为发布的时间。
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
			return this.title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return this.content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getDates() {
			return this.dates;
		}

		public void setDates(String dates) {
			this.dates = dates;
		}

	}

	class PaginationAdapter extends BaseAdapter {

		List<News> newsItems;

		/**
		 * Keeps the given list itself rather than a copy, so addNewsItem grows the list that
		 * initializeAdapter built.
		 */
		public PaginationAdapter(List<News> newsitems) {
			newsItems = newsitems;
		}

		public int getCount() {
			return newsItems.size();
		}

		public Object getItem(int position) {
			return newsItems.get(position);
		}

		public long getItemId(int position) {
			// Ids are just positions, so they change meaning whenever rows are inserted before
			// them.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused, and a new one is inflated only when none is given; all
			// three texts are set on every call, so a reused row never keeps its earlier note.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.list_item,
						null);
			}
			TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
			tvTitle.setText(newsItems.get(position).getTitle());
			TextView dates = (TextView) convertView.findViewById(R.id.dates);
			// 设置时间
			dates.setText(newsItems.get(position).getDates());
			TextView tvContent = (TextView) convertView
					.findViewById(R.id.content);
			tvContent.setText(newsItems.get(position).getContent());

			return convertView;
		}

		// 向适配器的数据集中添加一条数据
		public void addNewsItem(News newsitem) {
			newsItems.add(newsitem);
		}
	}

}
