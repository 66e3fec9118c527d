/*
 * Extends the bet-match adapter with an express row layout for match prediction items. It
 * overrides getBetMatchViewHolder to create rows from the express layout. It overrides
 * binDataBetMatch to fill those rows after the parent's own binding, setting time, half-time
 * score, live marker, status, team names, score, background, and the visibility of the expert and
 * computer buttons from BetMatchPredictInfo. The favorite icon shows whether the shared User
 * follows the match's id.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.BetMatchPredictInfo;
import com.belvalio.app.livescore.models.User;

import java.util.List;

public class BetMatchExpressRecyclerViewAdapter extends BetMatchMainRecyclerViewAdapter {

	/**
	 * User singleton captured once in the constructor and used to look up follow state for each
	 * bound row.
	 */
	private User user;

	public BetMatchExpressRecyclerViewAdapter(Context context, List<TypeObject> typeObjectList) {
		super(context, typeObjectList);
		user = User.getInstance();
	}

	@Override
	protected RecyclerView.ViewHolder getBetMatchViewHolder(ViewGroup parent) {

		// Each holder comes from the express layout, which is what allows binDataBetMatch to cast
		// to BetMatchExpressViewhHolder.
		return new BetMatchExpressViewhHolder(inflater.
						inflate(R.layout.row_recycler_view_bet_match_content_express, parent, false));
	}

	@Override
	protected void binDataBetMatch(RecyclerView.ViewHolder holder, TypeObject typeObject) {
		// The parent's binding runs first. The casts below require a holder from
		// getBetMatchViewHolder and an item that is a BetMatchPredictInfo.
		super.binDataBetMatch(holder, typeObject);

		BetMatchExpressViewhHolder betMatchExpressViewhHolder = (BetMatchExpressViewhHolder) holder;

		BetMatchPredictInfo betMatchPredictInfo = (BetMatchPredictInfo) typeObject;

		betMatchExpressViewhHolder.vMain.setBackgroundColor(betMatchPredictInfo.getColorBackground());

		betMatchExpressViewhHolder.tvTime.setText(betMatchPredictInfo.getThoiGianThiDau());

		betMatchExpressViewhHolder.tvHT.setText(betMatchPredictInfo.getTySoHT());

		// The model's visibility getters feed setVisibility directly, so they must return
		// View.VISIBLE, INVISIBLE or GONE.
		betMatchExpressViewhHolder.tvLive.setVisibility(betMatchPredictInfo.getVisibilityLive());

		betMatchExpressViewhHolder.tvStatus.setText(betMatchPredictInfo.getThoiGianTranDau());

		betMatchExpressViewhHolder.ibtChuyenGia.setVisibility(betMatchPredictInfo.getVisibilityNhanDinhChuyenGia());

		betMatchExpressViewhHolder.ibtMayTinh.setVisibility(betMatchPredictInfo.getVisibilityDuDoanMayTinh());

		betMatchExpressViewhHolder.tvDoiA.setText(betMatchPredictInfo.getTenDoiA());

		betMatchExpressViewhHolder.tvDoiB.setText(betMatchPredictInfo.getTenDoiB());

		betMatchExpressViewhHolder.tvTySo.setText(betMatchPredictInfo.getTySo());

		// The three buttons each get a listener built by onItemViewClick for this item.
		betMatchExpressViewhHolder.ibtChuyenGia.setOnClickListener(onItemViewClick(typeObject));
		betMatchExpressViewhHolder.ibtLike.setOnClickListener(onItemViewClick(typeObject));
		betMatchExpressViewhHolder.ibtMayTinh.setOnClickListener(onItemViewClick(typeObject));
		// The icon is recomputed on every bind, so a recycled row never keeps another match's
		// follow state.
		betMatchExpressViewhHolder.ibtLike.setImageResource(getStateFollow(betMatchPredictInfo.getMaTran()));
	}

	/**
	 * A followed match id gives ic_favorite_1_selected; any other id gives ic_favorite_1.
	 */
	private int getStateFollow(String maTran){

		return user.getStateFollowMatch(maTran) ? R.drawable.ic_favorite_1_selected : R.drawable.ic_favorite_1;

	}

	/**
	 * Adds the express-only views on top of the base holder; each id must exist in the express
	 * layout.
	 */
	public class BetMatchExpressViewhHolder extends BetMatchMainViewHolder {

		View vMain;
		ImageButton ibtChuyenGia;
		ImageButton ibtLike;
		ImageButton ibtMayTinh;
		TextView tvDoiA;
		TextView tvDoiB;
		TextView tvStatus;
		TextView tvTime;
		TextView tvHT;
		TextView tvLive;
		TextView tvTySo;


		public BetMatchExpressViewhHolder(View itemView) {
			super(itemView);

			vMain = itemView.findViewById(R.id.row_recycler_view_bet_match_content_vItem);
			tvTime = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvTime);
			tvHT = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvHT);
			tvLive = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvLive);
			tvStatus = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvStatus);
			ibtMayTinh = itemView.findViewById(R.id.row_recycler_view_bet_match_content_ibtMayTinhDuDoan);
			ibtChuyenGia = itemView.findViewById(R.id.row_recycler_view_bet_match_content_ibtNhanDinhChuyenGia);
			ibtLike = itemView.findViewById(R.id.row_recycler_view_bet_match_content_ibtfavorite);
			tvDoiA = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvDoiA);
			tvTySo = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvTyso);
			tvDoiB = itemView.findViewById(R.id.row_recycler_view_bet_match_content_tvDoiB);

		}


	}


}
