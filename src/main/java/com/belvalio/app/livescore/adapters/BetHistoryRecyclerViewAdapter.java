/*
 * Adapter that shows a list of TypeObject items in a RecyclerView and lays out only items of type
 * -10, as bet-history rows. getItemViewType returns each item's own type. onCreateViewHolder uses
 * that type to pick the layout, and onBindViewHolder uses it to cast the item to BestHistory and
 * the holder to BestHistoryRow. Row clicks pass the bound item to the listener set through
 * setOnItemRecyclerViewClickListener.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.BestHistory;

import java.util.List;

public class BetHistoryRecyclerViewAdapter extends RecyclerView.Adapter {

	private OnItemRecyclerViewClickListener onItemClick;
	private LayoutInflater layoutInflater;
	/**
	 * The list is stored by reference from the constructor; the adapter reads its size and items
	 * from it.
	 */
	private List<TypeObject> typeObjectList;

	public BetHistoryRecyclerViewAdapter(Context context, List<TypeObject> typeObjectList) {
		this.layoutInflater = LayoutInflater.from(context);
		this.typeObjectList = typeObjectList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder holder = null;

		// Only type -10 is given a layout here.
		switch (viewType) {

			case -10: // lịch sử cược nhiều nhất viewMain
				View viewMain = layoutInflater.inflate(R.layout.row_recycler_view_best_history, parent, false);
				holder = new BestHistoryRow(viewMain);
				break;
		}

		return holder;
	}

	public void setOnItemRecyclerViewClickListener(OnItemRecyclerViewClickListener onItemClick) {

		this.onItemClick = onItemClick;

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		final TypeObject typeObject = typeObjectList.get(position);

		// Switches on the same type code that getItemViewType returned for this position, so the
		// holder cast matches the one created for it.
		switch (typeObject.getType()) {

			case -10:

				BestHistory bestHistory = (BestHistory) typeObject;

				BestHistoryRow bestHistoryRow = (BestHistoryRow) holder;

				bestHistoryRow.tvStt.setText(String.valueOf(bestHistory.getSTT()));

				bestHistoryRow.tvDate.setText(bestHistory.getNgayDat());

				bestHistoryRow.tvMatch.setText(bestHistory.getTenTran());

				bestHistoryRow.tvResult.setText(bestHistory.getKetQua());

				bestHistoryRow.tvResult.setTextColor(bestHistory.getColorStatus());

				// A new listener is made on each bind so a click reports the item now shown in the
				// recycled row.
				bestHistoryRow.viewMain.setOnClickListener(onViewClick(bestHistory));

				// Rows alternate by position: 0, 2 and 4 are white; 1, 3 and 5 are light gray.
				if (position % 2 == 0) {

					bestHistoryRow.viewMain.setBackgroundResource(R.color.white);

				} else {

					bestHistoryRow.viewMain.setBackgroundResource(R.color.light_gray);

				}

				break;

		}

	}

	private View.OnClickListener onViewClick(final TypeObject typeObject) {

		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The listener is read at click time, so one set after binding still gets clicks;
				// with none set, the click is ignored.
				if (onItemClick != null)

					onItemClick.onItemRecyclerViewClick(v, typeObject);

			}
		};

	}

	@Override
	public int getItemViewType(int position) {
		final TypeObject typeObject = typeObjectList.get(position);
		return typeObject.getType();
	}

	@Override
	public int getItemCount() {
		return typeObjectList.size();
	}


	/**
	 * Holds the five views of the history row layout, looked up once per holder.
	 */
	public class BestHistoryRow extends RecyclerView.ViewHolder {

		TextView tvStt;
		TextView tvDate;
		TextView tvMatch;
		TextView tvResult;
		View viewMain;


		public BestHistoryRow(View itemView) {

			super(itemView);
			tvStt = itemView.findViewById(R.id.row_recycler_view_best_history_tvStt);
			tvDate = itemView.findViewById(R.id.row_recycler_view_best_history_tvDate);
			tvMatch = itemView.findViewById(R.id.row_recycler_view_best_history_tvMatch);
			tvResult = itemView.findViewById(R.id.row_recycler_view_best_history_tvResult);
			viewMain = itemView.findViewById(R.id.row_recycler_view_best_history_llMain);


		}


	}

}
