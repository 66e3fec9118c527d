/*
 * Base RecyclerView adapter over a list of TypeObject items: each item's getType value becomes its
 * view type, so subclasses create and bind a view per type, and onItemViewClick gives them a click
 * listener that forwards the clicked view and its item to the one registered
 * OnItemRecyclerViewClickListener.
 */
package com.belvalio.app.livescore.abstracts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.utils.AdHelleper;

import java.util.List;

public abstract class ContentRecyclerAdapter extends RecyclerView.Adapter {
    protected LayoutInflater inflater;
    private OnItemRecyclerViewClickListener onItemClick;
    protected AdHelleper adHelleper;
    protected List<TypeObject> objectList;

    public ContentRecyclerAdapter(Context context, List<TypeObject> objectList) {
        inflater = LayoutInflater.from(context);
        adHelleper = AdHelleper.getInstance();
        // The list reference is kept, not copied, so later changes to it show up in getItemCount
        // and getItemViewType.
        this.objectList = objectList;
    }

    protected OnClickListener onItemViewClick(final TypeObject typeObject) {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives the
                // click.
                if (onItemClick != null) {
                    onItemClick.onItemRecyclerViewClick(v, typeObject);
                }
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        TypeObject typeObject = objectList.get(position);
        return typeObject.getType();
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    public void setOnItemRecyclerViewClickListener( OnItemRecyclerViewClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

}
