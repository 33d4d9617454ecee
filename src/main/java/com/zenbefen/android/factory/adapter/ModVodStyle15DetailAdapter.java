/*
 * Renders a list of VodBean episodes as title rows and keeps one title highlighted. The adapter
 * fields currentView and watchedPosition are shared by every view holder. Binding gives the
 * highlight back to the row at watchedPosition. Tapping an unhighlighted row calls the listener's
 * next with that bean, moves the highlight to the tapped title and records its position.
 * setWatchedPosition chooses the highlighted row for rows bound after it is called.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.VodItemClickListener;
import com.zenbefen.android.factory.modvodstyle15.R;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

public class ModVodStyle15DetailAdapter extends BaseSimpleRecycleAdapter<ModVodStyle15DetailAdapter.ModVodStyle15ViewHolder> {
    /**
     * Title view that now has the highlight background, or null; one field for all holders, so at
     * most one bound title is tracked as highlighted.
     */
    private TextView currentView;
    private VodItemClickListener clickListener;
    /**
     * Starts at 0, so the first row is highlighted until setWatchedPosition or a tap changes it.
     */
    private int watchedPosition;

    /**
     * Only stores the position; no row is repainted until it is bound again.
     */
    public void setWatchedPosition(int watchedPosition) {
        this.watchedPosition = watchedPosition;
    }

    public ModVodStyle15DetailAdapter(Context mContext, VodItemClickListener clickListener) {
        super(mContext);
        this.clickListener = clickListener;
    }

    @Override
    public ModVodStyle15ViewHolder getViewHolder(View view) {
        return new ModVodStyle15ViewHolder(view);
    }

    @Override
    public ModVodStyle15ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot is false: the parent only supplies layout params and the list adds the row
        // itself.
        return getViewHolder(LayoutInflater.from(mContext).inflate(R.layout.vod15_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ModVodStyle15ViewHolder holder, int position, boolean isItem) {
        // Each entry of items is cast to VodBean, so any other type throws ClassCastException
        // here.
        holder.setData((VodBean) items.get(position), position);
    }

    class ModVodStyle15ViewHolder extends RVBaseViewHolder {
        private TextView mTitleTv;

        public ModVodStyle15ViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) retrieveView(R.id.vod15_tv_title);
        }

        void setData(final VodBean bean, final int position) {
            // Name and title are joined with no separator; a null part is shown as the text
            // "null".
            mTitleTv.setText(bean.getName() + bean.getTitle());
            // Once a title is highlighted, every other bound row gets the normal background. A
            // highlighted title bound to another episode gives the highlight up, and
            // watchedPosition, which follows the tapped episode, gives it back to its row.
            if (currentView == mTitleTv) {
                currentView = null;
            }
            if (currentView == null) {
                if (watchedPosition == position) {
                    currentView = mTitleTv;
                    mTitleTv.setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(5.0f), Color.WHITE, 2, Variable.MAIN_COLOR));
                } else {
                    mTitleTv.setBackgroundResource(R.drawable.vod15_round_background_normal);
                }
            } else {
                // Another title already holds the highlight, so this row is drawn normal even when
                // its position equals watchedPosition.
                mTitleTv.setBackgroundResource(R.drawable.vod15_round_background_normal);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the title that is already highlighted does nothing, so next is not
                    // called twice for the same episode.
                    if (currentView != mTitleTv) {
                        if (clickListener != null) {
                            // A null listener skips the callback, but the highlight still moves.
                            clickListener.next(bean);
                        }
                        mTitleTv.setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(5.0f), Color.WHITE, 2, Variable.MAIN_COLOR));
                        if (currentView != null) {
                            // Resets the old title so only one row shows the highlight.
                            currentView.setBackgroundResource(R.drawable.vod15_round_background_normal);
                        }
                        currentView = mTitleTv;
                        // Saved so that when this row is recycled and bound again, the highlight
                        // returns to this position.
                        watchedPosition = position;
                    }
                }
            });
        }
    }
}
