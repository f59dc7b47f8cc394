/*
 * Shows the permit rows found by the search screen as a list and opens the detail screen for a
 * tapped row. onCreate reads the "baocheList" extra, and initializeAdapter copies it into a new
 * list for PaginationAdapter. The adapter renders each BaocheInfo as a title line, a validity line
 * and a detail block. A tap records the selected position for highlighting and passes that row to
 * BaocheCheckSerachResult under "baoche_info".
 */
package com.elvarel.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elvarel.bean.BaocheInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 包车证查询结果列表
 * 
 */
public class BaocheCheckSerachList extends Activity {

	private PaginationAdapter adapter;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serach_baoche_list);

		// 动态加载ListView

		final ListView listView = (ListView) findViewById(R.id.baoche_serach_list);
		
		ArrayList<BaocheInfo> baocheList = (ArrayList<BaocheInfo>) getIntent().getSerializableExtra("baocheList");

		initializeAdapter(baocheList);
		listView.setAdapter(adapter);

		// 不监听滚动
		listView.setOnScrollListener(null);

		// 监听listview的单击事件
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both lines set the same field. notifyDataSetInvalidated then makes getView
				// redraw, so the tapped row turns white and every other row uses tab_row.
				adapter.selectedPosition = position;
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetInvalidated();

				// 选中条目后，直接跳转到结果详细页面

				Intent intent = new Intent();
				// 通过Bundle传递选中的包车信息
				BaocheInfo baoche_info = (BaocheInfo) parent
						.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("baoche_info", baoche_info);
				intent.setClass(BaocheCheckSerachList.this,
						BaocheCheckSerachResult.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 返回
		Button btn = (Button) findViewById(R.id.Button_baoche_list_result);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 装载动态查询内容
	 * */
	private void initializeAdapter(List<BaocheInfo> baocheList) {

		List<BaocheInfo> rows = new ArrayList<BaocheInfo>();
		try {
			// If the extra is missing, baocheList is null and size() throws; the catch leaves rows
			// empty, so the screen shows an empty list.
			for (int i = 0; i < baocheList.size(); i++) {
				BaocheInfo items = baocheList.get(i);
				rows.add(items);
			}
		}catch(Exception e){}
		adapter = new PaginationAdapter(rows);
	}

	/**
	 * 适配器
	 * 
	 */
	class PaginationAdapter extends BaseAdapter {

		List<BaocheInfo> baocheItems;

		/**
		 * -1 means no row is selected, so every row starts with the tab_row background.
		 */
		private int selectedPosition = -1;

		public PaginationAdapter(List<BaocheInfo> baocheList) {
			baocheItems = baocheList;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;

		}

		public int getCount() {
			return baocheItems.size();

		}

		public Object getItem(int position) {
			return baocheItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * convertView is reused when it is given, so every text and the background are set again
		 * here. The background is set in both branches so that a recycled row does not keep an old
		 * highlight.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			v = convertView;
			if (convertView == null) {
				v = getLayoutInflater().inflate(R.layout.list_item_baoche,
						null);
			}
			TextView tvTitle = (TextView) v.findViewById(R.id.title);
			// 标题：车牌号及起止地
			tvTitle.setText("[" + baocheItems.get(position).getCph() + "] "
					+ baocheItems.get(position).getQsd() + "-"
					+ baocheItems.get(position).getZdd());

			TextView dates = (TextView) v.findViewById(R.id.dates);
			dates.setText("[有效期：" + baocheItems.get(position).getYxqqz() + "]");

			TextView tvContent = (TextView) v.findViewById(R.id.content);
			tvContent.setText("标志牌顺序号：" + baocheItems.get(position).getBzpsxh()
					+ " \n业户名称：" + baocheItems.get(position).getYhmc()
					+ " \n主要途经站：" + baocheItems.get(position).getZytjd());

			// 判断是否选择当前条目
			if (selectedPosition == position) {
				v.setBackgroundResource(R.color.white);
			} else {
				v.setBackgroundResource(R.color.tab_row);
			}

			return v;
		}

		/**
		 * Adds to the same list that getCount reads; the list view shows the new row only after
		 * the adapter is notified.
		 */
		public void addBaocheItem(BaocheInfo baoche) {
			baocheItems.add(baoche);
		}
	}
}
