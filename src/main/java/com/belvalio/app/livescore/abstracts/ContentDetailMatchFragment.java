/*
 * Base for the pages of a match detail screen: every page inflates one shared layout holding a
 * RecyclerView with a vertical linear layout, and subclasses fill it. On each start the page
 * reports its getPosition index through OnFragmentSelectedListener and reads the match stored
 * under the "Data" argument; upDate reads the same key from a new bundle so the holder can refresh
 * a page already shown.
 */
package com.belvalio.app.livescore.abstracts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.OnFragmentSelectedListener;
import com.belvalio.app.livescore.models.DetailMatchSocre;

public abstract class ContentDetailMatchFragment extends Fragment {
    private OnFragmentSelectedListener onFragmentSelect;
    protected RecyclerView rcvContent;
    protected DetailMatchSocre detailMatchSocre;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_match_content, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcvContent = view.findViewById(R.id.fragment_detail_match_content_rcvContent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvContent.setLayoutManager(linearLayoutManager);

    }

    protected abstract int getPosition();

    @Override
    public void onStart() {
        super.onStart();
        if (onFragmentSelect != null) {
            onFragmentSelect.onFragmentSelected(getPosition());
        }
        // Until this runs, or when no arguments were set, detailMatchSocre stays null, so
        // subclasses should read it only after super.onStart.
        Bundle paramst = getArguments();
        if(paramst!=null){
            detailMatchSocre= (DetailMatchSocre) paramst.getParcelable("Data");
        }
    }

    public void setOnFragmentSelectedListener(OnFragmentSelectedListener onFragmentSelect) {
        this.onFragmentSelect = onFragmentSelect;
    }

    public void upDate(Bundle paramst) {
        // A null bundle keeps the previous match, while a bundle without "Data" sets it to null.
        if(paramst!=null){
            detailMatchSocre= (DetailMatchSocre) paramst.getParcelable("Data");
        }
    }
}
