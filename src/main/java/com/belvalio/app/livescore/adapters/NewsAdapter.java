/*
 * Binds news articles and native ad rows to a RecyclerView, building on ContentRecyclerAdapter for
 * the item list, inflater, ad helper and click-listener factory. Type -2 marks an article and -1
 * an ad. Creation and binding both switch on that code, so an item must reach a holder built for
 * the same code.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentRecyclerAdapter;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Ad;
import com.belvalio.app.livescore.models.News;
import com.belvalio.app.livescore.moduls.AdsNativeExpressViewHolder;
import com.belvalio.app.livescore.utils.VolleyImageLoader;

import java.util.List;

/**
 * Adapter cho danh sách tin tức.
 */
public class NewsAdapter extends ContentRecyclerAdapter {
    /**
     * Shared Volley loader used to fetch each article's thumbnail by URL.
     */
    private ImageLoader imageLoader;

    public NewsAdapter(Context context, List<TypeObject> objectList) {
        super(context, objectList);
        imageLoader = VolleyImageLoader.getInstance(context).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeItem) {
        // Khởi tạo ViewHolder tùy theo item type
        RecyclerView.ViewHolder viewHolder;
        View v;

        // Only -2 (article) and -1 (ad) get a layout; any other code returns a null holder.
        switch (typeItem) {
            case -2:
                v = inflater.inflate(R.layout.row_recycler_view_news, parent, false);
                viewHolder = new NewsViewHolder(v);
                break;
            case -1:
                v = inflater.inflate(R.layout.view_ads_native_express, parent, false);
                viewHolder = new AdsNativeExpressViewHolder(v);
                break;
            default:
                viewHolder = null;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Gắn dữ liệu vào viewHolder tương ứng
        TypeObject typeObject = objectList.get(position);
        switch (typeObject.getType()) {
            case -2:
                NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                News news = (News) typeObject;

                newsViewHolder.tvTitle.setText(news.getTitle());
                newsViewHolder.tvDes.setText(news.getDesc());

                // The thumbnail URL is loaded through the shared loader, replacing the image a
                // recycled holder showed for an earlier article.
                newsViewHolder.imvThum.setImageUrl(news.getThum(), imageLoader);
                // The whole row is the tap target, and the listener carries the article bound to
                // it.
                newsViewHolder.vMain.setOnClickListener(onItemViewClick(typeObject));

                break;
            case -1:
                Ad ad = (Ad) typeObject;
                AdsNativeExpressViewHolder adViewHolder = (AdsNativeExpressViewHolder) holder;
                // The shared helper takes this holder and refreshes, so a native ad is loaded
                // again on every bind of an ad row.
                adHelleper.setAdsNativeExpressViewHolder(adViewHolder);
                adHelleper.refreshAdNativeExpress();
                break;
        }
    }

    /**
     * Holds the title, description, thumbnail and the outer view that takes taps for one article
     * row.
     */
    private class NewsViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle, tvDes;
        NetworkImageView imvThum;
        View vMain;

        public NewsViewHolder(View itemView) {
            super(itemView);

            tvDes = itemView.findViewById(R.id.row_recycler_view_news_tvDes);
            tvTitle = itemView.findViewById(R.id.row_recycler_view_news_tvTitle);
            imvThum = itemView.findViewById(R.id.row_recycler_view_news_imvThum);
            vMain = itemView.findViewById(R.id.row_recycler_view_news_vMain);
        }
    }
}
