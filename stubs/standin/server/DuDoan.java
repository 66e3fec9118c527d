// Part of the stand-in for the app's web service: the prediction game (bets, settlement, history, top lists).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DuDoan {
    // the stake fields and their (iLoaiBet, iBetSelect)
    private static final String[] SAO_DAT = {"SaoDatDoiNha", "SaoDatDoiKhach", "SaoDatX", "SaoDat1", "SaoDat2", "SaoDatU", "SaoDatO",
            "SaoDatDoiNha_H1", "SaoDatDoiKhach_H1", "SaoDatU_H1", "SaoDatO_H1"};
    private static final int[] LOAI_CHON = {0, 1, 0, 2, 1, 0, 1, 1, 1, 2, 2, 1, 2, 2, 3, 1, 3, 2, 4, 1, 4, 2};
    private static final List<Cuoc> bets = new ArrayList<>();

    // loai (iLoaiBet): 0 handicap, 1 1X2, 2 over/under, 3 and 4 the same two for the first half; chon (iBetSelect):
    // 1 home or under, 2 away or over, 0 draw. keo: the handicap of the picked side or the goal line; tyLe: the odds;
    // ketQua: CD pending, T won, H void, B lost, HUY cancelled; nhan: stars won (negative when lost)
    static class Cuoc {
        String user, maTran, sKeo, ketQua = "CD";
        int loai, chon, banNha, banKhach;
        long sao, nhan, luc;
        double keo, tyLe;
    }

    // seed bets: users[].bets {m (match id), loai, chon, sao (stake), t (placed, minutes from the server's start)}
    static {
        for (JsonElement e : Data.list("users")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("bets")) {
                for (JsonElement b : o.getAsJsonArray("bets")) {
                    JsonObject d = b.getAsJsonObject();
                    bets.add(dat(Data.str(o, "u"), Data.match(Data.str(d, "m")), d.get("loai").getAsInt(), d.get("chon").getAsInt(),
                            d.get("sao").getAsLong(), Data.kickoff(d)));
                }
            }
        }
        bets.sort(Comparator.comparingLong(c -> c.luc));
    }

    static void register() {
        Accounts.on("wsFootBall_Lives_Co_GameDuDoan", DuDoan::dsTran);
        Accounts.on("wsFootBall_Tran_Co_GameDuDoan", p -> {
            JsonObject m = Data.match(p.get("MaTran"));
            JsonArray a = new JsonArray();
            if (m != null && Data.flag(m, "bet")) {
                a.add(hang(m, p.get("UserName"), "en"));
            }
            return a.toString();
        });
        Accounts.on("wsFootBall_Lives_Co_GameDuDoan_SetBet", DuDoan::datCuoc);
        Accounts.on("wsFootBall_List_LichSu_DuDoan", DuDoan::lichSu);
        Accounts.on("wsFootBall_ThongTinDuDoan", DuDoan::thongKe);
        Accounts.on("wsUsers_Top_DuDoan", DuDoan::topGiau);
        Accounts.on("wsFootBall_List_TopCaoThu_DuDoan", DuDoan::topCaoThu);
    }

    static int soCuoc(String user) {
        return (int) bets.stream().filter(c -> c.user.equals(user)).count();
    }

    // the first half is over (half time, second half, extra time, penalties or finished)
    private static boolean hetHiep1(int st) {
        return st >= 3 && st <= 9 || st == 14 || st == 15;
    }

    // the odds string of a market: o / o1 of the match, or its opening odds o0 before kick-off
    private static String tyLe(JsonObject m, int loai, boolean truoc) {
        return loai > 2 ? Data.odds(m, "o1", loai - 3) : Data.odds(m, truoc ? "o0" : "o", loai);
    }

    private static boolean mo(JsonObject m, int loai) {
        int st = Data.status(m);
        return Data.flag(m, "bet") && !Data.finished(m) && st != 11 && st != 12 && !(loai > 2 && hetHiep1(st))
                && !tyLe(m, loai, false).isEmpty();
    }

    // "2 1/2" -> 2.5
    private static double so(String s) {
        double r = 0;
        for (String t : s.trim().split(" +")) {
            String[] f = t.split("/");
            r += f.length > 1 ? Double.parseDouble(f[0]) / Double.parseDouble(f[1]) : Double.parseDouble(t);
        }
        return r;
    }

    // the handicap of one side in "left:right", read as utils/TyLeBet.getTyleChapBongSetBet reads it
    private static double chap(String keo, boolean nha) {
        String[] lr = keo.split(":");
        return (lr[0].contains("0") ? (nha ? -1 : 1) * so(lr[1]) : (nha ? 1 : -1) * so(lr[0])) + 0.0;
    }

    // a bet with the odds, line and score of the moment it is placed
    private static Cuoc dat(String user, JsonObject m, int loai, int chon, long sao, long luc) {
        boolean truoc = luc < Data.kickoff(m);
        String[] s = tyLe(m, loai, truoc).split("\\*");
        Cuoc c = new Cuoc();
        c.user = user;
        c.maTran = Data.str(m, "id");
        c.loai = loai;
        c.chon = chon;
        c.sao = sao;
        c.luc = luc;
        c.sKeo = s[1];
        c.keo = loai == 0 || loai == 3 ? chap(s[1], chon == 1) : loai == 1 ? 0 : so(s[1]);
        c.tyLe = Double.parseDouble(s[loai == 1 ? new int[]{1, 0, 2}[chon] : (loai == 2 || loai == 4 ? chon == 2 : chon == 1) ? 0 : 2]);
        int[] tySo = truoc ? new int[2] : Data.score(m, "sc");
        c.banNha = tySo[0];
        c.banKhach = tySo[1];
        return c;
    }

    // pays the bets whose market is decided in the data: the 90' score for full time, the half-time score for
    // the first half; 1X2 at decimal odds, handicap and over/under at Hong Kong odds, a quarter line as two
    // half stakes on the lines a quarter below and above; a postponed match cancels and refunds
    static void ketToan() {
        for (Cuoc c : bets) {
            JsonObject m = Data.match(c.maTran);
            int st = Data.status(m);
            if (!c.ketQua.equals("CD") || st != 11 && !(c.loai > 2 ? hetHiep1(st) : Data.finished(m))) {
                continue;
            }
            double tra = c.sao;
            if (st != 11) {
                int[] s = Data.score(m, c.loai > 2 ? "ht" : "ft");
                if (c.loai == 1) {
                    tra = Integer.compare(s[0], s[1]) == new int[]{0, 1, -1}[c.chon] ? c.sao * c.tyLe : 0;
                } else {
                    double hieu = c.loai == 0 || c.loai == 3 ? (c.chon == 1 ? s[0] - s[1] : s[1] - s[0]) + c.keo
                            : (c.chon == 2 ? 1 : -1) * (s[0] + s[1] - c.keo);
                    tra = Math.abs(c.keo * 4) % 2 == 1 ? (tra(c, hieu - 0.25) + tra(c, hieu + 0.25)) / 2 : tra(c, hieu);
                }
            }
            c.nhan = Math.round(tra) - c.sao;
            c.ketQua = st == 11 ? "HUY" : c.nhan > 0 ? "T" : c.nhan == 0 ? "H" : "B";
            Accounts.users.get(c.user).sao += Math.round(tra);
        }
    }

    private static double tra(Cuoc c, double hieu) {
        return hieu > 0 ? c.sao * (1 + c.tyLe) : hieu == 0 ? c.sao : 0;
    }

    // prediction-game match row with the stars the user has on each option of the match; no first-half odds once the half is over
    private static JsonObject hang(JsonObject m, String user, String lang) {
        JsonObject r = Data.row(m, lang);
        r.addProperty("iTrangThai", String.valueOf(Data.status(m)));
        r.addProperty("sTyLe_ChapBong_H1", hetHiep1(Data.status(m)) ? "" : Data.odds(m, "o1", 0));
        r.addProperty("sTyLe_TaiSuu_H1", hetHiep1(Data.status(m)) ? "" : Data.odds(m, "o1", 1));
        for (int i = 0; i < SAO_DAT.length; i++) {
            long tong = 0;
            for (Cuoc c : bets) {
                if (c.user.equals(user) && c.maTran.equals(Data.str(m, "id")) && c.loai == LOAI_CHON[2 * i] && c.chon == LOAI_CHON[2 * i + 1]) {
                    tong += c.sao;
                }
            }
            r.addProperty(SAO_DAT[i], tong);
        }
        return r;
    }

    // the game's matches not postponed, and not finished before yesterday, grouped by league as the live board
    private static String dsTran(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : Data.matches()) {
            if (Data.flag(m, "bet") && Data.status(m) != 11 && (!Data.finished(m) || Data.day(m) >= -1)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject m) -> Data.league(Data.str(m, "lg")).get("prio").getAsInt())
                .thenComparingInt(m -> m.get("lg").getAsInt()));
        JsonArray a = new JsonArray();
        list.forEach(m -> a.add(hang(m, p.get("UserName"), p.get("sLang"))));
        return a.toString();
    }

    // iErrCode: 1 placed, -1 no such user, -2 the match or market is closed, -3 stake under 100 or over the balance
    private static String datCuoc(Map<String, String> p) {
        Accounts.NguoiDung u = Accounts.users.get(p.get("sSoDienThoai"));
        JsonObject m = Data.match(p.get("iID_MaTran"));
        int loai = Integer.parseInt(p.get("iLoaiBet"));
        long sao = Long.parseLong(p.get("iBet"));
        int loi = u == null ? -1 : m == null || !mo(m, loai) ? -2 : sao < 100 || sao > u.sao ? -3 : 1;
        if (loi == 1) {
            bets.add(dat(u.ten, m, loai, Integer.parseInt(p.get("iBetSelect")), sao, System.currentTimeMillis()));
            u.sao -= sao;
        }
        JsonObject r = new JsonObject();
        r.addProperty("iBalance", u == null ? 0 : u.sao);
        r.addProperty("iErrCode", loi);
        return Accounts.mang(r);
    }

    // the user's bets, newest first; the score is the one the bet is settled on, -1 while pending
    private static String lichSu(Map<String, String> p) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        JsonArray a = new JsonArray();
        for (int i = bets.size() - 1; i >= 0; i--) {
            Cuoc c = bets.get(i);
            if (!c.user.equals(p.get("sUserName"))) {
                continue;
            }
            JsonObject m = Data.match(c.maTran);
            String nha = Data.str(Data.team(Data.str(m, "h")), "name");
            String khach = Data.str(Data.team(Data.str(m, "a")), "name");
            int[] s = c.ketQua.equals("CD") || c.ketQua.equals("HUY") ? new int[]{-1, -1} : Data.score(m, c.loai > 2 ? "ht" : "ft");
            JsonObject r = new JsonObject();
            r.addProperty("sNgayDat", f.format(new Date(c.luc)));
            r.addProperty("sTenTran", nha + " - " + khach);
            r.addProperty("sThangThua", c.ketQua);
            r.addProperty("iTySoDoiNha", s[0]);
            r.addProperty("iTySoDoiKhach", s[1]);
            r.addProperty("iTySoDoiNha_Bet", c.banNha);
            r.addProperty("iTySoDoiKhach_Bet", c.banKhach);
            r.addProperty("sKeo", c.sKeo);
            r.addProperty("iKeo", c.keo);
            r.addProperty("sDoiDuDoan", c.chon == 1 ? nha : c.chon == 2 ? khach : "");
            r.addProperty("iSoSao", c.sao);
            r.addProperty("iSoSaoNhan", c.nhan);
            r.addProperty("iLoaiBet", c.loai);
            r.addProperty("iBetSelect", c.chon);
            r.addProperty("iTyLeTien", c.tyLe);
            r.addProperty("iC0", Data.kickoff(m) / 1000);
            a.add(r);
        }
        return a.toString();
    }

    private static String thongKe(Map<String, String> p) {
        int tong = 0, thang = 0, thua = 0, cho = 0;
        long xuThang = 0, xuThua = 0;
        for (Cuoc c : bets) {
            if (c.user.equals(p.get("sUserName"))) {
                tong++;
                cho += c.ketQua.equals("CD") ? 1 : 0;
                thang += c.nhan > 0 ? 1 : 0;
                thua += c.nhan < 0 ? 1 : 0;
                xuThang += Math.max(c.nhan, 0);
                xuThua += Math.max(-c.nhan, 0);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("iSoLanDuDoan", String.valueOf(tong));
        r.addProperty("iSoLanDuDoanThang", String.valueOf(thang));
        r.addProperty("iSoLanDuDoanThua", String.valueOf(thua));
        r.addProperty("iSoDuDoanChoKetQua", String.valueOf(cho));
        r.addProperty("iXuThang", xuThang);
        r.addProperty("iXuThua", xuThua);
        return Accounts.mang(r);
    }

    // the 20 richest users
    private static String topGiau(Map<String, String> p) {
        List<Accounts.NguoiDung> list = new ArrayList<>(Accounts.users.values());
        list.sort(Comparator.comparingLong((Accounts.NguoiDung u) -> -u.sao).thenComparing(u -> u.ten));
        JsonArray a = new JsonArray();
        for (Accounts.NguoiDung u : list.subList(0, Math.min(20, list.size()))) {
            JsonObject r = new JsonObject();
            r.addProperty("UserName", u.ten);
            r.addProperty("sHoTen", u.hoTen);
            r.addProperty("iBalance", u.sao);
            r.addProperty("sAvatas", Accounts.noAvatar());
            r.addProperty("Provider", u.provider);
            a.add(r);
        }
        return a.toString();
    }

    // the 20 users with the most won bets, then the best ratio of won to lost
    private static String topCaoThu(Map<String, String> p) {
        Map<String, int[]> dem = new HashMap<>();
        for (Cuoc c : bets) {
            if (c.nhan != 0) {
                dem.computeIfAbsent(c.user, k -> new int[2])[c.nhan > 0 ? 0 : 1]++;
            }
        }
        List<String> list = new ArrayList<>(dem.keySet());
        list.sort(Comparator.comparingInt((String u) -> -dem.get(u)[0])
                .thenComparingDouble(u -> (double) dem.get(u)[1] / (dem.get(u)[0] + dem.get(u)[1])).thenComparing(u -> u));
        JsonArray a = new JsonArray();
        for (String ten : list.subList(0, Math.min(20, list.size()))) {
            Accounts.NguoiDung u = Accounts.users.get(ten);
            JsonObject r = new JsonObject();
            r.addProperty("sUserName", u.ten);
            r.addProperty("sHoTen", u.hoTen);
            r.addProperty("iTranThang", String.valueOf(dem.get(ten)[0]));
            r.addProperty("iTranThua", String.valueOf(dem.get(ten)[1]));
            r.addProperty("sAvata", Accounts.noAvatar());
            r.addProperty("Provider", u.provider);
            a.add(r);
        }
        return a.toString();
    }
}
