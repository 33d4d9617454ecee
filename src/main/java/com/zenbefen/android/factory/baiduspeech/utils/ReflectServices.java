/*
 * Stand-in for the Baidu speech module's entry point (reached by reflection): reads a stored column
 * playlist entry aloud through service.AudioService, which uses Android's TextToSpeech.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import android.content.Context;
import android.content.Intent;

import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;

import org.json.JSONObject;

import java.util.List;

public class ReflectServices {
    private static Context context;

    /** Remembers the app context the service is started from (the other arguments are not used). */
    public static void BindSercice(Context ctx, int type, String sign, boolean showFloat, boolean autoPlay) {
        context = ctx.getApplicationContext();
    }

    /** Non-null: the speech service is there. */
    public static Object ExitsSpeechFile() {
        return context == null ? null : Boolean.TRUE;
    }

    /** Reads the title and brief of entry {@code id} of the stored playlist of column {@code columnId}. */
    public static void InitDataByIdView(String id, String columnId) {
        List<NewsHistoryBean> records = Util.getFinalDb().findAllByWhere(NewsHistoryBean.class, "columnname=?", columnId);
        for (NewsHistoryBean record : records) {
            String list = record.getAudio_list();
            for (String entry : list == null ? new String[0] : list.split(";")) {
                try {
                    JSONObject json = new JSONObject(entry);
                    if (id != null && id.equals(json.optString("cid"))) {
                        String text = json.optString("title") + "。" + json.optString("brief");
                        send(new Intent(context, AudioService.class).setAction(AudioService.ACTION_SPEAK)
                                .putExtra(AudioService.EXTRA_TEXT, text));
                        return;
                    }
                } catch (Exception e) {
                    // not an entry of this form
                }
            }
        }
    }

    public static void pause() {
        send(new Intent(context, AudioService.class).setAction(AudioService.ACTION_PAUSE));
    }

    public static void resume() {
        send(new Intent(context, AudioService.class).setAction(AudioService.ACTION_RESUME));
    }

    public static void stop() {
        if (context != null) {
            context.stopService(new Intent(context, AudioService.class));
        }
    }

    private static void send(Intent intent) {
        if (context != null) {
            context.startService(intent);
        }
    }
}
