/*
 * Watches a RecyclerView with a linear layout and asks for the next page when the last item comes
 * into view. A loading flag blocks further requests until the item count grows past the total
 * recorded at the last load, so each growth allows one request. Each request goes to both an index
 * listener, which gets a rising page number, and an ID listener, which gets the value last given
 * to setIDPageNext. Either listener may be unset.
 */
package com.belvalio.app.livescore.interfaces;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public   class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = RecyclerOnScrollListener.class.getSimpleName();
    private int previousTotal = 0; // The total number of items in the dataset after the
    // last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    /**
     * The page is incremented before the listener is called, so the first request sends 2.
     */
    private int current_page = 1;
    private String idPageNext ="";
    private LinearLayoutManager mLinearLayoutManager;
    private OnLoadMoreIndexPageListner onLoadMore;
    private OnLoadMoreIDPageListner onLoadIDPage;
    private OnScrollListner onScroll;

    int firstVisibleItem, visibleItemCount, totalItemCount;

    public RecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public void setOnLoadMoreIndexPageListner(OnLoadMoreIndexPageListner onLoadMore){
        this.onLoadMore =onLoadMore;
    }
    public void setOnLoadMoreIDPageListner(OnLoadMoreIDPageListner onLoadIDPage){
        this.onLoadIDPage =onLoadIDPage;
    }
    public void setIDPageNext(String idPageNext){
        this.idPageNext =idPageNext;
    }

    public void setOnScrollListner(OnScrollListner onScroll){
        this.onScroll =onScroll;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Reported on every scroll event, before the load check runs.
        if(onScroll !=null){
            onScroll.onScroll(firstVisibleItem,visibleItemCount,totalItemCount);
        }
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: with 20 items, the first visible at 15 and 5 visible, 15 + 5 = 20, so a page is
        // requested and loading stays true until the count passes 20. If the list never grows, no
        // further request is made.
        if (!loading && (firstVisibleItem + visibleItemCount) == totalItemCount) {
            current_page++;
            if(onLoadMore !=null) {
                onLoadMore.onLoadMore(current_page);
            }
            if(onLoadIDPage !=null){
                onLoadIDPage.onLoadMore(idPageNext);
            }
            loading = true;
        }
    }

    public interface  OnScrollListner{
        void onScroll(int firstVisibleItem,int visibleItemCount,int totalItemCount);
    }

    public interface OnLoadMoreIndexPageListner{
        void onLoadMore(int page);
    }
    public interface OnLoadMoreIDPageListner{
        void onLoadMore(String idPage);
    }

}
