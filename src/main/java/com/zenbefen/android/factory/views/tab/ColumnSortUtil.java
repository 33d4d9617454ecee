/*
 * Keeps, per module sign, the user's column order, plus one subscribed-column list that all
 * modules share. Each list is stored as a JSON array of id/name/sub objects in one DBListBean row
 * of FinalDb. Every method reads the rows afresh and rewrites a row whole, so nothing but fdb and
 * sign lives between calls. getComparedList2 merges the server's columns into the stored order and
 * saves the result. getSelectedTags rebuilds the selection from that saved order. The subscribe
 * methods edit the shared list that both of them consult.
 */
package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a module's column order and the subscribed columns in FinalDb (through the DBListBean
 * cache rows, keyed "column_sort/&lt;sign&gt;" and "column_subscribe").
 */
public class ColumnSortUtil {
    private static final String SUBSCRIBE_KEY = "column_subscribe";
    /**
     * Written in place of the local tag's own id, so that tag matches the stored order on later
     * calls.
     */
    private static final String LOCAL_ID = "local";
    private final FinalDb fdb;
    private final String sign;

    public ColumnSortUtil(FinalDb fdb, String sign) {
        this.fdb = fdb;
        this.sign = sign;
    }

    public boolean isSubscribed(String columnId) {
        return indexOf(read(SUBSCRIBE_KEY), columnId) >= 0;
    }

    public void saveSubscribeColumn(String columnId, String name) {
        ArrayList<TagBean> list = read(SUBSCRIBE_KEY);
        // A duplicate id is ignored, so subscribing twice leaves one entry and does no write.
        if (indexOf(list, columnId) < 0) {
            list.add(tag(columnId, name));
            write(SUBSCRIBE_KEY, list, null);
        }
    }

    public void deleteSubscribeColumn(String columnId) {
        ArrayList<TagBean> list = read(SUBSCRIBE_KEY);
        int i = indexOf(list, columnId);
        if (i >= 0) {
            list.remove(i);
            write(SUBSCRIBE_KEY, list, null);
        }
    }

    /**
     * Orders the server's columns as the user last sorted them (new columns go after the stored
     * ones); the module named by subscribeSign also gets the subscribed columns at the end. The
     * result is stored as this module's selection.
     */
    public List<TagBean> getComparedList2(List<TagBean> list, int openColumnSort, TagBean localTag, String subscribeSign) {
        // When sorting is off (any value but 1) or there is no list, the server list comes back
        // unchanged and nothing is stored.
        if (openColumnSort != 1 || list == null) {
            return list;
        }
        ArrayList<TagBean> rest = new ArrayList<>(list);
        ArrayList<TagBean> result = new ArrayList<>();
        // Example: stored order [b, a] with server list [a, b, c] gives [b, a, c]. Each stored id
        // takes its matching server tag out of rest. Stored ids the server no longer sends are
        // dropped, and new ones such as c follow in server order.
        for (TagBean stored : read(orderKey())) {
            for (int i = 0; i < rest.size(); i++) {
                // The local tag was stored as LOCAL_ID, so it is compared through idOf, not
                // through its own id.
                if (TextUtils.equals(stored.getId(), idOf(rest.get(i), localTag))) {
                    result.add(rest.remove(i));
                    break;
                }
            }
        }
        result.addAll(rest);
        // Subscribed columns are appended only for the module whose sign equals subscribeSign, and
        // ids already present are skipped.
        if (TextUtils.equals(sign, subscribeSign)) {
            for (TagBean sub : read(SUBSCRIBE_KEY)) {
                if (indexOf(result, sub.getId()) < 0) {
                    result.add(sub);
                }
            }
        }
        write(orderKey(), result, localTag);
        return result;
    }

    /** This module's stored selection: unsubscribed columns dropped, newly subscribed ones added at the end. */
    public List<TagBean> getSelectedTags() {
        ArrayList<TagBean> subscribed = read(SUBSCRIBE_KEY);
        ArrayList<TagBean> result = new ArrayList<>();
        ArrayList<String> fromSubscription = new ArrayList<>();
        for (TagBean tag : read(orderKey(), fromSubscription)) {
            // A tag saved with sub "1" stays only while its id is still subscribed. A tag saved
            // with sub "0" always stays.
            if (!fromSubscription.contains(tag.getId()) || indexOf(subscribed, tag.getId()) >= 0) {
                result.add(tag);
            }
        }
        for (TagBean sub : subscribed) {
            if (indexOf(result, sub.getId()) < 0) {
                result.add(sub);
            }
        }
        return result;
    }

    /** Stores the order the user chose in the sort panel. */
    public void saveSortedTags(List<TagBean> list, TagBean localTag) {
        write(orderKey(), list, localTag);
    }

    private String orderKey() {
        return "column_sort/" + sign;
    }

    private static String idOf(TagBean tag, TagBean localTag) {
        // Compared by identity, not by id, so only that exact localTag object maps to LOCAL_ID.
        return tag == localTag && localTag != null ? LOCAL_ID : tag.getId();
    }

    private static int indexOf(List<TagBean> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    private static TagBean tag(String id, String name) {
        TagBean tag = new TagBean();
        tag.setId(id);
        tag.setName(name);
        return tag;
    }

    private ArrayList<TagBean> read(String key) {
        return read(key, new ArrayList<String>());
    }

    /** The stored tags; the ids stored with the "sub" mark (taken from the subscriptions) go into fromSubscription. */
    private ArrayList<TagBean> read(String key, ArrayList<String> fromSubscription) {
        ArrayList<TagBean> list = new ArrayList<>();
        try {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, key);
            if (bean != null) {
                JSONArray array = new JSONArray(bean.getData());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    list.add(tag(o.optString("id"), o.optString("name")));
                    if ("1".equals(o.optString("sub"))) {
                        fromSubscription.add(o.optString("id"));
                    }
                }
            }
        } catch (Exception e) {
            // Stored JSON that fails to parse yields the tags read before the failure, or an empty
            // list, never an exception.
            e.printStackTrace();
        }
        return list;
    }

    private void write(String key, List<TagBean> list, TagBean localTag) {
        try {
            // For the subscribe row itself, subscribed is null, so every entry is marked sub "1".
            // For an order row, a tag is marked only if its id is subscribed right now, which is
            // how getSelectedTags later tells subscription-added columns apart.
            ArrayList<TagBean> subscribed = SUBSCRIBE_KEY.equals(key) ? null : read(SUBSCRIBE_KEY);
            JSONArray array = new JSONArray();
            for (TagBean tag : list) {
                boolean sub = subscribed == null || indexOf(subscribed, tag.getId()) >= 0;
                array.put(new JSONObject().put("id", idOf(tag, localTag)).put("name", tag.getName()).put("sub", sub ? "1" : "0"));
            }
            Util.save(fdb, DBListBean.class, array.toString(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
