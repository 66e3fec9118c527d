/*
 * Builds the rows of a match statistics list that mixes two-sided comparison rows with native ad
 * rows. getItemViewType, onCreateViewHolder and onBindViewHolder all use the item's own getType
 * value, so a holder's class matches the cast made when binding. Each comparison row shows both
 * sides' values as numbers and as two progress bars on one shared scale, with a middle label
 * between them.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentRecyclerAdapter;
import com.belvalio.app.livescore.fragments.content.StatisticalDetailMatchFragment;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.moduls.AdsNativeExpressViewHolder;

import java.util.List;

public class StatisticalDetailMatchRecyclerViewAdapter extends ContentRecyclerAdapter {
    public StatisticalDetailMatchRecyclerViewAdapter(Context context, List<TypeObject> list) {
        super(context, list);
    }

    /**
     * View types other than -2 and -1 fall through and return a null holder, so the list must only
     * carry items whose type is one of these two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case -2:
                holder = new StatisticalRow(inflater.inflate(R.layout.row_recycler_view_statistical_detail_match, parent, false));
                break;
            case -1:
                holder = new AdsNativeExpressViewHolder(inflater.inflate(R.layout.view_ads_native_express, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TypeObject item = objectList.get(position);
        switch (item.getType()) {
            case -2:
                StatisticalDetailMatchFragment.TyLeTranDau tyLeTranDau = (StatisticalDetailMatchFragment.TyLeTranDau) item;

                StatisticalRow statistical = (StatisticalRow) holder;

                // Both bars use the sum of the two sides as their maximum, so each bar fills to
                // that side's share. For example, values 3 and 7 give a maximum of 10, with bar A
                // at 3 of 10 and bar B at 7 of 10. Two zero values give a maximum of 0.
                int maxValue = tyLeTranDau.getTyLeDoiA() + tyLeTranDau.getTyLeDoiB();

                statistical.pbTyLeDoiA.setMax(maxValue);
                statistical.pbTyLeDoiB.setMax(maxValue);

                statistical.pbTyLeDoiA.setProgress(tyLeTranDau.getTyLeDoiA());
                statistical.tvTyLeDoiA.setText(String.valueOf(tyLeTranDau.getTyLeDoiA()));

                statistical.tvTyLe.setText(tyLeTranDau.getTyLe());

                statistical.tvTyLeDoiB.setText(String.valueOf(tyLeTranDau.getTyLeDoiB()));
                statistical.pbTyLeDoiB.setProgress(tyLeTranDau.getTyLeDoiB());


                break;
            case -1:
                AdsNativeExpressViewHolder viewAds = (AdsNativeExpressViewHolder) holder;
                // The inherited helper is pointed at this row's holder before the refresh, so the
                // refresh acts on the ad view being bound.
                adHelleper.setAdsNativeExpressViewHolder(viewAds);

                adHelleper.refreshAdNativeExpress();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    /**
     * Returns the item's own type code, which onCreateViewHolder turns into a comparison row for
     * -2 or an ad row for -1.
     */
    @Override
    public int getItemViewType(int position) {
        TypeObject item = objectList.get(position);
        return item.getType();
    }


    /**
     * Looks up the three labels and two bars once per inflated view, so rebinding a recycled row
     * only sets values.
     */
    private class StatisticalRow extends RecyclerView.ViewHolder {
        TextView tvTyLeDoiA, tvTyLe, tvTyLeDoiB;

        ProgressBar pbTyLeDoiA, pbTyLeDoiB;

        public StatisticalRow(View itemView) {
            super(itemView);
            tvTyLeDoiA = itemView.findViewById(R.id.row_recycler_view_statistical_detail_match_tvTyLeDoiA);
            tvTyLe = itemView.findViewById(R.id.row_recycler_view_statistical_detail_match_tvTyLe);
            tvTyLeDoiB = itemView.findViewById(R.id.row_recycler_view_statistical_detail_match_tvTyLeDoiB);

            pbTyLeDoiA = itemView.findViewById(R.id.row_recycler_view_statistical_detail_match_pbTyLeDoiA);
            pbTyLeDoiB = itemView.findViewById(R.id.row_recycler_view_statistical_detail_match_pbTyLeDoiB);

        }
    }
}
