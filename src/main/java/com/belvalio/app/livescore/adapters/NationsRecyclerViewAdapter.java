/*
 * Shows a list of nations, mixed with native ad rows, in a RecyclerView and reports taps on a
 * nation card to a listener. getItemViewType returns each item's own type code, so
 * onCreateViewHolder receives -10 for a nation or -1 for an ad, and onBindViewHolder switches on
 * the same code to cast the item and the holder. Flags load by URL through the shared Volley image
 * loader. The click listener is looked up at tap time, so setOnItemClickListener may be called
 * before or after rows are bound.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Ad;
import com.belvalio.app.livescore.models.Nation;
import com.belvalio.app.livescore.moduls.AdsNativeExpressViewHolder;
import com.belvalio.app.livescore.utils.AdHelleper;
import com.belvalio.app.livescore.utils.VolleyImageLoader;

import java.util.List;

public class NationsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private List<TypeObject> listTypeObject;
    /**
     * Stays null until setOnItemClickListener is called; taps before that are ignored.
     */
    private OnItemRecyclerViewClickListener onItemClick;
    private ImageLoader imageLoader;
    private Context context;
    /**
     * Singleton ad helper; each ad bind points it at the holder being bound.
     */
    private AdHelleper adHelleper;

    public NationsRecyclerViewAdapter(Context context, List<TypeObject> listTypeObject) {
        this.listTypeObject = listTypeObject;
        layoutInflater = LayoutInflater.from(context);
        imageLoader = VolleyImageLoader.getInstance(context).getImageLoader();
        this.context = context;
        adHelleper = AdHelleper.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;
        switch (viewType) {
            // Type -10 is a nation row and -1 a native ad row; any other code returns a null
            // holder.
            case -10:
                v = layoutInflater.inflate(R.layout.row_recycler_view_nations, parent, false);
                viewHolder = new NationsRow(v);
                break;
            case -1:
                v = layoutInflater.inflate(R.layout.view_ads_native_express, parent, false);
                viewHolder = new AdsNativeExpressViewHolder(v);
                break;
            default:
                viewHolder = null;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TypeObject typeObject = listTypeObject.get(position);

        switch (typeObject.getType()) {
            case -1:
                //typeObject (Ad)
                Ad ad = (Ad) typeObject;
                AdsNativeExpressViewHolder adViewHolder = (AdsNativeExpressViewHolder) holder;
                // The helper is given this holder and refreshed, so an ad is loaded into the row
                // each time it is bound.
                adHelleper.setAdsNativeExpressViewHolder(adViewHolder);
                adHelleper.refreshAdNativeExpress();
                break;
            case -10:
                //typeObject (Nation)
                Nation nation = (Nation) typeObject;
                NationsRow nationsRow = (NationsRow) holder;
                // The flag is loaded from the URL the nation stores, through the shared Volley
                // loader.
                nationsRow.imvLogo.setImageUrl(nation.getCoQuocGia(), imageLoader);
                nationsRow.tvName.setText(nation.getTenQuocGia());
                nationsRow.carMain.setOnClickListener(onViewClick(typeObject));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        TypeObject typeObject = listTypeObject.get(position);
        // The model's own type becomes the view type, which keeps the holder created for a
        // position in step with the cast done in onBindViewHolder.
        return typeObject.getType();
    }

    @Override
    public int getItemCount() {
        return listTypeObject.size();
    }

    /**
     * Hàm thiết lập sự kiện click trên view.
     */
    private View.OnClickListener onViewClick(final TypeObject typeObject){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, not when the listener is built, so a
                // listener set after binding still receives taps on rows already shown.
                if (onItemClick != null){
                    onItemClick.onItemRecyclerViewClick(v, typeObject);
                }
            }
        };
    }

    /**
     * Holds the flag image, the name text and the card that takes the tap for one nation row.
     */
    public class NationsRow extends RecyclerView.ViewHolder {
        NetworkImageView imvLogo; //imvFlag
        TextView tvName;
        CardView carMain;

        public NationsRow(View itemView) {
            super(itemView);
            imvLogo = itemView.findViewById(R.id.row_recycler_view_nations_imvFlag);
            tvName = itemView.findViewById(R.id.row_recycler_view_nation_tvName);
            carMain = itemView.findViewById(R.id.row_recycler_view_nations_cavMain);
        }
    }

    /**
     * Khởi tạo sự kiện cho view.
     */
    public void setOnItemClickListener(OnItemRecyclerViewClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }
}
