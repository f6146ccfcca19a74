// Stand-in for the road-condition server (the real one can't be had): keeps road conditions in memory.
package com.pridator.launcher;

import android.location.Location;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridator.utils.logger.Logger;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

public class RoadConditionServer {
    private final HttpServer server;
    private final List<JsonObject> conditions = new ArrayList<>(); // in share order
    private JsonArray route = new JsonArray();                      // last road/navi points
    private int lastId;

    public RoadConditionServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/road/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), UTF_8)).getAsJsonObject();
        Logger.d("Launcher", "road server " + path + " " + body);
        JsonObject reply = new JsonObject();
        JsonObject result = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "ok");
        if (path.equals("/road/share")) {
            // The body becomes the stored condition, its keys renamed to the Information ones.
            body.addProperty("id", String.valueOf(++lastId));
            body.add("type", body.remove("poiType"));
            body.add("nickName", body.remove("nickname"));
            body.add("addr", body.remove("address"));
            JsonObject item = new JsonObject();
            item.add("thumbnail", body.get("poiImgUrl"));
            item.add("url", body.remove("poiImgUrl"));
            JsonArray items = new JsonArray();
            items.add(item);
            body.add("items", items);
            conditions.add(body);
            result.add("id", body.get("id"));
        } else if (path.equals("/road/search")) {
            double lat = body.get("lat").getAsDouble();
            double lon = body.get("lon").getAsDouble();
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject c : conditions) {
                double d = distance(lat, lon, c);
                if (d <= 5000) {
                    JsonObject n = c.deepCopy();
                    n.addProperty("distance", d);
                    n.add("cityName", body.get("cityCode"));
                    near.add(n);
                }
            }
            near.sort(Comparator.comparingDouble(n -> n.get("distance").getAsDouble()));
            JsonArray informations = new JsonArray();
            near.forEach(informations::add);
            result.add("informations", informations);
            String addr = near.isEmpty() ? "" : text(near.get(0).get("addr"));
            result.addProperty("description", near.isEmpty() ? text(body.get("keywords")) + "附近暂无路况"
                    : "，最近一条距您" + Math.round(near.get(0).get("distance").getAsDouble()) + "米" + (addr.isEmpty() ? "" : "，在" + addr));
        } else if (path.equals("/road/navi")) {
            route = body.getAsJsonArray("points");
            JsonArray informations = new JsonArray();
            for (JsonObject c : conditions) {
                for (JsonElement p : route) {
                    JsonObject o = p.getAsJsonObject();
                    if (distance(o.get("lat").getAsDouble(), o.get("lng").getAsDouble(), c) <= 1000) {
                        informations.add(c);
                        break;
                    }
                }
            }
            result.add("informations", informations);
        } else if (path.equals("/road/error")) {
            String id = text(body.get("id"));
            if (!conditions.removeIf(c -> c.get("id").getAsString().equals(id))) {
                reply.addProperty("code", 404);
                reply.addProperty("message", "no road condition " + id);
            }
        } else if (path.equals("/road/line")) {
            result.add("pointList", points(conditions, "lon"));
        } else if (path.equals("/road/naviline")) {
            result.add("pointList", points(route, "lng"));
        } else {
            reply.addProperty("code", 404);
            reply.addProperty("message", "unknown path " + path);
        }
        reply.add("result", result);
        byte[] bytes = reply.toString().getBytes(UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static double distance(double lat, double lon, JsonObject c) {
        float[] d = new float[1];
        Location.distanceBetween(lat, lon, c.get("lat").getAsDouble(), c.get("lon").getAsDouble(), d);
        return d[0];
    }

    // {lat, lon} of each point; lonKey names the longitude in the source.
    private static JsonArray points(Iterable<? extends JsonElement> source, String lonKey) {
        JsonArray points = new JsonArray();
        for (JsonElement e : source) {
            JsonObject p = new JsonObject();
            p.add("lat", e.getAsJsonObject().get("lat"));
            p.add("lon", e.getAsJsonObject().get(lonKey));
            points.add(p);
        }
        return points;
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
