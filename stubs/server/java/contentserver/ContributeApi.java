/* Content server stand-in: the contribute (爆料) APIs — tags, list, praise, detail, comments, delete, report, publish.
 * Data: stubs/server/data/contribute.json; posts, praise, reports (as sent) and uploaded files are kept per server
 * start. The pictures and videos the sample items name are the placeholder picture and the sample clip.
 * The app sends no user token, so every request counts as coming from the config's local user ("user" block). */
package contentserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Requests are answered one at a time (synchronized), as they change the stored state. */
final class ContributeApi {
    private final JSONObject data = ContentServer.data("contribute.json");
    private final List<JSONObject> items = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** Reports as sent, by content_id. */
    private final Map<String, JSONObject> reports = new HashMap<>();
    private final JSONObject user;
    private final String userId;
    private int nextId = 1000;

    private ContributeApi() throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(new File("src/main/assets/app_config.json").toPath()), StandardCharsets.UTF_8));
        user = config.getJSONObject("user");
        userId = user.getString("id");
        for (int i = 0; i < data.getJSONArray("items").length(); i++) {
            JSONObject item = data.getJSONArray("items").getJSONObject(i);
            items.add(item);
            JSONArray pics = item.getJSONArray("pics");
            for (int p = 0; p < pics.length(); p++) {
                files.put(pics.getJSONObject(p).getString("url"), ContentServer.sampleFile(pics.getJSONObject(p).getString("url")));
            }
            files.put(item.getString("indexpic"), ContentServer.sampleFile(item.getString("indexpic")));
            files.put(item.getString("video"), ContentServer.sampleFile(item.getString("video")));
        }
        files.remove("");   // an item without a cover or video names none
    }

    static void register(ContentServer s) {
        ContributeApi api;
        try {
            api = new ContributeApi();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.register("/contribute_sort", req -> api.data.getJSONArray("sorts"));
        s.register("/contribute_list", api::list);
        s.register("/contribute_detail", api::detail);
        s.register("/contribute_support", api::support);
        s.register("/contribute_delete", api::delete);
        s.register("/contribute", api::publish);
        s.register("/contribute_file", api::file);
        s.register("/comment/comment_url", api::comments);
        s.register("/report_reason", req -> api.data.getJSONArray("reasons"));
        s.register("/report_create", api::report);
    }

    private static JSONObject error(String code, String text) throws Exception {
        return new JSONObject().put("ErrorCode", code).put("ErrorText", text);
    }

    private JSONObject find(String id) throws Exception {
        for (JSONObject item : items) {
            if (item.getString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private String url(String path) {
        return path.isEmpty() ? "" : ContentServer.base + "/contribute_file?name=" + path;
    }

    /** An item as the app reads it: sort name, counts and the local user's praise computed, file paths made URLs. */
    private JSONObject view(JSONObject item) throws Exception {
        JSONObject out = new JSONObject(item.toString());
        out.remove("supports");
        JSONArray supports = item.getJSONArray("supports");
        boolean liked = false;
        for (int i = 0; i < supports.length(); i++) {
            liked |= supports.getString(i).equals(userId);
        }
        out.put("support_num", String.valueOf(supports.length())).put("is_support", liked ? "1" : "0");
        int comments = 0;
        JSONArray all = data.getJSONArray("comments");
        for (int i = 0; i < all.length(); i++) {
            comments += all.getJSONObject(i).getString("cid").equals(item.getString("id")) ? 1 : 0;
        }
        out.put("comm_num", String.valueOf(comments));
        JSONArray sorts = data.getJSONArray("sorts");
        for (int i = 0; i < sorts.length(); i++) {
            if (sorts.getJSONObject(i).getString("id").equals(item.getString("sort_id"))) {
                out.put("name", sorts.getJSONObject(i).getString("name"));
            }
        }
        JSONArray pics = item.getJSONArray("pics");
        JSONArray picsOut = new JSONArray();
        for (int i = 0; i < pics.length(); i++) {
            picsOut.put(new JSONObject(pics.getJSONObject(i).toString()).put("url", url(pics.getJSONObject(i).getString("url"))));
        }
        out.put("pics", picsOut).put("video", url(item.getString("video"))).put("indexpic", url(item.getString("indexpic")));
        out.put("brief", item.getString("text")).put("publish_time", item.getString("update_time")).put("module_id", "contribute");
        return out;
    }

    private synchronized Object list(ContentServer.Request req) throws Exception {
        String sortId = req.get("sort_id", "0");
        JSONArray matching = new JSONArray();
        for (JSONObject item : items) {
            if (sortId.equals("0") || item.getString("sort_id").equals(sortId)) {
                matching.put(view(item));
            }
        }
        return ContentServer.page(matching, req.getInt("offset", 0), req.getInt("count", 20));
    }

    private synchronized Object detail(ContentServer.Request req) throws Exception {
        JSONObject item = find(req.get("id", ""));
        return item == null ? error("NO_CONTENT", "内容不存在") : new JSONArray().put(view(item));
    }

    private synchronized Object support(ContentServer.Request req) throws Exception {
        JSONObject item = find(req.get("content_id", ""));
        if (item == null) {
            return error("NO_CONTENT", "内容不存在");
        }
        JSONArray supports = item.getJSONArray("supports");
        for (int i = 0; i < supports.length(); i++) {
            if (supports.getString(i).equals(userId)) {
                supports.remove(i);
                return new JSONArray().put("canceled");
            }
        }
        supports.put(userId);
        return new JSONArray().put("liked");
    }

    private synchronized Object delete(ContentServer.Request req) throws Exception {
        JSONObject item = find(req.get("id", ""));
        if (item == null || !item.getString("user_id").equals(userId)) {
            return error("NO_PERMISSION", "只能删除自己的爆料");
        }
        items.remove(item);
        return new JSONArray().put("success");
    }

    private synchronized Object file(ContentServer.Request req) throws Exception {
        byte[] file = files.get(req.get("name", ""));
        return file == null ? error("NO_FILE", "文件不存在") : file;
    }

    private synchronized Object comments(ContentServer.Request req) throws Exception {
        JSONArray all = data.getJSONArray("comments");
        JSONArray matching = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("cid").equals(req.get("cid", ""))) {
                matching.put(all.getJSONObject(i));
            }
        }
        return ContentServer.page(matching, req.getInt("offset", 0), req.getInt("count", 20));
    }

    private synchronized Object report(ContentServer.Request req) throws Exception {
        String contentId = req.get("content_id", "");
        if (req.get("reason_id", "").isEmpty() || find(contentId) == null) {
            return error("NO_REASON", "请选择举报原因");
        }
        if (reports.containsKey(contentId)) {
            return error("REPORTED", "您已举报过该内容");
        }
        JSONObject report = new JSONObject(req.params).put("id", String.valueOf(reports.size() + 1));
        reports.put(contentId, report);
        return new JSONObject(report.toString()).put("result", "举报成功，我们会尽快处理");
    }

    private synchronized Object publish(ContentServer.Request req) throws Exception {
        String content = req.get("content", "").trim();
        if (content.isEmpty()) {
            return error("NO_CONTENT", "内容不能为空");
        }
        String id = String.valueOf(nextId++);
        JSONArray pics = new JSONArray();
        for (int i = 0; i < 9; i++) {
            byte[] photo = req.files.get("photos[" + i + "]");
            if (photo != null) {
                files.put("upload/" + id + "_" + i, photo);
                pics.put(new JSONObject().put("url", "upload/" + id + "_" + i).put("width", 0).put("height", 0));
            }
        }
        String video = "";
        if (req.files.containsKey("videofile")) {
            video = "upload/" + id + "_video";
            files.put(video, req.files.get("videofile"));
        }
        JSONObject item = new JSONObject().put("id", id).put("sort_id", req.get("sort_id", "0"))
                .put("title", content).put("text", content).put("is_accept", "0").put("opinion", "")
                .put("ifAnonymous", req.get("ifAnonymous", "0")).put("user_id", userId)
                .put("nick_name", user.getString("nick")).put("user_name", user.getString("name"))
                .put("tel", req.get("tel", "")).put("client", "Android客户端")
                .put("pics", pics).put("video", video).put("indexpic", "").put("addr", "")
                .put("baidu_latitude", req.get("baidu_latitude", "")).put("baidu_longitude", req.get("baidu_longitude", ""))
                .put("audit", "1").put("update_time", String.valueOf(System.currentTimeMillis() / 1000)).put("supports", new JSONArray());
        items.add(0, item);
        return new JSONArray().put(new JSONObject().put("id", id).put("msg", data.getString("commit_msg")).put("copywriting_credit", ""));
    }
}
