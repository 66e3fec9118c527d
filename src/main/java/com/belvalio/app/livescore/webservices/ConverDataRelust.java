/*
 * Converts raw web-service response bodies into the values each request type needs, which are the
 * raw string, a JSONObject, an Integer, one model object or a list of TypeObject items. converData
 * switches on the MethodRequest. For some request types it first decompresses the body through
 * GZIPManager or stores it through DataManager, and then hands it to one of the private parsers.
 * Those parsers read JSON arrays with org.json and build model objects tagged with type codes.
 * Several of them group matches under tournament header items in first-seen order and insert Ad
 * placeholders at fixed positions. Most parse failures are printed and caught, so the result is a
 * partial or empty list or null.
 */
package com.belvalio.app.livescore.webservices;

import android.util.Log;

import com.belvalio.app.livescore.AppController;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.Ad;
import com.belvalio.app.livescore.models.BestHistory;
import com.belvalio.app.livescore.models.BetMatchPredictInfo;
import com.belvalio.app.livescore.models.Chat;
import com.belvalio.app.livescore.models.DetailMatchSocre;
import com.belvalio.app.livescore.models.Discuss;
import com.belvalio.app.livescore.models.Group;
import com.belvalio.app.livescore.models.LeagueNation;
import com.belvalio.app.livescore.models.LeagueSoccer;
import com.belvalio.app.livescore.models.MatchInforSoccer;
import com.belvalio.app.livescore.models.Nation;
import com.belvalio.app.livescore.models.Player;
import com.belvalio.app.livescore.models.RankingTeamInfo;
import com.belvalio.app.livescore.models.RoundMatch;
import com.belvalio.app.livescore.models.TournamentsInforSoccer;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.Device;
import com.belvalio.app.livescore.utils.Formater;
import com.belvalio.app.livescore.utils.GZIPManager;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.utils.TimeHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields of its own. Every member is static, and each call works only on the string it is
 * given plus the singletons it fetches: DataManager, User, TimeHelper, OtherUtils, Formater,
 * Device and AppController.
 */
public class ConverDataRelust {

    /**
     * Turns one response body into the value for the given request type. The result type differs
     * per case, so a caller must cast to what its case produces: String, JSONObject, Integer,
     * List, BetMatchPredictInfo or DetailMatchSocre. A MethodRequest with no case here falls
     * through to default and returns null. Several cases share one parser, so their outputs have
     * the same shape.
     */
    public static Object converData(String sRelust, MethodRequest method) {
        Object dataRelust = null;
        switch (method) {

            // This case and the others that assign sRelust directly return the body untouched and
            // leave any parsing to the caller.
            case wsFootBall_Livescore_TyLe:
                dataRelust = sRelust;
                break;
            case wsFootBall_Livescore_SuKien:
                dataRelust = sRelust;
                break;
            case wsFootBall_Lives_Compress: {
                // The parser gets the decompressed text, but the cache receives sRelust as it
                // arrived, before decompression. Unlike the uncompressed cases below, this case
                // caches whatever the body's length.
                String deCode = GZIPManager.decompress(sRelust);
                DataManager dataManager = DataManager.getIntance();
                dataManager.putStringToCache(method, sRelust);
                dataRelust = converToListLiveScore(deCode);
                break;
            }
            case wsFootBall_Lives: {
                DataManager dataManager = DataManager.getIntance();
                // A body of 10 characters or fewer is still parsed but never reaches
                // putStringToCache, so this call leaves the cached value for this method key as it
                // was.
                if (sRelust.length() > 10) {
                    dataManager.putStringToCache(method, sRelust);
                }
                dataRelust = converToListLiveScore(sRelust);
                break;
            }
            case wsFootBall_Menu_ChonNhanh: {
                DataManager dataManager = DataManager.getIntance();
                // Same length guard as the live-score case: only bodies longer than 10 characters
                // are cached before parsing.
                if (sRelust.length() > 10) {
                    dataManager.putStringToCache(method, sRelust);
                }
                dataRelust = converQuickMenu(sRelust);
                break;
            }
            // Round and schedule responses reuse the live-score parser, so they also come back
            // grouped under tournament headers, with pinned tournaments moved to the front and the
            // ad slot applied.
            case wsFootBall_LiveScore_VongDau: {
                dataRelust = converToListLiveScore(sRelust);
                break;
            }
            case wsFootBall_GetLichThiDau_LiveScore: {
                dataRelust = converToListLiveScore(sRelust);
                break;
            }
            case wsFootBall_Config_Android: {
                dataRelust = sRelust;
                break;
            }
            // Both nation endpoints share one parser, so either one yields Nation items plus an ad
            // at index 8 when there are more than eight nations.
            case wsFootBall_Quocgia_Live: {
                dataRelust = converToListNation(sRelust);
                break;
            }
            case wsFootBall_Quocgia: {
                dataRelust = converToListNation(sRelust);
                break;
            }
            // Both league-by-nation endpoints produce LeagueNation items in response order, with
            // no grouping or ads.
            case wsFootBall_Giai_Theo_QuocGia_Live: {
                dataRelust = converToListLeagueOfNation(sRelust);
                break;
            }
            case wsFootBall_Giai_Theo_QuocGia: {
                dataRelust = converToListLeagueOfNation(sRelust);
                break;
            }
            // converToListMatch returns a flat list of matches, with no tournament headers,
            // pinning or ads, unlike the live-score parser.
            case wsFootBall_Lives_Theo_Giai: {
                dataRelust = converToListMatch(sRelust);
                break;
            }
            // The compressed chat body is decompressed and parsed but, unlike the compressed
            // live-score case, is never cached.
            case Get_List_Chat_Compress: {
                String deCode = GZIPManager.decompress(sRelust);
                dataRelust = converToListChat(deCode);
                break;
            }
            // Uses the same length guard before caching as the live-score and menu cases; the
            // cached copy is the plain, uncompressed body.
            case Get_List_Chat: {
                DataManager dataManager = DataManager.getIntance();
                if (sRelust.length() > 10) {
                    dataManager.putStringToCache(method, sRelust);
                }
                dataRelust = converToListChat(sRelust);
                break;
            }
            // converToJSONObject keeps only the first element of a JSON array body. This case and
            // the others using it return that object, or null when the body is not a non-empty
            // array.
            case wsUsers_Check_Login: {
                dataRelust = converToJSONObject(sRelust);
                break;
            }
            case wsUsers_Register: {
                dataRelust = sRelust;
                break;
            }
            case wsUsers_Login: {
                dataRelust = converToJSONObject(sRelust);
                break;
            }
            case wsUsers_ThongTin: {
                dataRelust = converToJSONObject(sRelust);
                break;
            }
            case wsFootBall_ThongTinDuDoan: {
                dataRelust = converToJSONObject(sRelust);
                break;
            }
            // Gives BestHistory items numbered from 0, while the two top lists below number their
            // players from 1.
            case wsFootBall_List_LichSu_DuDoan: {
                dataRelust = converToListHistoryGuess(sRelust);
                break;
            }
            case wsUsers_Top_DuDoan: {
                dataRelust = converToListTopRich(sRelust);
                break;
            }
            case wsFootBall_List_TopCaoThu_DuDoan: {
                dataRelust = converToLisTopClever(sRelust);
                break;
            }
            case wsUsers_Change_Password: {
                dataRelust = sRelust;
                break;
            }
            case wsUsers_Change_Title: {
                dataRelust = sRelust;
                break;
            }
            case wsUsers_TangSao: {
                dataRelust = converToJSONObject(sRelust);
                break;
            }
            case wsUsers_Register_Face: {
                dataRelust = sRelust;
                break;
            }
            // Bet matches are grouped under tournament headers like live scores, but with no
            // pinning and no ad.
            case wsFootBall_Lives_Co_GameDuDoan: {
                dataRelust = converToListBetMatch(sRelust);
                break;
            }
            case wsFootBall_Lives_Co_GameDuDoan_SetBet: {
                dataRelust = converToJSONObject(sRelust);
                break;
            }
            case Add_List_Chat: {
                dataRelust = converToJSONObject(sRelust);
                break;
            }
            case Add_List_Chat_New: {
                dataRelust = converToJSONObject(sRelust);
                break;
            }
            // Returns null when the body lacks any of the many keys the detail parser requires.
            case wsFootBall_ChiTiet_Tran: {
                dataRelust = converToDetailMatchSocre(sRelust);
                break;
            }
            // The comment list always ends with an Ad item, even when the body holds no comments.
            case Get_List_MatchComment: {
                dataRelust = converToListDiscuss(sRelust);
                break;
            }
            case Add_List_MatchComment: {
                dataRelust = converToJSONObject(sRelust);
                break;
            }
            case Like_DisLike_MatchComment: {
                dataRelust = sRelust;
                break;
            }
            // Builds a single BetMatchPredictInfo from the first array element, always with
            // position 0.
            case wsFootBall_Tran_Co_GameDuDoan: {
                dataRelust = getBetMatchPredictInfo(sRelust);
                break;
            }
            case wsFootBall_Phong_Do_ChiTiet: {
                dataRelust = converToJSONObject(sRelust);
                break;
            }
            // The form and standings endpoints share one parser, which gives group header items
            // each followed by their team rows.
            case wsFootBall_Phong_Do:
                dataRelust = converToListRankingTeamInfo(sRelust);
                break;
            case wsFootBall_MayTinhDuDoan:
                dataRelust = converToJSONObject(sRelust);
                break;
            case wsFootBall_Device_Like:
                dataRelust = sRelust;
                break;
            // Favourite matches are grouped by tournament just like live scores, but without
            // pinning or ads.
            case wsFootBall_Device_Like_List:
                dataRelust = converTolistMatchFavorite(sRelust);
                break;
            case wsFootBall_BangXepHang: {
                dataRelust = converToListRankingTeamInfo(sRelust);
                break;
            }
            case wsFootBall_VongDau: {
                dataRelust = convertoRoundMatch(sRelust);
                break;
            }
            case wsFootBall_GetLichThiDau_TheoBang: {
                dataRelust = converToListMatch(sRelust);
                break;
            }
            // Integer.parseInt runs outside any try block. A body that is not a plain integer,
            // even one padded with whitespace, throws NumberFormatException out of converData to
            // the caller.
            case wsFootBall_ChuyenKhoan: {
                int status = Integer.parseInt(sRelust);
                dataRelust = status;
                break;
            }
            case Add_BlockChat:
                // Any non-empty body is reported as "200"; the contents themselves are not
                // examined.
                dataRelust = checkComplete(sRelust);
                break;
            default:
                break;
        }
        return dataRelust;
    }

