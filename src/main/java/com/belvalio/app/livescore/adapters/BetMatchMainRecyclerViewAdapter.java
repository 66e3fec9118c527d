/*
 * Renders a mixed list of tournament header rows, bet-match prediction rows and native ad rows in
 * a RecyclerView, picking the row layout from a negative integer type code (-2 tournament, -3 bet
 * match, -1 ad). onCreateViewHolder inflates a holder for the code, and onBindViewHolder casts the
 * item at the same position to the model class for that code and fills the holder. An item's
 * getType therefore has to match the viewType its holder was created for, or the casts fail. The
 * inflater, item list, ad helper and click-listener factory come from the ContentRecyclerAdapter
 * parent. Creating and binding the bet-match row are protected methods, so a subclass can change
 * that row while keeping the dispatch.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentRecyclerAdapter;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Ad;
import com.belvalio.app.livescore.models.BetMatchPredictInfo;
import com.belvalio.app.livescore.models.TournamentsInforSoccer;
import com.belvalio.app.livescore.moduls.AdsNativeExpressViewHolder;
import com.belvalio.app.livescore.moduls.TournamentsInfoViewHolder;
import com.belvalio.app.livescore.utils.Formater;
import com.belvalio.app.livescore.utils.VolleyImageLoader;

import java.util.List;

public class BetMatchMainRecyclerViewAdapter extends ContentRecyclerAdapter {

	/**
	 * Looked up once in the constructor and passed to setImageUrl on every tournament bind, so
	 * binds never repeat the lookup; protected so subclasses can load images with it too.
	 */
	protected ImageLoader imageLoader;

	/**
	 * Shared formatter instance used to turn each star count into text before the star suffix is
	 * added.
	 */
	private Formater formater;

	public BetMatchMainRecyclerViewAdapter(
			Context context, List<TypeObject> typeObjectList) {
		super(context, typeObjectList);
		imageLoader = VolleyImageLoader.getInstance(context).getImageLoader();
		formater = Formater.getInstance();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only the three type codes below produce a holder; any other code leaves this null and
		// returns it.
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
			case -2:
				// attachToRoot is false because the parent is only needed for layout parameters;
				// RecyclerView attaches the row itself.
				viewHolder = new TournamentsInfoViewHolder(inflater.inflate(R.layout.row_recycler_view_live_score_tournaments, parent, false));
				break;
			case -3:
				// Goes through the overridable factory rather than inflating inline, so a subclass
				// layout is picked up here.
				viewHolder = getBetMatchViewHolder(parent);
				break;
			case -1:
				viewHolder = new AdsNativeExpressViewHolder(inflater.inflate(R.layout.view_ads_native_express, parent, false));
				break;
		}
		return viewHolder;
	}

	/**
	 * Any holder returned by an override must still be a BetMatchMainViewHolder, since
	 * binDataBetMatch casts the holder to that class.
	 */
	protected RecyclerView.ViewHolder getBetMatchViewHolder(ViewGroup parent){
		return new BetMatchMainViewHolder(inflater.inflate(R.layout.row_recycler_view_bet_match_content_main, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The position indexes objectList directly, so the parent's item count has to come from
		// this same list.
		TypeObject typeObject = objectList.get(position);
		switch (typeObject.getType()) {
			case -2:
				TournamentsInforSoccer tournamentsInforSoccer = (TournamentsInforSoccer) typeObject;
				TournamentsInfoViewHolder tournamentsInfor = ((TournamentsInfoViewHolder) holder);
				tournamentsInfor.tvTitle.setText(tournamentsInforSoccer.getNameTournaments());
				// The logo is fetched through the shared Volley loader and shown by the view once
				// it arrives, not during this call.
				tournamentsInfor.imvLogo.setImageUrl(tournamentsInforSoccer.getLogoTournaments(), imageLoader);
				// Hidden explicitly on each bind so a recycled header never shows the pin.
				tournamentsInfor.imvPin.setVisibility(View.GONE);
				// The listener is built for this item, so a tap on the table icon reports the
				// tournament object bound here.
				tournamentsInfor.imvTableRaing.setOnClickListener(onItemViewClick(typeObject));
				break;
			case -3:
				binDataBetMatch(holder, typeObject);
				break;
			case -1:
				Ad ad = (Ad) typeObject;
				AdsNativeExpressViewHolder adView = ((AdsNativeExpressViewHolder) holder);
				// refreshAdNativeExpress takes no argument, so the holder has to be handed to the
				// helper first for the refresh to reach this row.
				adHelleper.setAdsNativeExpressViewHolder(adView);
				adHelleper.refreshAdNativeExpress();
				break;
		}
	}

	/**
	 * Fills the five odds groups (three texts and a container visibility each), then the eleven
	 * star counts, then the click listeners. Everything is set on each bind, so a recycled holder
	 * shows none of the previous match's values.
	 */
	protected void binDataBetMatch(RecyclerView.ViewHolder holder, TypeObject typeObject){
		BetMatchMainViewHolder betMatchViewhHolder = ((BetMatchMainViewHolder) holder);
		BetMatchPredictInfo betMatchPredictInfo = (BetMatchPredictInfo) typeObject;

		// Chau Au
		betMatchViewhHolder.tvKeoChauAuDoiA.setText(betMatchPredictInfo.getKeoChauAuDoiA());
		betMatchViewhHolder.tvKeoChauAu.setText(betMatchPredictInfo.getKeoChauAu_X());
		betMatchViewhHolder.tvKeoChauAuDoiB.setText(betMatchPredictInfo.getKeoChauAuDoiB());
		// The model's value goes straight to setVisibility, so it must be one of the View
		// visibility constants.
		betMatchViewhHolder.vBetChauAu.setVisibility(betMatchPredictInfo.getVisibilityBetChauAu());

		// Chau A FT
		betMatchViewhHolder.tvKeoChauADoiAFT.setText(betMatchPredictInfo.getKeoChauADoiA());
		betMatchViewhHolder.tvKeoChauAFT.setText(betMatchPredictInfo.getKeoChauA_X());
		betMatchViewhHolder.tvKeoChauADoiBFT.setText(betMatchPredictInfo.getKeoChauADoiB());
		betMatchViewhHolder.vBetChauAFT.setVisibility(betMatchPredictInfo.getVisibilityBetChauAFT());

		// Chau A HT
		betMatchViewhHolder.tvKeoChauADoiAHT.setText(betMatchPredictInfo.getKeoChauADoiA_HT());
		betMatchViewhHolder.tvKeoChauAHT.setText(betMatchPredictInfo.getKeoChauA_X_HT());
		betMatchViewhHolder.tvKeoChauADoiBHT.setText(betMatchPredictInfo.getKeoChauADoiB_HT());
		betMatchViewhHolder.vBetChauAHT.setVisibility(betMatchPredictInfo.getVisibilityBetChauAHT());

		// Tai Xiu
		betMatchViewhHolder.tvKeoTaiFT.setText(betMatchPredictInfo.getKeoTaiXiuDoiA());
		betMatchViewhHolder.tvKeoTaiXiuFT.setText(betMatchPredictInfo.getKeoTaiXiu_X());
		betMatchViewhHolder.tvKeoXiuFT.setText(betMatchPredictInfo.getKeoTaiXiuDoiB());
		betMatchViewhHolder.vBetTaiXiuFT.setVisibility(betMatchPredictInfo.getVisibilityBetTaiXiuFT());

		// Tai Xiu HT
		betMatchViewhHolder.tvKeoTaiHT.setText(betMatchPredictInfo.getKeoTaiXiuDoiA_HT());
		betMatchViewhHolder.tvKeoTaiXiuHT.setText(betMatchPredictInfo.getKeoTaiXiu_X_HT());
		betMatchViewhHolder.tvKeoXiuHT.setText(betMatchPredictInfo.getKeoTaiXiuDoiB_HT());
		betMatchViewhHolder.vBetTaiXiuHT.setVisibility(betMatchPredictInfo.getVisibilityBetTaiXiuHT());

		// Chau Au
		betMatchViewhHolder.tvSaoChauAuDoiA.setText(formater.formatNumber(betMatchPredictInfo.getSaoDatChauAuDoiA()) + " \u2606");
		betMatchViewhHolder.tvSaoChauAuDoiB.setText(formater.formatNumber(betMatchPredictInfo.getSaoDatChauAuDoiB()) + " \u2606");
		betMatchViewhHolder.tvSaoChauAuX.setText(formater.formatNumber(betMatchPredictInfo.getSaoDatChauAX()) + " \u2606");

		// Chau A HT
		betMatchViewhHolder.tvSaoChauADoiAHT.setText(formater.formatNumber(betMatchPredictInfo.getSaoDatChauADoiA_H1()) + " \u2606");
		// Unlike the odds groups, the star groups from here on hold only two values, with no
		// middle one.
		betMatchViewhHolder.tvSaoChauADoiBHT.setText(formater.formatNumber(betMatchPredictInfo.getSaoDatChauADoiB_H1()) + " \u2606");

		// Chau A FT
		betMatchViewhHolder.tvSaoChauADoiAFT.setText(formater.formatNumber(betMatchPredictInfo.getSaoDatChauADoiA()) + " \u2606");
		betMatchViewhHolder.tvSaoChauADoiBFT.setText(formater.formatNumber(betMatchPredictInfo.getSaoDatChauADoiB()) + " \u2606");

		// Tai Xiu HT
		betMatchViewhHolder.tvSaoTaiHT.setText(formater.formatNumber(betMatchPredictInfo.getSaoDatTai_H1()) + " \u2606");
		betMatchViewhHolder.tvSaoXiuHT.setText(formater.formatNumber(betMatchPredictInfo.getSaoDatXiu_H1())	 + " \u2606");

		// Tai Xiu FT
		betMatchViewhHolder.tvSaoTaiFT.setText(formater.formatNumber(betMatchPredictInfo.getSaoDatTai()) + " \u2606");
		betMatchViewhHolder.tvSaoXiuFT.setText(formater.formatNumber(betMatchPredictInfo.getSaoDatXiu()) + " \u2606");

		// Set On Click
		betMatchViewhHolder.tvKeoChauAu.setOnClickListener(onItemViewClick(typeObject));
		betMatchViewhHolder.tvKeoChauAuDoiA.setOnClickListener(onItemViewClick(typeObject));
		betMatchViewhHolder.tvKeoChauAuDoiB.setOnClickListener(onItemViewClick(typeObject));

		betMatchViewhHolder.tvKeoChauADoiAHT.setOnClickListener(onItemViewClick(typeObject));
		betMatchViewhHolder.tvKeoChauAHT.setOnClickListener(onItemViewClick(typeObject));
		betMatchViewhHolder.tvKeoChauADoiBHT.setOnClickListener(onItemViewClick(typeObject));

		betMatchViewhHolder.tvKeoChauADoiAFT.setOnClickListener(onItemViewClick(typeObject));
		betMatchViewhHolder.tvKeoChauAFT.setOnClickListener(onItemViewClick(typeObject));
		betMatchViewhHolder.tvKeoChauADoiBFT.setOnClickListener(onItemViewClick(typeObject));

		betMatchViewhHolder.tvKeoXiuFT.setOnClickListener(onItemViewClick(typeObject));
		betMatchViewhHolder.tvKeoTaiXiuFT.setOnClickListener(onItemViewClick(typeObject));
		betMatchViewhHolder.tvKeoTaiFT.setOnClickListener(onItemViewClick(typeObject));

		betMatchViewhHolder.tvKeoXiuHT.setOnClickListener(onItemViewClick(typeObject));
		betMatchViewhHolder.tvKeoTaiXiuHT.setOnClickListener(onItemViewClick(typeObject));
		betMatchViewhHolder.tvKeoTaiHT.setOnClickListener(onItemViewClick(typeObject));
	}

	/**
	 * Holds the views of one bet-match row, found once per inflation so binds avoid repeated
	 * lookups. The fields are package-private and set directly by binDataBetMatch. They fall into
	 * one block per bet section: the odds texts, the star texts and the container whose visibility
	 * is toggled.
	 */
	public class BetMatchMainViewHolder extends RecyclerView.ViewHolder{
		TextView tvKeoChauAuDoiA;
		TextView tvKeoChauAu;
		TextView tvKeoChauAuDoiB;
		TextView tvSaoChauAuDoiA;
		TextView tvSaoChauAuX;
		View vBetChauAu;
		TextView tvSaoChauAuDoiB;

		TextView tvKeoChauADoiAHT;
		TextView tvKeoChauAHT;
		TextView tvKeoChauADoiBHT;
		TextView tvSaoChauADoiAHT;
		View vBetChauAHT;
		TextView tvSaoChauADoiBHT;

		TextView tvKeoChauADoiAFT;
		TextView tvKeoChauAFT;
		TextView tvKeoChauADoiBFT;
		TextView tvSaoChauADoiAFT;
		View vBetChauAFT;
		TextView tvSaoChauADoiBFT;

		TextView tvKeoXiuHT;
		TextView tvKeoTaiXiuHT;
		TextView tvKeoTaiHT;
		TextView tvSaoXiuHT;
		View vBetTaiXiuHT;
		TextView tvSaoTaiHT;

		TextView tvKeoXiuFT;
		TextView tvKeoTaiXiuFT;
		TextView tvKeoTaiFT;
		TextView tvSaoXiuFT;
		View vBetTaiXiuFT;
		TextView tvSaoTaiFT;

		public BetMatchMainViewHolder(View itemView) {
			super(itemView);

			// Each lookup assumes the id exists in row_recycler_view_bet_match_content_main and is a
			// TextView. A missing id leaves the field null, and the bind then fails on setText.
			tvKeoChauAuDoiA = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoChauAuDoiA);
			tvKeoChauAu = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoChauAu);
			tvKeoChauAuDoiB = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoChauAuDoiB);
			tvSaoChauAuDoiA = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvSaoChauAuDoiA);
			tvSaoChauAuX = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvSaoChauAu);
			vBetChauAu = itemView.findViewById(R.id.row_recycler_view_bet_match_content_vBetChauAuFT);
			tvSaoChauAuDoiB = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvSaoChauAuDoiB);

			tvKeoChauADoiAHT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoChauADoiAHT);
			tvKeoChauAHT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoChauAHT);
			tvKeoChauADoiBHT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoChauADoiBHT);
			tvSaoChauADoiAHT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvSaoChauADoiAHT);
			vBetChauAHT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_vBetChauAHT);
			tvSaoChauADoiBHT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvSaoChauADoiBHT);

			tvKeoChauADoiAFT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoChauADoiAFT);
			tvKeoChauAFT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoChauAFT);
			tvKeoChauADoiBFT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoChauADoiBFT);
			tvSaoChauADoiAFT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvSaoChauADoiAFT);
			vBetChauAFT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_vBetChauAFT);
			tvSaoChauADoiBFT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvSaoChauADoiBFT);

			tvKeoXiuHT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoXiuHT);
			tvKeoTaiXiuHT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoTaiXiuHT);
			tvKeoTaiHT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoTaiHT);
			tvSaoXiuHT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvSaoXiuHT);
			vBetTaiXiuHT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_vBetTaiXiuHT);
			tvSaoTaiHT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvSaoTaiHT);

			tvKeoXiuFT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoXiuFT);
			tvKeoTaiXiuFT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoTaiXiuFT);
			tvKeoTaiFT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvKeoTaiFT);
			tvSaoXiuFT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvSaoXiuFT);
			vBetTaiXiuFT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_vBetTaiXiuFT);
			tvSaoTaiFT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvSaoTaiFT);
		}
	}

}
