package com.belvalio.app.livescore.fragments.content;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentDetailMatchFragment;
import com.belvalio.app.livescore.adapters.HappenDetailMatchRecyclerViewAdapter;
import com.belvalio.app.livescore.interfaces.OnParseHappenDetailMatchCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Ad;
import com.belvalio.app.livescore.models.CauThu;
import com.belvalio.app.livescore.models.DetailMatchSocre;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Giao diện hiển thị diễn biến trận đấu
 */
public class HappenDetailMatchFragment extends ContentDetailMatchFragment implements
        OnParseHappenDetailMatchCompleteListener {

    private List<TypeObject> listHappen;
    private HappenDetailMatchRecyclerViewAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listHappen = new ArrayList<>();
        adapter = new HappenDetailMatchRecyclerViewAdapter(getContext(), listHappen);
    }

    @Override
    protected int getPosition() {
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        rcvContent.setAdapter(adapter);
        // Parsing runs again on every onStart and every upDate.
        parseHappen();
    }

    /**
     * phân tích thông tin bàn thắng và thẻ của trận đấu ở luồng nền rồi hiển thị
     */
    private void parseHappen() {
        if (detailMatchSocre != null) {
            HappenDetailMatchFragment.ParseHappenDetailMatch parseHappenDetailMatch
                    = new HappenDetailMatchFragment.ParseHappenDetailMatch();
            parseHappenDetailMatch.setOnParseHappenDetailMatchCompleteListener(this);
            // THREAD_POOL_EXECUTOR lets several parses run at once. Each completion clears and
            // refills the list, so the one that finishes last decides what is shown.
            parseHappenDetailMatch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, detailMatchSocre);
        }
    }

    @Override
    public void upDate(Bundle paramst) {
        super.upDate(paramst);
        parseHappen();
    }

    @Override
    public void onParseHappenDetailMatchComplete(List<HappenMatch> listHappen) {
        // The list is refilled in place because the adapter holds this list.
        this.listHappen.clear();
        this.listHappen.addAll(listHappen);
        // An Ad of type -1 is always appended last, even when there are no events, so the list is
        // never empty after a parse.
        Ad ad = new Ad();
        ad.setType(-1);
        this.listHappen.add(ad);
        adapter.notifyDataSetChanged();
    }

    /**
     * lớp xử lý phân tích thông tin bàn thắng và thẻ của hai đội
     */
    private class ParseHappenDetailMatch
            extends AsyncTask<DetailMatchSocre, Void, List<HappenMatch>> {

        private OnParseHappenDetailMatchCompleteListener onParse;

        public void setOnParseHappenDetailMatchCompleteListener(
                OnParseHappenDetailMatchCompleteListener onParse) {
            this.onParse = onParse;
        }

        @Override
        protected List<HappenMatch> doInBackground(DetailMatchSocre... params) {
            List<HappenMatch> listHappen = new ArrayList<>();
            // Only the first argument is parsed.
            DetailMatchSocre detailMatchSocre = params[0];
            String thongtinbanthangDoiA = detailMatchSocre.getThongTinBanThangDoiA();
            String thongtinbanthangDoiB = detailMatchSocre.getThongTinBanThangDoiB();
            String thongtintheDoiA = detailMatchSocre.getThongTinTheDoiA();
            String thongtinTheDoiB = detailMatchSocre.getThongTinTheDoiB();

            listHappen.addAll(parseThongTinTranDau(HappenType.BAN_THANG, thongtinbanthangDoiA, thongtinbanthangDoiB));
            listHappen.addAll(parseThongTinTranDau(HappenType.THE, thongtintheDoiA, thongtinTheDoiB));

            // Collections.sort is stable, so rows with the same minute keep insertion order. Goals
            // come before cards, and team A comes before team B at the same index.
            Collections.sort(listHappen);
            return listHappen;
        }

        @Override
        protected void onPostExecute(List<HappenMatch> list) {
            super.onPostExecute(list);
            if (onParse != null) {
                onParse.onParseHappenDetailMatchComplete(list);
            }
        }

        /**
         * phân tích chuỗi thông tin của hai đội
         *
         * @param type       loại nội dung
         * @param thongtinDoiA thông tin của đội A
         * @param thongtinDoiB thông tin của đội B
         * @return danh sách dữ liệu sau khi đã phân tích
         */
        private List<HappenMatch> parseThongTinTranDau(HappenType type, String thongtinDoiA, String thongtinDoiB) {
            // Each side is a comma-separated list of events. Null, the text "null" and the empty
            // string all count as no events for that team.
            List<HappenMatch> listHappenMatch = new ArrayList<>();
            //thông tin đội A tách theo ','
            String[] proDoiA = null;
            //thông tin đội B tách theo ','
            String[] proDoiB = null;
            if (thongtinDoiA != null && !thongtinDoiA.equals("null") && !thongtinDoiA.isEmpty()) {
                proDoiA = thongtinDoiA.split(",");
            }
            if (thongtinDoiB != null && !thongtinDoiB.equals("null") && !thongtinDoiB.isEmpty()) {
                proDoiB = thongtinDoiB.split(",");
            }
            // -1 marks a team with no events. When both are absent, count is -1 and the loop does
            // not run.
            int leghtProDoiA = -1;
            int leghtProDoiB = -1;

            if (proDoiA != null) {
                leghtProDoiA = proDoiA.length;
            }
            if (proDoiB != null) {
                leghtProDoiB = proDoiB.length;
            }

            // The loop runs to the longer side and alternates A then B. For example, A "12 x,40 y"
            // and B "30 z" give A12, B30, A40 before sorting.
            int count = leghtProDoiA >= leghtProDoiB ? leghtProDoiA : leghtProDoiB;
            //phân tích lần lượt theo cặp: đội A rồi đội B
            for (int i = 0; i < count; i++) {
                if (i < leghtProDoiA) {
                    HappenMatch happenMatchDoiA = null;
                    switch (type) {
                        //loại phân tích thông tin là bàn thắng
                        case BAN_THANG:
                            happenMatchDoiA = parseThongTinBanThang(proDoiA[i]);
                            // Type codes are -2 for a team A goal, -3 for a team B goal, -4 for a
                            // team A card and -5 for a team B card.
                            happenMatchDoiA.setType(-2);
                            break;
                        //loại phân tích thông tin là thẻ
                        case THE:
                            happenMatchDoiA = parseThongTinThe(proDoiA[i]);
                            happenMatchDoiA.setType(-4);
                            break;
                    }
                    listHappenMatch.add(happenMatchDoiA);
                }

                if (i < leghtProDoiB) {
                    //phân tích chuỗi thông tin sau khi tách
                    HappenMatch happenMatchDoiB = null;
                    switch (type) {
                        //loại phân tích thông tin là bàn thắng
                        case BAN_THANG:
                            happenMatchDoiB = parseThongTinBanThang(proDoiB[i]);
                            happenMatchDoiB.setType(-3);
                            break;
                        //loại phân tích thông tin là thẻ
                        case THE:
                            happenMatchDoiB = parseThongTinThe(proDoiB[i]);
                            happenMatchDoiB.setType(-5);
                            break;
                    }
                    listHappenMatch.add(happenMatchDoiB);
                }
            }

            return listHappenMatch;

        }

        /**
         * phân tích chuỗi thông tin bàn thắng
         *
         * @param bantThang đoạn chuỗi bàn thắng
         * @return đối tượng tổng hợp thông tin bàn thắng
         */
        private HappenMatch parseThongTinBanThang(String bantThang) {
            // tách chuỗi thành 2 phần phút và tên
            String[] banthang = checkEvent(bantThang);
            // Token 0 must be an integer minute (checkEvent folds stoppage time), otherwise
            // parseInt throws. Token 1 becomes the name.
            HappenMatch happenMatchDoi = new HappenMatch();
            //gán thời gian
            happenMatchDoi.setTimeEvent(Integer.parseInt(banthang[0].trim()));
            happenMatchDoi.setName(banthang[1]);
            happenMatchDoi.setIconActionCauThu(R.drawable.ic_ball);
            return happenMatchDoi;
        }

        /**
         * tách chuỗi bàn thắng hoặc thẻ thanh 2 phần phút và tên
         *
         * @param event đoạn chuỗi bàn thắng hoặc thẻ
         * @return mảng có chứa 2 phần phút và tên bàn thắng hoặc thẻ
         */
        private String[] checkEvent(String event) {
            // Splits on the first space only, so the name after the minute stays whole: "77 Công
            // Danh" becomes {"77","Công Danh"}, "45" becomes {"45",""}, and "abc" becomes {"-1","abc"}.
            // Spaces around the event are dropped first, and stoppage time folds into one minute,
            // as in the line-up: " 45+2 Anh Khoa" becomes {"47","Anh Khoa"}.
            String[] parts = event.trim().split(" ", 2);
            if (parts[0].contains("+")) {
                String[] phut = parts[0].split("\\+");
                parts[0] = String.valueOf(Integer.parseInt(phut[0]) + Integer.parseInt(phut[1]));
            }
            switch (parts.length) {
                case 0:
                    parts = new String[]{"-1", ""};
                    break;
                case 1:
                    try {
                        int phut = Integer.parseInt(parts[0].trim());
                        parts = new String[]{String.valueOf(phut), ""};
                    } catch (Exception e) {
                        e.printStackTrace();
                        parts = new String[]{String.valueOf(-1), event.trim()};
                    }
                    break;
            }
            return parts;
        }

        /**
         * phân tích chuỗi thông tin thẻ
         *
         * @param tThe đoạn chuỗi thẻ
         * @return đối tượng tổng hợp thông tin thẻ
         */
        private HappenMatch parseThongTinThe(String tThe) {
            // tách chuỗi thành 2 phần phút và tên
            String[] the = checkEvent(tThe);
            //tạo mới đối tượng
            HappenMatch happenMatchThe = new HappenMatch();
            //gán thời gian
            happenMatchThe.setTimeEvent(Integer.parseInt(the[0].trim()));
            //kiểm tra xem loại thẻ là thẻ vàng (TV) hay thẻ đỏ (TD)
            if (tThe.contains("TV")) {
                the[1] = the[1].replace("(TV)", "");
                happenMatchThe.setName(the[1]);
                happenMatchThe.setIconActionCauThu(R.drawable.ic_card_yellou);
            }
            // Net effect: any text containing "TD" gets the red icon with "(TD)" removed.
            // Everything else gets the yellow icon with "(TV)" removed.
            if (tThe.contains("TD")) {
                the[1] = the[1].replace("(TD)", "");
                happenMatchThe.setName(the[1]);
                happenMatchThe.setIconActionCauThu(R.drawable.ic_card_red);
            } else {
                the[1] = the[1].replace("(TV)", "");
                happenMatchThe.setName(the[1]);
                happenMatchThe.setIconActionCauThu(R.drawable.ic_card_yellou);
            }


            return happenMatchThe;
        }
    }

    /**
     * loại thông tin cần xử lý
     */
    private enum HappenType {
        /**
         * bàn thắng
         */
        BAN_THANG,
        /**
         * thẻ
         */
        THE
    }

    /**
     * đối tượng dùng lưu trữ thông tin diễn biến của trận đấu
     */
    public class HappenMatch extends CauThu implements Comparable<HappenMatch> {

        /**
         * The event minute. -1 means unknown, and such events sort ahead of minute 0.
         */
        private int TimeEvent;
        private int IconActionCauThu;

        public int getTimeEvent() {
            return TimeEvent;
        }

        public void setTimeEvent(int timeEvent) {
            TimeEvent = timeEvent;
        }

        public int getIconActionCauThu() {
            return IconActionCauThu;
        }

        public void setIconActionCauThu(int iconActionCauThu) {
            IconActionCauThu = iconActionCauThu;
        }

        @Override
        public int compareTo(@NonNull HappenMatch another) {
            // Sorts in ascending order of minute.
            return TimeEvent - another.getTimeEvent();
        }
    }
}