    /**
     * Returns "200" for a non-null, non-empty string and null otherwise: "x" gives "200", while ""
     * or null gives null.
     */
    private static String checkComplete(String sRelust) {
        if (sRelust != null && !sRelust.isEmpty()) {
            return "200";
        }
        return null;
    }

    /**
     * Maps each element of a JSON array to a RoundMatch, keeping array order. A missing key or a
     * mistyped value in any element stops the loop, but the rounds parsed before it are still
     * returned. A body that is not a JSON array gives an empty list.
     */
    private static List<RoundMatch> convertoRoundMatch(String sRelust) {
        List<RoundMatch> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(sRelust);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int iID_MaVong = object.getInt("iID_MaVong");
                int Stt = object.getInt("iSTT");
                int IDMaGiai = object.getInt("iID_MaGiai");
                String sBang = object.getString("sBang");
                boolean bVongActive = object.getBoolean("bVongActive");
                boolean bCoLich = object.getBoolean("bCoLich");
                // sBangActive and sDanhSachBang are stored as raw strings; nothing here splits or
                // checks them.
                String sBangActive = object.getString("sBangActive");
                String sDanhSachBang = object.getString("sDanhSachBang");
                String tenBang_vi = object.getString("sTen");
                String tenBang_en = object.getString("sTen_en");

                RoundMatch roundMatch = new RoundMatch();
                roundMatch.setId(iID_MaVong);
                roundMatch.setSTT(Stt);
                roundMatch.setTable(sBang);
                roundMatch.setMaGiai(IDMaGiai);
                roundMatch.setActivie(bVongActive);
                roundMatch.setSchedule(bCoLich);
                roundMatch.setTableActivie(sBangActive);
                roundMatch.setListTable(sDanhSachBang);
                roundMatch.setTableName_VI(tenBang_vi);
                roundMatch.setTableName_EN(tenBang_en);

                list.add(roundMatch);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Groups favourite matches by tournament id, placing a TournamentsInforSoccer header of type
     * -2 before the type -3 matches of its group. Groups follow the order in which their id is
     * first seen, and matches join their group even when tournaments are interleaved. For example,
     * ids A, B, A give header A, match 1, match 3, header B, match 2.
     */
    private static List<TypeObject> converTolistMatchFavorite(String strRoot) {
        List<TypeObject> listData = new ArrayList<>();
        LinkedHashMap<String, List<TypeObject>> mapObjectType = new LinkedHashMap<>();
        try {
            JSONArray array = new JSONArray(strRoot);
            int itemAdd = 0, itemHeader = 0;
            int leght = array.length();
            // Logs only the element count; it plays no part in the result.
            Log.d("Leght_Device_Like_List", leght + "");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String logo = object.getString("sLogoGiai");
                // If the mapper returns null, getIdTournaments throws. listData is filled only
                // after the loop, so such a failure returns an empty list rather than a partial
                // one.
                MatchInforSoccer matchInforSoccer = mapToMatchInforSoccer(i, object, -3);
                String magiai = matchInforSoccer.getIdTournaments();

                // The first match of a tournament creates its header and group list; every later
                // match with the same id is only appended to that group.
                if (!mapObjectType.containsKey(magiai)) {
                    TournamentsInforSoccer tournamentsInforSoccer = new TournamentsInforSoccer();
                    tournamentsInforSoccer.setNameTournaments(matchInforSoccer
                            .getNameTournaments());
                    tournamentsInforSoccer.setIdTournaments(magiai);
                    tournamentsInforSoccer.setLogoTournaments(logo);
                    tournamentsInforSoccer.setType(-2);

                    List<TypeObject> listDataMatch = new ArrayList<>();
                    listDataMatch.add(tournamentsInforSoccer);
                    listDataMatch.add(matchInforSoccer);
                    mapObjectType.put(magiai, listDataMatch);
                    itemHeader++;
                } else {
                    mapObjectType.get(magiai).add(matchInforSoccer);
                }
                itemAdd++;
            }

            // LinkedHashMap iterates keys in insertion order, which is what keeps the groups in
            // first-seen order when they are flattened into listData.
            for (String key : mapObjectType.keySet()) {
                List<TypeObject> listDataMatch = mapObjectType.get(key);
                listData.addAll(listDataMatch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * Builds a standings list from a JSON array of team rows. Before a row, it emits a Group item
     * of type -7 whenever sTieuDeBXH differs from the previous row's title, then adds a
     * RankingTeamInfo of type -6 for the row. Numeric fields arrive as strings and are converted
     * with OtherUtils.converStringToInteger.
     */
    private static List<TypeObject> converToListRankingTeamInfo(String sRelust) {
        List<TypeObject> list = new ArrayList<>();
        try {
            OtherUtils otherUtils = OtherUtils.getInstance();

            JSONArray array = new JSONArray(sRelust);
            // Starting from the empty string means the first row opens a group, unless its own
            // title is empty too.
            String bangCurrent = "";
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // A missing key in any row ends parsing, but the headers and rows already added
                // are kept and returned.
                String sLast5Match = object.getString("sLast5Match");
                String TenDoi = object.getString("sTenDoi");
                String MaDoi = object.getString("sMaDoi");
                String Bang = object.getString("sTieuDeBXH");
                int IDDoi = object.getInt("iID_MaDoi");
                int STT = otherUtils.converStringToInteger(object.getString("sViTri"));
                int SoTranThang = otherUtils.converStringToInteger(object.getString("sSoTranThang"));
                int SoTranHoa = otherUtils.converStringToInteger(object.getString("sSoTranHoa"));
                int SoTranThua = otherUtils.converStringToInteger(object.getString("sSoTranThua"));
                int Diem = otherUtils.converStringToInteger(object.getString("sDiem"));
                int HieuSo = otherUtils.converStringToInteger(object.getString("sHeSo"));
                int BanThang = otherUtils.converStringToInteger(object.getString("sBanThang"));
                int BanThua = otherUtils.converStringToInteger(object.getString("sBanThua"));
                int SoTran = otherUtils.converStringToInteger(object.getString("sSoTranDau"));

                // A group header is inserted whenever the table title changes
                if (!bangCurrent.equals(Bang) && Bang != null) {
                    // Only the previous title is remembered, not all earlier ones. Titles A, A, B,
                    // A therefore give three headers, two of them for A.
                    bangCurrent = Bang;
                    Group group = new Group();
                    group.setType(-7);
                    group.setName(Bang);
                    list.add(group);
                }

                RankingTeamInfo rankingTeamInfo = new RankingTeamInfo();
                rankingTeamInfo.setLast5Match(sLast5Match);
                rankingTeamInfo.setType(-6);
                rankingTeamInfo.setIDDoi(IDDoi);
                rankingTeamInfo.setBanThang(BanThang);
                rankingTeamInfo.setBanThua(BanThua);
                rankingTeamInfo.setSTT(STT);
                rankingTeamInfo.setDiem(Diem);
                rankingTeamInfo.setHieuSo(HieuSo);
                rankingTeamInfo.setMaDoi(MaDoi);
                rankingTeamInfo.setSoTran(SoTran);
                rankingTeamInfo.setSoTranHoa(SoTranHoa);
                rankingTeamInfo.setTenDoi(TenDoi);
                rankingTeamInfo.setSoTranThua(SoTranThua);
                rankingTeamInfo.setSoTranThang(SoTranThang);
                list.add(rankingTeamInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null when the body is not a non-empty JSON array. Otherwise it returns the mapper's
     * result, which is itself null if any required key is missing.
     */
    private static BetMatchPredictInfo getBetMatchPredictInfo(String sRelust) {
        JSONObject object = converToJSONObject(sRelust);
        return object != null ? converJsonObjectToBetMatchPredictInfo(0, object) : null;
    }

    /**
     * Parses comments into Discuss items of type -2, turning each Timestamp into display text with
     * TimeHelper. An Ad of type -1 is appended after the try block. The result therefore always
     * ends with that ad and holds at least one item, even for an empty or unparseable body.
     */
    private static List<TypeObject> converToListDiscuss(String sRelust) {
        List<TypeObject> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(sRelust);
            TimeHelper timeHelper = TimeHelper.getInstance();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String msg = jsonObject.getString("Message");
                String Display_name = jsonObject.getString("Display_name");
                long time = jsonObject.getLong("Timestamp");
                int like = jsonObject.getInt("Like");
                int dislike = jsonObject.getInt("DisLike");

                Discuss discuss = new Discuss();
                discuss.setType(-2);
                // The comment id is read directly in the setter call; a missing id ends the loop
                // like any other missing key.
                discuss.setMaBinhLuan(jsonObject.getString("iID_MaBinhLuan"));
                discuss.setName(Display_name);
                discuss.setContent(msg);
                discuss.setCountDislike(dislike);
                discuss.setCountLike(like);
                discuss.setTime(timeHelper.converTimeToTimeNatural(time));

                list.add(discuss);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Ad adNativieExpress = new Ad();
        adNativieExpress.setType(-1);
        list.add(adNativieExpress);
        return list;
    }

    /**
     * Builds a match detail from the first element of a JSON array body. Every key read below is
     * required. detailMatchSocre is assigned only after all reads succeed, so a missing or
     * mistyped key, or a body giving no object, prints the exception and returns null.
     */
    private static DetailMatchSocre converToDetailMatchSocre(String sResult) {
        DetailMatchSocre detailMatchSocre = null;
        try {
            // A null here makes the next getString throw, so a bad body goes straight to the catch
            // and the null return.
            JSONObject object = converToJSONObject(sResult);
            String magiai = object.getString("iID_MaGiai");
            String tengiai = object.getString("sTenGiai");
            String madoinha = object.getString("iID_MaDoiNha");
            String madoikhach = object.getString("iID_MaDoiKhach");
            String tendoinha = object.getString("sTenDoiNha");
            String tendoikhach = object.getString("sTenDoiKhach");
            String matran = object.getString("iID_MaTran");
            int banthangdoinha = object.getInt("iCN_BanThang_DoiNha");
            int banthangdoikhach = object.getInt("iCN_BanThang_DoiKhach");
            String logoGiai = object.getString("sLogoGiai");
            int trangthai = object.getInt("iTrangThai");
            int ft_dn = object.getInt("iCN_BanThang_DoiNha_FT");
            int ft_dk = object.getInt("iCN_BanThang_DoiKhach_FT");
            int et_dn = object.getInt("iCN_BanThang_DoiNha_ET");
            int et_dk = object.getInt("iCN_BanThang_DoiKhach_ET");
            int ht_dn = object.getInt("iCN_BanThang_DoiNha_HT");
            int ht_dk = object.getInt("iCN_BanThang_DoiKhach_HT");
            int pen_dn = object.getInt("iCN_BanThang_DoiNha_Pen");
            int pen_dk = object.getInt("iCN_BanThang_DoiKhach_Pen");
            String logodn = object.getString("sLogoDoiNha");
            String logodk = object.getString("sLogoDoiKhach");
            long IC0 = object.getLong("iC0");
            long IC1 = object.getLong("iC1");
            long IC2 = object.getLong("iC2");
            String doihinh_dn = object.getString("sDoiHinh_DoiNha");
            String doihinh_dk = object.getString("sDoiHinh_DoiKhach");
            String thongtinthe_dn = object.getString("sThongTinThe_DoiNha");
            String thongtinthe_dk = object.getString("sThongTinThe_DoiKhach");
            String thongtinbanthang_dn = object.getString("sThongTin_DoiNha");
            String thongtinbanthang_dk = object.getString("sThongTin_DoiKhach");
            int nembien_dn = object.getInt("iCN_NemBien_DoiNha");
            int nembien_dk = object.getInt("iCN_NemBien_DoiKhach");
            int vietvi_dn = object.getInt("iCN_VietVi_DoiNha");
            int vietvi_dk = object.getInt("iCN_VietVi_DoiKhach");
            int thedo_dn = object.getInt("iCN_TheDo_DoiNha");
            int thedo_dk = object.getInt("iCN_TheDo_DoiKhach");
            int thevang_dn = object.getInt("iCN_TheVang_DoiNha");
            int thevang_dk = object.getInt("iCN_TheVang_DoiKhach");
            int phamloi_dn = object.getInt("iCN_PhamLoi_DoiNha");
            int phamloi_dk = object.getInt("iCN_PhamLoi_DoiKhach");
            int sutphat_dn = object.getInt("iCN_SutPhat_DoiNha");
            int sutphat_dk = object.getInt("iCN_SutPhat_DoiKhach");
            int suttrung_dn = object.getInt("iCN_SutTrung_DoiNha");
            int suttrung_dk = object.getInt("iCN_SutTrung_DoiKhach");
            int sut_dn = object.getInt("iCN_Sut_DoiNha");
            int sut_dk = object.getInt("iCN_Sut_DoiKhach");
            int phatgoc_dn = object.getInt("iCN_PhatGoc_DoiNha");
            int phatgoc_dk = object.getInt("iCN_PhatGoc_DoiKhach");
            // The fPoss values are read with getInt, so a fractional possession figure keeps only
            // its integer part.
            int poss_dn = object.getInt("fPoss_DoiNha");
            int poss_dk = object.getInt("fPoss_DoiKhach");

            detailMatchSocre = new DetailMatchSocre();
            detailMatchSocre.setMaTran(matran);
            detailMatchSocre.setStatus(trangthai);
            detailMatchSocre.setLogoDoiA(logodn);
            detailMatchSocre.setLogoDoiB(logodk);
            detailMatchSocre.setMaDoiA(madoinha);
            detailMatchSocre.setMaDoiB(madoikhach);
            detailMatchSocre.setTenDoiA(tendoinha);
            detailMatchSocre.setTenDoiB(tendoikhach);
            detailMatchSocre.setDoiHinhDoiA(doihinh_dn);
            detailMatchSocre.setDoiHinhDoiB(doihinh_dk);
            detailMatchSocre.setThongTinBanThangDoiA(thongtinbanthang_dn);
            detailMatchSocre.setThongTinBanThangDoiB(thongtinbanthang_dk);
            detailMatchSocre.setThongTinTheDoiA(thongtinthe_dn);
            detailMatchSocre.setThongTinTheDoiB(thongtinthe_dk);
            detailMatchSocre.setIdTournaments(magiai);
            detailMatchSocre.setNameTournaments(tengiai);
            detailMatchSocre.setLogoTournaments(logoGiai);
            detailMatchSocre.setIC0(IC0);
            detailMatchSocre.setIC1(IC1);
            detailMatchSocre.setIC2(IC2);
            detailMatchSocre.setType(-2);
            detailMatchSocre.setNemBienDoiA(nembien_dn);
            detailMatchSocre.setNemBienDoiB(nembien_dk);
            detailMatchSocre.setVietViDoiA(vietvi_dn);
            detailMatchSocre.setVietViDoiB(vietvi_dk);
            detailMatchSocre.setTheDoDoiA(thedo_dn);
            detailMatchSocre.setTheDoDoiB(thedo_dk);
            detailMatchSocre.setTheVangDoiA(thevang_dn);
            detailMatchSocre.setTheVangDoiB(thevang_dk);
            detailMatchSocre.setPhamLoiDoiA(phamloi_dn);
            detailMatchSocre.setPhamLoiDoiB(phamloi_dk);
            detailMatchSocre.setSutPhatDoiA(sutphat_dn);
            detailMatchSocre.setSutPhatDoiB(sutphat_dk);
            detailMatchSocre.setSutTrungDoiA(suttrung_dn);
            detailMatchSocre.setSutTrungDoiB(suttrung_dk);
            detailMatchSocre.setSutDoiA(sut_dn);
            detailMatchSocre.setSutDoiB(sut_dk);
            detailMatchSocre.setPhatGocDoiA(phatgoc_dn);
            detailMatchSocre.setPhatGocDoiB(phatgoc_dk);
            detailMatchSocre.setPostDoiA(poss_dn);
            detailMatchSocre.setPostDoiB(poss_dk);

            detailMatchSocre.setBanThangDoiA(banthangdoinha);
            detailMatchSocre.setBanThangDoiB(banthangdoikhach);
            detailMatchSocre.setBanThangDoiA_HT(ht_dn);
            detailMatchSocre.setBanThangDoiB_HT(ht_dk);
            detailMatchSocre.setBanThangDoiA_FT(ft_dn);
            detailMatchSocre.setBanThangDoiB_FT(ft_dk);
            detailMatchSocre.setBanThangDoiA_ET(et_dn);
            detailMatchSocre.setBanThangDoiB_ET(et_dk);
            detailMatchSocre.setBanThangDoiA_PEN(pen_dn);
            detailMatchSocre.setBanThangDoiB_PEN(pen_dk);
            // Called only after every setter above has run, so it sees the fully filled object.
            detailMatchSocre.establishDetailMatchScore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detailMatchSocre;
    }

    /**
     * Uses the same tournament grouping as the favourites and live-score parsers, but with
     * BetMatchPredictInfo items, and applies no pinning or ad. If any element fails to map, the
     * null result makes getIdTournaments throw. Flattening happens after the loop, so the returned
     * list is then empty.
     */
    private static List<TypeObject> converToListBetMatch(String sRelust) {
        List<TypeObject> listData = new ArrayList<>();
        LinkedHashMap<String, List<TypeObject>> mapObjectType = new LinkedHashMap<>();
        try {
            JSONArray array = new JSONArray(sRelust);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String logo = object.getString("sLogoGiai");
                BetMatchPredictInfo betMatchPredictInfo = converJsonObjectToBetMatchPredictInfo(i, object);
                // The group key is the match's tournament id, as read with getString in the
                // mapper.
                if (!mapObjectType.containsKey(betMatchPredictInfo.getIdTournaments())) {
                    TournamentsInforSoccer tournamentsInforSoccer = new TournamentsInforSoccer();
                    tournamentsInforSoccer.setNameTournaments(betMatchPredictInfo
                            .getNameTournaments());
                    tournamentsInforSoccer.setIdTournaments(betMatchPredictInfo.getIdTournaments());
                    tournamentsInforSoccer.setLogoTournaments(logo);
                    tournamentsInforSoccer.setType(-2);

                    List<TypeObject> listDataMatch = new ArrayList<>();
                    listDataMatch.add(tournamentsInforSoccer);
                    listDataMatch.add(betMatchPredictInfo);
                    mapObjectType.put(betMatchPredictInfo.getIdTournaments(), listDataMatch);
                } else {
                    mapObjectType.get(betMatchPredictInfo.getIdTournaments()).add(betMatchPredictInfo);
                }
            }

            for (String key : mapObjectType.keySet()) {
                List<TypeObject> listDataMatch = mapObjectType.get(key);
                listData.addAll(listDataMatch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * Maps one array element to a BetMatchPredictInfo of type -3, storing stt as its position.
     * Every key is required. The object is created only after every read succeeds, so any failure
     * prints the exception and returns null.
     */
    private static BetMatchPredictInfo converJsonObjectToBetMatchPredictInfo(int stt, JSONObject object) {
        BetMatchPredictInfo betMatchPredictInfo = null;
        try {
            boolean bNhanDinhChuyenGia = object.getBoolean("bNhanDinhChuyenGia");
            boolean bGameDuDoan = object.getBoolean("bGameDuDoan");
            boolean bMayTinhDuDoan = object.getBoolean("bMayTinhDuDoan");
            String magiai = object.getString("iID_MaGiai");
            String tengiai = object.getString("sTenGiai");
            int iddoinha = object.getInt("iID_MaDoiNha");
            int iddoikhach = object.getInt("iID_MaDoiKhach");
            String tendoinha = object.getString("sTenDoiNha");
            String tendoikhach = object.getString("sTenDoiKhach");
            String matran = object.getString("iID_MaTran");
            String thoigianthidau = object.getString("sThoiGian");
            int banthangdoinha = object.getInt("iCN_BanThang_DoiNha");
            int banthangdoikhach = object.getInt("iCN_BanThang_DoiKhach");
            // iTrangThai is read as text and trimmed before parsing, so " 2 " gives 2.
            // mapToMatchInforSoccer reads the same key with getInt instead.
            int trangthai = Integer.parseInt(object.getString("iTrangThai").trim());
            int ft_dn = object.getInt("iCN_BanThang_DoiNha_FT");
            int ft_dk = object.getInt("iCN_BanThang_DoiKhach_FT");
            int et_dn = object.getInt("iCN_BanThang_DoiNha_ET");
            int et_dk = object.getInt("iCN_BanThang_DoiKhach_ET");
            int ht_dn = object.getInt("iCN_BanThang_DoiNha_HT");
            int ht_dk = object.getInt("iCN_BanThang_DoiKhach_HT");
            String logodn = object.getString("sLogoDoiNha");
            String logodk = object.getString("sLogoDoiKhach");
            String doinha_bxh = object.getString("sDoiNha_BXH");
            String doikhach_bxh = object.getString("sDoiKhach_BXH");
            long IC0 = object.getLong("iC0");
            long IC1 = object.getLong("iC1");
            long IC2 = object.getLong("iC2");
            int sophut1hiep = object.getInt("iSoPhut1Hiep");
            String sTyleChauA = object.getString("sTyLe_ChapBong");
            String sTyleChauAu = object.getString("sTyLe_ChauAu");
            String sTyleTaiXiu = object.getString("sTyLe_TaiSuu");
            String sTyleChauAH1 = object.getString("sTyLe_ChapBong_H1");
            String sTyleTaiXiuH1 = object.getString("sTyLe_TaiSuu_H1");
            String tyleChauA_dautran = object.getString("sTyLe_ChapBong_DauTran");
            String tyleChauAu_dautran = object.getString("sTyLe_ChauAu_DauTran");
            String tyleTaiXiu_dautran = object.getString("sTyLe_TaiSuu_DauTran");
            // The stake keys pair up as follows: SaoDat1 and SaoDat2 go to the ChauAu setters,
            // SaoDatDoiNha and SaoDatDoiKhach to the ChauA setters, SaoDatX to the ChauAX setter,
            // and SaoDatU and SaoDatO to the Xiu and Tai setters.
            long SaoDatChauAuDoiA = object.getLong("SaoDat1");
            long SaoDatChauAuDoiB = object.getLong("SaoDat2");
            long SaoDatChauADoiA = object.getLong("SaoDatDoiNha");
            long SaoDatChauADoiB = object.getLong("SaoDatDoiKhach");
            long SaoDatX = object.getLong("SaoDatX");
            long SaoDatXiu = object.getLong("SaoDatU");
            long SaoDatTai = object.getLong("SaoDatO");

            // The first-half totals use the same pairing: the DoiNha value goes to the DoiA
            // setter, and the DoiKhach value to the DoiB setter.
            long saoDatDoiKhach_H1 = object.getLong("SaoDatDoiKhach_H1");
            long saoDatDoiNha_H1 = object.getLong("SaoDatDoiNha_H1");
            long saoDatXiu_H1 = object.getLong("SaoDatU_H1");
            long saoDatTai_H1 = object.getLong("SaoDatO_H1");

            betMatchPredictInfo = new BetMatchPredictInfo();
            betMatchPredictInfo.setSTT(stt);
            betMatchPredictInfo.setType(-3);
            betMatchPredictInfo.setNameTournaments(tengiai);
            betMatchPredictInfo.setMaTran(matran);
            betMatchPredictInfo.setIdTournaments(magiai);
            betMatchPredictInfo.setStatus(trangthai);
            betMatchPredictInfo.setThoiGianTranDau(thoigianthidau);
            betMatchPredictInfo.setBanThangDoiA(banthangdoinha);
            betMatchPredictInfo.setBanThangDoiB(banthangdoikhach);
            betMatchPredictInfo.setBanThangDoiA_ET(et_dn);
            betMatchPredictInfo.setBanThangDoiB_ET(et_dk);
            betMatchPredictInfo.setBanThangDoiA_FT(ft_dn);
            betMatchPredictInfo.setBanThangDoiB_FT(ft_dk);
            betMatchPredictInfo.setBanThangDoiA_HT(ht_dn);
            betMatchPredictInfo.setBanThangDoiB_HT(ht_dk);
            betMatchPredictInfo.setTenDoiA(tendoinha);
            betMatchPredictInfo.setTenDoiB(tendoikhach);
            betMatchPredictInfo.setIDDoiA(iddoinha);
            betMatchPredictInfo.setIDDoiB(iddoikhach);
            betMatchPredictInfo.setLogoDoiA(logodn);
            betMatchPredictInfo.setLogoDoiB(logodk);
            betMatchPredictInfo.setSoPhut1Hiep(sophut1hiep);
            betMatchPredictInfo.setIC0(IC0);
            betMatchPredictInfo.setIC1(IC1);
            betMatchPredictInfo.setIC2(IC2);
            betMatchPredictInfo.setVisibilityDuDoanMayTinh(bMayTinhDuDoan);
            betMatchPredictInfo.setVisibilityNhanDinhChuyenGia(bNhanDinhChuyenGia);
            // ThongKe and QuanTam visibility are always switched on; only the other three
            // visibility flags come from the response.
            betMatchPredictInfo.setVisibilityThongKe(true);
            betMatchPredictInfo.setVisibilityQuanTam(true);
            betMatchPredictInfo.setVisibilityBet(bGameDuDoan);
            betMatchPredictInfo.setTyLeChauA_HT(sTyleChauAH1);
            betMatchPredictInfo.setTyLeTaiXiu_HT(sTyleTaiXiuH1);
            betMatchPredictInfo.setTyLeTaiXiu_DauTran(tyleTaiXiu_dautran);
            betMatchPredictInfo.setTyLeTaiXiu(sTyleTaiXiu);
            betMatchPredictInfo.setTyLeChauA_DauTran(tyleChauA_dautran);
            betMatchPredictInfo.setTyLeChauA(sTyleChauA);
            betMatchPredictInfo.setTyLeChauAu_DauTran(tyleChauAu_dautran);
            betMatchPredictInfo.setTyLeChauAu(sTyleChauAu);
            betMatchPredictInfo.setDoiA_BXH(doinha_bxh);
            betMatchPredictInfo.setDoiB_BXH(doikhach_bxh);
            betMatchPredictInfo.setSaoDatChauAuDoiA(SaoDatChauAuDoiA);
            betMatchPredictInfo.setSaoDatChauAuDoiB(SaoDatChauAuDoiB);
            betMatchPredictInfo.setSaoDatChauADoiA(SaoDatChauADoiA);
            betMatchPredictInfo.setSaoDatChauADoiB(SaoDatChauADoiB);
            betMatchPredictInfo.setSaoDatChauAX(SaoDatX);
            betMatchPredictInfo.setSaoDatXiu(SaoDatXiu);
            betMatchPredictInfo.setSaoDatTai(SaoDatTai);

            betMatchPredictInfo.setSaoDatChauADoiA_H1(saoDatDoiNha_H1);
            betMatchPredictInfo.setSaoDatChauADoiB_H1(saoDatDoiKhach_H1);
            betMatchPredictInfo.setSaoDatTai_H1(saoDatTai_H1);
            betMatchPredictInfo.setSaoDatXiu_H1(saoDatXiu_H1);

            // Runs only after every field has been set.
            betMatchPredictInfo.establishBetMatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return betMatchPredictInfo;
    }

    /**
     * Builds a ranking of Player items of type -3 with player type -1, in array order. Rank is
     * index plus 1, so the first element is rank 1. The description joins iTranThang and iTranThua
     * on two lines: "5" and "3" give "Win: 5" and "Lose: 3".
     */
    private static List<TypeObject> converToLisTopClever(String sRelust) {
        List<TypeObject> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(sRelust);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String username = object.getString("sUserName");
                String hoten = object.getString("sHoTen");
                String thang = object.getString("iTranThang");
                String thua = object.getString("iTranThua");
                String ava = object.getString("sAvata");
                String provider = object.getString("Provider");

                // For the provider "facebook" with a non-null user name, the avatar is replaced by
                // a Facebook Graph picture address built from that user name, whatever sAvata
                // held.
                if ((provider != null) && (provider.equals("facebook")) && (username != null)) {
                    ava = String.format("https://graph.facebook.com/%s/picture?type=large", username);
                }
                // Both a real null and the literal text "null" make the avatar fall back to the
                // bare Graph base address.
                if (ava == null || ava.equals("null")) ava = "https://graph.facebook.com/";

                Player player = new Player();
                player.setType(-3);
                player.setTypePlayer(-1);
                player.setRank(i + 1);
                player.setName(hoten);
                player.setAvatar(ava);
                player.setDescribe("Win: " + thang + "\n" + "Lose: " + thua);
                list.add(player);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Has the same shape as the top-clever list, but uses player type -2 and reads UserName,
     * sAvatas and iBalance. The description is a newline, then the balance formatted by Formater,
     * then a star sign. A balance of 1500 gives "\n" + formatNumber(1500) + " ☆".
     */
    private static List<TypeObject> converToListTopRich(String sRelust) {
        List<TypeObject> list = new ArrayList<>();
        try {
            Formater formater = Formater.getInstance();

            JSONArray array = new JSONArray(sRelust);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String username = object.getString("UserName");
                String hoten = object.getString("sHoTen");
                long sodu = object.getLong("iBalance");
                String ava = object.getString("sAvatas");
                String provider = object.getString("Provider");

                if ((provider != null) && (provider.equals("facebook")) && (username != null)) {
                    ava = String.format("https://graph.facebook.com/%s/picture?type=large", username);
                }
                if (ava == null || ava.equals("null")) ava = "https://graph.facebook.com/";
                Player player = new Player();
                player.setType(-3);
                player.setTypePlayer(-2);
                player.setAvatar(ava);
                player.setName(hoten);
                player.setDescribe("\n" + formater.formatNumber(sodu) + " \u2606");
                player.setRank(i + 1);
                list.add(player);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses prediction history into BestHistory items of type -10 in array order. STT is the
     * zero-based index, unlike the rank lists, which start at 1. A missing key in one element ends
     * the loop, and the items parsed before it are returned.
     */
    private static List<TypeObject> converToListHistoryGuess(String strRoot) {
        List<TypeObject> listData = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(strRoot);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                String NgayDat = object.getString("sNgayDat");
                String TenTran = object.getString("sTenTran");
                String ThangThua = object.getString("sThangThua");
                int TySoDoiA = object.getInt("iTySoDoiNha");
                int TySoDoiB = object.getInt("iTySoDoiKhach");
                int iTySoDoiA_Bet = object.getInt("iTySoDoiNha_Bet");
                int iTySoDoiB_Bet = object.getInt("iTySoDoiKhach_Bet");
                String sKeo = object.getString("sKeo");
                // iKeo and iTyLeTien are read as doubles, so fractional values survive, unlike the
                // int fields around them.
                double iKeo = object.getDouble("iKeo");
                String DoiDuDoan = object.getString("sDoiDuDoan");
                int SoSao = object.getInt("iSoSao");
                int SoSaoNhan = object.getInt("iSoSaoNhan");
                int iLoaiBet = object.getInt("iLoaiBet");
                int iBetSelect = object.getInt("iBetSelect");
                double iTyLeTien = object.getDouble("iTyLeTien");
                long IC0 = object.getLong("iC0");

                BestHistory bestHistory = new BestHistory();
                bestHistory.setSTT(i);
                bestHistory.setType(-10);
                bestHistory.setBanThangDoiA(TySoDoiA);
                bestHistory.setBanThangDoiB(TySoDoiB);
                bestHistory.setNgayDat(NgayDat);
                bestHistory.setSoSaoNhan(SoSaoNhan);
                bestHistory.setThangThua(ThangThua);
                bestHistory.setTimeMatch(IC0);
                bestHistory.setTenTran(TenTran);
                bestHistory.setLoaiBet(iLoaiBet);
                bestHistory.setDoiDuDoan(DoiDuDoan);
                // The bet score is packed into one string with a leading space: 2 and 1 give " @[2
                // - 1]".
                bestHistory.setTySoBet(" @[" + iTySoDoiA_Bet + " - " + iTySoDoiB_Bet + "]");
                bestHistory.setI_Keo(iKeo);
                bestHistory.setS_Keo(sKeo);
                bestHistory.setTyLeTien(iTyLeTien);
                bestHistory.setBetSelect(iBetSelect);
                bestHistory.setSoSao(SoSao);
                // Called only after all the setters above.
                bestHistory.establishBestHistory();
                listData.add(bestHistory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * Expects the body to be a JSON array and returns only its first object; any further elements
     * are ignored. A non-array body, an empty array or a first element that is not an object is
     * printed and gives null, so callers must handle null.
     */
    private static JSONObject converToJSONObject(String strRoot) {
        JSONObject jsonObject = null;
        try {
            JSONArray arr = new JSONArray(strRoot);
            jsonObject = arr.getJSONObject(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Parses chat messages into Chat items. A message is marked type -3 when its sMac equals this
     * device's MAC address and type -2 otherwise. An Ad of type -1 is inserted after every tenth
     * message, counting from the first.
     */
    private static List<TypeObject> converToListChat(String strRoot) {
        List<TypeObject> listData = new ArrayList<>();
        AppController appController = AppController.getInstance();
        // Looked up once per call, before the try block. An exception from this lookup therefore
        // leaves the method instead of being caught.
        String MacAdress = Device.getInstance(appController.getContext()).getMacAddress();

        try {
            TimeHelper timeHelper = TimeHelper.getInstance();
            JSONArray array = new JSONArray(strRoot);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String sdt = object.getString("User");
                String avata = object.getString("avatar_url");
                String name = object.getString("display_name");
                String msg = object.getString("Chat");
                String sHash = object.getString("sMac");
                long Timestamp = object.getLong("TimeStamp");
                // Each timestamp is turned into display text by TimeHelper before the Chat is
                // built.
                String date = timeHelper.converTimeToTimeNatural(Timestamp);

                Chat chat = new Chat();
                chat.setAvata(avata);
                chat.setMACAdress(sHash);
                chat.setTime(date);
                // Messages arrive URL-encoded and are decoded as UTF-8, so both "%20" and "+"
                // become spaces.
                chat.setMsg(URLDecoder.decode(msg, "UTF-8"));
                chat.setName(name);
                chat.setSDT(sdt);
                // Messages sent from this device get their own type
                if (MacAdress.equals(sHash)) {
                    chat.setType(-3);
                } else {
                    chat.setType(-2);
                }
                listData.add(chat);
                // i % 10 == 0 holds at i = 0, 10, 20, so an ad follows the 1st, 11th and 21st
                // messages. 25 messages give 28 items.
                if (i % 10 == 0) {
                    Ad adNativeExpress = new Ad();
                    adNativeExpress.setType(-1);
                    listData.add(adNativeExpress);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * Maps each element to a LeagueNation of type -10, in array order. iID_MaGiai is stored both
     * as an int and, through String.valueOf, as the tournament id text.
     */
    private static List<TypeObject> converToListLeagueOfNation(String strRoot) {
        List<TypeObject> typeObjects = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(strRoot);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int ID_MaGiai = object.getInt("iID_MaGiai");
                String TenGiai = object.getString("sTenGiai");
                String Logo = object.getString("sLogo");
                int ID_MaQuocGia = object.getInt("iID_MaQuocGia");

                LeagueNation leagueNation = new LeagueNation();
                leagueNation.setType(-10);
                leagueNation.setNameTournaments(TenGiai);
                leagueNation.setIdTournaments(String.valueOf(ID_MaGiai));
                leagueNation.setIDMaGiai(ID_MaGiai);
                leagueNation.setLogoTournaments(Logo);
                leagueNation.setIDMaQuocGia(ID_MaQuocGia);
                // bGiaiCup and bEvent are optional. When a key is absent its setter is skipped,
                // and the LeagueNation keeps its initial value for that field.
                if (object.has("bGiaiCup")) {
                    boolean GiaiCup = object.getBoolean("bGiaiCup");
                    leagueNation.setGiaiCup(GiaiCup);
                }

                if (object.has("bEvent")) {
                    boolean Event = object.getBoolean("bEvent");
                    leagueNation.setEvent(Event);
                }

                typeObjects.add(leagueNation);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Error League Of Nation", e.getMessage());
        }
        return typeObjects;
    }

    /**
     * Builds the quick-menu list of LeagueSoccer items in array order. It returns
     * List<LeagueSoccer> rather than TypeObject and sets no type code.
     */
    private static List<LeagueSoccer> converQuickMenu(String strRoot) {
        List<LeagueSoccer> listData = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(strRoot);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int maGiai = object.getInt("iID_MaGiai");
                String tengiai_vi = object.getString("sMenuName");
                String tengiai_en = object.getString("sMenuName_en");
                int event = object.getInt("Event");
                String logo = object.getString("sLogo");
                int stt = object.getInt("iSTT");

                LeagueSoccer leagueSoccer = new LeagueSoccer();
                leagueSoccer.setMaGiai(maGiai);
                leagueSoccer.setLogo(logo);
                leagueSoccer.setTenGiai_EN(tengiai_en);
                leagueSoccer.setTenGiai_VI(tengiai_vi);
                leagueSoccer.setSTT(stt);
                // Event is an integer flag: only 1 gives true, and 0, 2 or -1 all give false.
                if (event == 1) {
                    leagueSoccer.setEvent(true);
                } else {
                    leagueSoccer.setEvent(false);
                }
                listData.add(leagueSoccer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * Maps each element to a Nation of type -10. When more than eight nations are parsed, it
     * inserts an Ad of type -1 and ad type 3 at index 8, so the ad shows as the ninth item.
     */
    private static List<TypeObject> converToListNation(String strRoot) {
        List<TypeObject> listNations = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(strRoot);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String tenQuocGia = object.getString("sTenQuocGia");
                String maQuocGia = object.getString("sMaQuocGia");
                int mucUuTien = object.getInt("iMucUuTien");
                String maQuocGia_EN = object.getString("sMaQuocGia_en");
                int IDQuocGia = object.getInt("iID_MaQuocGia");
                String coQuocGia = object.getString("sLogo");
                String MaQuocGia_GoalServe = object.getString("sMaQuocGia_GoalServe");

                Nation nation = new Nation();
                nation.setType(-10);
                nation.setCoQuocGia(coQuocGia);
                nation.setIDQuocGia(IDQuocGia);
                nation.setMaQuocGia(maQuocGia);
                nation.setMaQuocGia_EN(maQuocGia_EN);
                nation.setMucUuTien(mucUuTien);
                nation.setTenQuocGia(tenQuocGia);
                nation.setMaQuocGia_GoalServe(MaQuocGia_GoalServe);
                listNations.add(nation);
            }

            // With exactly eight nations no ad is added. With nine, the list grows to ten and the
            // ad sits between the eighth and ninth nation. If parsing fails partway, this step is
            // skipped, because it sits in the same try block.
            if (listNations.size() > 8) {
                Ad adCustom = new Ad();
                adCustom.setType(-1);
                adCustom.setAdTyle(3);
                listNations.add(8, adCustom);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Conver List Nation", e.getMessage());
        }
        return listNations;
    }

    /**
     * Maps each element directly with type -3, in array order and without grouping. When
     * mapToMatchInforSoccer fails it returns null, and that null is added to the list as is. A
     * non-array body gives an empty list.
     */
    private static List<TypeObject> converToListMatch(String strRoot) {
        List<TypeObject> listData = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(strRoot);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MatchInforSoccer matchInforSoccer = mapToMatchInforSoccer(i, object, -3);
                listData.add(matchInforSoccer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * Groups live matches under TournamentsInforSoccer headers in first-seen order. It then moves
     * tournaments the user has pinned to the front and inserts one Ad of type -1 and ad type 2.
     * Flattening happens after the parse loop, so a single element that fails to map makes the
     * result empty.
     */
    private static List<TypeObject> converToListLiveScore(String strRoot) {
        List<TypeObject> listData = new ArrayList<>();
        LinkedHashMap<String, List<TypeObject>> mapObjectType = new LinkedHashMap<>();
        User user = User.getInstance();
        try {
            JSONArray array = new JSONArray(strRoot);
            int itemAdd = 0, itemHeader = 0;
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String logo = object.getString("sLogoGiai");

                MatchInforSoccer matchInforSoccer = mapToMatchInforSoccer(i, object, -3);
                String magiai = matchInforSoccer.getIdTournaments();
                // Grouping keys on the tournament id text. Matches of one tournament stay together
                // even when the array interleaves tournaments.
                if (!mapObjectType.containsKey(magiai)) {
                    TournamentsInforSoccer tournamentsInforSoccer = new TournamentsInforSoccer();
                    tournamentsInforSoccer.setNameTournaments(matchInforSoccer
                            .getNameTournaments());
                    tournamentsInforSoccer.setIdTournaments(magiai);
                    tournamentsInforSoccer.setLogoTournaments(logo);
                    tournamentsInforSoccer.setType(-2);
                    List<TypeObject> listDataMatch = new ArrayList<>();
                    listDataMatch.add(tournamentsInforSoccer);
                    listDataMatch.add(matchInforSoccer);
                    mapObjectType.put(magiai, listDataMatch);
                    itemHeader++;
                } else {
                    mapObjectType.get(magiai).add(matchInforSoccer);
                }
                itemAdd++;
            }

            // Tournaments pinned by the user are moved to the top of the list
            for (String maGiai : mapObjectType.keySet()) {
                List<TypeObject> listDataMatch = mapObjectType.get(maGiai);
                // Only a -1 from getPinTournaments keeps a group in place. Any other value moves
                // it, and the value itself plays no part in the resulting order.
                if (user.getPinTournaments(maGiai) == -1) {
                    listData.addAll(listDataMatch);
                    continue;
                }
                TournamentsInforSoccer tournamentsInforSoccer = (TournamentsInforSoccer) listDataMatch.get(0);
                // Marks the header item so the returned list shows this group as pinned.
                tournamentsInforSoccer.setPinSelected(true);
                // Each moved group is inserted at index 0, so pinned groups end up in reverse
                // first-seen order. Groups A (not pinned), B and C (both pinned) come out as C, B,
                // A.
                listData.addAll(0, listDataMatch);
            }

            // The ad goes in at index 7 only when there are more than eight items, which makes it
            // the eighth item; 9 items become 10. Headers count as items, so the ad can land
            // between a header and its matches.
            if (listData.size() > 8) {
                Ad adCustom = new Ad();
                adCustom.setType(-1);
                adCustom.setAdTyle(2);
                listData.add(7, adCustom);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Error", "Conver Data");
        }
        return listData;
    }

    /**
     * Shared mapper for one match element, used by the favourites, live-score and flat match
     * parsers; every caller here passes type -3. position is stored as STT. Every key read is
     * required. The object is built only after all reads succeed, so a missing or mistyped key is
     * printed and gives null.
     */
    private static MatchInforSoccer mapToMatchInforSoccer(int position, JSONObject object, int type) {
        MatchInforSoccer matchInforSoccer = null;
        try {
            boolean bNhanDinhChuyenGia = object.getBoolean("bNhanDinhChuyenGia");
            boolean bGameDuDoan = object.getBoolean("bGameDuDoan");
            boolean bMayTinhDuDoan = object.getBoolean("bMayTinhDuDoan");
            // getString turns a numeric value into its text, and the grouping parsers key their
            // maps on that text.
            String magiai = object.getString("iID_MaGiai");
            String tengiai = object.getString("sTenGiai");
            int iddoinha = object.getInt("iID_MaDoiNha");
            int iddoikhach = object.getInt("iID_MaDoiKhach");
            String maDoiNha = object.getString("sMaDoiNha");
            String maDoiKhach = object.getString("sMaDoiKhach");
            String tendoinha = object.getString("sTenDoiNha");
            String tendoikhach = object.getString("sTenDoiKhach");
            String matran = object.getString("iID_MaTran");
            String thoigianthidau = object.getString("sThoiGian");
            int banthangdoinha = object.getInt("iCN_BanThang_DoiNha");
            int banthangdoikhach = object.getInt("iCN_BanThang_DoiKhach");
            // Read with getInt here, whereas the bet mapper parses the same key from trimmed text.
            int trangthai = object.getInt("iTrangThai");
            int ft_dn = object.getInt("iCN_BanThang_DoiNha_FT");
            int ft_dk = object.getInt("iCN_BanThang_DoiKhach_FT");
            int et_dn = object.getInt("iCN_BanThang_DoiNha_ET");
            int et_dk = object.getInt("iCN_BanThang_DoiKhach_ET");
            int ht_dn = object.getInt("iCN_BanThang_DoiNha_HT");
            int ht_dk = object.getInt("iCN_BanThang_DoiKhach_HT");
            String logodn = object.getString("sLogoDoiNha");
            String logodk = object.getString("sLogoDoiKhach");
            String doinha_bxh = object.getString("sDoiNha_BXH");
            String doikhach_bxh = object.getString("sDoiKhach_BXH");
            long IC0 = object.getLong("iC0");
            long IC1 = object.getLong("iC1");
            long IC2 = object.getLong("iC2");
            int sophut1hiep = object.getInt("iSoPhut1Hiep");
            String sTyleChauA = object.getString("sTyLe_ChapBong");
            String sTyleChauAu = object.getString("sTyLe_ChauAu");
            String sTyleTaiXiu = object.getString("sTyLe_TaiSuu");
            String tyleChauA_dautran = object.getString("sTyLe_ChapBong_DauTran");
            String tyleChauAu_dautran = object.getString("sTyLe_ChauAu_DauTran");
            String tyleTaiXiu_dautran = object.getString("sTyLe_TaiSuu_DauTran");

            matchInforSoccer = new MatchInforSoccer();
            matchInforSoccer.setSTT(position);
            matchInforSoccer.setType(type);
            matchInforSoccer.setNameTournaments(tengiai);
            matchInforSoccer.setMaTran(matran);
            matchInforSoccer.setIdTournaments(magiai);
            matchInforSoccer.setStatus(trangthai);
            matchInforSoccer.setThoiGianTranDau(thoigianthidau);
            matchInforSoccer.setBanThangDoiA(banthangdoinha);
            matchInforSoccer.setBanThangDoiB(banthangdoikhach);
            matchInforSoccer.setBanThangDoiA_ET(et_dn);
            matchInforSoccer.setBanThangDoiB_ET(et_dk);
            matchInforSoccer.setBanThangDoiA_FT(ft_dn);
            matchInforSoccer.setBanThangDoiB_FT(ft_dk);
            matchInforSoccer.setBanThangDoiA_HT(ht_dn);
            matchInforSoccer.setBanThangDoiB_HT(ht_dk);
            matchInforSoccer.setTenDoiA(tendoinha);
            matchInforSoccer.setTenDoiB(tendoikhach);
            matchInforSoccer.setIDDoiA(iddoinha);
            matchInforSoccer.setIDDoiB(iddoikhach);
            matchInforSoccer.setMaDoiB(maDoiKhach);
            matchInforSoccer.setMaDoiA(maDoiNha);
            matchInforSoccer.setLogoDoiA(logodn);
            matchInforSoccer.setLogoDoiB(logodk);
            matchInforSoccer.setSoPhut1Hiep(sophut1hiep);
            matchInforSoccer.setIC0(IC0);
            matchInforSoccer.setIC1(IC1);
            matchInforSoccer.setIC2(IC2);
            matchInforSoccer.setVisibilityDuDoanMayTinh(bMayTinhDuDoan);
            matchInforSoccer.setVisibilityNhanDinhChuyenGia(bNhanDinhChuyenGia);
            // ThongKe and QuanTam visibility are always on here as well; only the three boolean
            // keys read above vary per match.
            matchInforSoccer.setVisibilityThongKe(true);
            matchInforSoccer.setVisibilityQuanTam(true);
            matchInforSoccer.setVisibilityBet(bGameDuDoan);
            matchInforSoccer.setTyLeTaiXiu_DauTran(tyleTaiXiu_dautran);
            matchInforSoccer.setTyLeTaiXiu(sTyleTaiXiu);
            matchInforSoccer.setTyLeChauA_DauTran(tyleChauA_dautran);
            matchInforSoccer.setTyLeChauA(sTyleChauA);
            matchInforSoccer.setTyLeChauAu_DauTran(tyleChauAu_dautran);
            matchInforSoccer.setTyLeChauAu(sTyleChauAu);
            matchInforSoccer.setDoiA_BXH(doinha_bxh);
            matchInforSoccer.setDoiB_BXH(doikhach_bxh);
            // Called last, after every setter has run.
            matchInforSoccer.establishInfoMatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matchInforSoccer;
    }
}
