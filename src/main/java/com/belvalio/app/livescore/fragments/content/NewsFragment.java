/*
 * Shows a news list with pull-to-refresh and opens an article when a row is tapped. Each start or
 * swipe runs a NewsLoader on the thread pool, choosing the news source from the user's language.
 * The loader calls onLoadDataComplete, which refills the adapter's list in place, closes the
 * loading dialog and stores the list in the shared DataManager under "Data_News" until the
 * fragment is destroyed.
 */
package com.belvalio.app.livescore.fragments.content;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.ContentFragment;
import com.belvalio.app.livescore.adapters.NewsAdapter;
import com.belvalio.app.livescore.dialogs.LoadingDialog;
import com.belvalio.app.livescore.fragments.actionbar.NewsActionbar;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.News;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.webservices.MethodRequest;
import com.belvalio.app.livescore.webservices.NewsLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends ContentFragment implements OnLoadDataCompleteListener,
        SwipeRefreshLayout.OnRefreshListener, OnItemRecyclerViewClickListener {

    /**
     * Created once and handed to the adapter, then only cleared and refilled.
     */
    private List<TypeObject> typeObjects;
    private SwipeRefreshLayout refreshLayout;
    private NewsAdapter adapter;
    /**
     * Becomes null in onLoadDataComplete, and the null checks in onStart and there depend on that.
     */
    private LoadingDialog loadingDialog;

    public NewsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeObjects = new ArrayList<>();
        adapter = new NewsAdapter(getContext(), typeObjects);
        // Row taps come back to onItemRecyclerViewClick.
        adapter.setOnItemRecyclerViewClickListener(this);
        loadingDialog = new LoadingDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.fragment_news_swiperefresh);
        RecyclerView rcvContent = view.findViewById(R.id.fragment_news_rcvContent);
        rcvContent.setLayoutManager(new LinearLayoutManager(view.getContext()));
        rcvContent.setAdapter(adapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        if(loadingDialog != null && !loadingDialog.isAdded()) {
            // Shown on a start while no load has completed yet, unless an earlier start's dialog
            // is still up.
            loadingDialog.show(getChildFragmentManager(), "LoadingDialog");
        }
        getNews();
    }

    /**
     * A new loader is built on each call because an AsyncTask instance can be executed only once.
     */
    private void getNews() {
        User user = User.getInstance();
        NewsLoader newsLoader = new NewsLoader();
        newsLoader.setOnLoadDataCompleteListener(this);
        // The language "vi" selects BONGDA_NEWS; any other language selects YAHOO_NEWS.
        if (user.getLanguageSelected().equals("vi")) {
            // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            newsLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, NewsLoader.NewsSource.BONGDA_NEWS);
        } else {
            newsLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, NewsLoader.NewsSource.YAHOO_NEWS);
        }
    }


    @Override
    protected ActionbarFragment displayActiobar() {
        return new NewsActionbar();
    }

    @Override
    public void onItemActionbarClick(View view) {

    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        // A null result leaves the list, the dialog and the refresh spinner as they were.
        if (data != null) {
            List<TypeObject> listNew = (List<TypeObject>) data;
            typeObjects.clear();
            typeObjects.addAll(listNew);
            adapter.notifyDataSetChanged();
            if(loadingDialog != null){
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            // The previous cached list is removed before the new one is stored under the same key,
            // and onDestroy removes the key again.
            DataManager dataManager = DataManager.getIntance();
            dataManager.removerData("Data_News");
            dataManager.putData("Data_News", listNew);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        getNews();
    }

    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {
        switch (typeObject.getType()) {
            // Only items of type -2 are handled. They are cast to News, and their link and title
            // are passed to DetailNewsFragment.
            case -2: {
                News news = (News) typeObject;
                DetailNewsFragment detailNewsFragment = new DetailNewsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("Link_Ref", news.getRefLink());
                bundle.putString("Title", news.getTitle());
                detailNewsFragment.setArguments(bundle);

                FragmentHelper fragmentHelper = FragmentHelper.getInstance();
                fragmentHelper.changeFragment(getFragmentManager(), detailNewsFragment , R.id.activity_main_flContent);
            }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DataManager.getIntance().removerData("Data_News");
    }
}
