/*
 * Shows one news article: reads a title and a link from the fragment arguments, puts the title in
 * a text view, loads the link into a web view, and gives the container a news action bar.
 */
package com.belvalio.app.livescore.fragments.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.ContentFragment;
import com.belvalio.app.livescore.fragments.actionbar.NewsActionbar;
import com.belvalio.app.livescore.models.KeyConfig;

/**
 * One news article: its title over the article page. Arguments: Link_Ref and Title.
 */
public class DetailNewsFragment extends ContentFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_news, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the view is created, or getArguments returns null and the
        // next lines throw.
        Bundle bundle = getArguments();
        TextView tvTitle = view.findViewById(R.id.fragment_detail_news_tvTitle);
        tvTitle.setText(bundle.getString(KeyConfig.KEY_TITLE));

        WebView wvContent = view.findViewById(R.id.fragment_detail_news_wvContent);
        // Links in the article open in this view, not in a browser.
        wvContent.setWebViewClient(new WebViewClient());
        // The client is set before loadUrl so redirects of this first page also stay in the view.
        wvContent.loadUrl(bundle.getString(KeyConfig.KEY_LINK_REF));
    }

    @Override
    protected ActionbarFragment displayActiobar() {
        // A fresh action bar each call; it carries its own icon and title.
        return new NewsActionbar();
    }

    @Override
    public void onItemActionbarClick(View view) {

    }
}
