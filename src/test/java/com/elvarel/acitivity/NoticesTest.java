/*
 * Pages through the notices on OneActivity and on PaginationListViewActivity. Each list shows 10
 * rows and a footer, one footer tap adds the remaining 3, and a further tap adds nothing. On
 * OneActivity the footer then reads as fully loaded, a tapped row opens its notice, and the return
 * button starts MainActivity. The second list is built after startServer and checked only by its
 * counts and its row texts.
 */
package com.elvarel.acitivity;

import static com.elvarel.acitivity.Screens.click;
import static com.elvarel.acitivity.Screens.idleFor;
import static com.elvarel.acitivity.Screens.next;
import static com.elvarel.acitivity.Screens.open;
import static com.elvarel.acitivity.Screens.startServer;
import static com.elvarel.acitivity.Screens.started;
import static com.elvarel.acitivity.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

	/** Taps the footer and waits out its delay. */
	private static String loadMore(ListView list) {
		// The footer is found through the root view, not among the list's row views.
		TextView footer = (TextView) list.getRootView().findViewById(R.id.loadmores);
		footer.performClick();
		idleFor(2000);
		return footer.getText().toString();
	}

	private static String title(ListView list, int position) {
		// Rows are built straight from the adapter, so rows out of view can be read too; the title
		// text and the date text are joined with one space.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.dates)).getText();
	}

	@Test
	public void noticesPageToTheEndAndOpen() throws Exception {
		OneActivity notices = open(0, OneActivity.class);
		ListView list = (ListView) notices.findViewById(R.id.list);
		assertEquals(10, list.getAdapter().getCount() - 1);
		assertEquals("关于网约车证件办理的通知（第31号） [发布日期：2014-04-23]", title(list, 1));
		assertEquals("查看更多...", loadMore(list));
		assertEquals(13, list.getAdapter().getCount() - 1);
		// Position 12 is the last of the 13 rows, after both pages.
		assertEquals("关于春运期间包车客运管理的通知（第20号） [发布日期：2014-01-01]", title(list, 12));
		assertEquals("数据已全部加载完毕,点击刷新...", loadMore(list));
		assertEquals(13, list.getAdapter().getCount() - 1);

		list.performItemClick(null, 12, 12);
		TongzhiInfoActivity notice = next(notices, TongzhiInfoActivity.class);
		assertEquals("关于春运期间包车客运管理的通知（第20号）", text(notice, R.id.title_info));
		assertEquals("【发布时间：2014-01-01】", text(notice, R.id.dates_info));
		assertEquals("各有关单位：现将春运期间包车客运管理有关事项通知如下，请认真贯彻执行。", text(notice, R.id.content_info));
		// The return button starts MainActivity rather than only closing the notices.
		click(notices, R.id.Button_oneactivity_result);
		started(notices, MainActivity.class);
	}

	@Test
	public void secondListAppendsTheNoticesBeforeNoteTen() throws Exception {
		// The server is started before the list is built, since the first page of rows is already
		// present right after setup.
		startServer();
		PaginationListViewActivity notices = Robolectric.buildActivity(PaginationListViewActivity.class).setup().get();
		ListView list = (ListView) notices.findViewById(R.id.list);
		assertEquals(10, list.getAdapter().getCount() - 1);
		assertEquals("运管动态第49期 2013-05-03T10:00:00+08:00", title(list, 0));
		loadMore(list);
		assertEquals(13, list.getAdapter().getCount() - 1);
		// Position 10 is the first row added by the footer tap, and its date shows as a raw
		// timestamp, with no label.
		assertEquals("运管动态第3期 2013-01-07T10:00:00+08:00", title(list, 10));
		// The next tap asks for the notes before the last one shown: there are none.
		loadMore(list);
		assertEquals(13, list.getAdapter().getCount() - 1);
	}
}
