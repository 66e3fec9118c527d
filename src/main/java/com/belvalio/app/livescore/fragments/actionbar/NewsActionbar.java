package com.belvalio.app.livescore.fragments.actionbar;

import com.belvalio.app.livescore.R;

/**
 * Action bar of the news screens: title and icon only.
 */
public class NewsActionbar extends DefaultActionbarFragment {

    public NewsActionbar() {
        setIconHome(R.drawable.ic_function_news);
        setTitle(R.string.text_label_hot_news);
    }
}
