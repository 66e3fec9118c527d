/*
 * A background task that selects matches from a list by status group or by team, using
 * commons-collections predicates, and delivers the new list to a listener on the UI thread.
 * Callers set the condition, and for TEAM also the search text, before calling execute(list).
 * doInBackground picks one predicate for the condition and copies the accepted items into a fresh
 * ArrayList, leaving the input list as it was. The status predicates accept only MatchInforSoccer
 * items and sort status codes into three groups that do not overlap: finished, live and upcoming.
 */
package com.belvalio.app.livescore.utils;

import android.os.AsyncTask;

import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.MatchInforSoccer;
import com.belvalio.app.livescore.moduls.FilterTeam;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class FilterMatch extends AsyncTask<List<TypeObject>, Void, List<TypeObject>> {
    private OnFilterMatchCompleteListener onFilterMatchCompleteListener;
    private FilterCondition filterCondition;
    private String searchTeam;

    public void setOnFilterMatchCompleteListener(OnFilterMatchCompleteListener onFilterMatchCompleteListener) {
        this.onFilterMatchCompleteListener = onFilterMatchCompleteListener;
    }

    public void setFilterCondition(FilterCondition filterCondition) {
        this.filterCondition = filterCondition;
    }

    public void setFilterTeam(String searchTeam) {
        this.searchTeam = searchTeam;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<TypeObject> doInBackground(List<TypeObject>... params) {
        // Only the first list argument is used. filterCondition must be set before execute,
        // because switching on null throws.
        List<TypeObject> listMatch = params[0];
        List<TypeObject> result = new ArrayList<>();
        Collection<TypeObject> typeObjectCollection = listMatch;
        switch (filterCondition) {
            case FULL_TIME:
                FilterFullTime filterFullTime = new FilterFullTime();
                // select returns a new collection holding the items the predicate accepts, in the
                // input's iteration order.
                Collection<TypeObject> resultFilter = CollectionUtils.select(typeObjectCollection,
                        filterFullTime);
                result.addAll(resultFilter);
                break;
            case LIVE:
                FilterLive filterLive = new FilterLive();
                resultFilter = CollectionUtils.select(typeObjectCollection, filterLive);
                result.addAll(resultFilter);
                break;
            case NEXT:
                FilterNext filterNext = new FilterNext();
                resultFilter = CollectionUtils.select(typeObjectCollection, filterNext);
                result.addAll(resultFilter);
                break;
            case MATCH_INFO: {
                FilterMatchInfo filterMatchInfo = new FilterMatchInfo();
                resultFilter = CollectionUtils.select(typeObjectCollection, filterMatchInfo);
                result.addAll(resultFilter);
                break;
            }
            // Call setFilterTeam before execute for this case, since searchTeam is handed to
            // FilterTeam as the team to match.
            case TEAM: {
                FilterTeam filterTeam = new FilterTeam();
                filterTeam.setTeam(searchTeam);
                resultFilter = CollectionUtils.select(typeObjectCollection, filterTeam);
                result.addAll(resultFilter);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<TypeObject> typeObjects) {
        super.onPostExecute(typeObjects);
        if (onFilterMatchCompleteListener != null) {
            onFilterMatchCompleteListener.onFilterMatchComplete(typeObjects);
        }
    }

    /**
     * Finished means status 5, 8, 9 or 15. A match with status 10, 13, 14, or any value outside 0
     * to 16, falls into none of FULL_TIME, LIVE or NEXT.
     */
    private class FilterFullTime implements Predicate<TypeObject> {

        @Override
        public boolean evaluate(TypeObject typeObject) {
            boolean isFullTime = false;
            // Items that are not MatchInforSoccer keep the false value and are dropped.
            if (typeObject instanceof MatchInforSoccer) {
                MatchInforSoccer matchInforSoccer = (MatchInforSoccer) typeObject;
                int status = matchInforSoccer.getStatus();

                // status codes counted as finished matches
                switch (status) {
                    case 5:
                    case 9:
                    case 15:
                    case 8: {
                        isFullTime = true;
                        break;
                    }
                }
            }
            return isFullTime;
        }
    }

    /**
     * Live means status 2, 3, 4, 6 or 7. None of these codes appears in the finished or upcoming
     * groups, so a match lands in at most one group.
     */
    private class FilterLive implements Predicate<TypeObject> {

        @Override
        public boolean evaluate(TypeObject typeObject) {
            boolean isLive = false;
            if (typeObject instanceof MatchInforSoccer) {
                MatchInforSoccer matchInforSoccer = (MatchInforSoccer) typeObject;
                int status = matchInforSoccer.getStatus();
                // status codes counted as matches in play
                switch (status) {
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                        isLive = true;
                        break;
                    default:
                        isLive = false;
                        break;
                }
            }
            return isLive;
        }
    }

    /**
     * Upcoming means status 0, 1, 11, 12 or 16.
     */
    private class FilterNext implements Predicate<TypeObject> {
        @Override
        public boolean evaluate(TypeObject typeObject) {
            boolean isNext = false;
            if (typeObject instanceof MatchInforSoccer) {
                MatchInforSoccer matchInforSoccer = (MatchInforSoccer) typeObject;
                int status = matchInforSoccer.getStatus();
                // status codes counted as upcoming matches
                switch (status) {
                    case 1:
                    case 0:
                    case 11:
                    case 12:
                    case 16:
                        isNext = true;
                        break;
                }
            }
            return isNext;
        }
    }

    /**
     * Keeps every MatchInforSoccer whatever its status and drops any other kind of TypeObject.
     */
    private class FilterMatchInfo implements Predicate<TypeObject> {

        @Override
        public boolean evaluate(TypeObject typeObject) {
            return typeObject instanceof MatchInforSoccer;
        }
    }

    public static enum FilterCondition {
        FULL_TIME,
        LIVE,
        NEXT,
        MATCH_INFO,
        TEAM
    }

    /**
     * Receives the filtered list on the UI thread.
     */
    public interface OnFilterMatchCompleteListener {
        void onFilterMatchComplete(List<TypeObject> typeObjectList);
    }
}
