// Part of the stand-in for the app's web service: the live-score, league, match and follow methods.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class Football {
    private static final Map<String, Set<String>> follows = new HashMap<>();
    private static List<JsonObject> log;

    static void register() {
        StandInServer.on("wsFootBall_Lives", Football::lives);
        StandInServer.on("wsFootBall_LiveScore_VongDau", p -> {
            String round = currentRound(p.get("iID_MaGiai"));
            return rows(m -> Data.str(m, "lg").equals(p.get("iID_MaGiai")) && Data.str(m, "r").equals(round), p.get("sLang"), false);
        });
        StandInServer.on("wsFootBall_GetLichThiDau_LiveScore", p -> {
            DateTimeFormatter f = DateTimeFormatter.ofPattern("dd/MM/yyyy");
            long days = ChronoUnit.DAYS.between(LocalDate.parse(p.get("today"), f), LocalDate.parse(p.get("getdate"), f));
            return rows(m -> Data.day(m) == days, p.get("sLang"), true);
        });
        StandInServer.on("wsFootBall_Menu_ChonNhanh", p -> {
            JsonArray a = new JsonArray();
            List<JsonObject> menu = leagues(lg -> lg.get("menu").getAsInt() > 0);
            menu.sort(Comparator.comparingInt(lg -> lg.get("menu").getAsInt()));
            for (JsonObject lg : menu) {
                JsonObject r = new JsonObject();
                r.addProperty("iID_MaGiai", lg.get("id").getAsInt());
                r.addProperty("sMenuName", Data.str(lg, "vi"));
                r.addProperty("sMenuName_en", Data.str(lg, "en"));
                r.addProperty("Event", lg.has("event") ? lg.get("event").getAsInt() : 0);
                r.addProperty("sLogo", Data.image(Data.str(lg, "logo")));
                r.addProperty("iSTT", lg.get("menu").getAsInt());
                a.add(r);
            }
            return a.toString();
        });
        StandInServer.on("wsFootBall_Livescore_SuKien", p -> {
            // the newest status and score entry of each live match among those after the id the client has
            int after = p.containsKey("iID_MaSuKien") ? Integer.parseInt(p.get("iID_MaSuKien")) : 0;
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject e : log()) {
                if (e.get("iID_MaSuKien").getAsInt() > after) {
                    latest.put(Data.str(e, "iID_MaTran") + "/" + Data.str(e, "iID_MaSuKien_Loai"), e);
                }
            }
            List<JsonObject> rows = new ArrayList<>(latest.values());
            rows.sort(Comparator.comparingInt(e -> -e.get("iID_MaSuKien").getAsInt()));
            JsonObject meta = new JsonObject();
            meta.addProperty("iID_MaSuKien", log().isEmpty() ? 0 : log().get(log().size() - 1).get("iID_MaSuKien").getAsInt());
            meta.addProperty("iServerTime", System.currentTimeMillis() / 1000);
            JsonArray a = new JsonArray();
            a.add(meta);
            rows.forEach(a::add);
            return a.toString();
        });
        StandInServer.on("wsFootBall_Livescore_TyLe", p -> {
            JsonArray a = new JsonArray();
            String[] names = {"sTyLe_ChapBong", "sTyLe_ChauAu", "sTyLe_TaiSuu"};
            for (JsonObject m : Data.matches()) {
                for (int i = 0; Data.live(m) && i < names.length; i++) {
                    JsonObject r = new JsonObject();
                    r.addProperty("iID_MaTran", Data.str(m, "id"));
                    r.addProperty("sTenTyLe", names[i]);
                    r.addProperty("sTyLe", Data.odds(m, "o", i));
                    a.add(r);
                }
            }
            return a.toString();
        });
        StandInServer.on("wsFootBall_Quocgia_Live", p -> nations(p, true));
        StandInServer.on("wsFootBall_Quocgia", p -> nations(p, false));
        StandInServer.on("wsFootBall_Giai_Theo_QuocGia_Live", p -> leaguesOfNation(p, true));
        StandInServer.on("wsFootBall_Giai_Theo_QuocGia", p -> leaguesOfNation(p, false));
        StandInServer.on("wsFootBall_Lives_Theo_Giai", p -> rows(m -> Data.str(m, "lg").equals(p.get("iID_MaGiai"))
                && Math.abs(m.get("t").getAsInt()) <= 7 * 1440, p.get("sLang"), false));
        StandInServer.on("wsFootBall_VongDau", p -> {
            JsonArray a = new JsonArray();
            JsonObject lg = Data.league(p.get("MaGiai"));
            if (lg == null || !Data.flag(lg, "cup")) {
                return a.toString();
            }
            JsonArray rounds = lg.getAsJsonArray("rounds");
            String current = currentRound(p.get("MaGiai"));
            String groups = Data.str(rounds.get(0).getAsJsonObject(), "groups");
            for (JsonElement e : rounds) {
                JsonObject v = e.getAsJsonObject();
                boolean groupStage = v.get("id").getAsInt() == 1;
                JsonObject r = new JsonObject();
                r.addProperty("iID_MaVong", v.get("id").getAsInt());
                r.addProperty("iSTT", v.get("stt").getAsInt());
                r.addProperty("iID_MaGiai", lg.get("id").getAsInt());
                r.addProperty("sBang", Data.str(v, "bang"));
                r.addProperty("bVongActive", groupStage ? ("," + groups + ",").contains("," + current + ",") : current.equals(Data.str(v, "bang")));
                r.addProperty("bCoLich", true);
                r.addProperty("sBangActive", current);
                r.addProperty("sDanhSachBang", groups);
                r.addProperty("sTen", Data.str(v, "vi"));
                r.addProperty("sTen_en", Data.str(v, "en"));
                a.add(r);
            }
            return a.toString();
        });
        StandInServer.on("wsFootBall_GetLichThiDau_TheoBang", p -> rows(m -> Data.str(m, "lg").equals(p.get("MaGiai"))
                && Data.str(m, "r").equals(p.get("sBang")), p.get("sLang"), false));
        StandInServer.on("wsFootBall_BangXepHang", p -> {
            JsonArray a = new JsonArray();
            if (Data.league(p.get("iID_MaGiai")) != null) {
                Data.standings(p.get("iID_MaGiai")).forEach(a::add);
            }
            return a.toString();
        });
        StandInServer.on("wsFootBall_ChiTiet_Tran", p -> detail(p.get("iID_MaTran"), p.get("sLang")));
        StandInServer.on("wsFootBall_Phong_Do_ChiTiet", p -> {
            JsonArray a = new JsonArray();
            JsonObject m = Data.match(p.get("iID_MaTran"));
            if (m != null) {
                JsonObject r = new JsonObject();
                r.addProperty("sTenDoiNha", Data.str(Data.team(Data.str(m, "h")), "name"));
                r.addProperty("sTenDoiKhach", Data.str(Data.team(Data.str(m, "a")), "name"));
                form(r, "DoiNha_", Data.str(m, "h"));
                form(r, "DoiKhach_", Data.str(m, "a"));
                a.add(r);
            }
            return a.toString();
        });
        StandInServer.on("wsFootBall_Phong_Do", p -> {
            JsonArray a = new JsonArray();
            JsonObject m = Data.match(p.get("sMaTran"));
            if (m != null) {
                List<JsonObject> table = Data.standings(Data.str(m, "lg"));
                Set<String> titles = new HashSet<>();
                for (JsonObject r : table) {
                    if (Data.str(r, "iID_MaDoi").equals(Data.str(m, "h")) || Data.str(r, "iID_MaDoi").equals(Data.str(m, "a"))) {
                        titles.add(Data.str(r, "sTieuDeBXH"));
                    }
                }
                table.stream().filter(r -> titles.contains(Data.str(r, "sTieuDeBXH"))).forEach(a::add);
            }
            return a.toString();
        });
        StandInServer.on("wsFootBall_MayTinhDuDoan", p -> {
            JsonArray a = new JsonArray();
            JsonObject m = Data.match(p.get("iID_MaTran"));
            if (m != null) {
                double[] h = record(Data.str(m, "h"));
                double[] k = record(Data.str(m, "a"));
                JsonObject r = new JsonObject();
                r.addProperty("rBanThang_DoiNha", Math.round((h[0] + k[1]) / 2));
                r.addProperty("rBanThang_DoiKhach", Math.round((k[0] + h[1]) / 2));
                r.addProperty("rTongDiem_DoiNha", h[2]);
                r.addProperty("rTongDiem_DoiKhach", k[2]);
                a.add(r);
            }
            return a.toString();
        });
        StandInServer.on("wsFootBall_Device_Like", p -> {
            String device = p.getOrDefault("device_id", "");
            if (device.isEmpty() || Data.match(p.get("matran")) == null) {
                return "0";
            }
            Set<String> set = follows.computeIfAbsent(device, k -> new HashSet<>());
            if ("1".equals(p.get("type"))) {
                set.add(p.get("matran"));
            } else {
                set.remove(p.get("matran"));
            }
            return "1";
        });
        StandInServer.on("wsFootBall_Device_Like_List", p -> {
            Set<String> set = follows.getOrDefault(p.getOrDefault("device_id", ""), new HashSet<>());
            return rows(m -> set.contains(Data.str(m, "id")), p.get("sLang"), true);
        });
    }

    // today's board: the live matches and the matches of the data's day 0
    private static String lives(Map<String, String> p) {
        List<JsonObject> list = select(m -> Data.live(m) || Data.day(m) == 0, true);
        int size = Integer.parseInt(p.getOrDefault("iToanBo", "9999"));
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        JsonArray a = new JsonArray();
        list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)).forEach(m -> a.add(Data.row(m, p.get("sLang"))));
        return a.toString();
    }

    // match rows of the matches that pass the filter, by kick-off, or grouped by league
    private static String rows(Predicate<JsonObject> filter, String lang, boolean byLeague) {
        JsonArray a = new JsonArray();
        select(filter, byLeague).forEach(m -> a.add(Data.row(m, lang)));
        return a.toString();
    }

    private static List<JsonObject> select(Predicate<JsonObject> filter, boolean byLeague) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : Data.matches()) {
            if (filter.test(m)) {
                list.add(m);
            }
        }
        if (byLeague) {
            list.sort(Comparator.comparingInt((JsonObject m) -> Data.league(Data.str(m, "lg")).get("prio").getAsInt())
                    .thenComparingInt(m -> m.get("lg").getAsInt()));
        }
        return list;
    }

    private static List<JsonObject> leagues(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Data.list("leagues")) {
            if (filter.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingInt(lg -> lg.get("prio").getAsInt()));
        return list;
    }

    // live list: leagues with matches in the week around today; tables list: leagues with a table
    private static boolean shown(JsonObject lg, boolean live) {
        String id = Data.str(lg, "id");
        return live ? !select(m -> Data.str(m, "lg").equals(id) && Math.abs(m.get("t").getAsInt()) <= 7 * 1440, false).isEmpty()
                : !Data.standings(id).isEmpty();
    }

    private static String nations(Map<String, String> p, boolean live) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Data.list("nations")) {
            String id = Data.str(e.getAsJsonObject(), "id");
            if (!leagues(lg -> Data.str(lg, "nation").equals(id) && shown(lg, live)).isEmpty()) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingInt((JsonObject n) -> n.get("prio").getAsInt()).thenComparing(n -> Data.name(n, p.get("sLang"))));
        JsonArray a = new JsonArray();
        for (JsonObject n : list) {
            JsonObject r = new JsonObject();
            r.addProperty("iID_MaQuocGia", n.get("id").getAsInt());
            r.addProperty("sTenQuocGia", Data.name(n, p.get("sLang")));
            r.addProperty("sLogo", Data.image(Data.str(n, "logo")));
            r.addProperty("sMaQuocGia", Data.str(n, "code"));
            r.addProperty("sMaQuocGia_en", Data.str(n, "en"));
            r.addProperty("sMaQuocGia_GoalServe", Data.str(n, "en"));
            r.addProperty("iMucUuTien", n.get("prio").getAsInt());
            a.add(r);
        }
        return a.toString();
    }

    private static String leaguesOfNation(Map<String, String> p, boolean live) {
        JsonArray a = new JsonArray();
        for (JsonObject lg : leagues(lg -> Data.str(lg, "nation").equals(p.get("iID_MaQuocGia")) && shown(lg, live))) {
            JsonObject r = new JsonObject();
            r.addProperty("iID_MaGiai", lg.get("id").getAsInt());
            r.addProperty("sTenGiai", Data.name(lg, p.get("sLang")));
            r.addProperty("sLogo", Data.image(Data.str(lg, "logo")));
            r.addProperty("iID_MaQuocGia", lg.get("nation").getAsInt());
            r.addProperty("bGiaiCup", Data.flag(lg, "cup"));
            r.addProperty("bEvent", lg.has("event"));
            a.add(r);
        }
        return a.toString();
    }

    // the round of the league's first match not yet finished, else of its last match
    private static String currentRound(String league) {
        String round = "";
        for (JsonObject m : Data.matches()) {
            if (Data.str(m, "lg").equals(league)) {
                round = Data.str(m, "r");
                if (!Data.finished(m)) {
                    break;
                }
            }
        }
        return round;
    }

    // match detail
    private static String detail(String maTran, String lang) {
        JsonArray a = new JsonArray();
        JsonObject m = Data.match(maTran);
        if (m == null) {
            return a.toString();
        }
        JsonObject r = Data.row(m, lang);
        r.addProperty("iID_MaDoiNha", Data.str(m, "h"));
        r.addProperty("iID_MaDoiKhach", Data.str(m, "a"));
        int[] pen = Data.score(m, "pen");
        r.addProperty("iCN_BanThang_DoiNha_Pen", pen[0]);
        r.addProperty("iCN_BanThang_DoiKhach_Pen", pen[1]);
        r.addProperty("sDoiHinh_DoiNha", lineUp(m, "h", "sh"));
        r.addProperty("sDoiHinh_DoiKhach", lineUp(m, "a", "sa"));
        r.addProperty("sThongTin_DoiNha", Data.str(m, "gh"));
        r.addProperty("sThongTin_DoiKhach", Data.str(m, "ga"));
        r.addProperty("sThongTinThe_DoiNha", Data.str(m, "ch"));
        r.addProperty("sThongTinThe_DoiKhach", Data.str(m, "ca"));
        String[] stats = {"NemBien", "VietVi", "PhamLoi", "SutPhat", "SutTrung", "Sut", "PhatGoc"};
        JsonArray s = m.getAsJsonArray("stat");
        for (int i = 0; i < stats.length; i++) {
            r.addProperty("iCN_" + stats[i] + "_DoiNha", s == null ? 0 : s.get(2 * i).getAsInt());
            r.addProperty("iCN_" + stats[i] + "_DoiKhach", s == null ? 0 : s.get(2 * i + 1).getAsInt());
        }
        int poss = s == null ? 50 : s.get(14).getAsInt();
        r.addProperty("fPoss_DoiNha", poss);
        r.addProperty("fPoss_DoiKhach", 100 - poss);
        for (String side : new String[]{"Nha", "Khach"}) {
            String cards = Data.str(m, side.equals("Nha") ? "ch" : "ca");
            int red = cards.split("TD", -1).length - 1;
            r.addProperty("iCN_TheDo_Doi" + side, red);
            r.addProperty("iCN_TheVang_Doi" + side, cards.isEmpty() ? 0 : cards.split(",").length - red);
        }
        a.add(r);
        return a.toString();
    }

    // starters|subs|coach[|substitutions] of a team whose line-up is known
    private static String lineUp(JsonObject m, String side, String subsKey) {
        if (!Data.flag(m, "lu")) {
            return "";
        }
        JsonObject t = Data.team(Data.str(m, side));
        String s = Data.str(t, "squad") + "|" + Data.str(t, "subs") + "|" + Data.str(t, "coach");
        return m.has("sh") || m.has("sa") ? s + "|" + Data.str(m, subsKey) : s;
    }

    // form fields of a team over its last five results: per venue (home, away) matches, scored in, goals for, clean sheets, conceded in, goals against
    private static void form(JsonObject r, String prefix, String teamId) {
        int[][] v = new int[2][6];
        List<JsonObject> results = Data.results(teamId);
        for (JsonObject m : results.subList(0, Math.min(5, results.size()))) {
            int[] s = Data.score(m, "sc");
            int away = Data.str(m, "h").equals(teamId) ? 0 : 1;
            int gf = s[away];
            int ga = s[1 - away];
            int[] x = v[away];
            x[0]++;
            x[1] += gf > 0 ? 1 : 0;
            x[2] += gf;
            x[3] += ga == 0 ? 1 : 0;
            x[4] += ga > 0 ? 1 : 0;
            x[5] += ga;
        }
        int n = v[0][0] + v[1][0];
        String[] venue = {"SanNha", "SanKhach"};
        for (int i = 0; i < 2; i++) {
            r.addProperty(prefix + "SoTran_GhiBan_" + venue[i], String.valueOf(v[i][1]));
            r.addProperty(prefix + "SoTran_Khong_GhiBan_" + venue[i], String.valueOf(v[i][0] - v[i][1]));
            r.addProperty(prefix + "TyLe_GhiBan_" + venue[i], avg(v[i][2], v[i][0]));
            r.addProperty(prefix + "SoTran_SachLuoi_" + venue[i], String.valueOf(v[i][3]));
            r.addProperty(prefix + "SoTran_LotLuoi_" + venue[i], String.valueOf(v[i][4]));
            r.addProperty(prefix + "TyLe_LotLuoi_" + venue[i], avg(v[i][5], v[i][0]));
        }
        r.addProperty(prefix + "TyLe_GhiBan_TrungBinh", avg(v[0][2] + v[1][2], n));
        r.addProperty(prefix + "SoTran_GhiBan", String.valueOf(v[0][1] + v[1][1]));
        r.addProperty(prefix + "SoTran_Khong_GhiBan", String.valueOf(n - v[0][1] - v[1][1]));
        r.addProperty(prefix + "Hieu_So_Ban_Thang", String.valueOf(v[0][2] + v[1][2]));
        r.addProperty(prefix + "Hieu_So_Ban_Thua", String.valueOf(v[0][5] + v[1][5]));
        r.addProperty(prefix + "TyLe_LotLuoi_TrungBinh", avg(v[0][5] + v[1][5], n));
        r.addProperty(prefix + "SoTran_LotLuoi", String.valueOf(v[0][4] + v[1][4]));
        r.addProperty(prefix + "SoTran_Khong_LotLuoi", String.valueOf(n - v[0][4] - v[1][4]));
    }

    private static String avg(int sum, int n) {
        return String.format(Locale.US, "%.2f", n == 0 ? 0.0 : (double) sum / n);
    }

    // goals for and against per match and strength points (1 + 3 a win + 1 a draw) over the last five results
    private static double[] record(String teamId) {
        List<JsonObject> results = Data.results(teamId);
        int n = Math.min(5, results.size());
        double[] r = {0, 0, 1};
        for (JsonObject m : results.subList(0, n)) {
            int[] s = Data.score(m, "sc");
            int home = Data.str(m, "h").equals(teamId) ? 0 : 1;
            r[0] += s[home];
            r[1] += s[1 - home];
            r[2] += s[home] > s[1 - home] ? 3 : s[home] == s[1 - home] ? 1 : 0;
        }
        r[0] = n == 0 ? 1 : r[0] / n;
        r[1] = n == 0 ? 1 : r[1] / n;
        return r;
    }

    // log of the live matches (kick-off, half time, second half, each goal with the score), ids by time
    private static synchronized List<JsonObject> log() {
        if (log != null) {
            return log;
        }
        List<Object[]> events = new ArrayList<>();
        for (JsonObject m : Data.matches()) {
            if (!Data.live(m)) {
                continue;
            }
            String id = Data.str(m, "id");
            long k = Data.kickoff(m) + (m.has("c1") ? m.get("c1").getAsLong() : 0) * 1000;
            long second = k + (m.has("c2") ? m.get("c2").getAsLong() : 3600) * 1000;
            int st = Data.status(m);
            events.add(new Object[]{k, id, 1, "2"});
            if (st >= 3) {
                events.add(new Object[]{k + 45 * 60000, id, 1, "3"});
            }
            if (st >= 4) {
                events.add(new Object[]{second, id, 1, "4"});
            }
            List<int[]> goals = new ArrayList<>();
            for (int side = 0; side < 2; side++) {
                for (String g : Data.str(m, side == 0 ? "gh" : "ga").split(",")) {
                    if (!g.isEmpty()) {
                        goals.add(new int[]{Integer.parseInt(g.split(" ")[0]), side});
                    }
                }
            }
            goals.sort(Comparator.comparingInt(g -> g[0]));
            int[] score = new int[4];
            for (int[] g : goals) {
                score[g[1]]++;
                if (g[0] <= 45) {
                    score[2 + g[1]]++;
                }
                long at = g[0] <= 45 ? k + (g[0] - 1) * 60000L : second + (g[0] - 46) * 60000L;
                events.add(new Object[]{at + 30000, id, 2, score[0] + "-" + score[1] + ",HT " + score[2] + "-" + score[3]});
            }
        }
        events.sort(Comparator.comparingLong(e -> (Long) e[0]));
        log = new ArrayList<>();
        for (Object[] e : events) {
            JsonObject r = new JsonObject();
            r.addProperty("iID_MaSuKien", log.size() + 1);
            r.addProperty("iID_MaTran", (String) e[1]);
            r.addProperty("iID_MaSuKien_Loai", (Integer) e[2]);
            r.addProperty("sThongTin", (String) e[3]);
            log.add(r);
        }
        return log;
    }
}
