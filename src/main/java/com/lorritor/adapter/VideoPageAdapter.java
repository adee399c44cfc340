/*
 * Shows a list of BuildModel entries in a RecyclerView, where the first row is a video player
 * header and every other row is a building card. Creating the header's ItemHolder stores its
 * player in the adapter field jCVideoPlayer, which binding then uses, so a header holder must
 * exist before row 0 is bound. Card rows fill in text and images and add a favourite toggle that
 * needs a login. Tapping a card opens BuildingActivity on its first tab.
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
import com.lorritor.app.LorriTorApp;
import com.lorritor.model.BuildModel;
import com.lorritor.ui.activity.BuildingActivity;
import com.lorritor.util.ImageUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

public class VideoPageAdapter extends RecyclerView.Adapter<VideoPageAdapter.ItemHolder> {

    /**
     * Holds whichever view was inflated last; each onCreateViewHolder call overwrites it.
     */
    View view;

    /**
     * View-type codes returned by getItemViewType and stored in ItemHolder.mType to pick the bind
     * branch.
     */
    public static final int ITEM_TYPE_VIDEO = 100;
    public static final int ITEM_TYPE_RECYCLER_VIEW = 101;
    /**
     * Set only in the ItemHolder constructor for the header type, and stays null until a header
     * holder has been created.
     */
    public JCVideoPlayer jCVideoPlayer = null;
    private int lastPosition = -1;

    private AppCompatActivity mContext;
    private List<BuildModel> arraylist;

    public VideoPageAdapter(AppCompatActivity context, List<BuildModel> arraylist, boolean isPlaylistSong) {
        // The list reference is kept as given, so row count and contents follow that same list
        // object.
        this.arraylist = arraylist;
        this.mContext = context;

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the header type, so position 0 gives 100 and position 3 gives 101.
        return position == 0 ? ITEM_TYPE_VIDEO : ITEM_TYPE_RECYCLER_VIEW;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemHolder holder;

        if (viewType == ITEM_TYPE_VIDEO) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_video_header, null);
            holder = new ItemHolder(view, ITEM_TYPE_VIDEO);
        } else {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_home_page_detail, null);
            holder = new ItemHolder(view, ITEM_TYPE_RECYCLER_VIEW);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        // The header also takes list entry 0, but that entry's data is not shown.
        BuildModel localItem = arraylist.get(position);

        switch (itemHolder.mType) {
            case ITEM_TYPE_VIDEO:
                // a player set up before keeps its video and state when the header is bound again
                if (jCVideoPlayer.CURRENT_STATE != 0) {
                    break;
                }
                // The header always plays this fixed address, whatever the list holds.
                String url = "http://video.example/3d_fhc_mask.mp4";
                jCVideoPlayer.setUp(
                        url,
                        "",
                        "", false);
                // Clicking the player's own start control begins playback right after setUp, with
                // no tap from the user.
                jCVideoPlayer.ivStart.performClick();
                break;
            case ITEM_TYPE_RECYCLER_VIEW:
                // Only card holders look up tvTime, so this check keeps binding away from holders
                // without card views.
                if (null != itemHolder.tvTime) {
                    itemHolder.tvTime.setText(localItem.getTime());

                    itemHolder.tvTitle.setText(localItem.getTitle());
                    itemHolder.tvDescription.setText(localItem.getDescription());
                    itemHolder.ivPrice.setText(localItem.getPrice());
                    // initFav below calls refreshFav, which sets this label again from the same
                    // isFav value.
                    itemHolder.tvFav.setText(localItem.isFav() ? "取消" : "fav_select");
                    ImageUtil.setAssetsImage(localItem, itemHolder.ivBuild);
                    initFav(itemHolder, localItem);
                }

                break;
        }

    }

    /**
     * Sets the label, building image and heart icon from model.isFav(). It runs on every bind and
     * again after each toggle.
     */
    private void refreshFav(ItemHolder childHolder, BuildModel model) {
        childHolder.tvFav.setText(model.isFav() ? "取消" : "收藏");
        ImageUtil.setAssetsImage(model, childHolder.ivBuild);
        int resId = model.isFav() ? R.drawable.fav_select : R.drawable.fav_unselect;
        ImageUtil.setDrawableImage(childHolder.ivFav, resId);
    }

    /**
     * Holders are recycled, so the listener is set again on every bind and captures this holder
     * and model, which makes a click toggle the row now shown.
     */
    private void initFav(final ItemHolder childHolder, final BuildModel model) {
        refreshFav(childHolder, model);
        childHolder.rlFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // login(true) returns the state from before the call and opens the login screen
                // when not logged in, so the favourite flips only for a user who is already logged
                // in.
                if (LorriTorApp.login(true)) {
                    model.setFav(!model.isFav());
                    refreshFav(childHolder, model);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return arraylist != null ? arraylist.size() : 0;
    }


    /**
     * The chosen building only has to be non-null. Resetting showPage to 0 makes
     * BuildingActivity's onResume open the video tab.
     */
    public void openBuilding(BuildModel build) {
        if (build != null) {
            try {
                BuildingActivity.showPage = 0;
                Intent intent = new Intent(mContext, BuildingActivity.class);
                mContext.startActivity(intent);
            } catch (Exception e) {
                // A failure to start the activity is logged, not thrown.
                Log.e("", "launchapp throw erro", e);
            }
        }
    }


    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        protected View rlFav;
        protected ImageView ivFav;
        protected ImageView ivBuild;
        protected TextView tvFav;
        protected TextView ivPrice;
        protected TextView tvDescription;
        protected TextView tvTitle;
        protected TextView tvTime;

        private int mType;

        public ItemHolder(View view, int type) {

            super(view);
            mType = type;
            switch (type) {
                case ITEM_TYPE_VIDEO:
                    // This writes the adapter-wide field, so if a second header holder is created
                    // it replaces the first one's player.
                    jCVideoPlayer = (JCVideoPlayer) view.findViewById(R.id.videocontroller);
                    break;
                case ITEM_TYPE_RECYCLER_VIEW:
                    tvTime = (TextView) view.findViewById(R.id.tvTime);
                    tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                    tvDescription = (TextView) view.findViewById(R.id.tvDescription);
                    ivPrice = (TextView) view.findViewById(R.id.ivPrice);
                    tvFav = (TextView) view.findViewById(R.id.tvFav);
                    ivBuild = (ImageView) view.findViewById(R.id.ivBuild);
                    ivFav = (ImageView) view.findViewById(R.id.ivFav);
                    rlFav = view.findViewById(R.id.rlFav);
                    // Only card rows react to taps; the header gets no click listener.
                    view.setOnClickListener(this);
                    break;
            }

        }


        public void onClick(View v) {
            int postion = getAdapterPosition();
            BuildModel item = arraylist.get(postion);
            // When the host already is a BuildingActivity, it is closed first so the new screen
            // replaces it.
            if (mContext instanceof BuildingActivity) {
                mContext.finish();
            }
            openBuilding(item);
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }

    }

}
