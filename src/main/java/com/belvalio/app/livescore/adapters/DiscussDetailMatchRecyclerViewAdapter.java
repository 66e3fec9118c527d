/*
 * Shows a match's discussion as a list that mixes comment rows (type -2) and native ad rows (type
 * -1). getItemViewType returns each item's own getType(), so the type RecyclerView passes to
 * onCreateViewHolder is the same number onBindViewHolder switches on, which keeps the holder casts
 * valid. The list, inflater, ad helper and click-listener factory come from
 * ContentRecyclerAdapter.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentRecyclerAdapter;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Discuss;
import com.belvalio.app.livescore.moduls.AdsNativeExpressViewHolder;

import java.util.List;

public class DiscussDetailMatchRecyclerViewAdapter extends ContentRecyclerAdapter {


    public DiscussDetailMatchRecyclerViewAdapter(Context context, List<TypeObject> listDiscuss) {
        super(context, listDiscuss);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only -2 and -1 build a holder; any other type returns null.
        switch (viewType) {
            case -2:
                holder = new DiscussViewHolder(inflater.inflate(R.layout.row_recycler_view_discuss
                        , parent, false));
                break;
            case -1:
                // Ad rows use AdsNativeExpressViewHolder as it is, with no subclass.
                holder = new AdsNativeExpressViewHolder(inflater.inflate(R.layout.view_ads_native_express
                        , parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypeObject typeObject = objectList.get(position);
        switch (typeObject.getType()) {
            case -2:
                Discuss discuss = (Discuss) typeObject;
                DiscussViewHolder discussView = (DiscussViewHolder) holder;
                discussView.tvTime.setText(discuss.getTime());
                // String.valueOf turns the count into text. An int passed straight to setText
                // would be read as a string resource id instead.
                discussView.tvCountLike.setText(String.valueOf(discuss.getCountLike()));
                discussView.tvCountDislike.setText(String.valueOf(discuss.getCountDislike()));
                discussView.tvName.setText(discuss.getName());
                discussView.tvContent.setText(discuss.getContent());
                // Like and dislike get listeners for the same item from the base factory; only the
                // button each one is attached to differs.
                discussView.ibtLike.setOnClickListener(onItemViewClick(typeObject));
                discussView.ibtDislike.setOnClickListener(onItemViewClick(typeObject));
                break;
            case -1:
                AdsNativeExpressViewHolder adView = (AdsNativeExpressViewHolder) holder;
                // Each ad bind passes this holder to the shared helper before asking it to
                // refresh.
                adHelleper.setAdsNativeExpressViewHolder(adView);
                adHelleper.refreshAdNativeExpress();
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        TypeObject typeObject = objectList.get(position);
        return typeObject.getType();
    }

    @Override
    public int getItemCount() {
        // Row count is the list size, ads included. The list is used as given, so changes to it
        // need a notify call to appear.
        return objectList.size();
    }

    /**
     * Caches the seven views of a comment row, resolved once per inflated layout.
     */
    private class DiscussViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvContent, tvTime, tvCountLike, tvCountDislike;
        ImageButton ibtLike, ibtDislike;

        public DiscussViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.row_recycler_view_discuss_tvName);
            tvContent = itemView.findViewById(R.id.row_recycler_view_discuss_tvContent);
            tvCountDislike = itemView.findViewById(R.id.row_recycler_view_discuss_tvCountDisLike);
            tvCountLike = itemView.findViewById(R.id.row_recycler_view_discuss_tvCountLike);
            tvTime = itemView.findViewById(R.id.row_recycler_view_discuss_tvTime);
            ibtLike = itemView.findViewById(R.id.row_recycler_view_discuss_ibtLike);
            ibtDislike = itemView.findViewById(R.id.row_recycler_view_discuss_ibtDisLike);
        }
    }
}
