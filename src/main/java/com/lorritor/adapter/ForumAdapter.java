/*
 * Shows BuildModel items as forum rows with title, description, browse and comment texts, plus an
 * image loaded through ImageUtil.setAssetsImage. The list can be replaced later with refreshData.
 * Each ItemHolder registers itself as its row's click listener and looks up the tapped item by
 * adapter position. openBuilding starts BuildingActivity for a non-null item.
 */
package com.lorritor.adapter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritor.R;
import com.lorritor.model.BuildModel;
import com.lorritor.ui.activity.BuildingActivity;
import com.lorritor.util.ImageUtil;

import java.util.List;

public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ItemHolder> {

    private List<BuildModel> arraylist;
    private AppCompatActivity mContext;
    View view;
    private int lastPosition = -1;

    public ForumAdapter(AppCompatActivity context, List<BuildModel> arraylist,
        boolean isPlaylistSong) {
        this.arraylist = arraylist;
        mContext = context;
    }

    /**
     * Only swaps the list reference; it does not notify the RecyclerView. The caller must call
     * notifyDataSetChanged or a similar method before the rows reflect the new list. Passing null
     * makes getItemCount report zero.
     */
    public void refreshData(List<BuildModel> list){
        this.arraylist = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_forum, null);
        ItemHolder ml = new ItemHolder(view);
        return ml;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        BuildModel localItem = arraylist.get(i);
        itemHolder.tvTitle.setText(localItem.getTitle());
        itemHolder.tvDescription.setText(localItem.getDescription());
        itemHolder.tvBrowse.setText(localItem.getBrowse());
        itemHolder.tvComment.setText(localItem.getComment());
        ImageUtil.setAssetsImage(localItem, itemHolder.ivBuild);
    }

    @Override
    public int getItemCount() {
        // Null is treated as empty, which matters because refreshData can store null.
        return arraylist != null ? arraylist.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        protected TextView tvTitle;
        protected TextView tvDescription;
        protected TextView tvBrowse;
        protected TextView tvComment;
        protected ImageView ivBuild;

        public ItemHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            tvBrowse = (TextView) view.findViewById(R.id.tvBrowse);
            tvComment = (TextView) view.findViewById(R.id.tvComment);
            ivBuild = (ImageView) view.findViewById(R.id.ivBuild);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The index into arraylist comes from the adapter position at click time, so it
            // matches the item the recycled holder currently shows.
            int postion = getAdapterPosition();
            BuildModel model = arraylist.get(postion);
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }

    }

    /**
     * Does nothing for a null item. Unlike the other building adapters, it leaves
     * BuildingActivity.showPage untouched, so the activity sees whatever value was last set.
     * Errors from startActivity are logged and swallowed.
     */
    public void openBuilding(BuildModel build) {
        if (build != null) {
            try {
                Intent intent = new Intent(mContext, BuildingActivity.class);
                mContext.startActivity(intent);
            } catch (Exception e) {
                Log.e("", "launchapp throw erro", e);
            }
        }
    }

}
