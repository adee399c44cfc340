/*
 * Lists city names as single-text rows and sends a broadcast when one is tapped. Each ItemHolder
 * registers itself as its row's click listener. onClick reads the tapped name by adapter position
 * and passes it to hideMenu. hideMenu sends an Intent carrying only the
 * Constants.BROADCAST_ACTION_HIDE_MENU action, through the activity given to the constructor.
 */
package com.lorritor.adapter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorritor.R;
import com.lorritor.app.Constants;

import java.util.List;

public class CitysAdapter extends RecyclerView.Adapter<CitysAdapter.ItemHolder> {

    private List<String> arraylist;
    private AppCompatActivity mContext;
    View view;
    private int lastPosition = -1;

    public CitysAdapter(AppCompatActivity context, List<String> arraylist) {
        this.arraylist = arraylist;
        mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_city, null);
            ItemHolder ml = new ItemHolder(view);
            return ml;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
            String city = arraylist.get(i);
            itemHolder.tvTitle.setText(city);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return arraylist != null ? arraylist.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        protected TextView tvTitle;
        public ItemHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position is the row's current index in arraylist, so it stays correct
            // after the holder is recycled for another city.
            int postion = getAdapterPosition();
            String item = arraylist.get(postion);
            hideMenu(item);
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    /**
     * The city passed in is not put into the Intent, so receivers get only the action. Any
     * exception from sending is logged and swallowed, so a tap cannot crash the list.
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
