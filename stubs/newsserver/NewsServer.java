/*
 * Stand-in for the app's news server (hosts api.example and news.example), which cannot be had
 * here. A small HTTP server on this machine that the app reaches as its proxy (the JVM settings
 * http.proxyHost=127.0.0.1 and http.proxyPort), so the app's URLs stay as written. It answers,
 * for either host, from stubs/news.json and the PNGs in stubs/img:
 *   GET /api/news/getallnews/{category}  that category's news items, in order
 *   GET /api/news/getallimg              the image list: {"Adv": image URL, "Url": link}
 *   GET /api/news/getnews/{News_ID}      that news item, 404 when there is none
 *   GET /img/{name}.png                  a placeholder image
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsServer {
    static final File DIR = new File("stubs");
    private static HttpServer server;
    private static JSONObject data;

    /** Starts the server once, on the port that http.proxyPort names. */
    public static synchronized void start() throws IOException, JSONException {
        if (server != null) {
            return;
        }
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "news.json").toPath()), StandardCharsets.UTF_8));
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", NewsServer::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/api/news/getallimg")) {
                send(exchange, 200, "application/json; charset=utf-8", data.getJSONArray("img").toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/news/getallnews/")) {
                String category = path.substring("/api/news/getallnews/".length());
                JSONArray items = new JSONArray();
                JSONArray news = data.getJSONArray("news");
                for (int i = 0; i < news.length(); i++) {
                    if (news.getJSONObject(i).getString("category").equals(category)) {
                        items.put(news.getJSONObject(i));
                    }
                }
                send(exchange, 200, "application/json; charset=utf-8", items.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/news/getnews/")) {
                String newsId = path.substring("/api/news/getnews/".length());
                JSONArray news = data.getJSONArray("news");
                for (int i = 0; i < news.length(); i++) {
                    if (!newsId.isEmpty() && news.getJSONObject(i).getString("News_ID").equals(newsId)) {
                        send(exchange, 200, "application/json; charset=utf-8", news.getJSONObject(i).toString().getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
                send(exchange, 404, "text/plain", "no such news".getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/img/[a-z]+\\.png") && new File(DIR, path).isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(DIR, path).toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
