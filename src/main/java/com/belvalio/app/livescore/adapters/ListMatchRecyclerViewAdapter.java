/*
 * Binds MatchInforSoccer items (code -3) into rows of a RecyclerView: it copies their text fields
 * and visibility flags onto a MatchInfoViewHolder and builds both team labels with the BXH text in
 * red. When the live flag is VISIBLE, each bind also builds a blinking live icon. The follow icon
 * comes from the User singleton's follow state for the match code, and the same inherited
 * onItemViewClick listener, built for the bound item, is attached to five views.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentRecyclerAdapter;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.MatchInforSoccer;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.moduls.MatchInfoViewHolder;

import java.util.List;

public class ListMatchRecyclerViewAdapter extends ContentRecyclerAdapter {
    /**
     * The User singleton is fetched once here, but its follow state is read on each bind, so a
     * change shows once the row is bound again.
     */
    private User user;
    /**
     * Kept so the live animation frames can be loaded through getResources().
     */
    private Context context;

    public ListMatchRecyclerViewAdapter(Context context,List<TypeObject> typeObjectList) {
        super(context,typeObjectList);
        this.context = context;
        user = User.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type -3 gets a holder here; any other code leaves it null.
        RecyclerView.ViewHolder viewHolder = null;
        View inflateView;
        switch (viewType){
            case -3:
                inflateView = inflater.inflate(R.layout.row_recycler_view_macth,parent,false);
                viewHolder = new MatchInfoViewHolder(inflateView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MatchInforSoccer matchInforSoccer;
        MatchInfoViewHolder matchInfo;
        TypeObject typeObject = objectList.get(position);

        switch (typeObject.getType()){
            case -3:
                matchInforSoccer = (MatchInforSoccer)typeObject;
                SpannableStringBuilder spanStringDoiA;
                SpannableStringBuilder spanStringDoiB;
                matchInfo = (MatchInfoViewHolder)holder;

                matchInfo.tvThoiGianThiDau.setText(matchInforSoccer.getThoiGianThiDau());
                matchInfo.tvThoiGianTranDau.setText(matchInforSoccer.getThoiGianTranDau());
                matchInfo.tvTySo_HT.setText(matchInforSoccer.getTySoHT());
                matchInfo.tvTySo.setText(matchInforSoccer.getTySo());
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

                // Team A's label puts the red BXH text before the name, while team B's label below
                // puts the name first. With BXH "5" and name N, this gives "5N" for A and "N5" for
                // B.
                spanStringDoiA = new SpannableStringBuilder();
                SpannableString spanBXHDoiA = new SpannableString(matchInforSoccer.getDoiA_BXH());
                // The span runs from 0 to the BXH string's length, so the whole rank is red; an
                // empty string gives an empty span and only the name shows.
                spanBXHDoiA.setSpan(new ForegroundColorSpan(Color.RED),0,matchInforSoccer.getDoiA_BXH().length(),0);
                spanStringDoiA.append(spanBXHDoiA);
                spanStringDoiA.append(matchInforSoccer.getTenDoiA());
                matchInfo.tvTenDoiA.setText(spanStringDoiA, TextView.BufferType.SPANNABLE);

                spanStringDoiB = new SpannableStringBuilder();
                SpannableString spanBXHDoiB = new SpannableString(matchInforSoccer.getDoiB_BXH());
                spanBXHDoiB.setSpan(new ForegroundColorSpan(Color.RED),0,matchInforSoccer.getDoiB_BXH().length(),0);
                spanStringDoiB.append(matchInforSoccer.getTenDoiB());
                spanStringDoiB.append(spanBXHDoiB);
                matchInfo.tvTenDoiB.setText(spanStringDoiB, TextView.BufferType.SPANNABLE);

                // A new two-frame AnimationDrawable is built on each bind of a live row. Frames
                // swap every 100 ms and loop because oneShot is false, so the icon cycles every
                // 200 ms. For non-live rows the icon was already hidden by the visibility set
                // above.
                if(matchInforSoccer.getVisibilityLive() == View.VISIBLE){

                    AnimationDrawable animationLive = new AnimationDrawable();
                    animationLive.addFrame(context.getResources().getDrawable(R.drawable.ic_flash_dark),100);
                    animationLive.addFrame(context.getResources().getDrawable(R.drawable.ic_flash_light),100);
                    animationLive.setOneShot(false);
                    matchInfo.imvLive.setImageDrawable(animationLive);
                    animationLive.start();
                }
                /*onClick*/
                matchInfo.ibtQuanTam.setImageResource(getStateFollow(matchInforSoccer.getMaTran()));

                // Listeners are set again on every bind so that a recycled holder reports the item
                // now at this position; all five views pass the same item to the inherited
                // onItemViewClick.
                matchInfo.ibtQuanTam.setOnClickListener(onItemViewClick(typeObject));
                matchInfo.ibtChuyenGia.setOnClickListener(onItemViewClick(typeObject));
                matchInfo.ibtGame.setOnClickListener(onItemViewClick(typeObject));
                matchInfo.ibtMayTinh.setOnClickListener(onItemViewClick(typeObject));
                matchInfo.viewMain.setOnClickListener(onItemViewClick(typeObject));

                break;


        }

    }

    /**
     * Returns the selected favourite icon when the User singleton reports the match code as
     * followed, and the plain icon otherwise.
     */
    private int getStateFollow(String maTran){
        if(user.getStateFollowMatch(maTran))
            return R.drawable.ic_favorite_1_selected;
        return R.drawable.ic_favorite_1;
    }
}
