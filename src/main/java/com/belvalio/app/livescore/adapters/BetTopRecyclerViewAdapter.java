/*
 * Shows a ranking list of section title rows (type -2) and player rows (type -3). getItemViewType
 * returns each item's own getType, so the holder created in onCreateViewHolder always matches the
 * cast made in onBindViewHolder. Player rows alternate their background by rank parity and show
 * either a cup icon or the rank number, depending on the player type. The list is kept as passed
 * in, so getItemCount follows any change the caller makes to it.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Player;
import com.belvalio.app.livescore.models.Top;
import com.belvalio.app.livescore.utils.VolleyImageLoader;

import java.util.List;

public class BetTopRecyclerViewAdapter extends RecyclerView.Adapter {

	private List<TypeObject> typeObjectList;
	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader;

	public BetTopRecyclerViewAdapter(List<TypeObject> typeObjectList, Context context) {
		this.typeObjectList = typeObjectList;
		layoutInflater = LayoutInflater.from(context);
		imageLoader = VolleyImageLoader.getInstance(context).getImageLoader();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type codes other than -3 and -2 leave this null and return it.
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
			case -3:
				viewHolder = new PlayerRow(layoutInflater.inflate(R.layout.row_recycler_view_bet_top_player, parent, false));
				break;
			case -2:
				viewHolder = new TypeTopBetRow(layoutInflater.inflate(R.layout.row_recycler_view_bet_top_type, parent, false));
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		TypeObject typeObject = typeObjectList.get(position);
		switch (typeObject.getType()) {
			case -3:
				Player player = (Player) typeObject;
				PlayerRow playerRow = ((PlayerRow) holder);
				// The avatar is loaded asynchronously through the shared Volley image loader.
				playerRow.imvAvata.setImageUrl(player.getAvatar(), imageLoader);
				playerRow.tvName.setText(player.getName());
				playerRow.tvContent.setText(player.getDescribe());

				// Rank parity picks the stripe: rank 4 gives 4 % 2 == 0 and a light gray row, rank
				// 3 gives 1 and a white row.
				if (player.getRank() % 2 == 0) {
					playerRow.viewMain.setBackgroundResource(R.color.light_gray);
				} else {
					playerRow.viewMain.setBackgroundResource(R.color.white);
				}

				// Each branch sets both the icon and the position text, so a recycled row never
				// keeps the other branch's value. Type -1 shows the cup with an empty position,
				// and type -2 shows the rank number.
				switch (player.getTypePlayer()) {
					case -1:
						playerRow.imvTop.setImageResource(R.drawable.ic_cup);
						playerRow.tvPosition.setText("");
						break;
					case -2:
						playerRow.tvPosition.setText(String.valueOf(player.getRank()));
						// Resource id 0 clears the image, removing any cup left from an earlier
						// bind.
						playerRow.imvTop.setImageResource(0);
						break;
				}
				break;
			case -2:
				Top top = ((Top) typeObject);
				TypeTopBetRow typeTopBetRow = ((TypeTopBetRow) holder);
				typeTopBetRow.tvTitle.setText(top.getName());
		}
	}

	@Override
	public int getItemViewType(int position) {
		TypeObject typeObject = typeObjectList.get(position);
		return typeObject.getType();
	}

	@Override
	public int getItemCount() {
		return typeObjectList.size();
	}

	public class TypeTopBetRow extends RecyclerView.ViewHolder {
		TextView tvTitle;

		public TypeTopBetRow(View itemView) {
			super(itemView);
			tvTitle = itemView.findViewById(R.id.row_recycler_view_bet_top_type_tvTitle);
		}
	}

	public class PlayerRow extends RecyclerView.ViewHolder {
		NetworkImageView imvAvata;
		TextView tvName;
		TextView tvContent;
		TextView tvPosition;
		ImageView imvTop;
		View viewMain;

		public PlayerRow(View itemView) {
			super(itemView);
			imvAvata = itemView.findViewById(R.id.row_recycler_view_bet_top_player_imvAvatar);
			tvName = itemView.findViewById(R.id.row_recycler_view_bet_top_player_tvName);
			tvContent = itemView.findViewById(R.id.row_recycler_view_bet_top_player_tvContent);
			tvPosition = itemView.findViewById(R.id.row_recycler_view_bet_top_player_tvPosition);
			imvTop = itemView.findViewById(R.id.row_recycler_view_bet_top_player_imvTop);
			viewMain = itemView.findViewById(R.id.row_recycler_view_bet_top_player_rlMain);
		}
	}


}
