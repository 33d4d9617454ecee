/*
 * Content server stand-in: the video programmes (vod). tv_playInfo lists a programme's episodes by
 * column_id (from offset), each with a video URL this server serves itself: /vod/sample.mp4, a short
 * sample clip. Data: stubs/server/data/vod.json (programmes keyed by column id).
 */
package contentserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

final class VodApi {
    static final String VIDEO_PATH = "/vod/sample.mp4";

    static void register(ContentServer server) {
        final JSONObject programmes = ContentServer.data("vod.json").optJSONObject("programmes");
        server.register("/tv_playInfo", req -> {
            String columnId = req.get("column_id", "");
            JSONArray out = new JSONArray();
            JSONObject programme = programmes.optJSONObject(columnId);
            if (programme == null) {
                return out;
            }
            String video = ContentServer.base + VIDEO_PATH;
            JSONArray episodes = ContentServer.page(programme.getJSONArray("episodes"), req.getInt("offset", 0), Integer.MAX_VALUE);
            for (int i = 0; i < episodes.length(); i++) {
                JSONObject episode = new JSONObject(episodes.getJSONObject(i).toString());
                episode.put("video", video + "?id=" + episode.getString("id"));
                episode.put("column_id", columnId);
                episode.put("column_name", programme.getString("column_name"));
                episode.put("bundle_id", "vod");
                out.put(episode);
            }
            return out;
        });
        server.register(VIDEO_PATH, req -> Files.readAllBytes(new File(ContentServer.DATA_DIR, "vod_sample.mp4").toPath()));
    }
}
