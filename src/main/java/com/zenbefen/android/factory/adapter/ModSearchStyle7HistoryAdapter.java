/*
 * Lists saved search keywords, each with a delete control, and can show one caller-supplied footer
 * holding a clear-all control. Tapping a keyword hands it to the DoNextListener. Deleting one row
 * or clearing all updates historyList, notifies the RecyclerView, and removes the matching rows
 * from the local database through Util.getFinalDb(). The footer occupies the slot right after the
 * last keyword whenever footerView is set, and its clear control is shown only while history is
 * non-empty.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;

public class ModSearchStyle7HistoryAdapter extends RecyclerView.Adapter<ModSearchStyle7HistoryAdapter.MyViewHolder> {

    /**
     * Shared with the inner view holders, which remove or clear entries directly from their click
     * handlers.
     */
    private ArrayList<SearchHistoryBean> historyList;
    private Context mContext;
    //  是否有脚部View，null为没有
    private View footerView;

    private DoNextListener listener;

    private final static int ITEM_NORMAL = 10;
    private final static int ITEM_FOOTER = 11;


    public ModSearchStyle7HistoryAdapter(Context context) {
        this.mContext = context;
        historyList = new ArrayList<>();
    }

    /**
     * Null or empty input is ignored. Otherwise entries are appended to the existing ones, with no
     * duplicate check.
     */
    public void appendData(ArrayList<SearchHistoryBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        historyList.addAll(list);
        notifyDataSetChanged();
    }


    public void setSearchListener(DoNextListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before the footer slot is created; the same View instance is used as the footer
     * item, not inflated per holder.
     */
    public void setFooterView(View view) {
        this.footerView = view;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder;
        if (viewType == ITEM_FOOTER) {
            // The caller's footer view is wrapped as-is, so only one footer holder can use it at a
            // time.
            viewHolder = new MyViewHolder(footerView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.search7_history_item, parent, false);
            viewHolder = new MyViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // View type decides the binding, so the footer slot never indexes into historyList.
        if (getItemViewType(position) == ITEM_NORMAL) {
            holder.setData(historyList.get(position), position);
        } else {
            holder.setFooterData();
        }
    }

    @Override
    public int getItemCount() {
        // One slot beyond the history rows is counted for the footer, when footerView is set.
        return historyList.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index historyList.size(); with an empty history and a footer set,
        // position 0 is the footer.
        if (footerView != null && position == historyList.size()) {
            return ITEM_FOOTER;
        }
        return ITEM_NORMAL;
    }

    /**
     * Inner, non-static class, so its handlers can edit historyList and call the adapter's notify
     * methods.
     */
    class MyViewHolder extends RVBaseViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }


        public void setData(final SearchHistoryBean bean, final int position) {
            setTextView(R.id.history_name, bean.getKeyword());
            retrieveView(R.id.history_delete).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // position was captured at bind time. The range change below rebinds every
                    // later row so their handlers capture their new, shifted positions. Example:
                    // with 5 rows, deleting index 1 leaves 4, and rows 1 to 3 are rebound.
                    historyList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, (historyList.size() - position));
                    // Escape single quotes so the keyword stays a plain SQL string literal
                    Util.getFinalDb().deleteByWhere(SearchHistoryBean.class,
                            "keyword='" + String.valueOf(bean.getKeyword()).replace("'", "''") + "'");
                }
            });

            itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Without a listener, tapping a keyword does nothing.
                    if (listener != null) {
                        listener.doNext(bean.getKeyword());
                    }
                }
            });
        }

        public void setFooterData() {
            // The clear control shows only while at least one keyword remains.
            if (historyList != null && historyList.size() > 0) {
                setVisibiity(R.id.ll_clear_history, true);
            } else {
                setVisibiity(R.id.ll_clear_history, false);
            }
            retrieveView(R.id.ll_clear_history).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Clears the list and the screen first; a null where clause then deletes every
                    // stored history row.
                    historyList.clear();
                    notifyDataSetChanged();
                    Util.getFinalDb().deleteByWhere(SearchHistoryBean.class, null);
                }
            });
        }
    }




}
