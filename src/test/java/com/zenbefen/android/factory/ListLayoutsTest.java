package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModAppStyle11Adapter;
import com.zenbefen.android.factory.adapter.ModSearchStyle7HotAdapter;
import com.zenbefen.android.factory.adapter.ModVodStyle15DetailAdapter;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recycler list layouts and their adapters (header/footer rows, refresh, load more, failure). */
@RunWith(RobolectricTestRunner.class)
public class ListLayoutsTest {

    private Activity activity;
    private final List<Boolean> loads = new ArrayList<>();
    private final RecyclerDataLoadListener listener = new RecyclerDataLoadListener() {
        @Override
        public void onLoadMore(RecyclerListener listLayout, boolean isRefresh) {
            loads.add(isRefresh);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static ArrayList<VodBean> episodes(int n) {
        ArrayList<VodBean> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            VodBean bean = new VodBean();
            bean.setId(String.valueOf(i));
            bean.setName("第" + i + "集");
            bean.setTitle(" t" + i);
            list.add(bean);
        }
        return list;
    }

    private RecyclerViewLayout showList(ModVodStyle15DetailAdapter adapter) {
        RecyclerViewLayout layout = new RecyclerViewLayout(activity);
        layout.setListLoadCall(listener);
        layout.setPullRefreshEnable(false);
        layout.setHeaderView(new TextView(activity));
        layout.setAdapter(adapter);
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    private boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    /** Text of the row the list draws at an adapter position. */
    private static String rowText(BaseSimpleRecycleAdapter adapter, RecyclerView parent, int adapterPosition) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(adapterPosition));
        adapter.bindViewHolder(holder, adapterPosition);
        return ((TextView) holder.itemView.findViewById(com.zenbefen.android.factory.modvodstyle15.R.id.vod15_tv_title)).getText().toString();
    }

    @Test
    public void headerAndFooterRowsShiftItemPositions() {
        ModVodStyle15DetailAdapter adapter = new ModVodStyle15DetailAdapter(activity, null);
        RecyclerViewLayout layout = showList(adapter);
        adapter.appendData(episodes(3));

        // header set before the adapter: row 0 is the header, item i sits at adapter position i+1
        assertEquals(1, adapter.getStart());
        assertEquals(4, adapter.getItemCount());
        assertTrue(adapter.isHeader(0));
        assertEquals(BaseSimpleRecycleAdapter.TYPE_HEADER, adapter.getItemViewType(0));
        assertEquals("第2集 t2", rowText(adapter, layout.getRecyclerview(), 2));
        assertFalse(adapter.isFooter(3));

        // load-more on adds the footer row after the last item
        layout.setPullLoadEnable(true);
        assertEquals(5, adapter.getItemCount());
        assertTrue(adapter.isFooter(4));
        assertEquals(BaseSimpleRecycleAdapter.TYPE_FOOTER, adapter.getItemViewType(4));
        assertEquals("第3集 t3", rowText(adapter, layout.getRecyclerview(), 3));
        layout.setPullLoadEnable(false);
        assertEquals(4, adapter.getItemCount());

        // the smart list: a removed header gives the items their positions back
        SmartRecyclerViewLayout smart = new SmartRecyclerViewLayout(activity);
        ModAppStyle11Adapter apps = new ModAppStyle11Adapter(activity, "apps", new HashMap<String, String>());
        smart.setAdapter(apps);
        smart.setHeaderView(new TextView(activity));
        ArrayList<LifeModuleBean> modules = new ArrayList<>();
        modules.add(new LifeModuleBean());
        apps.appendData(modules);
        assertEquals(1, apps.getStart());
        assertEquals(2, apps.getItemCount());
        smart.removeHeaderView();
        assertEquals(0, apps.getStart());
        assertFalse(apps.isHeader(0));
        assertEquals(1, apps.getItemCount());
    }

    @Test
    public void refreshFailureAndEmptyStates() {
        ModVodStyle15DetailAdapter adapter = new ModVodStyle15DetailAdapter(activity, null);
        RecyclerViewLayout layout = showList(adapter);

        // startRefresh asks for a refresh even with pulling off
        layout.startRefresh();
        assertEquals(List.of(true), loads);

        // a failed first load shows the failure view
        layout.showFailure();
        assertTrue(shown(R.id.lists_failure_text));
        assertFalse(layout.getRecyclerview().isShown());

        // an empty reply shows the empty view, unless the list is kept for its header
        layout.showData(false);
        assertTrue(shown(R.id.lists_empty_text));
        layout.showData(true);
        assertTrue(layout.getRecyclerview().isShown());

        // data shows the list
        adapter.appendData(episodes(2));
        layout.showData(false);
        assertTrue(layout.getRecyclerview().isShown());
        assertFalse(shown(R.id.lists_empty_text));
    }

    @Test
    public void scrollingToTheEndLoadsMoreOncePerReply() {
        ModVodStyle15DetailAdapter adapter = new ModVodStyle15DetailAdapter(activity, null);
        RecyclerViewLayout layout = showList(adapter);
        adapter.appendData(episodes(40));
        layout.showData(true);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = layout.getRecyclerview();

        // load-more off: reaching the end asks nothing
        rv.scrollBy(0, 100000);
        assertTrue(loads.isEmpty());

        layout.setPullLoadEnable(true);
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollBy(0, -300);
        rv.scrollBy(0, 100000);
        assertEquals(List.of(false), loads);
        // still waiting for that page: scrolling to the end again asks nothing
        rv.scrollBy(0, -300);
        rv.scrollBy(0, 100000);
        assertEquals(List.of(false), loads);

        // the page is shown: the next scroll to the end asks for the next one
        adapter.appendData(episodes(5));
        layout.showData(true);
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollBy(0, 100000);
        assertEquals(List.of(false, false), loads);
    }

    @Test
    public void pagedListKeepsLoadMoreOnOnlyAfterAWholePage() {
        final int[] reply = {20};
        ListViewLayout page = new ListViewLayout(activity, null, 0, 20);
        page.setAdapter(new ModSearchStyle7HotAdapter(activity));
        page.setListLoadCall(new DataLoadListener() {
            @Override
            public void onLoadMore(ListViewLayout listView, boolean isRefresh) {
                loads.add(isRefresh);
                if (isRefresh) {
                    listView.getAdapter().clearData();
                }
                ArrayList<SearchHotBean> rows = new ArrayList<>();
                for (int i = 0; i < reply[0]; i++) {
                    rows.add(new SearchHotBean());
                }
                listView.getAdapter().appendData(rows);
                listView.showData(false);
            }
        });
        activity.setContentView(page);

        // the first load brings a whole page: load-more turns on (the footer row shows)
        page.firstLoad();
        assertEquals(List.of(true), loads);
        assertEquals(1, page.getListView().getFooterViewsCount());
        // shown once: firstLoad does not load again
        page.firstLoad();
        assertEquals(1, loads.size());

        // a short reply turns load-more off; an empty first load shows the empty view
        reply[0] = 5;
        page.onRefresh(true);
        assertEquals(0, page.getListView().getFooterViewsCount());
        reply[0] = 0;
        page.onRefresh(true);
        assertTrue(shown(R.id.lists_empty_text));
    }
}
