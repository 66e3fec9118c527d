// Part of the stand-in for the app's web service: the football data (data.json) and what is derived from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * data.json: nations {id, vi, en, code, logo, prio}; leagues {id, nation, vi, en, logo, prio, cup,
 * menu (quick-menu iSTT, 0 = not in the menu), rounds (cups: {id, stt, bang, vi, en, groups?}, id 1 =
 * group stage)}; teams {id, code, name, logo, squad, subs, coach (line-up sections)}.
 * A match: id (iID_MaTran), lg (league id), r (round: matchday number, or group letter / round key
 * of a cup), h / a (home / away team id), t (kick-off, minutes from the server's start), st
 * (iTrangThai), sc (current / final score "h-a"), ht, ft, et, pen (half-time, 90', after extra time,
 * shoot-out scores), c1 / c2 (iC1 / iC2 in seconds, default 0 / 3600), o (current odds: handicap,
 * 1X2, over/under), o0 (opening odds, default o), o1 (first-half handicap and over/under), gh / ga
 * (goals), ch / ca (cards), sh / sa (substitutions), lu (line-ups known), stat (throw-ins, offsides,
 * fouls, free kicks, shots on target, shots, corners as home, away pairs, then home possession %),
 * bet (in the prediction game), ex (expert view). Missing strings read as "", missing scores as 0-0.
 */
public class Data {
    private static final long START = System.currentTimeMillis() / 60000 * 60000;
    private static JsonObject root;
    private static String baseUrl;
    private static final Map<String, JsonObject> byId = new HashMap<>();
    private static final List<JsonObject> matches = new ArrayList<>();

    public static synchronized JsonObject root() {
        if (root == null) {
            root = JsonParser.parseReader(new InputStreamReader(StandInServer.class.getResourceAsStream("data.json"),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (String k : new String[]{"nations", "leagues", "teams", "matches"}) {
                for (JsonElement e : root.getAsJsonArray(k)) {
                    byId.put(k.charAt(0) + str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
                }
            }
            for (JsonElement e : root.getAsJsonArray("matches")) {
                matches.add(e.getAsJsonObject());
            }
            matches.sort(Comparator.comparingInt((JsonObject m) -> m.get("t").getAsInt()).thenComparing(m -> str(m, "id")));
        }
        return root;
    }

    public static JsonArray list(String key) {
        return root().getAsJsonArray(key);
    }

    // all matches by kick-off
    public static List<JsonObject> matches() {
        root();
        return matches;
    }

    public static JsonObject match(String maTran) {
        root();
        return byId.get("m" + maTran);
    }

    public static JsonObject team(String id) {
        root();
        return byId.get("t" + id);
    }

    public static JsonObject league(String id) {
        root();
        return byId.get("l" + id);
    }

    public static JsonObject nation(String id) {
        root();
        return byId.get("n" + id);
    }

    public static long kickoff(JsonObject match) {
        return START + match.get("t").getAsLong() * 60000;
    }

    // the match's day counted from the server's start (the data puts kick-offs within a few hours of each day's mark)
    public static int day(JsonObject match) {
        return Math.round(match.get("t").getAsInt() / 1440f);
    }

    public static int status(JsonObject match) {
        return match.get("st").getAsInt();
    }

    public static boolean finished(JsonObject match) {
        int st = status(match);
        return st == 5 || st == 8 || st == 9 || st == 15;
    }

    public static boolean live(JsonObject match) {
        int st = status(match);
        return st == 2 || st == 3 || st == 4 || st == 6 || st == 7 || st == 14;
    }

    public static synchronized String baseUrl() {
        if (baseUrl == null) {
            try {
                String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
                Matcher m = Pattern.compile("name=\"url_server\"[^>]*>([^<]+)<").matcher(xml);
                m.find();
                baseUrl = m.group(1).trim();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return baseUrl;
    }

    public static String image(String name) {
        return baseUrl() + "images/" + name;
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    public static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    // vi or en name of a nation or league
    public static String name(JsonObject o, String lang) {
        return str(o, "vi".equals(lang) ? "vi" : "en");
    }

    // score "h-a" of the match (sc, ht, ft, et, pen) as {home, away}
    public static int[] score(JsonObject match, String key) {
        String s = str(match, key);
        if (s.isEmpty()) {
            return new int[]{0, 0};
        }
        String[] p = s.split("-");
        return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1])};
    }

    // odds string: o 0..2 = handicap, 1X2, over/under now; o0 the same at kick-off; o1 0..1 = first-half handicap, over/under
    public static String odds(JsonObject match, String key, int i) {
        JsonArray a = match.getAsJsonArray(match.has(key) || !"o0".equals(key) ? key : "o");
        return a == null ? "" : a.get(i).getAsString();
    }

    // match row with sLogoGiai
    public static JsonObject row(JsonObject m, String lang) {
        JsonObject lg = league(str(m, "lg"));
        JsonObject h = team(str(m, "h"));
        JsonObject a = team(str(m, "a"));
        JsonObject r = new JsonObject();
        r.addProperty("iID_MaTran", str(m, "id"));
        r.addProperty("iID_MaGiai", str(lg, "id"));
        r.addProperty("sTenGiai", name(lg, lang));
        r.addProperty("sLogoGiai", image(str(lg, "logo")));
        r.addProperty("iID_MaDoiNha", h.get("id").getAsInt());
        r.addProperty("iID_MaDoiKhach", a.get("id").getAsInt());
        r.addProperty("sMaDoiNha", str(h, "code"));
        r.addProperty("sMaDoiKhach", str(a, "code"));
        r.addProperty("sTenDoiNha", str(h, "name"));
        r.addProperty("sTenDoiKhach", str(a, "name"));
        r.addProperty("sLogoDoiNha", image(str(h, "logo")));
        r.addProperty("sLogoDoiKhach", image(str(a, "logo")));
        r.addProperty("sDoiNha_BXH", position(str(lg, "id"), str(h, "id")));
        r.addProperty("sDoiKhach_BXH", position(str(lg, "id"), str(a, "id")));
        r.addProperty("sThoiGian", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date(kickoff(m))));
        r.addProperty("iC0", kickoff(m) / 1000);
        r.addProperty("iC1", m.has("c1") ? m.get("c1").getAsLong() : 0);
        r.addProperty("iC2", m.has("c2") ? m.get("c2").getAsLong() : 3600);
        r.addProperty("iSoPhut1Hiep", 45);
        r.addProperty("iTrangThai", status(m));
        String[] keys = {"sc", "", "ht", "_HT", "ft", "_FT", "et", "_ET"};
        for (int i = 0; i < keys.length; i += 2) {
            int[] s = score(m, keys[i]);
            r.addProperty("iCN_BanThang_DoiNha" + keys[i + 1], s[0]);
            r.addProperty("iCN_BanThang_DoiKhach" + keys[i + 1], s[1]);
        }
        r.addProperty("sTyLe_ChapBong", odds(m, "o", 0));
        r.addProperty("sTyLe_ChauAu", odds(m, "o", 1));
        r.addProperty("sTyLe_TaiSuu", odds(m, "o", 2));
        r.addProperty("sTyLe_ChapBong_DauTran", odds(m, "o0", 0));
        r.addProperty("sTyLe_ChauAu_DauTran", odds(m, "o0", 1));
        r.addProperty("sTyLe_TaiSuu_DauTran", odds(m, "o0", 2));
        r.addProperty("bNhanDinhChuyenGia", flag(m, "ex"));
        r.addProperty("bGameDuDoan", flag(m, "bet"));
        r.addProperty("bMayTinhDuDoan", true);
        return r;
    }

    // table title of a match, or null when the match is outside the league's tables (cup knock-out rounds)
    static String tableTitle(JsonObject lg, JsonObject m) {
        if (!flag(lg, "cup")) {
            return str(lg, "en");
        }
        String groups = str(lg.getAsJsonArray("rounds").get(0).getAsJsonObject(), "groups");
        return ("," + groups + ",").contains("," + str(m, "r") + ",") ? "Group " + str(m, "r") : null;
    }

    // standing rows of a league: every group's table from its finished matches, by title then position
    public static List<JsonObject> standings(String league) {
        JsonObject lg = league(league);
        Map<String, Map<String, int[]>> tables = new TreeMap<>();
        for (JsonObject m : matches()) {
            String title = str(m, "lg").equals(league) ? tableTitle(lg, m) : null;
            if (title == null) {
                continue;
            }
            Map<String, int[]> t = tables.computeIfAbsent(title, k -> new LinkedHashMap<>());
            int[] h = t.computeIfAbsent(str(m, "h"), k -> new int[6]);
            int[] a = t.computeIfAbsent(str(m, "a"), k -> new int[6]);
            if (finished(m)) {
                int[] s = score(m, "sc");
                count(h, s[0], s[1]);
                count(a, s[1], s[0]);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, int[]>> t : tables.entrySet()) {
            List<Map.Entry<String, int[]>> teams = new ArrayList<>(t.getValue().entrySet());
            teams.sort(Comparator.comparingInt((Map.Entry<String, int[]> e) -> -points(e.getValue()))
                    .thenComparingInt(e -> e.getValue()[5] - e.getValue()[4])
                    .thenComparingInt(e -> -e.getValue()[4])
                    .thenComparing(e -> str(team(e.getKey()), "name")));
            for (int i = 0; i < teams.size(); i++) {
                JsonObject team = team(teams.get(i).getKey());
                int[] v = teams.get(i).getValue();
                JsonObject r = new JsonObject();
                r.addProperty("sTieuDeBXH", t.getKey());
                r.addProperty("iID_MaDoi", team.get("id").getAsInt());
                r.addProperty("sTenDoi", str(team, "name"));
                r.addProperty("sMaDoi", str(team, "code"));
                r.addProperty("sLast5Match", last5(teams.get(i).getKey()));
                r.addProperty("sViTri", String.valueOf(i + 1));
                r.addProperty("sSoTranDau", String.valueOf(v[0]));
                r.addProperty("sSoTranThang", String.valueOf(v[1]));
                r.addProperty("sSoTranHoa", String.valueOf(v[2]));
                r.addProperty("sSoTranThua", String.valueOf(v[3]));
                r.addProperty("sBanThang", String.valueOf(v[4]));
                r.addProperty("sBanThua", String.valueOf(v[5]));
                r.addProperty("sHeSo", String.valueOf(v[4] - v[5]));
                r.addProperty("sDiem", String.valueOf(points(v)));
                rows.add(r);
            }
        }
        return rows;
    }

    // played, won, drawn, lost, goals for, goals against
    private static void count(int[] v, int gf, int ga) {
        v[0]++;
        v[gf > ga ? 1 : gf == ga ? 2 : 3]++;
        v[4] += gf;
        v[5] += ga;
    }

    private static int points(int[] v) {
        return 3 * v[1] + v[2];
    }

    // the team's place in the league's table, "" when it has none
    public static String position(String league, String teamId) {
        for (JsonObject r : standings(league)) {
            if (str(r, "iID_MaDoi").equals(teamId)) {
                return str(r, "sViTri");
            }
        }
        return "";
    }

    // the team's finished matches, most recent first
    public static List<JsonObject> results(String teamId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : matches()) {
            if (finished(m) && (str(m, "h").equals(teamId) || str(m, "a").equals(teamId))) {
                list.add(0, m);
            }
        }
        return list;
    }

    // "w,d,l,..." of the team's last five results, most recent first
    public static String last5(String teamId) {
        StringBuilder sb = new StringBuilder();
        List<JsonObject> list = results(teamId);
        for (int i = 0; i < Math.min(5, list.size()); i++) {
            int[] s = score(list.get(i), "sc");
            int d = str(list.get(i), "h").equals(teamId) ? s[0] - s[1] : s[1] - s[0];
            sb.append(i == 0 ? "" : ",").append(d > 0 ? "w" : d == 0 ? "d" : "l");
        }
        return sb.toString();
    }
}
