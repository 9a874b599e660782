/*
 * RecyclerView adapter that shows a list of App items as cards with a title and an optional
 * thumbnail. It keeps a reference to the caller's list, so the caller changes that list and then
 * calls refresh. A tap on a card reports the item's adapter position to the registered
 * OnAppClickListener.
 */
package com.selnenix.bil_sebastian.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnenix.bil_sebastian.R;
import com.selnenix.bil_sebastian.model.App;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    private OnAppClickListener clickListener;
    private List<App> apps;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Only used during a single bind call; it carries no state between bindings.
     */
    private App currentApp;

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private CardView cardView;
        private ImageView thumbnailView;
        private TextView titleView;

        public AppViewHolder(View itemView, int viewType) {
            super(itemView);
            this.itemView = itemView;

            thumbnailView = itemView.findViewById(R.id.ivApp);

            cardView = itemView.findViewById(R.id.containerApp);
            titleView = itemView.findViewById(R.id.tvTitle);

            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener must be set before any card is tapped. getAdapterPosition can return
            // RecyclerView.NO_POSITION while the item is being removed.
            clickListener.onAppClick(getAdapterPosition(), view);
        }
    }

    public AppAdapter(ArrayList<App> apps, Context context) {
        this.apps = apps;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use one constant view type, so any holder can be reused for any position.
        return 2;
    }

    @Override
    public AppAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        bindApp(holder, position);
    }

    public void setOnAppClickListener(OnAppClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void bindApp(AppViewHolder holder, int position) {
        currentApp = apps.get(position);

        holder.titleView.setText(currentApp.getTitle());

        // A null or empty image address means no thumbnail.
        if (currentApp.getImage() != null && !currentApp.getImage().equals("")) {
            Glide.with(context).asBitmap()
                .load(currentApp.getImage())
                .placeholder(R.drawable.no_image_thumbnail)
                .centerCrop()
                .into(holder.thumbnailView);
        } else {
            // The holder may be recycled, so clearing it stops a previous row's image load and
            // removes its bitmap.
            Glide.with(context)
                .clear(holder.thumbnailView);
        }
    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.card_app, parent, false);
        return new AppViewHolder(itemView, viewType);
    }

    public interface OnAppClickListener {
        void onAppClick(int position, View view);
    }
}
