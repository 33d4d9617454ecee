/*
 * Content server stand-in: the paths of the YouLiao news client (youliao.HGLYouLiaoRequest). Sample data in
 * stubs/server/data/youliao.json: app keys with their secrets, and articles by infoId/recId.
 * - GET  /api-server/api/v1/info/raw/detail : the article with infoId and recId, if the signature holds.
 * - POST /data/api/v1/dataupload/action     : stores the reported actions (JSON body), if the signature holds;
 *   GET on the same path lists what was stored (actions and accuse reports) since the server started.
 * - GET  /api-server/api/v1/info/accuse     : stores the accuse report, if the signature holds.
 * Signatures are checked as the client computes them (MD5 of the secret and the sorted key+value pairs).
 */
package contentserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

final class YouLiaoApi {
    private final JSONObject data = ContentServer.data("youliao.json");
    private final JSONArray actions = new JSONArray();
    private final JSONArray accuses = new JSONArray();

    static void register(ContentServer server) {
        YouLiaoApi api = new YouLiaoApi();
        server.register("/api-server/api/v1/info/raw/detail", api::detail);
        server.register("/data/api/v1/dataupload/action", api::action);
        server.register("/api-server/api/v1/info/accuse", api::accuse);
    }

    private Object detail(ContentServer.Request req) throws Exception {
        if (!newsSignatureHolds(req.params)) {
            return reply(401, "signature error");
        }
        JSONArray articles = data.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject a = articles.getJSONObject(i);
            if (a.getString("infoId").equals(req.get("infoId", "")) && a.getString("recId").equals(req.get("recId", ""))) {
                return reply(0, "success").put("data", a);
            }
        }
        return reply(404, "no such article");
    }

    private synchronized Object action(ContentServer.Request req) throws Exception {
        if (!"POST".equals(req.method)) {
            return reply(0, "success").put("data", new JSONObject().put("actions", actions).put("accuses", accuses));
        }
        JSONObject body = new JSONObject(req.body);
        String secret = data.getJSONObject("apps").optString(body.optString("appkey"), null);
        String expected = md5(secret + "appkey" + body.optString("appkey", "null") + "timestamp" + body.optString("timestamp"));
        if (secret == null || !expected.equals(body.optString("signature"))) {
            return reply(401, "signature error");
        }
        JSONArray reported = new JSONArray(body.getString("actions"));
        for (int i = 0; i < reported.length(); i++) {
            actions.put(reported.getJSONObject(i));
        }
        return reply(0, "success");
    }

    private synchronized Object accuse(ContentServer.Request req) throws Exception {
        if (!newsSignatureHolds(req.params)) {
            return reply(401, "signature error");
        }
        accuses.put(new JSONObject().put("infoid", req.get("infoid", "")).put("reportType", req.get("reportType", ""))
                .put("otherReason", req.get("otherReason", "")));
        return reply(0, "success");
    }

    /** MD5 of the app's secret, then key+value of each non-empty parameter but signature, keys sorted. */
    private boolean newsSignatureHolds(Map<String, String> params) throws Exception {
        String secret = data.getJSONObject("apps").optString(params.getOrDefault("appkey", ""), null);
        if (secret == null) {
            return false;
        }
        StringBuilder text = new StringBuilder(secret);
        for (Map.Entry<String, String> p : new TreeMap<>(params).entrySet()) {
            if (!p.getKey().equals("signature") && !p.getValue().isEmpty()) {
                text.append(p.getKey()).append(p.getValue());
            }
        }
        return md5(text.toString()).equals(params.get("signature"));
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JSONObject reply(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }
}
