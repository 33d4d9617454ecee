/* Content server stand-in: the apps page (app_list, weather) and search (hot words, subscription accounts, news). */
package contentserver;

import org.json.JSONArray;
import org.json.JSONObject;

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
        server.register("/textsearch", req -> search(req, "hot", "name", 10));
        server.register("/search_subscribe", req -> search(req, "subscribe", "title", 20));
        server.register("/search_news", req -> search(req, "news", "title", 20));
    }

    /** The items of search.json's list whose field holds search_text, paged by offset/count. */
    private static JSONArray search(ContentServer.Request req, String list, String field, int count) throws Exception {
        String text = req.get("search_text", "");
        JSONArray all = ContentServer.data("search.json").getJSONArray(list);
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(field).contains(text)) {
                found.put(all.get(i));
            }
        }
        return ContentServer.page(found, req.getInt("offset", 0), req.getInt("count", count));
    }
}
