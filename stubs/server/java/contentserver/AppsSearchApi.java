/* Content server stand-in: the apps page (app_list, weather) and search (hot words, subscription accounts with the
 * stored follow state, news). */
package contentserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Set;

final class AppsSearchApi {
    static void register(ContentServer server) {
        server.register("/app_list", req -> ContentServer.data("apps.json").getJSONArray("app_list"));
        server.register("/weather/weather_index", req -> {
            JSONObject city = ContentServer.data("apps.json").getJSONObject("weather").optJSONObject(req.get("city_name", ""));
            if (city == null) {
                return new JSONObject().put("ErrorCode", "404").put("ErrorText", "no weather for this city");
            }
            return new JSONObject().put("basic", city);
        });
        server.register("/textsearch", req -> search(req, server.follows, "hot", "name", 10));
        server.register("/search_subscribe", req -> search(req, server.follows, "subscribe", "title", 20));
        server.register("/search_news", req -> search(req, server.follows, "news", "title", 20));
        // The accounts search.json marks as followed are the local user's follows when the server starts.
        JSONArray accounts = ContentServer.data("search.json").optJSONArray("subscribe");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.optJSONObject(i).optInt("is_subscribe") == 1) {
                server.follows.add(accounts.optJSONObject(i).optString("site_id"));
            }
        }
    }

    /** The items of search.json's list whose field holds search_text, paged by offset/count; accounts with the stored follow state. */
    private static JSONArray search(ContentServer.Request req, Set<String> follows, String list, String field, int count) throws Exception {
        String text = req.get("search_text", "");
        JSONArray all = ContentServer.data("search.json").getJSONArray(list);
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (item.optString(field).contains(text)) {
                if (item.has("is_subscribe")) {
                    synchronized (follows) {
                        item.put("is_subscribe", follows.contains(item.getString("site_id")) ? 1 : 0);
                    }
                }
                found.put(item);
            }
        }
        return ContentServer.page(found, req.getInt("offset", 0), req.getInt("count", count));
    }
}
