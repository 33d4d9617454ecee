/*
 * Content server stand-in: the APIs of the column lists (mixed list 11 and style list 3):
 * get_content_info (a column's rows by column_id, offset and count), column_url (the columns,
 * or the sub-columns of fid), top_column_url (link tabs), locate_column (the district named by
 * name), and the column icon the rows point at; video rows play the vod area's sample clip.
 * Data: stubs/server/data/list.json.
 */
package contentserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class ListApi {
    static void register(ContentServer server) {
        final JSONObject data = ContentServer.data("list.json");
        server.register("/get_content_info", req -> {
            JSONArray columns = data.getJSONArray("columns");
            String columnId = req.get("column_id", columns.getJSONObject(0).getString("id"));
            JSONArray rows = data.getJSONObject("items").optJSONArray(columnId);
            if (rows == null) {
                rows = new JSONArray();
            }
            String page = ContentServer.page(rows, req.getInt("offset", 0), req.getInt("count", 20)).toString();
            return page.replace("{video}", ContentServer.base + VodApi.VIDEO_PATH);
        });
        server.register("/column_url", req -> {
            String fid = req.get("fid", "");
            JSONArray out = new JSONArray();
            JSONArray columns = data.getJSONArray("columns");
            for (int i = 0; i < columns.length(); i++) {
                JSONObject column = columns.getJSONObject(i);
                if (fid.equals(column.optString("fid"))) {
                    out.put(column);
                }
            }
            return out;
        });
        server.register("/top_column_url", req -> data.getJSONArray("top_columns"));
        server.register("/locate_column", req -> {
            String name = req.get("name", "");
            JSONArray out = new JSONArray();
            JSONArray districts = data.getJSONArray("districts");
            for (int i = 0; i < districts.length(); i++) {
                if (name.equals(districts.getJSONObject(i).getString("name"))) {
                    out.put(districts.getJSONObject(i));
                }
            }
            return out;
        });
        server.register("/list_icon.png", req -> ContentServer.sampleFile("list_icon.png"));
    }
}
