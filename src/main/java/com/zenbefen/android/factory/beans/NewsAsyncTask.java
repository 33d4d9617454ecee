/*
 * Runs the playlist rewrite for a column in doInBackground, off the main thread, then calls
 * doNext() from onPostExecute on the main thread. The listener is read only at that point, so it
 * must be set before the task finishes for the callback to run.
 */
package com.zenbefen.android.factory.beans;

import android.os.AsyncTask;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

import java.util.List;

/**
 * Stores the read-aloud playlist of a column for the speech service: replaces the column's
 * NewsHistoryBean with one built from the first item, whose audio_list holds every item as
 * "json;json;..." (cid, title, brief, picture). Then tells the listener to go on.
 */
public class NewsAsyncTask extends AsyncTask<Void, Void, Void> {
    private final Mix12Bean mItemBean;
    private final List mItemList;
    private final String mColumnId;
    private DoNextListener doNextListener;

    public NewsAsyncTask(Mix12Bean itemBean, List list, String columnId) {
        mItemBean = itemBean;
        mItemList = list;
        mColumnId = columnId;
    }

    public void setDoNextListener(DoNextListener doNextListener) {
        this.doNextListener = doNextListener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        FinalDb db = Util.getFinalDb();
        // Deleting first means the save below replaces, rather than adds to, the column's earlier
        // rows.
        db.deleteByWhere(NewsHistoryBean.class, "columnname=?", mColumnId);
        NewsHistoryBean bean = new NewsHistoryBean();
        bean.setCid(mItemBean.getId());
        bean.setAudioid(mItemBean.getId());
        bean.setIndexPic(mItemBean.getImgUrl());
        bean.setUrl(mItemBean.getImgUrl());
        bean.setTitle(mItemBean.getTitle());
        bean.setColumnname(mColumnId);
        StringBuilder audioList = new StringBuilder();
        for (Object o : mItemList) {
            // Each element must be a Mix12Bean. Any other type makes this cast throw
            // ClassCastException, which stops the task before the save.
            Mix12Bean item = (Mix12Bean) o;
            JSONObject json = new JSONObject();
            try {
                // JSONObject.put with a null value removes the key, so fields the item lacks are
                // absent from its JSON rather than written as null.
                json.put("cid", item.getId());
                json.put("audioid", item.getId());
                json.put("title", item.getTitle());
                json.put("brief", item.getBrief());
                json.put("indexPic", item.getImgUrl());
                json.put("columnname", mColumnId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each item's JSON is followed by ";", so two items give "{...};{...};" and an empty
            // list gives an empty string.
            audioList.append(json).append(";");
        }
        bean.setAudio_list(audioList.toString());
        db.save(bean);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (doNextListener != null) {
            doNextListener.doNext();
        }
    }
}
