/*
 * RecyclerView adapter that shows posts as cards with a title, an optional category label and an
 * optional thumbnail. Each thumbnail comes from the post's image address or, failing that, from
 * its video id. The mediumLayout flag picks the card layout through the view type, and
 * createPostViewHolder inflates the matching layout. Selected posts are drawn with the read text
 * colour and a faded image. The caller changes its list and calls one of the refresh methods, and
 * a tap on a card reports its position to the OnPostClickListener.
 */
package com.selnenix.bil_sebastian.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selnenix.bil_sebastian.R;
import com.selnenix.bil_sebastian.image.PreferencesHelper;
import com.selnenix.bil_sebastian.model.Post;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {
    private OnPostClickListener clickListener;
    private List<Post> posts;
    private PreferencesHelper prefs;
    private LayoutInflater inflater;
    private Context context;
    private Post currentPost;
    /**
     * Fixed for the adapter's lifetime. Changing the layout needs a new adapter.
     */
    private boolean mediumLayout;

    public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private CardView cardView;
        private ImageView imageView;
        private TextView titleView;
        private TextView categoryView;

        public PostViewHolder(View itemView, int viewType) {
            super(itemView);
            this.itemView = itemView;

            cardView = itemView.findViewById(R.id.containerPoste);
            imageView = itemView.findViewById(R.id.ivPost);
            titleView = itemView.findViewById(R.id.tvTitle);
            categoryView = itemView.findViewById(R.id.tvCategory);

            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener must be registered before the first tap. getAdapterPosition may return
            // NO_POSITION for a row that is being removed.
            clickListener.onItemClick(getAdapterPosition(), view);
        }
    }

    public PostAdapter(ArrayList<Post> posts, Context context, boolean mediumLayout) {
        this.posts = posts;
        prefs = new PreferencesHelper(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mediumLayout = mediumLayout;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    // View type 1 uses the small card layout, any other type the medium one
    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so all holders share one layout: 3 for medium and 1 for
        // small.
        return this.mediumLayout ? 3 : 1;
    }

    @Override
    public PostAdapter.PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPostViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        bindPost(holder, position);
    }

    public void setOnPostClickListener(OnPostClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refresh(int position) {
        // Rebinds only the given row, for example after a single post's selected state changes.
        notifyItemChanged(position);
    }

    public void bindPost(PostViewHolder holder, int position) {
        currentPost = posts.get(position);

        holder.titleView.setText(currentPost.getTitle());

        // An image address takes priority over a video id. The video thumbnail is tried only when
        // no image is set.
        if (currentPost.getImage() != null && !currentPost.getImage().equals("")) {
            holder.imageView.setVisibility(View.VISIBLE);

            Glide.with(context).asBitmap()
                    .load(currentPost.getImage())
                    .placeholder(R.drawable.no_image_thumbnail)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(holder.imageView);
        } else if (!currentPost.getYoutube().equals("")) {
            holder.imageView.setVisibility(View.VISIBLE);

            Glide.with(context).asBitmap()
                    .load("https://i.ytimg.com/vi/" + currentPost.getYoutube() + "/maxresdefault.jpg")
                    .placeholder(R.drawable.no_image_thumbnail)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(holder.imageView);
        } else {
            // Hiding the view keeps a recycled holder from showing the previous post's image.
            holder.imageView.setVisibility(View.GONE);
        }

        // getCategory must not be null, because equals is called on it directly. An empty string
        // hides the label.
        if (!currentPost.getCategory().equals("")) {
            holder.categoryView.setVisibility(View.VISIBLE);
            holder.categoryView.setText(currentPost.getCategory());
        } else {
            holder.categoryView.setVisibility(View.GONE);
        }

        if (currentPost.isSelected()) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.card_post_read_text_color));
            // Both branches reset text colour and alpha, because holders are reused across posts
            // with different read states.
            holder.imageView.setAlpha(0.6f);
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.card_post_text_color));
            holder.imageView.setAlpha(1f);
        }
    }

    public PostViewHolder createPostViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        // Type 1 selects the small card and any other value the medium card, matching
        // getItemViewType.
        if(viewType == 1) {
            itemView = inflater.inflate(R.layout.card_post_small_rtl, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.card_post_medium_rtl, parent, false);
        }

        return new PostViewHolder(itemView, viewType);
    }

    public interface OnPostClickListener {
        void onItemClick(int position, View view);
    }
}
