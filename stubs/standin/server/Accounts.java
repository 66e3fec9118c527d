// Part of the stand-in for the app's web service: accounts, chat, match comments and star transfers.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Accounts {
    private static final List<String> ADMIN = Arrays.asList("0900000001", "100000000000001");
    private static final long SAO_MOI = 10000, QUA = 1000;
    static final Map<String, NguoiDung> users = new LinkedHashMap<>();
    private static final List<JsonObject> chat = new ArrayList<>();
    private static final List<BinhLuan> comments = new ArrayList<>();
    private static final Set<String> blocked = new HashSet<>();
    private static int maBinhLuan, soLanDangNhap;

    static class NguoiDung {
        String ten, matKhau, hoTen, provider = "local", thietBi = "", ngayQua = "";
        long sao;

        NguoiDung(String ten, String matKhau, String hoTen, long sao) {
            this.ten = ten;
            this.matKhau = matKhau;
            this.hoTen = hoTen;
            this.sao = sao;
        }
    }

    static class BinhLuan {
        int id = ++maBinhLuan;
        String maTran, hoTen, msg;
        long time;
        Map<String, Integer> votes = new HashMap<>();

        BinhLuan(String maTran, String hoTen, String msg, long time) {
            this.maTran = maTran;
            this.hoTen = hoTen;
            this.msg = msg;
            this.time = time;
        }

        int count(int feel) {
            return (int) votes.values().stream().filter(v -> v == feel).count();
        }
    }

    // seeds from data.json: users {u, pw, n (display name), sao (balance), prov (facebook), bets (see DuDoan)}, chat {u, n, msg, t},
    // comments {m (match id), n, msg, t, like / dislike (the voters' names)}; t is minutes from the server's start
    static {
        for (JsonElement e : Data.list("users")) {
            JsonObject o = e.getAsJsonObject();
            NguoiDung u = new NguoiDung(Data.str(o, "u"), o.has("pw") ? Data.str(o, "pw") : null, Data.str(o, "n"), o.get("sao").getAsLong());
            u.provider = o.has("prov") ? Data.str(o, "prov") : u.provider;
            users.put(u.ten, u);
        }
        for (JsonElement e : Data.list("chat")) {
            JsonObject o = e.getAsJsonObject();
            chat.add(tinNhan(Data.str(o, "u"), "", Data.str(o, "n"), URLEncoder.encode(Data.str(o, "msg"), StandardCharsets.UTF_8), "",
                    Data.kickoff(o) / 1000));
        }
        for (JsonElement e : Data.list("comments")) {
            JsonObject o = e.getAsJsonObject();
            BinhLuan b = new BinhLuan(Data.str(o, "m"), Data.str(o, "n"), Data.str(o, "msg"), Data.kickoff(o) / 1000);
            for (JsonElement v : o.getAsJsonArray("like")) {
                b.votes.put(v.getAsString(), 1);
            }
            for (JsonElement v : o.getAsJsonArray("dislike")) {
                b.votes.put(v.getAsString(), 0);
            }
            comments.add(b);
        }
    }

    static void register() {
        on("Get_List_MatchComment", Accounts::dsBinhLuan);
        on("Add_List_MatchComment", Accounts::themBinhLuan);
        on("Like_DisLike_MatchComment", Accounts::camXuc);
        on("Get_List_Chat", Accounts::dsChat);
        on("Add_List_Chat_New", Accounts::themChat);
        on("Add_List_Chat", Accounts::themChat);
        on("Add_BlockChat", Accounts::chanChat);
        on("wsFootBall_ChuyenKhoan", Accounts::chuyenSao);
        on("wsUsers_Check_Login", p -> "[{\"iErrCode\":" + (users.containsKey(p.get("sSoDienThoai")) ? 1 : -1) + "}]");
        on("wsUsers_Register", Accounts::dangKy);
        on("wsUsers_Login", Accounts::dangNhap);
        on("wsUsers_ThongTin", Accounts::thongTin);
        on("wsUsers_Change_Title", Accounts::doiTen);
        on("wsUsers_Change_Password", Accounts::doiMatKhau);
        on("wsUsers_Register_Face", Accounts::dangKyFacebook);
        on("wsUsers_TangSao", Accounts::tangSao);
        DuDoan.register();
    }

    // one request at a time over the in-memory state; bets on matches finished in the data are settled first
    static void on(String method, StandInServer.Handler h) {
        StandInServer.on(method, p -> {
            synchronized (Accounts.class) {
                DuDoan.ketToan();
                return h.handle(p);
            }
        });
    }

    static String mang(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String noAvatar() {
        return Data.baseUrl() + "ebank/Content/img/noavatar.png";
    }

    // a match's comments, newest first; iID_MaBinhLuan is the id the like / dislike request sends back
    private static String dsBinhLuan(Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            BinhLuan b = comments.get(i);
            if (b.maTran.equals(p.get("iID_MaTran"))) {
                JsonObject r = new JsonObject();
                r.addProperty("iID_MaBinhLuan", String.valueOf(b.id));
                r.addProperty("Message", b.msg);
                r.addProperty("Display_name", b.hoTen);
                r.addProperty("Timestamp", b.time);
                r.addProperty("Like", b.count(1));
                r.addProperty("DisLike", b.count(0));
                a.add(r);
            }
        }
        return a.toString();
    }

    private static String themBinhLuan(Map<String, String> p) {
        if (p.get("msg").isEmpty()) {
            return "[]";
        }
        comments.add(new BinhLuan(p.get("iID_MaTran"), p.get("display_Name"), p.get("msg"), now()));
        return "[{\"iErrCode\":1}]";
    }

    // one vote per user and comment, the latest wins
    private static String camXuc(Map<String, String> p) {
        for (BinhLuan b : comments) {
            if (String.valueOf(b.id).equals(p.get("iID_MaBinhLuan"))) {
                b.votes.put(p.get("UserName"), Integer.parseInt(p.get("Like_disLike")));
                return "1";
            }
        }
        return "0";
    }

    private static JsonObject tinNhan(String user, String avatar, String name, String msg, String mac, long time) {
        JsonObject c = new JsonObject();
        c.addProperty("User", user);
        c.addProperty("avatar_url", avatar);
        c.addProperty("display_name", name);
        c.addProperty("Chat", msg);
        c.addProperty("sMac", mac);
        c.addProperty("TimeStamp", time);
        return c;
    }

    // the last 100 messages of users not blocked, oldest first
    private static String dsChat(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : chat) {
            if (!blocked.contains(Data.str(c, "User"))) {
                list.add(c);
            }
        }
        JsonArray a = new JsonArray();
        list.subList(Math.max(0, list.size() - 100), list.size()).forEach(a::add);
        return a.toString();
    }

    // msg arrives URL-encoded by the app and is kept so
    private static String themChat(Map<String, String> p) {
        if (blocked.contains(p.get("user")) || p.get("msg").isEmpty()) {
            return "[]";
        }
        chat.add(tinNhan(p.get("user"), p.get("avatar"), p.get("name"), p.get("msg"), p.get("sMac"), now()));
        return "[{\"iErrCode\":1}]";
    }

    private static String chanChat(Map<String, String> p) {
        if (!ADMIN.contains(p.get("usersend"))) {
            return "0";
        }
        blocked.add(p.get("user_name"));
        return "1";
    }

    // -6 amount not positive, -4 no such receiver, -9 sender never predicted, -5 over the balance,
    // -7 not a multiple of 100, -8 over 100000 at once
    private static String chuyenSao(Map<String, String> p) {
        long soTien = Long.parseLong(p.get("SoTien"));
        NguoiDung gui = users.get(p.get("UserName_Chuyen"));
        NguoiDung nhan = users.get(p.get("UserName_Nhan"));
        int ketQua = soTien <= 0 ? -6 : nhan == null ? -4 : DuDoan.soCuoc(gui.ten) == 0 ? -9 : soTien > gui.sao ? -5
                : soTien % 100 != 0 ? -7 : soTien > 100000 ? -8 : 1;
        if (ketQua == 1) {
            gui.sao -= soTien;
            nhan.sao += soTien;
        }
        return String.valueOf(ketQua);
    }

    // "1" done, "0" name taken, "-3" five accounts already made from this device; an empty id or the MAC that
    // every Android 6+ device reports (02:00:00:00:00:00) names no device and has no limit
    private static String dangKy(Map<String, String> p) {
        String ten = p.get("sSoDienThoai");
        String thietBi = p.get("id_Device");
        if (users.containsKey(ten)) {
            return "0";
        }
        if (!thietBi.isEmpty() && !thietBi.equals("02:00:00:00:00:00") && users.values().stream().filter(u -> thietBi.equals(u.thietBi)).count() >= 5) {
            return "-3";
        }
        NguoiDung u = new NguoiDung(ten, p.get("sMatKhau"), ten, SAO_MOI);
        u.thietBi = thietBi;
        users.put(ten, u);
        return "1";
    }

    private static String dangNhap(Map<String, String> p) {
        NguoiDung u = users.get(p.get("sSoDienThoai"));
        if (u == null || !p.get("sOTP").equals(u.matKhau)) {
            return "[{\"iErrCode\":0}]";
        }
        JsonObject r = new JsonObject();
        r.addProperty("iErrCode", 1);
        r.addProperty("sUsername", u.ten);
        r.addProperty("sToKen", u.ten + "-" + ++soLanDangNhap);
        r.addProperty("iBalance", u.sao);
        return mang(r);
    }

    private static String thongTin(Map<String, String> p) {
        NguoiDung u = users.get(p.get("sUserName"));
        if (u == null) {
            return "[]";
        }
        JsonObject r = new JsonObject();
        r.addProperty("sHoTen", u.hoTen);
        r.addProperty("iBalance", u.sao);
        return mang(r);
    }

    private static String doiTen(Map<String, String> p) {
        NguoiDung u = users.get(p.get("sUserName"));
        if (u == null) {
            return "0";
        }
        u.hoTen = p.get("sTitle");
        return "1";
    }

    private static String doiMatKhau(Map<String, String> p) {
        NguoiDung u = users.get(p.get("sUserName"));
        if (u == null || !p.get("sOldPassword").equals(u.matKhau)) {
            return "0";
        }
        u.matKhau = p.get("sNewPassword");
        return "1";
    }

    private static String dangKyFacebook(Map<String, String> p) {
        NguoiDung u = users.computeIfAbsent(p.get("fb_id"), k -> new NguoiDung(k, null, "", SAO_MOI));
        u.hoTen = p.get("fb_name");
        u.provider = "facebook";
        return "1";
    }

    // the daily gift, once a day per user
    private static String tangSao(Map<String, String> p) {
        NguoiDung u = users.get(p.get("sUserName"));
        if (u == null) {
            return "[]";
        }
        boolean vi = "vi".equals(p.get("sLang"));
        String homNay = LocalDate.now().toString();
        JsonObject r = new JsonObject();
        if (homNay.equals(u.ngayQua)) {
            r.addProperty("mess", vi ? "Hôm nay bạn đã nhận quà rồi, hãy quay lại vào ngày mai." : "You have already received today's gift. Come back tomorrow.");
            r.addProperty("iSao", 0);
        } else {
            u.ngayQua = homNay;
            u.sao += QUA;
            r.addProperty("mess", vi ? "Bạn nhận được " + QUA + " sao quà tặng hôm nay." : "You received " + QUA + " stars as today's gift.");
            r.addProperty("iSao", QUA);
        }
        return mang(r);
    }
}
