/*
 * RecyclerView adapter that shows categories as tappable cards, highlighting the selected ones. It
 * binds each row from the caller's list and reports taps by adapter position to an
 * OnCategoryClickListener. The caller updates a category's selection or count in that list and
 * then calls refresh to redraw.
 */
package com.selnenix.bil_sebastian.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenix.bil_sebastian.R;
import com.selnenix.bil_sebastian.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private OnCategoryClickListener clickListener;
    private List<Category> categories;
    private LayoutInflater inflater;
    private Context context;
    private Category currentCategory;

    /**
     * The two background colours are resolved once in the constructor rather than on every bind.
     */
    private int normalColor;
    private int selectedColor;

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private CardView cardView;
        private TextView titleView;

        public CategoryViewHolder(View itemView, int viewType) {
            super(itemView);
            this.itemView = itemView;

            cardView = itemView.findViewById(R.id.containerCategory);
            titleView = itemView.findViewById(R.id.tvTitle);

            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Requires setOnCategoryClickListener to have been called first. The position may be
            // NO_POSITION during removal animations.
            clickListener.onCategoryClick(getAdapterPosition(), view);
        }
    }

    public CategoryAdapter(ArrayList<Category> categories, Context context) {
        this.categories = categories;
        inflater = LayoutInflater.from(context);
        this.context = context;

        normalColor = ContextCompat.getColor(context, R.color.card_category_bg);
        selectedColor = ContextCompat.getColor(context, R.color.card_category_selected_bg);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant view type lets every holder be reused for any category.
        return 2;
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindCategory(holder, position);
    }

    public void setOnCategoryClickListener(OnCategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void bindCategory(CategoryViewHolder holder, int position) {
        currentCategory = categories.get(position);

        // The count appears only when it is positive. Example: name "A" with count 2 shows "A
        // (2)", and with count 0 shows just "A".
        if(currentCategory.getCount() > 0) {
            holder.titleView.setText(currentCategory.getName() + " (" + currentCategory.getCount() + ")");
        } else {
            holder.titleView.setText(currentCategory.getName());
        }

        // Both branches set both colours, because a recycled holder may still carry the other
        // state's colours.
        if(currentCategory.isSelected()) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.card_category_selected_text_color));
            holder.cardView.setCardBackgroundColor(selectedColor);
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.card_category_text_color));
            holder.cardView.setCardBackgroundColor(normalColor);
        }
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.card_category, parent, false);
        return new CategoryViewHolder(itemView, viewType);
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position, View view);
    }
}
