/*
 * Builds a team statistics list from six row kinds: plain and team-named category headers, one-
 * and two-value content rows, ranking table rows and group name rows. onCreateViewHolder inflates
 * a layout and wraps it in a holder class chosen by the view type. onBindViewHolder switches on
 * the item's own getType to cast both the item and the holder, so the view type for a position
 * must equal that item's type code for the casts to hold. Content and ranking rows also get a
 * striped background from setBackgroundColor, based on the adapter position.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentRecyclerAdapter;
import com.belvalio.app.livescore.fragments.content.StatisticalTeamContentFragment;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Group;
import com.belvalio.app.livescore.models.RankingTeamInfo;

import java.util.List;

public class StatisticalRecyclerViewAdapter extends ContentRecyclerAdapter {
    public StatisticalRecyclerViewAdapter(Context context, List<TypeObject> objectList) {
        super(context, objectList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type outside -2 to -7 leaves this null and it is returned as is, so items must
        // carry one of the six codes handled below.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case -2:
                // CategoryTeamViewHolder extends CategoryViewHolder, so this layout must also
                // contain the header title id that the parent constructor looks up.
                holder = new CategoryTeamViewHolder(inflater.inflate(R.layout.row_recycler_view_statistical_team_category_team, parent, false));
                break;
            case -5:
                holder = new CategoryViewHolder(inflater.inflate(R.layout.row_recycler_view_statistical_team_category, parent, false));
                break;
            case -3:
                // ContentTwoViewHolder, used for -4, extends ContentOneViewHolder, so the
                // content_2 layout must also hold the content_1 title and first-index ids.
                holder = new ContentOneViewHolder(inflater.inflate(R.layout.row_recycler_view_statistical_team_content_1, parent, false));
                break;
            case -4:
                holder = new ContentTwoViewHolder(inflater.inflate(R.layout.row_recycler_view_statistical_team_content_2, parent, false));
                break;

            case -6:
                holder = new RankingTeamViewHolder(inflater.inflate(R.layout.row_recycler_view_statistical_team_ranking_team_info, parent, false));
                break;
            case -7:
                holder = new GroupViewHolder(inflater.inflate(R.layout.row_recycler_view_statistical_team_group, parent, false));
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypeObject item = objectList.get(position);

        // Each case casts the item to the class used for that code; an item whose type code and
        // class disagree throws ClassCastException here.
        switch (item.getType()) {
            case -5:
                CategoryViewHolder categoryVH = (CategoryViewHolder) holder;
                StatisticalTeamContentFragment.Category category = (StatisticalTeamContentFragment.Category) item;
                categoryVH.tvTitle.setText(category.getTitle());
                break;
            case -2:
                CategoryTeamViewHolder categoryTeamVH = (CategoryTeamViewHolder) holder;
                StatisticalTeamContentFragment.CategoryTeam categoryTeam = (StatisticalTeamContentFragment.CategoryTeam) item;
                categoryTeamVH.tvTitle.setText(categoryTeam.getTitle());
                categoryTeamVH.tvTeam.setText(categoryTeam.getTeam());
                break;
            case -3:
                ContentOneViewHolder content1VH = (ContentOneViewHolder) holder;
                StatisticalTeamContentFragment.ContentOne content1 = (StatisticalTeamContentFragment.ContentOne) item;
                content1VH.tvTitle.setText(content1.getTitle());
                content1VH.tvIndex_1.setText(content1.getIndex_1());
                // The title color comes from the item, so rows of the same kind can show different
                // title colors.
                content1VH.tvTitle.setTextColor(content1.getTextColorTitle());
                // Recycled holders keep the last background they had, so the background is set on
                // every bind from the current position.
                setBackgroundColor(content1VH.vMain, position);
                break;
            case -4:
                ContentTwoViewHolder content2VH = (ContentTwoViewHolder) holder;
                StatisticalTeamContentFragment.ContentTwo content2 = (StatisticalTeamContentFragment.ContentTwo) item;
                content2VH.tvTitle.setText(content2.getTitle());
                content2VH.tvIndex_1.setText(content2.getIndex_1());
                content2VH.tvIndex_2.setText(content2.getIndex_2());
                content2VH.tvTitle.setTextColor(content2.getTextColorTitle());
                // content2VH has the static type ContentTwoViewHolder, so vMain here is the field
                // declared in that class and looked up with the content_2 id, not the inherited
                // one.
                setBackgroundColor(content2VH.vMain, position);
                break;

            case -6:
                RankingTeamViewHolder rankingTeamVH = (RankingTeamViewHolder) holder;
                RankingTeamInfo rankingTeamInfo = (RankingTeamInfo) item;
                // A missing team code marks the table's header row. Instead of numbers, its ten
                // columns get fixed string resource labels through the resource-id overload of
                // setText. Any other row shows the team's place, name, points, games, wins, draws,
                // losses, goals for, goals against and difference.
                if (rankingTeamInfo.getMaDoi() != null) {
                    rankingTeamVH.tvSTT.setText(String.valueOf(rankingTeamInfo.getSTT()));
                    rankingTeamVH.tvTenDoi.setText(rankingTeamInfo.getTenDoi());
                    rankingTeamVH.tvDiem.setText(String.valueOf(rankingTeamInfo.getDiem()));
                    rankingTeamVH.tvSoTranDau.setText(String.valueOf(rankingTeamInfo.getSoTran()));
                    rankingTeamVH.tvSoTranThang.setText(String.valueOf(rankingTeamInfo.getSoTranThang()));
                    rankingTeamVH.tvSoTranHoa.setText(String.valueOf(rankingTeamInfo.getSoTranHoa()));
                    rankingTeamVH.tvSoTranThua.setText(String.valueOf(rankingTeamInfo.getSoTranThua()));
                    rankingTeamVH.tvBanThang.setText(String.valueOf(rankingTeamInfo.getBanThang()));
                    rankingTeamVH.tvBanThua.setText(String.valueOf(rankingTeamInfo.getBanThua()));
                    rankingTeamVH.tvHieuSo.setText(String.valueOf(rankingTeamInfo.getHieuSo()));
                } else {
                    rankingTeamVH.tvSTT.setText(R.string.text_label_stt);
                    rankingTeamVH.tvTenDoi.setText(R.string.text_label_ten_doi);
                    rankingTeamVH.tvDiem.setText(R.string.text_label_PTS);
                    rankingTeamVH.tvSoTranDau.setText(R.string.text_label_gt);
                    rankingTeamVH.tvSoTranThang.setText(R.string.text_label_W);
                    rankingTeamVH.tvSoTranHoa.setText(R.string.text_label_D);
                    rankingTeamVH.tvSoTranThua.setText(R.string.text_label_L);
                    rankingTeamVH.tvBanThang.setText(R.string.text_label_GF);
                    rankingTeamVH.tvBanThua.setText(R.string.text_label_GA);
                    rankingTeamVH.tvHieuSo.setText(R.string.text_label_offsets);
                }
                // The text color is applied after both branches, so header rows and team rows each
                // take their color from the item.
                rankingTeamVH.tvSTT.setTextColor(rankingTeamInfo.getTextColor());
                rankingTeamVH.tvTenDoi.setTextColor(rankingTeamInfo.getTextColor());
                rankingTeamVH.tvDiem.setTextColor(rankingTeamInfo.getTextColor());
                rankingTeamVH.tvSoTranDau.setTextColor(rankingTeamInfo.getTextColor());
                rankingTeamVH.tvSoTranThang.setTextColor(rankingTeamInfo.getTextColor());
                rankingTeamVH.tvSoTranHoa.setTextColor(rankingTeamInfo.getTextColor());
                rankingTeamVH.tvSoTranThua.setTextColor(rankingTeamInfo.getTextColor());
                rankingTeamVH.tvBanThang.setTextColor(rankingTeamInfo.getTextColor());
                rankingTeamVH.tvBanThua.setTextColor(rankingTeamInfo.getTextColor());
                rankingTeamVH.tvHieuSo.setTextColor(rankingTeamInfo.getTextColor());

                setBackgroundColor(rankingTeamVH.vMain, position);
                break;


            case -7:
                GroupViewHolder groupVH = (GroupViewHolder) holder;
                Group group = (Group) item;
                groupVH.tvName.setText(group.getName());
                break;
        }

    }

    /**
     * Gives even positions a light gray background and odd positions a white one, so positions 0,
     * 1 and 2 get gray, white and gray. The position counts every row in the list, including
     * headers and group rows, so a header placed between content rows shifts which content rows
     * come out gray.
     */
    private void setBackgroundColor(View v, int position) {
        if (position % 2 == 0) {
            v.setBackgroundResource(R.color.light_gray);
        } else {
            v.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Holds the title label of a header row. CategoryTeamViewHolder and RankingTeamViewHolder
     * extend this class and so run the same lookup.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.row_recycler_view_statistical_team_header_tvTitle);
        }
    }

    /**
     * Adds the team label to the inherited title label.
     */
    private class CategoryTeamViewHolder extends CategoryViewHolder {
        TextView tvTeam;

        public CategoryTeamViewHolder(View itemView) {
            super(itemView);
            tvTeam = itemView.findViewById(R.id.row_recycler_view_statistical_team_header_tvTeam);
        }
    }

    /**
     * Caches the title, the first value and the container whose background is striped.
     */
    private class ContentOneViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvIndex_1;
        View vMain;

        public ContentOneViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.row_recycler_view_statistical_team_content_1_tvTitle);
            tvIndex_1 = itemView.findViewById(R.id.row_recycler_view_statistical_team_content_1_tvIndex1);
            vMain = itemView.findViewById(R.id.row_recycler_view_statistical_team_content_1_vMain);
        }
    }

    /**
     * Inherits the title and first-value lookups, which use the content_1 ids, and adds the second
     * value.
     */
    private class ContentTwoViewHolder extends ContentOneViewHolder {
        TextView tvIndex_2;
        /**
         * This field is declared again here and hides the one in ContentOneViewHolder. The
         * parent's vMain is still set by the parent constructor using the content_1 id.
         */
        View vMain;

        public ContentTwoViewHolder(View itemView) {
            super(itemView);
            tvIndex_2 = itemView.findViewById(R.id.row_recycler_view_statistical_team_content_2_tvIndex2);
            vMain = itemView.findViewById(R.id.row_recycler_view_statistical_team_content_2_vMain);
        }
    }

    /**
     * The inherited constructor also looks up the header title id in the ranking layout. Binding
     * uses only the ten column labels and the vMain declared here.
     */
    private class RankingTeamViewHolder extends CategoryViewHolder {
        TextView tvSTT, tvTenDoi, tvDiem, tvSoTranDau, tvSoTranThang, tvSoTranHoa, tvSoTranThua, tvBanThang, tvBanThua, tvHieuSo;
        View vMain;

        public RankingTeamViewHolder(View itemView) {
            super(itemView);
            tvSTT = itemView.findViewById(R.id.row_recycler_view_statistical_team_ranking_team_info_tvStt);
            tvTenDoi = itemView.findViewById(R.id.row_recycler_view_statistical_team_ranking_team_info_tvTendoi);
            tvDiem = itemView.findViewById(R.id.row_recycler_view_statistical_team_ranking_team_info_tvDiem);
            tvSoTranDau = itemView.findViewById(R.id.row_recycler_view_statistical_team_ranking_team_info_tvSoTranDau);
            tvSoTranThang = itemView.findViewById(R.id.row_recycler_view_statistical_team_ranking_team_info_tvSoTranThang);
            tvSoTranHoa = itemView.findViewById(R.id.row_recycler_view_statistical_team_ranking_team_info_tvSoTranHoa);
            tvSoTranThua = itemView.findViewById(R.id.row_recycler_view_statistical_team_ranking_team_info_tvSoTranThua);
            tvBanThang = itemView.findViewById(R.id.row_recycler_view_statistical_team_ranking_team_info_tvBanThang);
            tvBanThua = itemView.findViewById(R.id.row_recycler_view_statistical_team_ranking_team_info_tvBanThua);
            tvHieuSo = itemView.findViewById(R.id.row_recycler_view_statistical_team_ranking_team_info_tvHieuSo);
            vMain = itemView.findViewById(R.id.row_recycler_view_statistical_team_ranking_team_info_vMain);
        }
    }

    /**
     * Holds only the group name label.
     */
    private class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public GroupViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.row_recycler_view_statistical_team_group_tvGroupName);
        }
    }
}
