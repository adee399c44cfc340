/*
 * Shows BuildModel items as rich rows and opens BuildingActivity when a row is tapped.
 * onBindViewHolder fills the title, description, comment and browse texts, then loads the item's
 * image through ImageUtil.setAssetsImage. Each ItemHolder is its own click listener: onClick takes
 * the item at the row's adapter position and hands it to openBuilding. openBuilding sets the
 * static BuildingActivity.showPage to 4 and starts the activity.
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

public class ClubPageDetailAdapter extends RecyclerView.Adapter<ClubPageDetailAdapter.ItemHolder> {

    private List<BuildModel> arraylist;
    private AppCompatActivity mContext;
    View view;
    private int lastPosition = -1;

    public ClubPageDetailAdapter(AppCompatActivity context, List<BuildModel> arraylist,
            boolean isPlaylistSong) {
        this.arraylist = arraylist;
        mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_club_page_detail, null);
        ItemHolder ml = new ItemHolder(view);
        return ml;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        BuildModel localItem = arraylist.get(i);
        itemHolder.tvTitle.setText(localItem.getTitle());
        // The same title fills both tvTitle and tvTitle1, so the two texts are identical for every
        // row.
        itemHolder.tvTitle1.setText(localItem.getTitle());
        itemHolder.tvDescription.setText(localItem.getDescription());
        itemHolder.tvComment.setText(localItem.getComment());
        itemHolder.tvBrowse.setText(localItem.getBrowse());
        ImageUtil.setAssetsImage(localItem, itemHolder.ivBuild);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arraylist != null ? arraylist.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        protected TextView tvTitle;
        protected TextView tvTitle1;
        protected TextView tvDescription;
        protected TextView tvComment;
        protected TextView tvBrowse;
        protected ImageView ivBuild;
        protected ImageView ivFav;
        protected View rlImage;

        public ItemHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitle1 = (TextView)view.findViewById(R.id.tvTitle1);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            tvComment = (TextView) view.findViewById(R.id.tvComment);
            tvBrowse = (TextView) view.findViewById(R.id.tvBrowse);
            ivBuild = (ImageView) view.findViewById(R.id.ivBuild);
            rlImage = view.findViewById(R.id.rlImage);

            // Clicks anywhere on the row go to onClick below. No long-click listener is set, so
            // this constructor does not connect onLongClick.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int postion = getAdapterPosition();
            // The adapter position indexes arraylist at the moment of the click, so a recycled
            // holder always resolves to the item it currently shows.
            BuildModel item = arraylist.get(postion);
            openBuilding(item);
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    /**
     * A null item does nothing. The intent carries no extras, so which building was tapped is not
     * passed along; only the static showPage value, 4 here, is set before the launch. Launch
     * failures are logged and swallowed.
     */
    public void openBuilding(BuildModel build) {
        if (build != null) {
            try {
                BuildingActivity.showPage = 4;
                Intent intent = new Intent(mContext, BuildingActivity.class);
                mContext.startActivity(intent);
            } catch (Exception e) {
                Log.e("", "launchapp throw erro", e);
            }
        }
    }

}
