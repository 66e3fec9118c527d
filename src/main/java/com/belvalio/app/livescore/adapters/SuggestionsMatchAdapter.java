/*
 * Supplies match suggestions for a filterable dropdown: each row shows the two team names, and a
 * custom filter chooses which matches appear. The list given to the constructor serves as both
 * listData and the list the ArrayAdapter base displays, so the clear and addAll calls in
 * publishResults replace listData's contents with the matches. To keep the full set, the filter
 * copies listData into listSearch and searches that copy. updateDataSuggestions loads new data and
 * empties the copy, so the next filter run copies again.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.MatchInforSoccer;
import com.belvalio.app.livescore.moduls.FilterTeam;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SuggestionsMatchAdapter extends ArrayAdapter<TypeObject> {

    private List<TypeObject> listData;

    private LayoutInflater inflater;

    private FilterMatchSuggestions filterMatch;

    public SuggestionsMatchAdapter(Context context, @NonNull List<TypeObject> objects) {
        super(context, 0, objects);
        listData = objects;
        inflater = LayoutInflater.from(context);

        filterMatch = new FilterMatchSuggestions();
    }

    @Override
    public int getItemViewType(int position) {
        TypeObject obj = getItem(position);
        return obj.getType();
    }


    /**
     * A new row is inflated only when there is no view to reuse, and the holder stored in its tag
     * lets reused rows skip the view lookups. Every item is cast to MatchInforSoccer.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.row_auto_textview_suggestions_match, parent, false);
            TeamViewHolder viewHolder = new TeamViewHolder();
            viewHolder.tvTenDoiA = convertView.findViewById(R.id.row_auto_textview_search_tvDoiA);
            viewHolder.tvTenDoiB = convertView.findViewById(R.id.row_auto_textview_search_tvDoiB);
            viewHolder.vMain = convertView.findViewById(R.id.row_auto_textview_search_vMain);
            convertView.setTag(viewHolder);
        }

        TeamViewHolder viewHolder = (TeamViewHolder) convertView.getTag();

        MatchInforSoccer matchInforSoccer = (MatchInforSoccer) getItem(position);

        viewHolder.tvTenDoiA.setText(matchInforSoccer.getTenDoiA());
        viewHolder.tvTenDoiB.setText(matchInforSoccer.getTenDoiB());

        return convertView;
    }


    /**
     * Replaces the items in place, then clears the search copy so the next filter run copies the
     * new items.
     */
    public void updateDataSuggestions(List<TypeObject> objectListNew) {
        listData.clear();
        listData.addAll(objectListNew);

        filterMatch.updateDataSuggestions();
    }

    public List<TypeObject> getListSuggestions() {
        return filterMatch.getListSuggestions();
    }

    @Override
    public Filter getFilter() {
        return filterMatch;
    }


    private class FilterMatchSuggestions extends Filter {
        private List<TypeObject> listSearch;

        private List<TypeObject> listSuggestions = new ArrayList<TypeObject>();

        private FilterTeam filterTeam =  new FilterTeam();

        private FilterResults filterResults = new FilterResults();

        public FilterMatchSuggestions() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // This local variable hides the field of the same name. An empty or null query returns
            // a new result with count 0, which publishResults ignores, so the list keeps its last
            // matches.
            FilterResults filterResults;
            if (constraint != null && constraint.length() > 0) {
                // Khởi tạo a search data
                if(listSearch == null) {
                    listSearch = new ArrayList<>();
                }
                // The copy is refreshed only when listData holds more items than the copy. After
                // results are published, listData holds only the matches, so this check stops the
                // shrunken list from replacing the full copy.
                if(listSearch.size() < listData.size()) {
                    listSearch.clear();
                    listSearch.addAll(listData);
                }

                    listSuggestions = new ArrayList<TypeObject>();

                // The query is lowercased before it goes to the FilterTeam predicate, which
                // CollectionUtils.select applies to every item of the copy.
                String textSearch = constraint.toString().toLowerCase();

                filterTeam.setTeam(textSearch);

                Collection<TypeObject> resultFilter = CollectionUtils.select(listSearch, filterTeam);
                listSuggestions.addAll(resultFilter);

                // Each run fills a new suggestions list and result object, so a run never changes
                // those that the UI thread is still publishing. getListSuggestions returns the
                // latest match set.
                this.filterResults = new FilterResults();
                this.filterResults.values = listSuggestions;
                this.filterResults.count = listSuggestions.size();

                // Assign the data to the FilterResults
                filterResults = this.filterResults;
            } else {
                filterResults = new FilterResults();
            }
            return filterResults;
        }

        public void updateDataSuggestions() {
            if (listSearch != null)
                listSearch.clear();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<TypeObject> listMatch = (List<TypeObject>) results.values;

            // A run with no matches leaves the shown list as it was.
            if (results.count > 0) {
                clear();
                addAll(listMatch);
                notifyDataSetChanged();
            }
        }

        public List<TypeObject> getListSuggestions() {
            return listSuggestions;
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {

            // Gives the text used when a suggestion is picked, so teams "X" and "Y" become "X -
            // Y".
            MatchInforSoccer matchInforSoccer = (MatchInforSoccer) resultValue;

            return matchInforSoccer.getTenDoiA() + " - " + matchInforSoccer.getTenDoiB();
        }
    }



    public class TeamViewHolder {
        TextView tvTenDoiA, tvTenDoiB;
        View vMain;
    }
}
