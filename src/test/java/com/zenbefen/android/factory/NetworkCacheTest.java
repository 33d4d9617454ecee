/*
 * Checks the app's request path against the local content server that ServerTestBase starts before
 * each test and stops after it. The first test waits for a reply on the main looper and saves it
 * in the FinalDb list cache under its URL. It then stops the server and expects a second request
 * for that URL to fail, while the saved copy can still be found. The other tests send failing
 * requests to the error listener, upload a file with progress and read it back, and run the
 * read-aloud task to check how its records are replaced per column.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Looper;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Mix11NewsAsyncTask;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Requests through DataRequestUtil/OkGo to the content server, the URL cache and FinalDb's rules. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCacheTest extends ServerTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void replyReachesMainThreadAndIsFoundInCacheAfterServerStops() throws Exception {
        String url = base + "/mix12/column_url?";
        // One-element arrays let the listeners store results that the test thread reads once
        // waitFor returns.
        String[] reply = new String[1];
        boolean[] onMain = new boolean[1];
        DataRequestUtil.getInstance(app).request(url, response -> {
            reply[0] = response;
            // This is recorded inside the listener because only there can the calling thread be
            // seen. The assertion after waitFor needs it to be the main looper's thread.
            onMain[0] = Looper.myLooper() == Looper.getMainLooper();
        }, error -> fail(error));
        // waitFor runs the main looper for up to about 5 s, so a reply posted to it is delivered
        // while the test waits.
        waitFor(() -> reply[0] != null);
        assertTrue(onMain[0]);
        assertTrue(ValidateHelper.isValidData(app, reply[0], false));
        assertFalse(JsonUtil.getTagBeanList(reply[0]).isEmpty());

        FinalDb fdb = Util.getFinalDb();
        // The reply is saved by hand with the URL as its key, so the lookup below does not depend
        // on whether the request path caches anything itself.
        Util.save(fdb, DBListBean.class, reply[0], url);
        server.stop();
        // Nulling the field stops the @After stopServer from stopping this server a second time.
        server = null;
        String[] error = new String[1];
        // With no server the request must end in the error listener, and fail(response) turns any
        // reply into a test failure.
        DataRequestUtil.getInstance(app).request(url, response -> fail(response), e -> error[0] = e);
        waitFor(() -> error[0] != null);
        assertFalse(error[0].isEmpty());
        assertEquals(reply[0], ((DBListBean) Util.find(fdb, DBListBean.class, url)).getData());
        // another cache table does not answer for this one
        assertNull(Util.find(fdb, DBDetailBean.class, url));
    }

    @Test
    public void failuresGiveTheErrorListenerAMessage() throws Exception {
        List<String> errors = new ArrayList<>();
        DataRequestUtil net = DataRequestUtil.getInstance(app);
        // Nothing listens on port 1 of the loopback address, so the connection is refused.
        net.request("http://127.0.0.1:1/nothing?", null, errors::add);   // nobody listens there
        // A string with no scheme is not a URL, yet it must reach the error listener rather than
        // throw out of request.
        net.request("not a url", null, errors::add);
        net.request(base + "/no_such_api?", response -> fail(response), errors::add);   // 404
        // No listeners are given, so this reply must be dropped without a crash, and it does not
        // count toward the three errors.
        net.request(base + "/mix12/column_url?", null, null);   // listeners may be null
        // Exactly three errors are expected: the refused port, the bad URL and the 404.
        waitFor(() -> errors.size() == 3);
        for (String e : errors) {
            assertFalse(e.isEmpty());
        }
        // an error object is no valid reply; an empty list is a valid "hoge" reply but no data
        assertFalse(ValidateHelper.isHogeValidData(app, "{\"ErrorCode\":\"404\",\"ErrorText\":\"x\"}", false));
        assertTrue(ValidateHelper.isHogeValidData(app, "[]", false));
        assertFalse(ValidateHelper.isValidData(app, "[]", false));
    }

    @Test
    public void multipartUploadReportsProgressAndDeliversTheFile() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The file is 20000 zero bytes, and the length check at the end reads the same count
            // back from the server.
            out.write(new byte[20000]);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", "路口积水");
        // A File value under an indexed key goes into the multipart body as a file part. The test
        // later reads it back as upload/<id>_0, the first photo of the returned id.
        params.put("photos[0]", photo);
        String[] reply = new String[1];
        List<Integer> progress = new ArrayList<>();
        DataRequestUtil.getInstance(app).postWithProgress(base + "/contribute?", r -> reply[0] = r, error -> fail(error),
                progress::add, params);
        waitFor(() -> reply[0] != null);
        // The last progress value reported must be 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // The reply is a JSON array, and its first object carries the new contribution's id.
        String id = new org.json.JSONArray(reply[0]).getJSONObject(0).getString("id");
        String[] file = new String[1];
        DataRequestUtil.getInstance(app).request(base + "/contribute_file?name=upload/" + id + "_0", r -> file[0] = r, null);
        waitFor(() -> file[0] != null);
        // String length equals the byte count here only because every byte is zero, which decodes
        // to one character each.
        assertEquals(20000, file[0].length());
    }

    @Test
    public void readAloudStoreReplacesOnlyItsColumnsRecordEvenWithAQuoteInTheColumnId() throws Exception {
        // Mix11NewsAsyncTask deletes by given SQL, then saves; the reader finds the column's record by a bound value
        for (String column : new String[]{"c1", "c'2", "c'2"}) {
            NewsBean item = new NewsBean();
            item.setColumn_id(column);
            // get with a timeout blocks until the task's background work ends, or throws
            // TimeoutException after 5 s.
            new Mix11NewsAsyncTask(item, null, column).execute().get(5, TimeUnit.SECONDS);
        }
        // The lookup binds the value as a ? parameter, so the quote is not read as SQL. c1 stays
        // at one record even though the later runs are for c'2.
        assertEquals(1, Util.getFinalDb().findAllByWhere(NewsHistoryBean.class, "columnname=?", "c1").size());
        assertEquals(1, Util.getFinalDb().findAllByWhere(NewsHistoryBean.class, "columnname=?", "c'2").size());
    }
}
