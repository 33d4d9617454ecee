/*
 * Stand-in for the app's read-aloud service: speaks the text it is sent with Android's TextToSpeech
 * and, when a text has been read to the end, posts the ("ReadNewsService", "finsh_state") event.
 * Stopping the service stops the reading.
 */
package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.zenbefen.android.library.EventUtil;

import java.util.Locale;

/**
 * Reads text aloud through Android's TextToSpeech, driven by start intents: ACTION_SPEAK stores
 * the text and speaks it, ACTION_PAUSE stops speech, and ACTION_RESUME speaks the stored text
 * again from its start. The engine starts up asynchronously, so speak() does nothing until onInit
 * reports success. onInit then speaks any text that arrived earlier, unless a pause came first, so
 * an early SPEAK command is not lost. The utterance listener turns the end of a reading into the
 * event, and onDestroy releases the engine.
 */
public class AudioService extends Service {
    public static final String ACTION_SPEAK = "com.zenbefen.android.factory.audio.SPEAK";
    public static final String ACTION_PAUSE = "com.zenbefen.android.factory.audio.PAUSE";
    public static final String ACTION_RESUME = "com.zenbefen.android.factory.audio.RESUME";
    public static final String EXTRA_TEXT = "text";

    private TextToSpeech tts;
    /**
     * Set only in onInit; it stays false if the engine fails to start, so speak() never reaches
     * tts in that case.
     */
    private boolean ready;
    private boolean paused;
    /** The text being read (read again from its start on resume). */
    private String text;
    /**
     * Bound to the main looper so the finish event is posted on the main thread, since
     * TextToSpeech progress callbacks may arrive on another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    tts.setLanguage(Locale.CHINA);
                    // A PAUSE that arrives before the engine is ready keeps the stored text from
                    // being spoken here; a later RESUME speaks it.
                    if (!paused) {
                        speak();
                    }
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventUtil.getInstance().post("ReadNewsService", "finsh_state", null);
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Guards against a null intent; a null or unknown action matches no branch and changes
        // nothing.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_SPEAK.equals(action)) {
            text = intent.getStringExtra(EXTRA_TEXT);
            paused = false;
            speak();
        } else if (ACTION_PAUSE.equals(action)) {
            paused = true;
            tts.stop();
        } else if (ACTION_RESUME.equals(action)) {
            paused = false;
            speak();
        }
        // The system does not recreate the service on its own after killing it, so a reading cut
        // off that way is not resumed.
        return START_NOT_STICKY;
    }

    private void speak() {
        if (ready && text != null) {
            // QUEUE_FLUSH drops whatever is speaking or queued, so each SPEAK or RESUME starts the
            // text over from its beginning. The same utterance id is used every time, and onDone
            // ignores it.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "mix12_card");
        }
    }

    @Override
    public void onDestroy() {
        tts.stop();
        // Stop before shutdown so speech ends before the engine is released.
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is controlled only through start intents.
        return null;
    }
}
