/*
 * Client for the road-condition server. Each public method packs its arguments into a JSON object
 * with json, then hands post a path, a reply class and the callback's two methods. post runs on
 * one shared background thread and sends the body to mBaseUrl plus the path. It parses a 200 reply
 * with Gson and posts the outcome to the main looper, where ok runs for code 0 and fail for
 * anything else. The executor has one thread, so requests run one after another in the order they
 * were made, and replies come back in that order.
 */
package com.pridator.module.tanlu.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridator.commons.data.BaseData;
import com.pridator.map.MogoLatLng;
import com.pridator.module.tanlu.R;
import com.pridator.module.tanlu.callback.NaviCallback;
import com.pridator.module.tanlu.callback.RoadLineCallback;
import com.pridator.module.tanlu.callback.UploadShareCallback;
import com.pridator.module.tanlu.callback.VoiceSearchCallback;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import static java.nio.charset.StandardCharsets.UTF_8;

// Client of the road-condition server: JSON POSTs off the main thread, answered on it.
public class TanluModelData {
    /**
     * Static, so all instances share this one thread. It is a daemon thread, so a pending request
     * never keeps the JVM alive.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
    private static final Gson GSON = new Gson();
    /**
     * Callbacks run on the main thread through this handler, so they may touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mBaseUrl;

    public TanluModelData(Context context) {
        // Paths such as road/search are appended to this value with no separator added.
        mBaseUrl = context.getString(R.string.tanlu_server_url);
    }

    public void getVoiceControlRoadData(String keywords, String cityCode, double lon, double lat, String adCode, VoiceSearchCallback cb) {
        // Keys are written as given, so lon and lat reach the server by name even though the
        // argument list puts lon first.
        post("road/search", json("keywords", keywords, "cityCode", cityCode, "adCode", adCode, "lon", lon, "lat", lat),
                VoiceSearchResult.class, cb::onSuccess, cb::onFail);
    }

    public void getNaviInformation(List<MogoLatLng> path, NaviCallback cb) {
        // Gson serialises the whole path list into a points array holding each MogoLatLng's
        // fields.
        post("road/navi", json("points", path), NaviResult.class, cb::onSuccess, cb::onFail);
    }

    public void addTrafficCheckInfo(String poiType, String poiImgUrl, String nickname, String headImgUrl, double lat, double lon,
                                    String address, float bearing, UploadShareCallback cb) {
        post("road/share", json("poiType", poiType, "poiImgUrl", poiImgUrl, "nickname", nickname, "headImgUrl", headImgUrl,
                "lat", lat, "lon", lon, "address", address, "bearing", bearing), BaseData.class, cb::onSuccess, cb::onFail);
    }

    public void uploadDeleteErrorDataInfo(String id, String poiType, String updateType, UploadShareCallback cb) {
        post("road/error", json("id", id, "poiType", poiType, "updateType", updateType), BaseData.class, cb::onSuccess, cb::onFail);
    }

    public void getRoadLineData(RoadLineCallback cb) {
        // Sends an empty object, {}; only the reply carries data.
        post("road/line", json(), PathLineResult.class, cb::onSuccess, cb::onFail);
    }

    public void getNaviRoadLineInfo(RoadLineCallback cb) {
        post("road/naviline", json(), PathLineResult.class, cb::onSuccess, cb::onFail);
    }

    // Pairs of key, value into a JSON object.
    private static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        // Keys sit at even indices and values at odd ones. For example, json("id", "1", "lat",
        // 39.9) gives {"id":"1","lat":39.9}. A repeated key keeps its later value, and a key that
        // is not a String fails the cast.
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    // Errors come back as code -1 (no server or a broken reply), the HTTP code, or the reply's code.
    private <T extends BaseData> void post(String path, JsonObject body, Class<T> type, Consumer<T> ok, BiConsumer<String, Integer> fail) {
        // Everything from opening the connection to parsing runs on the executor thread; only the
        // callback moves to the main looper.
        EXECUTOR.execute(() -> {
            // Starts as a blank reply so that the non-200 path and the exception path have an
            // object to fill with a code and message.
            BaseData r = new BaseData();
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(mBaseUrl + path).openConnection();
                // The connect step gets 3 s and each read gets 5 s. Going over either throws,
                // which ends as code -1.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(5000);
                // Enabling output makes HttpURLConnection send the body as a POST.
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(UTF_8));
                }
                // Reading the status completes the request. A non-200 status such as 404 goes to
                // fail together with the HTTP status text.
                r.code = conn.getResponseCode();
                r.message = conn.getResponseMessage();
                // Only a 200 reply is parsed. The parsed object replaces r, so its code and
                // message are the server's own, and its code 0 means success.
                if (r.code == 200) {
                    try (Reader in = new InputStreamReader(conn.getInputStream(), UTF_8)) {
                        r = GSON.fromJson(in, type);
                    }
                }
            } catch (Exception e) {
                r.code = -1;
                r.message = e.toString();
            }
            // r is reassigned above, so the lambda captures this final copy instead.
            BaseData done = r;
            mHandler.post(() -> {
                // HTTP status codes and -1 are never 0. Code 0 can therefore only come from a
                // parsed reply of the requested type, which is what makes the cast below hold.
                if (done.code == 0) {
                    ok.accept(type.cast(done));
                } else {
                    fail.accept(done.message, done.code);
                }
            });
        });
    }
}
