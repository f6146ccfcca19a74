// Stand-in for the platform's voice assistant (speech and wake-free commands).
package com.pridator.commons.voice;

import android.content.Context;

import com.pridator.utils.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIAssist {
    private static AIAssist instance;
    public final List<String> spoken = new ArrayList<>();
    private final Map<String, String[]> phrases = new HashMap<>();
    private final Map<String, IMogoVoiceCmdCallBack> callbacks = new HashMap<>();

    public static AIAssist getInstance(Context context) {
        if (instance == null) {
            instance = new AIAssist();
        }
        return instance;
    }

    /**
     * This stub plays no sound: it keeps the text in spoken and calls onSpeakEnd before returning,
     * whereas a real speech call ends only after the text is played.
     */
    public void speakTTSVoice(String text, IMogoVoiceCmdCallBack callback) {
        Logger.d("Launcher", "speak: " + text);
        spoken.add(text);
        if (callback != null) {
            callback.onSpeakEnd(text);
        }
    }

    public void registerUnWakeupCommand(String cmd, String[] cmdPhrases, IMogoVoiceCmdCallBack cb) {
        Logger.d("Launcher", "register command " + cmd + " " + Arrays.toString(cmdPhrases));
        phrases.put(cmd, cmdPhrases);
        callbacks.put(cmd, cb);
    }

    public void unregisterUnWakeupCommand(String cmd) {
        Logger.d("Launcher", "unregister command " + cmd);
        phrases.remove(cmd);
        callbacks.remove(cmd);
    }

    // The driver says a phrase: every command holding it is selected.
    public void hear(String phrase) {
        Logger.d("Launcher", "hear: " + phrase);
        for (Map.Entry<String, String[]> e : new HashMap<>(phrases).entrySet()) {
            if (Arrays.asList(e.getValue()).contains(phrase)) {
                callbacks.get(e.getKey()).onCmdSelected(e.getKey());
            }
        }
    }

    public void clear() {
        spoken.clear();
        phrases.clear();
        callbacks.clear();
    }
}
