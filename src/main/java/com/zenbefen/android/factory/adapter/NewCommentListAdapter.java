package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

import net.tsz.afinal.db.FinalDb;

/**
 * The comments under a content's detail: author, text and time of each. Comments are only shown
 * here; writing one goes through the detail's comment bar.
 */
public class NewCommentListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    public NewCommentListAdapter(Context context, DataRequestUtil dataRequestUtil, String sign, FinalDb fdb) {
        super(context);
    }

    /**
     * The content the comments belong to. Nothing here acts on it, so it is not kept.
     */
    public void setBundleData(String sign, String columnId, String contentId, String appUniqueid, String modUniqueid,
                              String columnName, String title, String contentFromid) {
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contribute6_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        CommentBean comment = (CommentBean) items.get(position);
        holder.setTextView(R.id.contribute6_comment_name, comment.getUser_name());
        holder.setTextView(R.id.contribute6_comment_content, comment.getContent());
        holder.setTextView(R.id.contribute6_comment_time, DataConvertUtil.getRefrshTime(comment.getCreate_time(), "yyyy/MM/dd HH:mm"));
    }
}
