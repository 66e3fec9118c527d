/*
 * A predicate that keeps only MatchInforSoccer items whose lower-cased team A or team B name
 * contains the text set by setTeam. Every other type is rejected. The term is compared as given,
 * so "ars" matches "Arsenal".
 */
package com.belvalio.app.livescore.moduls;

import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.MatchInforSoccer;

import org.apache.commons.collections4.Predicate;

public class FilterTeam implements Predicate<TypeObject> {
    private String team;
    public FilterTeam() {
    }

    public void setTeam(String team) {
        this.team = team;
    }

    @Override
    public boolean evaluate(TypeObject object) {
        boolean isOk=false;
        if(object instanceof MatchInforSoccer){
            MatchInforSoccer matchInforSoccer=(MatchInforSoccer)object;
            String tenDoiA=matchInforSoccer.getTenDoiA().toLowerCase();
            String tenDoiB=matchInforSoccer.getTenDoiB().toLowerCase();
            if(tenDoiA.contains(team)||tenDoiB.contains(team)){
                isOk=true;
            }
        }
        return isOk;
    }
}
