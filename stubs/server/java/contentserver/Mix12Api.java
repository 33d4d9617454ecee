/*
 * Content server stand-in: the mixed list 12 APIs (paths /mix12/...). Columns, the multi-type feed of a
 * column (paged by offset/count), following a subscription account (kept for the server's lifetime), the
 * daily card column and its cards (paged by offset), and the pictures and videos the data names (the placeholder
 * picture and the sample clip). Answers come from stubs/server/data/mix12.json.
 */
package contentserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Set;

final class Mix12Api {
    private static final int DAY_PAGE = 10;

    private final JSONObject data = ContentServer.data("mix12.json");
    /** site_ids the local user follows: the server's store, which search shares. */
    private Set<String> follows;

    static void register(ContentServer server) {
        Mix12Api api = new Mix12Api();
        api.follows = server.follows;
        server.register("/mix12/column_url", req -> api.data.getJSONArray("columns"));
        server.register("/mix12/get_content_info", api::contentInfo);
        server.register("/mix12/subscribe", api::subscribe);
        server.register("/mix12/get_day_column", req -> api.item(api.data.getJSONObject("day_column")));
        server.register("/mix12/get_day_content_list", api::dayContent);
        registerFiles(server, api.data);
    }

    /** Serves each file under mix12/ that the value names: the placeholder picture, or the sample clip for a video. */
    private static void registerFiles(ContentServer server, Object value) {
        if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                registerFiles(server, ((JSONObject) value).opt(keys.next()));
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                registerFiles(server, ((JSONArray) value).opt(i));
            }
        } else if (String.valueOf(value).startsWith("mix12/")) {
            server.register((String) value, req -> ContentServer.sampleFile((String) value));
        }
    }

    private Object contentInfo(ContentServer.Request req) throws Exception {
        String columnId = req.get("column_id", "");
        JSONArray list = new JSONArray();
        JSONArray items = data.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            if (columnId.isEmpty() || columnId.equals(o.optString("column_id"))) {
                list.put(item(o));
            }
        }
        return ContentServer.page(list, req.getInt("offset", 0), req.getInt("count", 20));
    }

    /** Follows the account site_id, or unfollows it when is_subscribe=1 says it is followed now. */
    private Object subscribe(ContentServer.Request req) throws Exception {
        String siteId = req.get("site_id", "");
        if (siteId.isEmpty()) {
            return new JSONObject().put("ErrorCode", "no_site_id").put("ErrorText", "缺少订阅号");
        }
        synchronized (follows) {
            if ("1".equals(req.get("is_subscribe", "0"))) {
                follows.remove(siteId);
            } else {
                follows.add(siteId);
            }
            return new JSONObject().put("site_id", siteId).put("is_follow", follows.contains(siteId) ? "1" : "0");
        }
    }

    private Object dayContent(ContentServer.Request req) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray cards = data.getJSONArray("day_cards");
        for (int i = 0; i < cards.length(); i++) {
            list.put(item(cards.getJSONObject(i)));
        }
        return ContentServer.page(list, req.getInt("offset", 0), req.getInt("count", DAY_PAGE));
    }

    /** One sample item in the reply shape: pictures as index_pic objects, accounts with their follow state. */
    private JSONObject item(JSONObject src) throws Exception {
        JSONObject o = new JSONObject(src.toString());
        if (o.has("pic")) {
            o.put("index_pic", pic(o.getString("pic")));
            o.remove("pic");
        }
        if (o.has("childs_data")) {
            JSONArray pics = new JSONArray();
            JSONArray names = o.getJSONArray("childs_data");
            for (int i = 0; i < names.length(); i++) {
                pics.put(pic(names.getString(i)));
            }
            o.put("childs_data", pics);
        }
        if (o.has("video")) {
            o.put("video", data.getString("pic_host") + o.getString("video"));
        }
        if (o.has("childs")) {
            JSONArray childs = new JSONArray();
            JSONArray src2 = o.getJSONArray("childs");
            for (int i = 0; i < src2.length(); i++) {
                childs.put(item(src2.getJSONObject(i)));
            }
            o.put("childs", childs);
        }
        if (o.has("accounts")) {
            JSONArray subs = new JSONArray();
            JSONArray ids = o.getJSONArray("accounts");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject acc = item(account(ids.getString(i)));
                synchronized (follows) {
                    acc.put("is_follow", follows.contains(acc.getString("site_id")) ? "1" : "0");
                }
                subs.put(acc);
            }
            o.remove("accounts");
            o.put("subscribe_list", subs);
        }
        return o;
    }

    private JSONObject account(String siteId) throws Exception {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("site_id").equals(siteId)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject pic(String path) throws Exception {
        int slash = path.lastIndexOf('/') + 1;
        return new JSONObject().put("host", data.getString("pic_host")).put("dir", "")
                .put("filepath", path.substring(0, slash)).put("filename", path.substring(slash));
    }
}
