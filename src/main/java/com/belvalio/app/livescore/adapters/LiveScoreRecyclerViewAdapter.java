/*
 * Binds a mixed live-score list to RecyclerView rows: match rows, tournament header rows and
 * native ad rows, chosen by the integer type each TypeObject reports. onCreateViewHolder inflates
 * one layout per view type, and onBindViewHolder casts the item and the holder back to the
 * matching pair, so the type code of an item must agree with the holder created for its position.
 * The item list, inflater, ad helper and click-listener factory come from ContentRecyclerAdapter.
 * This class adds a Volley image loader for tournament logos and reads the User singleton to pick
 * each match's follow icon.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentRecyclerAdapter;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Ad;
import com.belvalio.app.livescore.models.MatchInforSoccer;
import com.belvalio.app.livescore.models.TournamentsInforSoccer;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.moduls.AdsNativeExpressViewHolder;
import com.belvalio.app.livescore.moduls.MatchInfoViewHolder;
import com.belvalio.app.livescore.moduls.TournamentsInfoViewHolder;
import com.belvalio.app.livescore.utils.VolleyImageLoader;

import java.util.List;

public class LiveScoreRecyclerViewAdapter extends ContentRecyclerAdapter {
    /**
     * Shared Volley loader, fetched once in the constructor and reused by every tournament row to
     * load its logo by URL.
     */
    private ImageLoader imageLoader;
    private Context context;
    /**
     * User singleton kept for the adapter's lifetime; getStateFollow reads it on every bind, so a
     * change in follow state shows once the row is bound again.
     */
    private User user;

    public LiveScoreRecyclerViewAdapter(Context context, List<TypeObject> listTypeObject) {
        super(context, listTypeObject);
        imageLoader = VolleyImageLoader.getInstance(context).getImageLoader();
        this.context = context;
        user = User.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Khởi tạo viewHolder tùy theo type item
        RecyclerView.ViewHolder holder;
        View view;
        // The view type codes are -3 for a match row, -2 for a tournament header and -1 for a
        // native ad; onBindViewHolder uses the same codes.
        switch (viewType) {
            case -3:
                view = inflater.inflate(R.layout.row_recycler_view_macth, parent, false);
                holder = new MatchInfoViewHolder(view);
                break;
            case -2:
                view = inflater.inflate(R.layout.row_recycler_view_live_score_tournaments, parent, false);
                holder = new TournamentsInfoViewHolder(view);
                break;
            case -1:
                view = inflater.inflate(R.layout.view_ads_native_express, parent, false);
                holder = new AdsNativeExpressViewHolder(view);
                break;
            // Any other code gets no layout and the method returns a null holder.
            default:
                Log.d("Adapter", "Item Null");
                holder = null;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is fetched by the adapter position, and its own getType decides which branch
        // runs, independent of the viewType the holder was made for.
        final TypeObject typeObject = objectList.get(position);
        // Gắn dữ liệu vào viewHolder tương ứng
        switch (typeObject.getType()) {
            case -1:
                //typeObject (Ad)
                Ad ad = (Ad) typeObject;
                final AdsNativeExpressViewHolder adViewHolder = (AdsNativeExpressViewHolder) holder;
                // The shared ad helper is handed the holder now being bound and then told to
                // refresh, so each ad bind loads a new native ad into that row.
                adHelleper.setAdsNativeExpressViewHolder(adViewHolder);
                adHelleper.refreshAdNativeExpress();
                break;
            case -3:
                //typeObject (MatchInforSoccer)
                MatchInforSoccer matchInforSoccer = (MatchInforSoccer) typeObject;
                MatchInfoViewHolder matchInfo = (MatchInfoViewHolder) holder;
                matchInfo.tvThoiGianThiDau.setText(matchInforSoccer.getThoiGianThiDau());
                matchInfo.tvThoiGianTranDau.setText(matchInforSoccer.getThoiGianTranDau());
                matchInfo.tvTySo_HT.setText(matchInforSoccer.getTySoHT());
                matchInfo.tvTySo.setText(matchInforSoccer.getTySo());
                // The live label and the live icon share one visibility value, so they always show
                // or hide together.
                matchInfo.tvLive.setVisibility(matchInforSoccer.getVisibilityLive());
                matchInfo.imvLive.setVisibility(matchInforSoccer.getVisibilityLive());

                matchInfo.ibtGame.setVisibility(matchInforSoccer.getVisibilityBet());
                matchInfo.ibtMayTinh.setVisibility(matchInforSoccer.getVisibilityDuDoanMayTinh());
                matchInfo.ibtChuyenGia.setVisibility(matchInforSoccer.getVisibilityNhanDinhChuyenGia());
                matchInfo.ibtQuanTam.setVisibility(matchInforSoccer.getVisibilityQuanTam());
                matchInfo.imvClock.setVisibility(matchInforSoccer.getVisibilityClock());

                matchInfo.tvKeoChauA.setText(matchInforSoccer.getKeoChauA());
                matchInfo.tvKeoTaiXiu.setText(matchInforSoccer.getKeoTaiXiu());
                matchInfo.tvKeoChauAu.setText(matchInforSoccer.getKeoChauAu());

                // The row background comes from the model's colour value, so a match can mark
                // itself with a colour without any logic here.
                matchInfo.viewMain.setBackgroundColor(matchInforSoccer.getColorChangeInfo());

                // Team A's label is its standings text in red followed by its name; for example
                // "[3]" and "Hanoi" give "[3]Hanoi", with the span covering characters 0 to 3.
                SpannableStringBuilder spanStringDoiA = new SpannableStringBuilder();
                SpannableString spanBXHDoiA = new SpannableString(matchInforSoccer.getDoiA_BXH());
                spanBXHDoiA.setSpan(new ForegroundColorSpan(Color.RED), 0, matchInforSoccer.getDoiA_BXH().length(), 0); // set color
                spanStringDoiA.append(spanBXHDoiA);
                spanStringDoiA.append(matchInforSoccer.getTenDoiA());
                matchInfo.tvTenDoiA.setText(spanStringDoiA, TextView.BufferType.SPANNABLE);

                // Team B's label reverses the order to name then standings. The span is set on the
                // standings text before it is appended, so the builder shifts it: "Hue" plus "[7]"
                // colours characters 3 to 6 of "Hue[7]".
                SpannableStringBuilder spanStringDoiB = new SpannableStringBuilder();
                SpannableString spanBXHDoiB = new SpannableString(matchInforSoccer.getDoiB_BXH());
                spanBXHDoiB.setSpan(new ForegroundColorSpan(Color.RED), 0, matchInforSoccer.getDoiB_BXH().length(), 0); // set color
                spanStringDoiB.append(matchInforSoccer.getTenDoiB());
                spanStringDoiB.append(spanBXHDoiB);
                matchInfo.tvTenDoiB.setText(spanStringDoiB, TextView.BufferType.SPANNABLE);

                /**
                 * Hiển thị Animation khi trận đấu đang live.
                 */
                if (matchInforSoccer.getVisibilityLive() == View.VISIBLE){
                    AnimationDrawable animationLive = new AnimationDrawable();
                    animationLive.addFrame(context.getResources().getDrawable(R.drawable.ic_flash_dark), 100);
                    animationLive.addFrame(context.getResources().getDrawable(R.drawable.ic_flash_light), 100);
                    animationLive.setOneShot(false);
                    matchInfo.imvLive.setImageDrawable(animationLive);
                    animationLive.start();
                }

                /**
                 * Thiết lập icon quan tâm dựa vào trạng thái.
                 */
                matchInfo.ibtQuanTam.setImageResource(getStateFollow(matchInforSoccer.getMaTran()));

                /**
                 * Thiết lập sự kiện click cho các button.
                 */
                matchInfo.ibtQuanTam.setOnClickListener(onItemViewClick(typeObject));
                // The expert, bet and computer buttons and the whole row each get their own
                // listener built from the same match item, alongside the follow button above.
                matchInfo.ibtChuyenGia.setOnClickListener(onItemViewClick(typeObject));
                matchInfo.ibtGame.setOnClickListener(onItemViewClick(typeObject));
                matchInfo.ibtMayTinh.setOnClickListener(onItemViewClick(typeObject));
                matchInfo.viewMain.setOnClickListener(onItemViewClick(typeObject));

                break;
            case -2:
                //typeObject (TournamentsInforSoccer)
                TournamentsInforSoccer tournamentsInforSoccer = (TournamentsInforSoccer) typeObject;
                TournamentsInfoViewHolder tournamentsInfor = (TournamentsInfoViewHolder) holder;

                /**
                 * Gán dữ liệu và thiết lập sự kiện cho view ghim trong cùng giải đấu.
                 */
                tournamentsInfor.tvTitle.setText(tournamentsInforSoccer.getNameTournaments());
                // NetworkImageView loads the logo URL through the shared loader, which replaces
                // any image left from the tournament this recycled holder showed before.
                tournamentsInfor.imvLogo.setImageUrl(tournamentsInforSoccer.getLogoTournaments(), imageLoader);
                // The pin's selected state comes from the model, so the pin icon is set again on
                // every bind.
                tournamentsInfor.imvPin.setSelected(tournamentsInforSoccer.isPinSelected());
                tournamentsInfor.imvPin.setOnClickListener(onItemViewClick(typeObject));

                // Gắn sự kiện cho nút xếp hạng.
                tournamentsInfor.imvTableRaing.setOnClickListener(onItemViewClick(typeObject));
                break;
        }
    }

    /**
     * Hàm lấy icon quan tâm của trận đấu dựa vào mã.
     *
     * @param maTran Mã trận đấu
     * @return Icon tương ứng trạng thái follow của trận đấu.
     */
    private int getStateFollow(String maTran) {
        // Asks the User singleton whether the match code is followed and returns the filled heart
        // drawable if so, the outline heart if not.
        return user.getStateFollowMatch(maTran) ? R.drawable.ic_favorite_1_selected : R.drawable.ic_favorite_1;
    }
}
