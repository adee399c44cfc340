/*
 * Shows BuildModel items as a selectable strip where one row at a time is highlighted, and keeps
 * MatchFragment's expandable list on the matching group. lastPosition holds the selected index, -1
 * before any selection, and drives styling during binding. oldView and oldTitle remember the
 * highlighted row, so a new click can unstyle it directly. Binding the first row while nothing is
 * selected simulates a click on it.
 */
package com.lorritor.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritor.R;
import com.lorritor.app.Constants;
import com.lorritor.model.BuildModel;
import com.lorritor.ui.fragment.building.MatchFragment;
import com.lorritor.util.ImageUtil;

import java.util.List;

public class MatchGridAdapter extends RecyclerView.Adapter<MatchGridAdapter.ItemHolder> {

    private List<BuildModel> arraylist;
    private AppCompatActivity mContext;
    View mView;
    private int lastPosition = -1;

    View oldView;
    TextView oldTitle;

    public MatchGridAdapter(AppCompatActivity context, List<BuildModel> arraylist) {
        this.arraylist = arraylist;
        mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_match_up, null);
        ItemHolder ml = new ItemHolder(mView);
        return ml;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        BuildModel city = arraylist.get(i);
        itemHolder.tvTitle.setText(city.getTitle());
        ImageUtil.setAssetsImage(city,itemHolder.ivIcon);
        // The selected row gets the pressed color and white text. Every other row is reset to the
        // default background and grey text, so recycled views do not keep a stale highlight.
        itemHolder.itemView.setBackgroundResource(i == lastPosition ? R.color.pressed : R.drawable.match_city_bg);
        itemHolder.tvTitle.setTextColor(i == lastPosition ? Color.WHITE : 0xff9a9a9a);
        // Auto-selects row 0 on first bind: lastPosition goes from -1 to 0, group 0 is selected
        // and row 0 becomes oldView. Later binds skip this because lastPosition is no longer -1.
        if (i==0 && lastPosition==-1)itemHolder.onClick(itemHolder.itemView);
    }

    @Override
    public int getItemCount() {
        return arraylist != null ? arraylist.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        protected TextView tvTitle;
        ImageView ivIcon;
        public ItemHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            view.setOnClickListener(this);
            view.setBackgroundResource(R.drawable.match_city_bg);
        }

        @Override
        public void onClick(View v) {
            int postion = getAdapterPosition();
            BuildModel model = arraylist.get(postion);
            // Writes through a static field of MatchFragment, so that fragment must have set
            // expandableListView before any row is clicked or row 0 is first bound.
            MatchFragment.expandableListView.setSelectedGroup(postion);
            lastPosition = postion;

            // oldView is null only before the first selection. Example: with row 0 selected,
            // tapping row 2 resets row 0 to match_city_bg and grey text, turns row 2 pressed and
            // white, and sets lastPosition to 2.
            if(oldView!=null){
                oldView.setBackgroundResource(R.drawable.match_city_bg);
                oldTitle.setTextColor(0xff9a9a9a);
            }
            oldView = v;
            oldTitle = tvTitle;
            v.setBackgroundResource(R.color.pressed);
            tvTitle.setTextColor(Color.WHITE);
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    /**
     * Sends a broadcast with only the hide-menu action; the data argument is not added to the
     * Intent. Exceptions are logged and swallowed.
     */
    public void hideMenu(String data) {
        try {
            Intent intent = new Intent();
            intent.setAction(Constants.BROADCAST_ACTION_HIDE_MENU);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            Log.e("", "launchapp throw erro", e);
        }
    }

}
