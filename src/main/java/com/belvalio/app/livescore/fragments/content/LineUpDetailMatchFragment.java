/*
 * Builds and shows a two-team, side-by-side list of match rows in a RecyclerView from two encoded
 * strings read from detailMatchSocre. Both onStart and upDate call parseDoiHinh, which cancels any
 * running ParseLineUp and starts a new one on the AsyncTask thread pool. In the background the
 * task splits each team's string into '|' sections, or into a plain comma list, and turns them
 * into header rows, paired player rows, a HuanLuyenVienTranDau row or paired ThayNguoiTranDau
 * rows. On the main thread the task hands the result to onParseLineUpComplete, which replaces the
 * contents of listDoiHinh, appends an Ad row and notifies the adapter.
 */
package com.belvalio.app.livescore.fragments.content;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentDetailMatchFragment;
import com.belvalio.app.livescore.abstracts.Soccer;
import com.belvalio.app.livescore.adapters.LineUpDetailMatchRecyclerViewAdapter;
import com.belvalio.app.livescore.interfaces.OnParseLineUpCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Ad;
import com.belvalio.app.livescore.models.CauThu;
import com.belvalio.app.livescore.models.CauThuTranDau;
import com.belvalio.app.livescore.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the parse listener so that the fragment can register itself on each ParseLineUp it
 * starts.
 */
public class LineUpDetailMatchFragment extends ContentDetailMatchFragment implements OnParseLineUpCompleteListener {

    /**
     * Assigned once in onCreate and never reassigned; onParseLineUpComplete clears and refills
     * this same list before notifying the adapter built with it.
     */
    private List<TypeObject> listDoiHinh;

    private LineUpDetailMatchRecyclerViewAdapter adapter;

