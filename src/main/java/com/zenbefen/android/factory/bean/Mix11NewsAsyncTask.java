/*
 * Writes a news item and an optional list of related items to the local FinalDb history on a
 * background thread. doInBackground first deletes every NewsHistoryBean whose columnname equals
 * the item's column id, then saves one new row, so this task leaves at most one row per column.
 * Each list entry is converted with saveSignleNewsBean and stored as JSON inside that row's audio
 * list.
 */
package com.zenbefen.android.factory.bean;

import android.os.AsyncTask;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class Mix11NewsAsyncTask extends AsyncTask<Void, Void, Void> {
    private NewsBean mItemBaseBean;
    private List<NewsBean> mItemBaseBeanList;
    /**
     * The database handle is fetched when the task is constructed, not when it runs.
     */
    private FinalDb mFinalDb = Util.getFinalDb();
    private String mColumnId;

    public Mix11NewsAsyncTask(NewsBean itemBaseBean, List<NewsBean> list, String columnId) {
        mItemBaseBeanList = list;
        mItemBaseBean = itemBaseBean;
        mColumnId = columnId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... param) {
        // quotes in the column id are doubled so it stays inside the SQL string literal
        mFinalDb.deleteByWhere(NewsHistoryBean.class, "columnname='" + String.valueOf(mItemBaseBean.getColumn_id()).replace("'", "''") + "'");
        NewsHistoryBean bean = saveSignleNewsBean(mItemBaseBean);
        // A null or empty list leaves the audio list unset.
        if (mItemBaseBeanList != null && mItemBaseBeanList.size() > 0) {
            String vod_children_data_json = "";
            for (NewsBean vod_bean : mItemBaseBeanList) {
                // Each entry's JSON is followed by ";", so two entries give "{...};{...};" with a
                // trailing separator.
                vod_children_data_json += JsonUtil.getJsonFromObject(saveSignleNewsBean(vod_bean)) + ";";
            }
            bean.setAudio_list(vod_children_data_json);
        }
        // Runs after the delete, so the new row replaces any older row for the column.
        mFinalDb.save(bean);
        return null;
    }

    /**
     * Only builds the object and writes nothing. The item id fills both cid and audioid, and the
     * image URL fills both indexPic and url.
     */
    public static NewsHistoryBean saveSignleNewsBean(NewsBean itembean) {
        NewsHistoryBean bean = new NewsHistoryBean();
        bean.setCid(itembean.getId());
        bean.setAudioid(itembean.getId());
        bean.setIndexPic(itembean.getImgUrl());
        bean.setTitle(itembean.getTitle());
        bean.setUrl(itembean.getImgUrl());
        bean.setColumnname(itembean.getColumn_id());
        return bean;
    }
}
