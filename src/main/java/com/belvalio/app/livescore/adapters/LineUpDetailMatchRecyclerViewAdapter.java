/*
 * Renders a match line-up as a RecyclerView of mixed rows: section headers, ad slots, two-sided
 * rows that give each side a number and a name, and substitution rows. Each item's getType code is
 * used both as the view type and as the key of the bind switch, so onCreateViewHolder inflates the
 * layout and holder that onBindViewHolder later casts back. Every non-header, non-ad row shows
 * sides A and B next to each other, and alternating backgrounds come from the adapter position.
 * The inherited inflater, objectList and adHelleper supply inflation, data and ad loading.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentRecyclerAdapter;
import com.belvalio.app.livescore.fragments.content.LineUpDetailMatchFragment;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Ad;
import com.belvalio.app.livescore.models.CauThuTranDau;
import com.belvalio.app.livescore.moduls.AdsNativeExpressViewHolder;

import java.util.List;

public class LineUpDetailMatchRecyclerViewAdapter extends ContentRecyclerAdapter {

    /**
     * The list goes to the superclass constructor; every read below goes through the inherited
     * objectList rather than this parameter.
     */
    public LineUpDetailMatchRecyclerViewAdapter(Context context, List<TypeObject> listDoiHinh) {
        super(context, listDoiHinh);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type outside the four cases, so every type code placed in the
        // list needs a case here.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // The codes -2, -3, -4 and -1 must match those in onBindViewHolder, because the holder
        // created here for a code is cast there to the class chosen for the same code.
        switch (viewType) {
            case -2:
                view = inflater.inflate(R.layout.row_recycler_view_line_up_header, parent, false);
                viewHolder = new HeaderDoiHinhViewHolder(view);
                break;
            case -3:
                view = inflater.inflate(R.layout.row_recycler_view_line_up, parent, false);
                viewHolder = new DoiHinhTranDauViewHolder(view);
                break;
            case -4:
                view = inflater.inflate(R.layout.row_recycler_view_line_up_change_people, parent, false);
                viewHolder = new DoiHinhThayNguoiViewHolder(view);
                break;
            case -1:
                // Ad rows use the shared AdsNativeExpressViewHolder from the moduls package
                // instead of an inner holder class.
                viewHolder = new AdsNativeExpressViewHolder(inflater.inflate(R.layout.view_ads_native_express, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type code is returned as the view type, so RecyclerView reuses a holder
        // only for rows with the same code.
        TypeObject object = objectList.get(position);
        return object.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the item; it agrees with the view type used at creation
        // because both come from the same getType call on the same list entry.
        TypeObject object = objectList.get(position);
        switch (object.getType()) {
            case -2:
                HeaderDoiHinhViewHolder headerDoiHinhRow = (HeaderDoiHinhViewHolder) holder;
                // Header rows must be the fragment's HeaderDoiHinh class; any other object
                // carrying code -2 throws ClassCastException on this cast.
                LineUpDetailMatchFragment.HeaderDoiHinh headerDoiHinh = (LineUpDetailMatchFragment.HeaderDoiHinh) object;
                headerDoiHinhRow.imvIcon.setImageResource(headerDoiHinh.getIcon());
                headerDoiHinhRow.tvTitle.setText(headerDoiHinh.getTitle());
                break;
            case -1:
                Ad ad = (Ad) object;
                AdsNativeExpressViewHolder adViewHolder = (AdsNativeExpressViewHolder) holder;
                // The ad holder is handed to the inherited helper before the refresh, so the
                // refresh acts on the row currently being bound.
                adHelleper.setAdsNativeExpressViewHolder(adViewHolder);
                adHelleper.refreshAdNativeExpress();
                break;
            case -3:
                // Code -3 is shared by two model classes, so the instanceof checks below choose
                // which getters to read; both branches write the same four text views.
                DoiHinhTranDauViewHolder doiHinhTranDau = (DoiHinhTranDauViewHolder) holder;
                if (object instanceof CauThuTranDau) {
                    CauThuTranDau cauThuTranDau = (CauThuTranDau) object;
                    doiHinhTranDau.tvNumberDoiA.setText(String.valueOf(cauThuTranDau.getSoCauThuDoiA()));
                    doiHinhTranDau.tvNumberDoiB.setText(String.valueOf(cauThuTranDau.getSoCauThuDoiB()));
                    doiHinhTranDau.tvNameDoiA.setText(String.valueOf(cauThuTranDau.getTenCauThuDoiA()));
                    doiHinhTranDau.tvNameDoiB.setText(String.valueOf(cauThuTranDau.getTenCauThuDoiB()));
                }
                if (object instanceof LineUpDetailMatchFragment.HuanLuyenVienTranDau) {
                    LineUpDetailMatchFragment.HuanLuyenVienTranDau HLVTranDau = (LineUpDetailMatchFragment.HuanLuyenVienTranDau) object;
                    doiHinhTranDau.tvNameDoiA.setText(HLVTranDau.getTenHuanLuyenVienDoiA());
                    doiHinhTranDau.tvNameDoiB.setText(HLVTranDau.getTenHuanLuyenVienDoiB());
                    // HuanLuyenVienTranDau rows carry no number, so a dash fills both number
                    // cells.
                    doiHinhTranDau.tvNumberDoiA.setText("-");
                    doiHinhTranDau.tvNumberDoiB.setText("-");
                }
                // Alternates the name-cell backgrounds by position: positions 0, 2 and 4 get
                // lu_blue_light, and 1, 3 and 5 get lu_blue_dark. Header and ad rows count toward
                // the position as well.
                if (position % 2 == 0) {
                    doiHinhTranDau.tvNameDoiA.setBackgroundResource(R.color.lu_blue_light);
                    doiHinhTranDau.tvNameDoiB.setBackgroundResource(R.color.lu_blue_light);

                } else {
                    doiHinhTranDau.tvNameDoiA.setBackgroundResource(R.color.lu_blue_dark);
                    doiHinhTranDau.tvNameDoiB.setBackgroundResource(R.color.lu_blue_dark);
                }
                break;
            case -4:
                DoiHinhThayNguoiViewHolder thayNguoiItem = (DoiHinhThayNguoiViewHolder) holder;
                LineUpDetailMatchFragment.ThayNguoiTranDau thayNguoi = (LineUpDetailMatchFragment.ThayNguoiTranDau) object;

                // Each side has its own visibility value, so a row can show a change for one side
                // and hide the other.
                int visibleViewDoiA = thayNguoi.getVisibleViewThayNguoiDoiA();
                int visibleViewDoiB = thayNguoi.getVisibleViewThayNguoiDoiB();

                // Every view of a side gets the same value on each bind, because a recycled holder
                // may still carry the shown or hidden state of an earlier row.
                thayNguoiItem.vAIn.setVisibility(visibleViewDoiA);
                thayNguoiItem.vAOut.setVisibility(visibleViewDoiA);
                thayNguoiItem.vBIn.setVisibility(visibleViewDoiB);
                thayNguoiItem.vBOut.setVisibility(visibleViewDoiB);

                thayNguoiItem.tvTimeChangeDoiA.setVisibility(visibleViewDoiA);
                thayNguoiItem.tvTimeChangeDoiB.setVisibility(visibleViewDoiB);
                thayNguoiItem.tvNameDoiAIn.setVisibility(visibleViewDoiA);
                thayNguoiItem.tvNameDoiBIn.setVisibility(visibleViewDoiB);
                thayNguoiItem.tvNumberDoiAIn.setVisibility(visibleViewDoiA);
                thayNguoiItem.tvNumberDoiBIn.setVisibility(visibleViewDoiB);
                thayNguoiItem.tvNameDoiAOut.setVisibility(visibleViewDoiA);
                thayNguoiItem.tvNameDoiBOut.setVisibility(visibleViewDoiB);
                thayNguoiItem.tvNumberDoiAOut.setVisibility(visibleViewDoiA);
                thayNguoiItem.tvNumberDoiBOut.setVisibility(visibleViewDoiB);

                // An apostrophe is appended to the minute value, so 67 shows as 67'. The text is
                // set even for a side that is hidden.
                thayNguoiItem.tvTimeChangeDoiA.setText(String.valueOf(thayNguoi.getSoPhutDoiA() + "'"));
                thayNguoiItem.tvTimeChangeDoiB.setText(String.valueOf(thayNguoi.getSoPhutDoiB() + "'"));
                thayNguoiItem.tvNameDoiAIn.setText(thayNguoi.getTenCauThuVaoDoiA());
                thayNguoiItem.tvNameDoiBIn.setText(thayNguoi.getTenCauThuVaoDoiB());
                thayNguoiItem.tvNumberDoiAIn.setText(String.valueOf(thayNguoi.getSoCauThuVaoDoiA()));
                thayNguoiItem.tvNumberDoiBIn.setText(String.valueOf(thayNguoi.getSoCauThuVaoDoiB()));
                thayNguoiItem.tvNameDoiAOut.setText(thayNguoi.getTenCauThuRaDoiA());
                thayNguoiItem.tvNameDoiBOut.setText(thayNguoi.getTenCauThuRaDoiB());
                thayNguoiItem.tvNumberDoiAOut.setText(String.valueOf(thayNguoi.getSoCauThuRaDoiA()));
                thayNguoiItem.tvNumberDoiBOut.setText(String.valueOf(thayNguoi.getSoCauThuRaDoiB()));

                // Uses the same position parity as the -3 rows, but here the whole row container
                // vMain is coloured instead of the two name cells.
                if (position % 2 == 0) {

                    thayNguoiItem.vMain.setBackgroundResource(R.color.lu_blue_light);

                } else {

                    thayNguoiItem.vMain.setBackgroundResource(R.color.lu_blue_dark);
                }
                break;
        }
    }

    /**
     * Holder for code -3 rows; the views are looked up once when the row is inflated, so binding
     * only sets text and backgrounds.
     */
    private class DoiHinhTranDauViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumberDoiA, tvNameDoiA, tvNumberDoiB, tvNameDoiB;

        public DoiHinhTranDauViewHolder(View itemView) {
            super(itemView);

            tvNameDoiA = itemView.findViewById(R.id.row_recycler_view_line_up_tvNameDoiA);
            tvNameDoiB = itemView.findViewById(R.id.row_recycler_view_line_up_tvNameDoiB);
            tvNumberDoiA = itemView.findViewById(R.id.row_recycler_view_line_up_tvNumberDoiA);
            tvNumberDoiB = itemView.findViewById(R.id.row_recycler_view_line_up_tvNumberDoiB);
        }
    }

    /**
     * Holder for code -4 rows; the four In/Out markers are plain View fields because only their
     * visibility changes.
     */
    private class DoiHinhThayNguoiViewHolder extends RecyclerView.ViewHolder {
        TextView tvTimeChangeDoiA, tvTimeChangeDoiB, tvNameDoiAIn, tvNameDoiAOut, tvNameDoiBIn, tvNameDoiBOut, tvNumberDoiAIn, tvNumberDoiAOut, tvNumberDoiBIn, tvNumberDoiBOut;
        View vAIn, vAOut, vBIn, vBOut, vMain;

        public DoiHinhThayNguoiViewHolder(View itemView) {
            super(itemView);
            tvNameDoiAIn = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_tvNameDoiAIn);
            tvNameDoiBIn = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_tvNameDoiBIn);
            tvNameDoiAOut = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_tvNameDoiAOut);
            tvNameDoiBOut = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_tvNameDoiBOut);
            tvNumberDoiAIn = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_tvNumberDoiAIn);
            tvNumberDoiBIn = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_tvNumberDoiBIn);
            tvNumberDoiAOut = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_tvNumberDoiAOut);
            tvNumberDoiBOut = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_tvNumberDoiBOut);
            tvTimeChangeDoiA = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_tvTimeChangeA);
            tvTimeChangeDoiB = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_tvTimeChangeB);
            vMain = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_vMain);
            vAIn = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_imvDoiAIn);
            vAOut = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_imvDoiAout);
            vBIn = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_imvDoiBIn);
            vBOut = itemView.findViewById(R.id.row_recycler_view_line_up_change_people_imvDoiBOut);
        }
    }

    /**
     * Holder for code -2 header rows, holding an icon and a title.
     */
    private class HeaderDoiHinhViewHolder extends RecyclerView.ViewHolder {
        ImageView imvIcon;
        TextView tvTitle;

        public HeaderDoiHinhViewHolder(View itemView) {
            super(itemView);
            imvIcon = itemView.findViewById(R.id.row_recycler_view_line_up_header_imvIcon);
            tvTitle = itemView.findViewById(R.id.row_recycler_view_line_up_header_tvTitle);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the inherited list, with header and ad rows included.
        return objectList.size();
    }
}