    /**
     * The last task started, kept so the next parse can cancel it. It is null until the first
     * parse runs.
     */
    private ParseLineUp parseLineUp;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created before the adapter because the adapter is constructed with it.
        listDoiHinh = new ArrayList<>();
        adapter = new LineUpDetailMatchRecyclerViewAdapter(getContext(), listDoiHinh);
    }

    @Override
    protected int getPosition() {
        return 1;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart sets the adapter again and starts a fresh parse. A new parse cancels the
        // one still running, so only the latest data fills the list.
        rcvContent.setAdapter(adapter);
        parseDoiHinh();
    }

    private void parseDoiHinh() {
        // With no match detail nothing is parsed, and the list keeps whatever rows it already had,
        // or none before the first parse.
        if (detailMatchSocre != null) {
            String doiHinhDoiA = detailMatchSocre.getDoiHinhDoiA();
            String doiHinhDoiB = detailMatchSocre.getDoiHinhDoiB();
            if (parseLineUp != null) {
                // cancel(false) does not interrupt a running doInBackground, but AsyncTask then
                // calls onCancelled instead of onPostExecute, so the old result never reaches the
                // listener.
                parseLineUp.cancel(false);
            }
            // An AsyncTask can be executed only once, so each parse needs a fresh task.
            parseLineUp = new ParseLineUp(getContext());
            parseLineUp.setDoiHinhDoiA(doiHinhDoiA);
            parseLineUp.setDoiHinhDoiB(doiHinhDoiB);
            parseLineUp.setOnParseLineUpCompleteListener(this);
            // Using THREAD_POOL_EXECUTOR instead of execute() keeps this parse from queuing behind
            // other AsyncTasks on the default serial executor.
            parseLineUp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void upDate(Bundle bundle) {
        super.upDate(bundle);
        // Runs after the superclass has handled the bundle, so the parse reads detailMatchSocre as
        // the superclass leaves it.
        parseDoiHinh();
    }

    @Override
    public void onParseLineUpComplete(List<TypeObject> listLineUp) {
        // The new result replaces every row, so rows from an earlier match or an earlier parse
        // never mix with it.
        listDoiHinh.clear();
        listDoiHinh.addAll(listLineUp);
        // An Ad row is appended after every parse, even an empty one, so the list always ends with
        // exactly one such row.
        Ad adNativeExpress = new Ad();
        adNativeExpress.setType(-1);
        adNativeExpress.setAdTyle(4);
        listDoiHinh.add(adNativeExpress);
        adapter.notifyDataSetChanged();
    }

    private class ParseLineUp extends AsyncTask<Void, Void, List<TypeObject>> {

        private Context context;

        private String DoiHinhDoiA;

        private String DoiHinhDoiB;

        private OnParseLineUpCompleteListener onParseLineUpCompleteListener;

        /**
         * The context is used only to read the string resources for the header titles.
         */
        public ParseLineUp(Context context) {
            this.context = context;
        }

        public void setDoiHinhDoiA(String doiHinhDoiA) {
            DoiHinhDoiA = doiHinhDoiA;
        }

        public void setDoiHinhDoiB(String doiHinhDoiB) {
            DoiHinhDoiB = doiHinhDoiB;
        }

        public void setOnParseLineUpCompleteListener(OnParseLineUpCompleteListener onParseLineUpCompleteListener) {
            this.onParseLineUpCompleteListener = onParseLineUpCompleteListener;
        }

        @Override
        protected List<TypeObject> doInBackground(Void... params) {
            // Never returns null: a null from parseDoihinh, or any exception thrown while parsing,
            // becomes an empty list. Such exceptions include a NumberFormatException on a
            // substitution minute or a NullPointerException when a team string is null. The
            // fragment then shows only the Ad row.
            List<TypeObject> list;
            try {
                list = parseDoihinh(DoiHinhDoiA, DoiHinhDoiB);
                if (list == null) {
                    list = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = new ArrayList<>();
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<TypeObject> list) {
            super.onPostExecute(list);
            // Runs on the main thread, so the listener may touch the adapter directly.
            if (onParseLineUpCompleteListener != null) {
                onParseLineUpCompleteListener.onParseLineUpComplete(list);
            }
        }

        private List<TypeObject> parseDoihinh(String doiHinhDoiA, String doiHinhDoiB) {
            List<TypeObject> listDoiHinh;
            // Only team A's string decides the format; team B's string is split the same way
            // whichever path is taken. The pipe is escaped because split takes a regex, and split
            // drops trailing empty strings, so "a|b|" yields two sections.
            if (doiHinhDoiA.contains("|")) {
                String[] doiHinhDayDuDoiA = doiHinhDoiA.split("\\|");
                String[] doiHinhDayDuDoiB = doiHinhDoiB.split("\\|");
                // Padding both teams to the same section count lets the code below index either
                // array by the same position.
                String[][] doiHinhDayDu = checkDoiHinh(doiHinhDayDuDoiA, doiHinhDayDuDoiB);
                listDoiHinh = parseDoiHinhDayDu(doiHinhDayDu[0], doiHinhDayDu[1]);
            } else {
                listDoiHinh = parseDoiHinhThieu(doiHinhDoiA, doiHinhDoiB);
            }
            return listDoiHinh;
        }

        private List<TypeObject> parseDoiHinhDayDu(String[] doihinhDoiA, String[] doihinhDoiB) {
            List<TypeObject> listDoiHinh = null;
            int leghtDoiA = doihinhDoiA.length;
            int leghtDoiB = doihinhDoiB.length;
            int leght;
            leght = leghtDoiA;
            if (leght < leghtDoiB) {
                leght = leghtDoiB;
            }
            // Sections are picked by the longer team's count, and both arrays are indexed up to
            // that count; checkDoiHinh has padded the shorter team with empty sections. Counts
            // other than 2, 3 or 4 leave null, which doInBackground turns into an empty list.
            switch (leght) {
                // Two sections give the same rows as the first two sections handled by
                // parseDoiHinhChinhThuc, with no third-section handling.
                case 2:
                    listDoiHinh = new ArrayList<>();
                    listDoiHinh.addAll(parseDoiHinhDaChinh(doihinhDoiA[0], doihinhDoiB[0]));
                    listDoiHinh.addAll(parseDoiHinhDuBi(doihinhDoiA[1], doihinhDoiB[1]));
                    break;
                case 3:
                    listDoiHinh = parseDoiHinhChinhThuc(doihinhDoiA, doihinhDoiB);
                    break;
                case 4:
                    listDoiHinh = parseDoiHinhChinhThuc(doihinhDoiA, doihinhDoiB);
                    // After padding, both arrays hold four sections here, so these lines read
                    // section 3 of each team.
                    String sDoihinhDoiA = doihinhDoiA[leghtDoiA - 1];
                    String sDoihinhDoiB = doihinhDoiB[leghtDoiB - 1];
                    // A side whose last section has no '&' is blanked. parseDoiHinhThayNguoi then
                    // treats that side as having no entries instead of failing to parse the text.
                    if (sDoihinhDoiA.indexOf("&") < 0) {
                        sDoihinhDoiA = "";
                    }
                    if (sDoihinhDoiB.indexOf("&") < 0) {
                        sDoihinhDoiB = "";
                    }
                    listDoiHinh.addAll(parseDoiHinhThayNguoi(sDoihinhDoiA, sDoihinhDoiB));
                    break;
            }
            return listDoiHinh;
        }

        private List<TypeObject> parseDoiHinhThieu(String doiHinhDoiA, String doiHinhDoiB) {
            List<TypeObject> listDoiHinh = new ArrayList<>();
            // If either team's string is empty, the result is an empty list with no header.
            if (!doiHinhDoiA.isEmpty() && !doiHinhDoiB.isEmpty()) {
                String[] mainLineUpDoiA = doiHinhDoiA.split(",");
                String[] mainLineUpDoiB = doiHinhDoiB.split(",");
                int soCauThuDoiA = mainLineUpDoiA.length;
                int soCauThuDoiB = mainLineUpDoiB.length;
                // Always exactly eleven rows. Names past the eleventh are dropped, and shirt
                // numbers are the row position 1 to 11, not parsed from the text. For example,
                // team A "X,Y" fills rows 1 and 2 on A's side and leaves A's side of rows 3 to 11
                // unset.
                for (int i = 0; i < 11; i++) {
                    CauThuTranDau cauThuTranDau = new CauThuTranDau();
                    cauThuTranDau.setType(-3);
                    if (i < soCauThuDoiA) {
                        cauThuTranDau.setTenCauThuDoiA(mainLineUpDoiA[i]);
                        cauThuTranDau.setSoCauThuDoiA(i + 1);
                    }
                    if (i < soCauThuDoiB) {
                        cauThuTranDau.setTenCauThuDoiB(mainLineUpDoiB[i]);
                        cauThuTranDau.setSoCauThuDoiB(i + 1);
                    }
                    listDoiHinh.add(cauThuTranDau);
                }
                // Always true here, since the loop has just added eleven rows.
                if (listDoiHinh.size() > 0) {
                    HeaderDoiHinh doiHinhDachinh = new HeaderDoiHinh();
                    doiHinhDachinh.setType(-2);
                    doiHinhDachinh.setIcon(0);
                    doiHinhDachinh.setTitle(context.getString(R.string.text_label_doi_hinh_da_chinh));
                    listDoiHinh.add(0, doiHinhDachinh);
                }

            }
            return listDoiHinh;
        }

        private List<TypeObject> parseDoiHinhCauThuDa(String doihinhDoiA, String doihinhDoiB) {
            List<TypeObject> listCauThu = new ArrayList<>();
            try {
                OtherUtils otherUtils = OtherUtils.getInstance();
                String lineUpDoiA;
                String lineUpDoiB;
                // Only one leading comma is removed. For example, ",#10,Name,#7,Other" becomes
                // "#10,Name,#7,Other", which the ",#" split turns into "#10,Name" and "7,Other":
                // number 10 with "Name", then number 7 with "Other".
                lineUpDoiA = doihinhDoiA.startsWith(",") ? doihinhDoiA.replaceFirst(",", "") : doihinhDoiA;
                lineUpDoiB = doihinhDoiB.startsWith(",") ? doihinhDoiB.replaceFirst(",", "") : doihinhDoiB;
                String[] doiHinhCauThuDoiA = lineUpDoiA.split(",#");
                String[] doiHinhCauthuDoiB = lineUpDoiB.split(",#");
                int leghtDoiA = doiHinhCauThuDoiA.length;
                int leghtDoiB = doiHinhCauthuDoiB.length;
                int leght;
                leght = leghtDoiB;
                if (leghtDoiA >= leghtDoiB) {
                    leght = leghtDoiA;
                }
                // Rows run to the longer team's count; the shorter team gets "" for the extra
                // rows, which the next check replaces.
                for (int i = 0; i < leght; i++) {
                    String cauthuDoiA = "";
                    String cauthuDoiB = "";
                    if (i < leghtDoiA) {
                        cauthuDoiA = doiHinhCauThuDoiA[i];
                    }
                    if (i < leghtDoiB) {
                        cauthuDoiB = doiHinhCauthuDoiB[i];
                    }
                    // Any entry without a comma, including the "" padding, becomes "#0, ", which
                    // splits into number "#0" and name " ". That gives that side shirt 0 and a
                    // blank name.
                    if (!cauthuDoiA.contains(",")) {
                        cauthuDoiA = "#0, ";
                    }
                    if (!cauthuDoiB.contains(",")) {
                        cauthuDoiB = "#0, ";
                    }
                    String[] profileCauThuDoiA = cauthuDoiA.split(",");
                    String[] profileCauThuDoiB = cauthuDoiB.split(",");
                    // Removes every '#', not just a leading one, before the number is converted.
                    profileCauThuDoiA[0] = profileCauThuDoiA[0].replaceAll("#", "");
                    profileCauThuDoiB[0] = profileCauThuDoiB[0].replaceAll("#", "");
                    CauThuTranDau cauThuThiDau = new CauThuTranDau();
                    cauThuThiDau.setType(-3);
                    // Only team A's piece count picks the branch. When it is 1, the row index
                    // stands in for both shirt numbers. Otherwise a team B entry with no name
                    // after its number gets an empty name.
                    if (profileCauThuDoiA.length == 1) {
                        cauThuThiDau.setSoCauThuDoiA(i);
                        cauThuThiDau.setTenCauThuDoiA(profileCauThuDoiA[0]);
                        cauThuThiDau.setSoCauThuDoiB(i);
                        cauThuThiDau.setTenCauThuDoiB(profileCauThuDoiB[0]);
                    } else {
                        cauThuThiDau.setSoCauThuDoiA(otherUtils.converStringToInteger(profileCauThuDoiA[0]));
                        cauThuThiDau.setTenCauThuDoiA(profileCauThuDoiA[1]);
                        cauThuThiDau.setSoCauThuDoiB(otherUtils.converStringToInteger(profileCauThuDoiB[0]));
                        cauThuThiDau.setTenCauThuDoiB(profileCauThuDoiB.length > 1 ? profileCauThuDoiB[1] : "");
                    }
                    listCauThu.add(cauThuThiDau);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return listCauThu;
        }

        private List<TypeObject> parseDoiHinhDaChinh(String doihinhDoiA, String doihinhDoiB) {
            List<TypeObject> listDoiHinhDaChinh = parseDoiHinhCauThuDa(doihinhDoiA, doihinhDoiB);
            HeaderDoiHinh doiHinhDachinh = new HeaderDoiHinh();
            doiHinhDachinh.setType(-2);
            doiHinhDachinh.setIcon(0);
            doiHinhDachinh.setTitle(context.getString(R.string.text_label_doi_hinh_da_chinh));
            // The header goes at index 0 so that it sits above the rows it titles.
            listDoiHinhDaChinh.add(0, doiHinhDachinh);
            return listDoiHinhDaChinh;
        }

        private List<TypeObject> parseDoiHinhDuBi(String doihinhDoiA, String doihinhDoiB) {
            List<TypeObject> listDoiHinhDuBi = parseDoiHinhCauThuDa(doihinhDoiA, doihinhDoiB);
            HeaderDoiHinh doiHinhDuBi = new HeaderDoiHinh();
            doiHinhDuBi.setType(-2);
            doiHinhDuBi.setIcon(0);
            doiHinhDuBi.setTitle(context.getString(R.string.text_label_doi_hinh_du_bi));
            listDoiHinhDuBi.add(0, doiHinhDuBi);
            return listDoiHinhDuBi;
        }

        private List<TypeObject> parseDoiHinhChinhThuc(String[] doihinhDoiA, String[] doihinhDoiB) {
            List<TypeObject> listDoiHinhChinhThuc = new ArrayList<>();
            String coachsA, coachsB;
            // Sections 0 and 1 are always read, so both arrays must hold at least two entries.
            List<TypeObject> listDoiHinhChinh = parseDoiHinhDaChinh(doihinhDoiA[0], doihinhDoiB[0]);
            List<TypeObject> listDoiHinhDuBi = parseDoiHinhDuBi(doihinhDoiA[1], doihinhDoiB[1]);
            listDoiHinhChinhThuc.addAll(listDoiHinhChinh);
            listDoiHinhChinhThuc.addAll(listDoiHinhDuBi);
            if (doihinhDoiA.length > 2) {
                // The row becomes a coach row only if both teams' section 2 lacks '&'. If either
                // side contains '&', section 2 is parsed as substitutions for both teams.
                if (!doihinhDoiA[2].contains("&") && !doihinhDoiB[2].contains("&")) {
                    coachsA = doihinhDoiA[2];
                    coachsB = doihinhDoiB[2];
                    HuanLuyenVienTranDau HLVTranDau = parseHuanLuyenVien(coachsA, coachsB);
                    HeaderDoiHinh HLV = new HeaderDoiHinh();
                    HLV.setType(-2);
                    HLV.setIcon(0);
                    HLV.setTitle(context.getString(R.string.text_label_HLV));
                    listDoiHinhChinhThuc.add(HLV);
                    listDoiHinhChinhThuc.add(HLVTranDau);
                } else {
                    listDoiHinhChinhThuc.addAll(parseDoiHinhThayNguoi(doihinhDoiA[2], doihinhDoiB[2]));
                }
            }

            return listDoiHinhChinhThuc;
        }

        private HuanLuyenVienTranDau parseHuanLuyenVien(String coachsA, String coachsB) {
            String tenHLVDoiA, tenHLVDoiB;
            // The ",#" pairs are removed before the remaining commas. For example, ",#Name" gives
            // "Name" and "A,B" gives "AB".
            tenHLVDoiA = coachsA.replaceAll(",#", "").replaceAll(",", "");
            tenHLVDoiB = coachsB.replaceAll(",#", "").replaceAll(",", "");
            HuanLuyenVienTranDau HLVTranDau = new HuanLuyenVienTranDau();
            // This row is given the same type, -3, as the player rows.
            HLVTranDau.setType(-3);
            HLVTranDau.setTenHuanLuyenVienDoiA(tenHLVDoiA);
            HLVTranDau.setTenHuanLuyenVienDoiB(tenHLVDoiB);
            return HLVTranDau;
        }

        private List<TypeObject> parseDoiHinhThayNguoi(String doiHinhThayNguoiDoiA, String doiHinhThayNguoiDoiB) {
            List<TypeObject> listThayNguoi = new ArrayList<>();
            List<ThayNguoiDoi> listThayNguoiDoiA = new ArrayList<>();
            List<ThayNguoiDoi> listThayNguoiDoiB = new ArrayList<>();
            // Starting from empty arrays matters because "".split(",") yields one empty element,
            // which would fail the '&' parse below. An empty string gives zero entries instead.
            String[] thayNguoiDoiA = new String[0];
            String[] thayNguoiDoiB = new String[0];
            if (!doiHinhThayNguoiDoiA.isEmpty()) {
                thayNguoiDoiA = doiHinhThayNguoiDoiA.split(",");
            }
            if (!doiHinhThayNguoiDoiB.isEmpty()) {
                thayNguoiDoiB = doiHinhThayNguoiDoiB.split(",");
            }

            int leghtDoiA = thayNguoiDoiA.length;
            int leghtDoiB = thayNguoiDoiB.length;

            int count;
            count = leghtDoiB;
            if (leghtDoiA >= leghtDoiB) {
                count = leghtDoiA;
            }
            OtherUtils otherUtils = OtherUtils.getInstance();
            int i;
            // Each entry has the form minute&in&out. For example, "67&9_Name&11_Other" gives
            // minute 67, incoming number 9 with "Name", and outgoing number 11 with "Other".
            for (i = 0; i < count; i++) {
                ThayNguoiDoi NguoiDoiA = new ThayNguoiDoi();
                ThayNguoiDoi NguoiDoiB = new ThayNguoiDoi();
                if (i < leghtDoiA) {
                    String aThayNguoi = thayNguoiDoiA[i];
                    String[] aVaoRa = aThayNguoi.split("&");
                    String soPhutThayNguoi = checkSoPhutThayNguoi(aVaoRa[0]);
                    // Parse failures are not caught in this method. A malformed entry, such as one
                    // missing an '&' or an '_' in the incoming part, reaches doInBackground, and
                    // the whole result becomes empty.
                    NguoiDoiA.setPhut(Integer.parseInt(soPhutThayNguoi));
                    String[] aVao = aVaoRa[1].split("_");
                    NguoiDoiA.setTenCauThuVao(aVao[1]);
                    NguoiDoiA.setSoCauThuVao(Integer.parseInt(aVao[0]));
                    String[] aRa = aVaoRa[2].split("_");
                    String tenCauThuRaA;
                    tenCauThuRaA = "";
                    if (aRa.length > 1) {
                        tenCauThuRaA = aRa[1];
                    }
                    NguoiDoiA.setTenCauThuRa(tenCauThuRaA);
                    int soAo = otherUtils.converStringToInteger(aRa[0]);
                    NguoiDoiA.setSoCauThuRa(soAo);
                    // When the outgoing part has no '_', for example "67&9_Name&Other", it is
                    // converted as a number. A -1 result makes the raw text the outgoing name.
                    if (soAo == -1) {
                        NguoiDoiA.setTenCauThuRa(aRa[0]);
                    }
                } else {
                    // The shorter team's extra rows are filled with -1 and "" so that every row
                    // index has an object on both sides. ThayNguoiTranDau hides these by their -1
                    // minute.
                    NguoiDoiA.setPhut(-1);
                    NguoiDoiA.setTenCauThuVao("");
                    NguoiDoiA.setSoCauThuVao(-1);
                    NguoiDoiA.setTenCauThuRa("");
                    NguoiDoiA.setSoCauThuRa(-1);
                }
                listThayNguoiDoiA.add(NguoiDoiA);
                if (i < leghtDoiB) {
                    String bThayNguoi = thayNguoiDoiB[i];
                    String[] bVaoRa = bThayNguoi.split("&");
                    String soPhutThayNguoi = checkSoPhutThayNguoi(bVaoRa[0]);
                    NguoiDoiB.setPhut(Integer.parseInt(soPhutThayNguoi));
                    String[] bVao = bVaoRa[1].split("_");
                    NguoiDoiB.setTenCauThuVao(bVao[1]);
                    NguoiDoiB.setSoCauThuVao(Integer.parseInt(bVao[0]));
                    String[] bRa = bVaoRa[2].split("_");
                    String tenCauThuRaB;
                    tenCauThuRaB = "";
                    if (bRa.length > 1) {
                        tenCauThuRaB = bRa[1];
                    }
                    NguoiDoiB.setTenCauThuRa(tenCauThuRaB);
                    int soAo = otherUtils.converStringToInteger(bRa[0]);
                    NguoiDoiB.setSoCauThuRa(soAo);
                    if (soAo == -1) {
                        NguoiDoiB.setTenCauThuRa(bRa[0]);
                    }
                } else {
                    NguoiDoiB.setPhut(-1);
                    NguoiDoiB.setTenCauThuVao("");
                    NguoiDoiB.setSoCauThuVao(-1);
                    NguoiDoiB.setTenCauThuRa("");
                    NguoiDoiB.setSoCauThuRa(-1);
                }
                listThayNguoiDoiB.add(NguoiDoiB);
            }

            // Each team is sorted on its own, so row i pairs A's i-th and B's i-th entry by sorted
            // position, not by matching minutes.
            Collections.sort(listThayNguoiDoiA);
            Collections.sort(listThayNguoiDoiB);
            for (i = 0; i < count; i++) {
                ThayNguoiDoi NguoiDoiA = listThayNguoiDoiA.get(i);
                ThayNguoiDoi NguoiDoiB = listThayNguoiDoiB.get(i);
                ThayNguoiTranDau thayNguoiTranDau = new ThayNguoiTranDau();
                thayNguoiTranDau.setType(-4);
                thayNguoiTranDau.setThayNguoiDoiA(NguoiDoiA);
                thayNguoiTranDau.setThayNguoiDoiB(NguoiDoiB);
                listThayNguoi.add(thayNguoiTranDau);
            }

            // The header is added only when there is at least one entry, so two empty inputs
            // produce no rows at all.
            if (listThayNguoi.size() > 0) {
                HeaderDoiHinh thayNguoi = new HeaderDoiHinh();
                thayNguoi.setType(-2);
                thayNguoi.setIcon(0);
                thayNguoi.setTitle(getString(R.string.text_lable_thay_nguoi));
                listThayNguoi.add(0, thayNguoi);
            }
            return listThayNguoi;
        }

        private String checkSoPhutThayNguoi(String soPhut) {
            int soPhutFullTime, soPhutPhu;
            String[] soPhutThayNguoi;
            // Stoppage time is folded into one minute, for example "90+3" becomes "93". Only the
            // first two parts are read, and "90+" throws because split leaves just one part.
            if (soPhut.contains("+")) {
                soPhutThayNguoi = soPhut.split("\\+");
                soPhutFullTime = Integer.parseInt(soPhutThayNguoi[0]);
                soPhutPhu = Integer.parseInt(soPhutThayNguoi[1]);
                soPhut = "" + (soPhutFullTime + soPhutPhu);
            }
            return soPhut;
        }

        /**
         * Pads the shorter team with "" so both returned arrays have the longer length. For
         * example, 3 sections for A and 2 for B give two arrays of 3, with B's section 2 set to
         * "".
         */
        private String[][] checkDoiHinh(String[] doiHinhDoiA, String[] doiHinhDoiB) {
            int leght;
            int leghtDoiA;
            int leghtDoiB;
            leght = doiHinhDoiA.length;
            leghtDoiA = leght;
            leghtDoiB = doiHinhDoiB.length;
            if (leght < leghtDoiB) {
                leght = leghtDoiB;
            }
            String[] doiHinhDoiATem = new String[leght];
            String[] doiHinhDoiBTem = new String[leght];
            for (int i = 0; i < leght; i++) {
                doiHinhDoiATem[i] = "";
                doiHinhDoiBTem[i] = "";
                if (i < leghtDoiA) {
                    doiHinhDoiATem[i] = doiHinhDoiA[i];
                }
                if (i < leghtDoiB) {
                    doiHinhDoiBTem[i] = doiHinhDoiB[i];
                }
            }
            return new String[][]{doiHinhDoiATem, doiHinhDoiBTem};
        }
    }

    /**
     * Header row model. Every header built in this file uses type -2 and icon 0, with a title read
     * from string resources.
     */
    public class HeaderDoiHinh implements TypeObject {
        private int Icon;
        private int Type;
        private String Title;

        @Override
        public void setType(int type) {
            Type = type;
        }

        @Override
        public int getType() {
            return Type;
        }

        public int getIcon() {
            return Icon;
        }

        public void setIcon(int icon) {
            Icon = icon;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }

    /**
     * Row for the section 2 text on both sides. It holds two HuanLuyenVien objects, created in the
     * constructor so that the setters and getters never meet null; only their names are set.
     */
    public class HuanLuyenVienTranDau extends Soccer implements TypeObject {

        private HuanLuyenVien HLVDoiA;
        private HuanLuyenVien HLVDoiB;
        private int Type;

        public HuanLuyenVienTranDau() {
            this.HLVDoiA = new HuanLuyenVien();
            this.HLVDoiB = new HuanLuyenVien();
        }

        @Override
        public void setType(int type) {
            Type = type;
        }

        @Override
        public int getType() {
            return Type;
        }

        public void setTenHuanLuyenVienDoiA(String name) {
            this.HLVDoiA.setTenHuanLuyenVien(name);
        }

        public void setTenHuanLuyenVienDoiB(String name) {
            this.HLVDoiB.setTenHuanLuyenVien(name);
        }

        public String getTenHuanLuyenVienDoiA() {
            return this.HLVDoiA.getTenHuanLuyenVien();
        }

        public String getTenHuanLuyenVienDoiB() {
            return this.HLVDoiB.getTenHuanLuyenVien();
        }
    }

    public class HuanLuyenVien extends Soccer implements TypeObject {
        private String TenHLV;

        private int Type;

        @Override
        public void setType(int type) {
            Type = type;
        }

        @Override
        public int getType() {
            return Type;
        }

        public String getTenHuanLuyenVien() {
            return TenHLV;
        }

        public void setTenHuanLuyenVien(String tenHLV) {
            TenHLV = tenHLV;
        }
    }

    /**
     * Row pairing one substitution per team. Every getter reads through both ThayNguoiDoi fields,
     * so both setters must be called first; parseDoiHinhThayNguoi always sets both.
     */
    public class ThayNguoiTranDau extends Soccer implements TypeObject {
        private ThayNguoiDoi thayNguoiDoiA;
        private ThayNguoiDoi thayNguoiDoiB;
        private int Type;

        @Override
        public void setType(int type) {
            Type = type;
        }

        @Override
        public int getType() {
            return Type;
        }

        public void setThayNguoiDoiA(ThayNguoiDoi thayNguoiDoiA) {
            this.thayNguoiDoiA = thayNguoiDoiA;
        }

        public void setThayNguoiDoiB(ThayNguoiDoi thayNguoiDoiB) {
            this.thayNguoiDoiB = thayNguoiDoiB;
        }

        public String getTenCauThuVaoDoiA() {
            return thayNguoiDoiA.getCauThuVao().getName();
        }

        public int getSoCauThuVaoDoiA() {
            return thayNguoiDoiA.getCauThuVao().getNumber();
        }

        public String getTenCauThuVaoDoiB() {
            return thayNguoiDoiB.getCauThuVao().getName();
        }

        public int getSoCauThuVaoDoiB() {
            return thayNguoiDoiB.getCauThuVao().getNumber();
        }

        public String getTenCauThuRaDoiA() {
            return thayNguoiDoiA.getCauThuRa().getName();
        }

        public int getSoCauThuRaDoiA() {
            return thayNguoiDoiA.getCauThuRa().getNumber();
        }

        public String getTenCauThuRaDoiB() {
            return thayNguoiDoiB.getCauThuRa().getName();
        }

        public int getSoCauThuRaDoiB() {
            return thayNguoiDoiB.getCauThuRa().getNumber();
        }

        public int getSoPhutDoiA() {
            return thayNguoiDoiA.getPhut();
        }

        public int getSoPhutDoiB() {
            return thayNguoiDoiB.getPhut();
        }

        /**
         * The -1 minute marks a padding side. INVISIBLE keeps that side's space, so the other
         * team's side stays in place in the row.
         */
        public int getVisibleViewThayNguoiDoiA() {
            return thayNguoiDoiA.getPhut() == -1 ? View.INVISIBLE : View.VISIBLE;
        }

        public int getVisibleViewThayNguoiDoiB() {
            return thayNguoiDoiB.getPhut() == -1 ? View.INVISIBLE : View.VISIBLE;
        }
    }

    /**
     * One team's substitution: the minute plus the outgoing and incoming players. It sorts by
     * minute.
     */
    public class ThayNguoiDoi extends Soccer implements Comparable<ThayNguoiDoi> {
        private int Phut;
        private CauThu cauThuRa;
        private CauThu cauThuVao;

        /**
         * Both players are created up front, so the name and number setters can be called in any
         * order.
         */
        public ThayNguoiDoi() {
            cauThuRa = new CauThu();
            cauThuVao = new CauThu();
        }

        public void setTenCauThuVao(String name) {
            cauThuVao.setName(name);
        }

        public void setSoCauThuVao(int so) {
            cauThuVao.setNumber(so);
        }

        public void setTenCauThuRa(String name) {
            cauThuRa.setName(name);
        }

        public void setSoCauThuRa(int so) {
            cauThuRa.setNumber(so);
        }

        public void setPhut(int phut) {
            Phut = phut;
        }

        public CauThu getCauThuVao() {
            return cauThuVao;
        }

        public CauThu getCauThuRa() {
            return cauThuRa;
        }

        public int getPhut() {
            return Phut;
        }

        @Override
        public int compareTo(@NonNull ThayNguoiDoi another) {
            // For an entry with minute -1 this returns the other minute plus one, which is
            // positive against any minute of 0 or more and 0 against another -1. Otherwise it
            // returns the plain difference, e.g. 60 against 75 gives -15.
            return Phut == -1 ? another.getPhut() + 1 : Phut - another.getPhut();
        }
    }
}
