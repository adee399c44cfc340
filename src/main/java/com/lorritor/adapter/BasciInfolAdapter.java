/*
 * Shows a list of BuildModel items as rows of title and description text. onCreateViewHolder
 * inflates item_basicinfo and wraps it in an ItemHolder, which looks up both TextViews once.
 * onBindViewHolder then copies the item at each position into those TextViews. Rows have no click
 * handling.
 */
package com.lorritor.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorritor.R;
import com.lorritor.model.BuildModel;

import java.util.List;

public class BasciInfolAdapter extends RecyclerView.Adapter<BasciInfolAdapter.ItemHolder> {

    private List<BuildModel> arraylist;
    private AppCompatActivity mContext;
    /**
     * Holds the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    View view;
    private int lastPosition = -1;

    public BasciInfolAdapter(AppCompatActivity context, List<BuildModel> arraylist,
            boolean isPlaylistSong) {
        this.arraylist = arraylist;
        mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_basicinfo, null);
        ItemHolder ml = new ItemHolder(view);
        return ml;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        BuildModel localItem = arraylist.get(i);
        itemHolder.tvTitle.setText(localItem.getTitle());
        itemHolder.tvDescription.setText(localItem.getDescription());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return arraylist != null ? arraylist.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;
        protected TextView tvDescription;

        public ItemHolder(View view) {
            super(view);
            // The views are looked up once per holder, so binding a recycled row only sets text.
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        }

    }

}
