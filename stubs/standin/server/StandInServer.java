// Part of the stand-in for the app's web service: the HTTP server (methods by name, images, news).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInServer {
    private static final Map<String, Handler> handlers = new HashMap<>();
    private static HttpServer server;

    public interface Handler {
        String handle(Map<String, String> p) throws Exception;
    }

    public static void on(String method, Handler h) {
        handlers.put(method, h);
    }

    // a server already bound to the port (started by another class loader, such as another Robolectric sandbox) is kept
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(Data.baseUrl()).getPort()), 0);
        } catch (BindException e) {
            return;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", StandInServer::serve);
        Football.register();
        Accounts.register();
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("Stand-in web service on " + Data.baseUrl());
    }

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String type = "text/plain; charset=utf-8";
            Object body;
            if (path.startsWith("/images/") || path.equals("/ebank/Content/img/noavatar.png")) {
                type = "image/png";
                body = read(StandInServer.class.getResourceAsStream("placeholder.png"));
            } else if (path.startsWith("/news/page/")) {
                type = "text/html; charset=utf-8";
                body = page(path.substring("/news/page/".length()));
            } else if (path.startsWith("/news/")) {
                type = "application/rss+xml; charset=utf-8";
                body = feed(path.substring("/news/".length()));
            } else {
                Handler h = handlers.get(path.substring(path.lastIndexOf('/') + 1));
                if (h == null) {
                    reply(ex, 404, type, new byte[0]);
                    return;
                }
                Map<String, String> p = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), p);
                body = h.handle(p);
            }
            if (body == null) {
                reply(ex, 500, type, new byte[0]);
            } else {
                reply(ex, 200, type, body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(ex, 500, "text/plain", new byte[0]);
            } catch (Exception ignored) {
            }
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void form(String s, Map<String, String> p) throws Exception {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            p.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // RSS 2.0 feed of the news items in one language (vi or en), newest first
    private static String feed(String lang) {
        SimpleDateFormat rfc = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>")
                .append("vi".equals(lang) ? "Tin bóng đá" : "Football news").append("</title><link>").append(Data.baseUrl()).append("</link>\n");
        for (JsonObject n : news(lang)) {
            sb.append("<item><title>").append(xml(Data.str(n, "title"))).append("</title><description>")
                    .append(xml(Data.str(n, "desc"))).append("</description><link>").append(Data.baseUrl()).append("news/page/")
                    .append(Data.str(n, "id")).append("</link><enclosure url=\"").append(Data.image(Data.str(n, "img")))
                    .append("\" type=\"image/png\" length=\"0\"/><pubDate>")
                    .append(rfc.format(new Date(Data.kickoff(n)))).append("</pubDate></item>\n");
        }
        return sb.append("</channel></rss>").toString();
    }

    private static List<JsonObject> news(String lang) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Data.list("news")) {
            if (Data.str(e.getAsJsonObject(), "lang").equals(lang)) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Integer.compare(b.get("t").getAsInt(), a.get("t").getAsInt()));
        return list;
    }

    private static String page(String id) {
        for (JsonElement e : Data.list("news")) {
            JsonObject n = e.getAsJsonObject();
            if (Data.str(n, "id").equals(id)) {
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + xml(Data.str(n, "title"))
                        + "</title></head><body><h1>" + xml(Data.str(n, "title")) + "</h1><img src=\"" + Data.image(Data.str(n, "img"))
                        + "\" width=\"320\"><p><b>" + xml(Data.str(n, "desc")) + "</b></p><p>" + xml(Data.str(n, "body")) + "</p></body></html>";
            }
        }
        return null;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
