/*
 * Renders a chat list of three row kinds chosen by each item's getType(). Type -2 puts a Chat into
 * the chat_left layout, type -3 puts one into the chat_right layout, and type -1 fills a native ad
 * slot. The list, the inflater, the ad helper and the click-listener factory come from
 * ContentRecyclerAdapter. This class adds the Volley image loader and two avatar URLs fixed at
 * construction. onCreateViewHolder builds holders by view type and onBindViewHolder casts by item
 * type, so both switches must use the same numbers.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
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
import com.belvalio.app.livescore.models.Chat;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.moduls.AdsNativeExpressViewHolder;
import com.belvalio.app.livescore.utils.VolleyImageLoader;

import java.util.List;

public class ChatRecyclerViewAdapter extends ContentRecyclerAdapter {

    /**
     * Passed with each avatar URL to NetworkImageView.setImageUrl, which loads the image through
     * it.
     */
    private ImageLoader imageLoader;
    /**
     * avatarDefault replaces an empty avatar on other people's rows. myAvatar is read once from
     * the User instance, so every -3 row shows the value it had when this adapter was built.
     */
    private String avatarDefault, myAvatar;

    public ChatRecyclerViewAdapter(Context context, List<TypeObject> objects) {
        super(context, objects);
        this.imageLoader = VolleyImageLoader.getInstance(context).getImageLoader();
        // The server base URL from resources, followed by a fixed path to a placeholder image.
        avatarDefault = context.getString(R.string.url_server) + "ebank/Content/img/noavatar.png";
        myAvatar = User.getInstance().getAvata();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than -1, -2 or -3 falls through, and null is returned.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case -2:
                holder = new PersonOthers(inflater.inflate(R.layout.row_recycler_view_chat_left
                        , parent, false));
                break;
            case -3:
                holder = new Me(inflater.inflate(R.layout.row_recycler_view_chat_right
                        , parent, false));
                break;
            case -1:
                holder = new AdViewHolder(inflater.inflate(R.layout.view_ads_native_express
                        , parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item at this position decides both the model class it is cast to and the holder
        // class expected. A model whose type doesn't match its class, or a holder built for
        // another type, throws ClassCastException.
        TypeObject typeObject = objectList.get(position);
        switch (typeObject.getType()) {
            case -2:
                Chat chatOther = (Chat) typeObject;
                PersonOthers personOthers = (PersonOthers) holder;
                // An empty avatar string swaps in the placeholder URL. A null one throws
                // NullPointerException at equals, so Chat must hold a non-null string.
                if (chatOther.getAvata().equals("")) {
                    personOthers.imvAvata.setImageUrl(avatarDefault, imageLoader);
                } else {
                    personOthers.imvAvata.setImageUrl(chatOther.getAvata(), imageLoader);
                }
                personOthers.tvName.setText(chatOther.getName());
                personOthers.tvTime.setText(chatOther.getTime());
                personOthers.tvMsg.setText(chatOther.getMsg());
                personOthers.vMain.setOnClickListener(onItemViewClick(chatOther));
                break;
            case -3:
                Chat chatMe = (Chat) typeObject;
                Me me = (Me) holder;
                // Own messages always show the avatar captured at construction, not the one
                // carried by the Chat item.
                me.imvAvata.setImageUrl(myAvatar, imageLoader);
                me.tvName.setText(chatMe.getName());
                me.tvTime.setText(chatMe.getTime());
                me.tvMsg.setText(chatMe.getMsg());
                me.vMain.setOnClickListener(onItemViewClick(chatMe));
                break;
            case -1:
                Ad ads = (Ad) typeObject;
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // The ad helper is shared by the whole adapter: each ad bind passes it the holder
                // being bound, then asks it to refresh.
                adHelleper.setAdsNativeExpressViewHolder(adViewHolder);
                adHelleper.refreshAdNativeExpress();
                break;
        }
    }

    /**
     * Holder for the chat_right layout, used for type -3 rows. Its views are looked up once here,
     * so binds avoid repeated findViewById calls.
     */
    public class Me extends RecyclerView.ViewHolder {
        NetworkImageView imvAvata;
        TextView tvName, tvTime;
        AppCompatTextView tvMsg;
        View vMain;

        public Me(View itemView) {
            super(itemView);
            imvAvata = itemView.findViewById(R.id.row_recycler_view_chat_right_imvAvata);
            tvName = itemView.findViewById(R.id.row_recycler_view_chat_right_tvName);
            tvMsg = itemView.findViewById(R.id.row_recycler_view_chat_right_tvMsg);
            tvTime = itemView.findViewById(R.id.row_recycler_view_chat_right_tvTime);
            vMain = itemView.findViewById(R.id.row_recycler_view_chat_right_viewMain);
        }
    }

    /**
     * Holder for the chat_left layout, used for type -2 rows. It has the same fields as Me,
     * resolved from the left-side ids.
     */
    public class PersonOthers extends RecyclerView.ViewHolder {
        NetworkImageView imvAvata;
        TextView tvName, tvTime;
        AppCompatTextView tvMsg;
        View vMain;

        public PersonOthers(View itemView) {
            super(itemView);
            imvAvata = itemView.findViewById(R.id.row_recycler_view_chat_left_imvAvata);
            tvName = itemView.findViewById(R.id.row_recycler_view_chat_left_tvName);
            tvMsg = itemView.findViewById(R.id.row_recycler_view_chat_left_tvMsg);
            tvTime = itemView.findViewById(R.id.row_recycler_view_chat_left_tvTime);
            vMain = itemView.findViewById(R.id.row_recycler_view_chat_left_viewMain);
        }
    }

    /**
     * Ad holder with no extra fields, created for type -1 rows.
     */
    public class AdViewHolder extends AdsNativeExpressViewHolder {

        public AdViewHolder(View itemView) {
            super(itemView);
        }

    }
}
