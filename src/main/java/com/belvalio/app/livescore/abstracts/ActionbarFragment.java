/*
 * Base fragment for the top bar: after the view exists it finds a title text and an icon, and on
 * each start fills the title from the subclass and the icon from a drawable or, when a URL is
 * given, from Volley's image loader, whose callbacks come back here. Clicks it receives as a View
 * listener go to the one registered OnItemActionbarClickListener.
 */
package com.belvalio.app.livescore.abstracts;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.utils.VolleyImageLoader;

public abstract class ActionbarFragment extends Fragment implements View.OnClickListener, ImageLoader.ImageListener{
    protected OnItemActionbarClickListener onItemClickListener;
    private TextView tvTitle;
    private ImageView imvIcon;

    public interface OnItemActionbarClickListener {
        void onItemActionbarClick(View v);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass layout must hold both ids, since onStart uses these views without a null
        // check.
        imvIcon= view.findViewById(R.id.view_info_actionbar_imvIcon);
        tvTitle= view.findViewById(R.id.view_info_actionbar_tvContent);
    };

    @Override
    public void onStart() {
        super.onStart();
        tvTitle.setText(titleActionbar(), TextView.BufferType.SPANNABLE);
        // A non-null URL wins over the drawable; the base returns null, so only overriding
        // subclasses load an image from the network.
        if(getUrlImageHome()!=null){
            ImageLoader imageLoader= VolleyImageLoader.getInstance(getContext()).getImageLoader();
            imageLoader.get(getUrlImageHome(),this);
        }
        else {
            imvIcon.setImageResource(iconHomeActionbar());
        }
    }

    protected abstract String titleActionbar();

    protected abstract int iconHomeActionbar();
    protected String getUrlImageHome(){
        return null;
    }
    public void setOnItemActionbarClickListener(OnItemActionbarClickListener onItemClick) {
        this.onItemClickListener = onItemClick;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemActionbarClick(v);
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // The loader may answer at once with no bitmap before the network reply, so a null bitmap
        // leaves the icon as it is.
        Bitmap  bm=response.getBitmap();
        if(bm!=null){
            imvIcon.setImageBitmap(bm);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(getContext(),error.getMessage(),Toast.LENGTH_SHORT).show();

    }
}
