/*
 * Shows one match's statistics as a list of rows, each pairing two team values under a label,
 * followed by one ad entry. The match data (detailMatchSocre) and the list view (rcvContent) come
 * from the parent class, since neither is declared here. onCreate makes a single list and an
 * adapter that share it. onStart attaches the adapter and fills the list, and upDate refills it
 * after the parent has handled new parameters. Every refill clears and re-adds into that same list
 * object, so the adapter always reads the current rows.
 */
package com.belvalio.app.livescore.fragments.content;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentDetailMatchFragment;
import com.belvalio.app.livescore.adapters.StatisticalDetailMatchRecyclerViewAdapter;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Ad;
import com.belvalio.app.livescore.models.DetailMatchSocre;

import java.util.ArrayList;
import java.util.List;

public class StatisticalDetailMatchFragment extends ContentDetailMatchFragment {

    /**
     * Handed to the adapter in onCreate, so it is only changed in place and never reassigned.
     */
    private List<TypeObject> listStatistical;
    private StatisticalDetailMatchRecyclerViewAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listStatistical = new ArrayList<>();
        // Built before any view exists; it is attached to rcvContent later, in onStart.
        adapter = new StatisticalDetailMatchRecyclerViewAdapter(getContext(), listStatistical);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start, so the adapter is attached again and the rows are rebuilt
        // each time the fragment becomes visible.
        rcvContent.setAdapter(adapter);
        parseStatistical();
    }

    private void parseStatistical() {
        // With no match data the list is left as it was (empty on the first start) and the adapter
        // is not notified; a later upDate fills it.
        if (detailMatchSocre != null) {
            List<TypeObject> list = genListStatistical(detailMatchSocre);
            // Clearing and then adding into the same object keeps the adapter's reference valid;
            // notifyDataSetChanged then redraws every row.
            listStatistical.clear();
            listStatistical.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void upDate(Bundle paramst) {
        // The parent's handling runs first, so the rebuild reads detailMatchSocre as it stands
        // after that call.
        super.upDate(paramst);
        parseStatistical();
    }

    // Statistic rows use type -2, the trailing native ad uses type -1
    private List<TypeObject> genListStatistical(DetailMatchSocre detailMatchSocre) {
        // Always returns eleven entries in a fixed order, ten statistic rows and then the ad. Each
        // row takes its label from a string resource and its two values from a pair of match
        // getters; for example, the first row pairs getPostDoiA with getPostDoiB.
        List<TypeObject> list = new ArrayList<>();

        // The one variable is reused, but each block assigns a fresh instance, so no two rows
        // share an object.
        TyLeTranDau tyLeTranDau = new TyLeTranDau();
        tyLeTranDau.setType(-2);
        tyLeTranDau.setTyLe(getString(R.string.text_label_ty_le_kiem_soat_bong));
        tyLeTranDau.setTyLeDoiA(detailMatchSocre.getPostDoiA());
        tyLeTranDau.setTyLeDoiB(detailMatchSocre.getPostDoiB());
        list.add(tyLeTranDau);

        tyLeTranDau = new TyLeTranDau();
        tyLeTranDau.setType(-2);
        tyLeTranDau.setTyLe(getString(R.string.text_label_phat_goc));
        tyLeTranDau.setTyLeDoiA(detailMatchSocre.getPhatGocDoiA());
        tyLeTranDau.setTyLeDoiB(detailMatchSocre.getPhatGocDoiB());
        list.add(tyLeTranDau);

        tyLeTranDau = new TyLeTranDau();
        tyLeTranDau.setType(-2);
        tyLeTranDau.setTyLe(getString(R.string.text_label_so_cu_sut));
        tyLeTranDau.setTyLeDoiA(detailMatchSocre.getSutDoiA());
        tyLeTranDau.setTyLeDoiB(detailMatchSocre.getSutDoiB());
        list.add(tyLeTranDau);

        tyLeTranDau = new TyLeTranDau();
        tyLeTranDau.setType(-2);
        tyLeTranDau.setTyLe(getString(R.string.text_label_so_cu_sut_trung_dich));
        tyLeTranDau.setTyLeDoiA(detailMatchSocre.getSutTrungDoiA());
        tyLeTranDau.setTyLeDoiB(detailMatchSocre.getSutTrungDoiB());
        list.add(tyLeTranDau);

        tyLeTranDau = new TyLeTranDau();
        tyLeTranDau.setType(-2);
        tyLeTranDau.setTyLe(getString(R.string.text_label_sut_phat));
        tyLeTranDau.setTyLeDoiA(detailMatchSocre.getSutPhatDoiA());
        tyLeTranDau.setTyLeDoiB(detailMatchSocre.getSutPhatDoiB());
        list.add(tyLeTranDau);

        tyLeTranDau = new TyLeTranDau();
        tyLeTranDau.setType(-2);
        tyLeTranDau.setTyLe(getString(R.string.text_label_pham_loi));
        tyLeTranDau.setTyLeDoiA(detailMatchSocre.getPhamLoiDoiA());
        tyLeTranDau.setTyLeDoiB(detailMatchSocre.getPhamLoiDoiB());
        list.add(tyLeTranDau);

        tyLeTranDau = new TyLeTranDau();
        tyLeTranDau.setType(-2);
        tyLeTranDau.setTyLe(getString(R.string.text_label_the_vang));
        tyLeTranDau.setTyLeDoiA(detailMatchSocre.getTheVangDoiA());
        tyLeTranDau.setTyLeDoiB(detailMatchSocre.getTheVangDoiB());
        list.add(tyLeTranDau);

        tyLeTranDau = new TyLeTranDau();
        tyLeTranDau.setType(-2);
        tyLeTranDau.setTyLe(getString(R.string.text_label_the_do));
        tyLeTranDau.setTyLeDoiA(detailMatchSocre.getTheDoDoiA());
        tyLeTranDau.setTyLeDoiB(detailMatchSocre.getTheDoDoiB());
        list.add(tyLeTranDau);

        tyLeTranDau = new TyLeTranDau();
        tyLeTranDau.setType(-2);
        tyLeTranDau.setTyLe(getString(R.string.text_label_viet_vi));
        tyLeTranDau.setTyLeDoiA(detailMatchSocre.getVietViDoiA());
        tyLeTranDau.setTyLeDoiB(detailMatchSocre.getVietViDoiB());
        list.add(tyLeTranDau);

        tyLeTranDau = new TyLeTranDau();
        tyLeTranDau.setType(-2);
        tyLeTranDau.setTyLe(getString(R.string.text_label_nem_bien));
        tyLeTranDau.setTyLeDoiA(detailMatchSocre.getNemBienDoiA());
        tyLeTranDau.setTyLeDoiB(detailMatchSocre.getNemBienDoiB());
        list.add(tyLeTranDau);

        // Only its type is set; the adapter tells it apart from the statistic rows by the type
        // value alone.
        Ad adNativeExpress = new Ad();
        adNativeExpress.setType(-1);
        list.add(adNativeExpress);

        return list;
    }

    @Override
    protected int getPosition() {
        return 2;
    }

    /**
     * Non-static inner class, so each row object holds a reference to the enclosing fragment. It
     * carries a label, two int values (team A and team B) and the view type that the adapter
     * reads.
     */
    public class TyLeTranDau implements TypeObject {
        private int Type;
        private int TyLeDoiA;
        private int TyLeDoiB;
        private String TyLe;

        @Override
        public void setType(int Type) {
            this.Type = Type;
        }

        @Override
        public int getType() {
            return Type;
        }

        public int getTyLeDoiA() {
            return TyLeDoiA;
        }

        public void setTyLeDoiA(int tyLeDoiA) {
            TyLeDoiA = tyLeDoiA;
        }

        public int getTyLeDoiB() {
            return TyLeDoiB;
        }

        public void setTyLeDoiB(int tyLeDoiB) {
            TyLeDoiB = tyLeDoiB;
        }

        public String getTyLe() {
            return TyLe;
        }

        public void setTyLe(String tyLe) {
            TyLe = tyLe;
        }
    }
}
