/*
 * Lists function entries, each an icon and a name, for items whose getType() is -10, and reports
 * taps to an optional listener. The list is held by reference, and getItemViewType returns each
 * item's own type. Both onCreateViewHolder and onBindViewHolder handle -10 only.
 */
package com.belvalio.app.livescore.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.Function;

import java.util.List;

public class FunctionOtherRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TypeObject> typeObjectList;
    private OnItemRecyclerViewClickListener onitemClick;

    public FunctionOtherRecyclerViewAdapter(List<TypeObject> objectList) {
        this.typeObjectList = objectList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than -10 leaves this null and returns it.
        FunctionItem item = null;
        switch (viewType) {
            case -10:
                // The inflater comes from the parent's context, so the constructor needs no
                // Context.
                item = new FunctionItem(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_recycler_view_function_other, parent, false));
                break;
        }
        return item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypeObject typeObject = typeObjectList.get(position);
        switch (typeObject.getType()) {
            case -10:
                Function function = (Function) typeObject;
                FunctionItem functionItem = (FunctionItem) holder;
                // getIcon() is passed to setImageResource, so it must be a drawable resource id.
                functionItem.imvIcon.setImageResource(function.getIcon());
                functionItem.tvName.setText(function.getTenChucNang());
                // The whole row is the tap target, and a new listener is built on each bind for
                // the item at this position.
                functionItem.viewMain.setOnClickListener(onViewClick(typeObject));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        TypeObject typeObject = typeObjectList.get(position);
        return typeObject.getType();
    }

    @Override
    public int getItemCount() {
        return typeObjectList.size();
    }

    /**
     * May be called before or after binding, because listeners read the field when clicked, not
     * when they are built.
     */
    public void setOnItemClickListener(OnItemRecyclerViewClickListener onitemClick) {
        this.onitemClick = onitemClick;
    }

    private View.OnClickListener onViewClick(final TypeObject typeObject) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onitemClick != null) onitemClick.onItemRecyclerViewClick(v, typeObject);
            }
        };
    }

    /**
     * Holder caching the icon, name and clickable container of one row.
     */
    public class FunctionItem extends RecyclerView.ViewHolder {

        ImageView imvIcon;
        TextView tvName;
        View viewMain;

        public FunctionItem(View itemView) {
            super(itemView);
            imvIcon = itemView.findViewById(R.id.row_recycler_view_function_other_imvIcon);
            tvName = itemView.findViewById(R.id.row_recycler_view_function_other_tvName);
            viewMain = itemView.findViewById(R.id.row_recycler_view_function_other_viewMain);
        }
    }
}
