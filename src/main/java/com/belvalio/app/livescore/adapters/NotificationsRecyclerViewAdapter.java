/*
 * Lists match notifications and news notifications in a RecyclerView, using the item list,
 * inflater and click-listener factory of ContentRecyclerAdapter. Here -1 marks a news notification
 * and -2 a match notification, unlike the sibling adapters where -1 is an ad row, so the codes
 * hold only within this adapter. Match rows load both team logos through the shared Volley image
 * loader. Taps on the delete button of either row kind, and on the whole match row, go to
 * listeners built for the bound item.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentRecyclerAdapter;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.NotificationMatch;
import com.belvalio.app.livescore.models.NotificationNews;
import com.belvalio.app.livescore.utils.TimeHelper;
import com.belvalio.app.livescore.utils.VolleyImageLoader;

import java.util.List;

public class NotificationsRecyclerViewAdapter extends ContentRecyclerAdapter {
    /**
     * Shared Volley loader for the two team logos in each match notification.
     */
    private ImageLoader imageLoader;
    private TimeHelper timeHelper;

    public NotificationsRecyclerViewAdapter(Context context, List<TypeObject> objectList) {
        super(context, objectList);
        imageLoader = VolleyImageLoader.getInstance(context).getImageLoader();
        timeHelper = TimeHelper.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Khởi tạo ViewHolder tùy theo item type
        RecyclerView.ViewHolder viewHolder;
        View v;

        // In this adapter -1 is a news notification and -2 a match notification; any other code
        // returns a null holder.
        switch (viewType) {
            case -1:
                v = inflater.inflate(R.layout.row_recycler_view_notification_news, parent, false);
                viewHolder = new NotificationNewsViewHolder(v);
                break;
            case -2:
                v = inflater.inflate(R.layout.row_recycler_view_notification_match, parent, false);
                viewHolder = new NotificationMatchViewHolder(v);
                break;
            default:
                viewHolder = null;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Gắn dữ liệu vào viewHolder tương ứng
        TypeObject typeObject = objectList.get(position);
        switch (typeObject.getType()) {
            case -2:
                NotificationMatch notificationMatch = (NotificationMatch) typeObject;
                NotificationMatchViewHolder notificationMatchViewHolder = (NotificationMatchViewHolder) holder;

                notificationMatchViewHolder.tvDesc.setText(notificationMatch.getDesc());
                // Both team logos load by URL through the same shared loader, each replacing
                // whatever the recycled holder showed before.
                notificationMatchViewHolder.imvLogoDoiA.setImageUrl(notificationMatch.getLogoDoiA(), imageLoader);
                notificationMatchViewHolder.imvLogoDoiB.setImageUrl(notificationMatch.getLogoDoiB(), imageLoader);

                // The row and its delete button get separate listeners built for the same
                // notification.
                notificationMatchViewHolder.vMain.setOnClickListener(onItemViewClick(typeObject));
                notificationMatchViewHolder.ibtDelete.setOnClickListener(onItemViewClick(typeObject));
                break;
            case -1:
                NotificationNews notificationNews = (NotificationNews) typeObject;
                NotificationNewsViewHolder notificationNewsViewHolder = (NotificationNewsViewHolder) holder;

                notificationNewsViewHolder.tvDesc.setText(notificationNews.getDesc());

                // In a news notification row only the delete button is given a listener.
                notificationNewsViewHolder.ibtDelete.setOnClickListener(onItemViewClick(typeObject));
                break;
        }
    }

    /**
     * Holds the outer view, the description and the delete button for one news notification row.
     */
    private class NotificationNewsViewHolder extends RecyclerView.ViewHolder{
        View vMain;
        TextView tvDesc;
        ImageButton ibtDelete;

        public NotificationNewsViewHolder(View itemView) {
            super(itemView);

            vMain = itemView.findViewById(R.id.row_recycler_view_notification_news_vMain);
            tvDesc = itemView.findViewById(R.id.row_recycler_view_notification_news_tvDes);
            ibtDelete = itemView.findViewById(R.id.row_recycler_view_notification_news_ibtDelete);
        }
    }

    /**
     * Holds the outer view, the description, the two team logos and the delete button for one
     * match notification row.
     */
    private class NotificationMatchViewHolder extends RecyclerView.ViewHolder{
        View vMain;
        TextView tvDesc;
        NetworkImageView imvLogoDoiA, imvLogoDoiB;
        ImageButton ibtDelete;

        public NotificationMatchViewHolder(View itemView) {
            super(itemView);

            vMain = itemView.findViewById(R.id.row_recycler_view_notification_match_vMain);
            tvDesc = itemView.findViewById(R.id.row_recycler_view_notification_match_tvDes);
            imvLogoDoiA = itemView.findViewById(R.id.row_recycler_view_notification_match_imvFlagDoiA);
            imvLogoDoiB = itemView.findViewById(R.id.row_recycler_view_notification_match_imvFlagDoiB);
            ibtDelete = itemView.findViewById(R.id.row_recycler_view_notification_match_ibtDelete);
        }
    }
}
