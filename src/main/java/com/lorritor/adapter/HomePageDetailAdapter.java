/*
 * Shows BuildModel items as home-page rows with time, title, description, price, an image and a
 * favourite toggle, and opens BuildingActivity when a row is tapped. Binding fills the text, then
 * initFav calls refreshFav to set the favourite label and icon from the model and attaches a click
 * listener to rlFav. A tap on rlFav flips the model's fav flag only when LorriTorApp.login(true)
 * returns true, then redraws the row. A tap elsewhere on the row sets BuildingActivity.showPage to
 * 0 and starts the activity.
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

import java.util.List;

public class HomePageDetailAdapter extends RecyclerView.Adapter<HomePageDetailAdapter.ItemHolder> {

    private List<BuildModel> arraylist;
    private AppCompatActivity mContext;
    View view;
    private int lastPosition = -1;

    public HomePageDetailAdapter(AppCompatActivity context, List<BuildModel> arraylist,
            boolean isPlaylistSong) {
        this.arraylist = arraylist;
        mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_page_detail, null);
        ItemHolder ml = new ItemHolder(view);
        return ml;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        BuildModel localItem = arraylist.get(i);
        itemHolder.tvTime.setText(localItem.getTime());
        itemHolder.tvTitle.setText(localItem.getTitle());
        itemHolder.tvDescription.setText(localItem.getDescription());
        itemHolder.ivPrice.setText(localItem.getPrice());
        itemHolder.tvFav.setText(localItem.isFav()?"取消":"fav_select");
        ImageUtil.setAssetsImage(localItem,itemHolder.ivBuild);
        // Runs after the text fields are set, so the favourite label written by refreshFav
        // replaces the one set two lines above.
        initFav(itemHolder, localItem);

    }

    /**
     * Derives the label, building image and icon from model.isFav(): true shows the fav_select
     * drawable, false shows fav_unselect. Because it also reloads the building image, it can be
     * called after a toggle to redraw the row's whole state.
     */
    private void refreshFav(ItemHolder childHolder, BuildModel model) {
        childHolder.tvFav.setText(model.isFav() ? "取消" : "收藏");
        ImageUtil.setAssetsImage(model, childHolder.ivBuild);
        int resId = model.isFav() ? R.drawable.fav_select : R.drawable.fav_unselect;
        ImageUtil.setDrawableImage(childHolder.ivFav, resId);
    }

    private void initFav(final ItemHolder childHolder, final BuildModel model) {
        refreshFav(childHolder, model);
        // A new listener is set on every bind, replacing the one from the holder's previous item,
        // so a recycled row always toggles the model it currently shows.
        childHolder.rlFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//收藏
                if (LorriTorApp.login(true)) {
                    // The model itself is changed, so the new state persists when the row is
                    // rebound later. For example, isFav false becomes true and the icon switches
                    // to fav_select.
                    model.setFav(!model.isFav());// 取反
                    refreshFav(childHolder, model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arraylist != null ? arraylist.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        protected TextView tvTime;
        protected TextView tvTitle;
        protected TextView tvDescription;
        protected TextView ivPrice;
        protected TextView tvFav;
        protected ImageView ivBuild;
        protected ImageView ivFav;
        protected View rlFav;

        public ItemHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            ivPrice = (TextView)view.findViewById(R.id.ivPrice);
            tvFav = (TextView) view.findViewById(R.id.tvFav);
            ivBuild = (ImageView) view.findViewById(R.id.ivBuild);
            ivFav = (ImageView) view.findViewById(R.id.ivFav);
            rlFav = view.findViewById(R.id.rlFav);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int postion = getAdapterPosition();
            BuildModel item =arraylist.get(postion);
            openBuilding(item);
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    public void openBuilding(BuildModel build) {
        if (build != null) {
            try {
                // The intent carries no extras; only the static showPage value, 0 here, is set
                // before the launch. A null item skips the launch, and failures are logged and
                // swallowed.
                BuildingActivity.showPage = 0;
                Intent intent = new Intent(mContext, BuildingActivity.class);
                mContext.startActivity(intent);
            } catch (Exception e) {
                Log.e("", "launchapp throw erro", e);
            }
        }
    }

}
