/*
 * Shows a history of building entries grouped by label in an expandable list whose current group
 * title stays pinned at the top. onCreateView parses the bundled JSON on the main thread. initData
 * then splits it into AppInfoList, holding one entry per label in first-seen order, and the
 * parallel childList, holding the entries of each group. The inner adapter reads both lists by
 * index. The fragment also answers the pinned list's header callbacks and the sticky layout's
 * touch query, and a tap on any child opens BuildingActivity.
 */
package com.lorritor.ui.fragment.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritor.R;
import com.lorritor.app.LorriTorApp;
import com.lorritor.model.BuildModel;
import com.lorritor.ui.activity.BuildingActivity;
import com.lorritor.util.AssetsUtil;
import com.lorritor.util.ImageUtil;
import com.lorritor.widget.pinnned.PinnedHeaderExpandableListView;
import com.lorritor.widget.pinnned.StickyLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener, StickyLayout.OnGiveUpTouchEventListener {

    private View rootView;
    private RecyclerView recyclerView;
    private PinnedHeaderExpandableListView expandableListView;
    private MyexpandableListAdapter mAdapter;
    private StickyLayout stickyLayout;
    /**
     * childList.get(i) holds the entries for AppInfoList.get(i); initData builds both lists
     * together so their indexes line up.
     */
    private ArrayList<List<BuildModel>> childList;
    /**
     * Group labels in first-seen order; the adapter takes its group count and group objects from
     * this list.
     */
    private ArrayList<AppInfo> AppInfoList = new ArrayList<AppInfo>();

    public HistoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static HistoryFragment newInstance(String param) {
        HistoryFragment fragment = new HistoryFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_history, container, false);

        expandableListView = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.expandablelist);
        // The data is parsed before the adapter is created because the adapter reads childList
        // directly once it is attached.
        List<BuildModel> lstResult = getData();
        initData(lstResult);
        mAdapter = new MyexpandableListAdapter(getActivity());
        expandableListView.setAdapter(mAdapter);
        // The count is read once before the loop, while every group is still collapsed, so it
        // equals the number of groups and each group is expanded.
        int count = expandableListView.getCount();
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
        expandableListView.setOnHeaderUpdateListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);

        return rootView;
    }

    public void onMetaChanged() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Same parsing as the other lists: null when the fixed marker string is found, an empty list
     * when reading or parsing throws, otherwise Gson's result.
     */
    public List<BuildModel> getData() {
        List<BuildModel> lstResult = null;
        try {
            String jsonData = AssetsUtil.getFromAssets(getActivity(), R.raw.history);
            if (jsonData.contains("您所访问的网站发生故障")) {
                return null;
            }

            Gson gson = new GsonBuilder().create();
            Type listType = new TypeToken<List<BuildModel>>() {
            }.getType();
            lstResult = gson.fromJson(jsonData, listType);
            Logger.d("根据json解析的新闻 " + lstResult);
        } catch (Exception e) {
            e.printStackTrace();
            lstResult = new ArrayList<BuildModel>();
        }

        return lstResult;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves the list's default expand and collapse handling on group taps.
        return false;
    }

    public void show() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Every child opens the same page whatever entry was tapped; returning false reports the
        // click as not consumed.
        openBuilding();
        return false;
    }

    @Override
    public View getPinnedHeader() {
        // Inflates a fresh group row to act as the pinned header; updatePinnedHeader fills in its
        // title.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.item_history_group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleAppInfoPos) {
        // getGroup returns null for an out-of-range position, and the check below then leaves the
        // header text unchanged.
        AppInfo firstVisibleAppInfo = (AppInfo) mAdapter.getGroup(firstVisibleAppInfoPos);
        if (firstVisibleAppInfo != null) {
            AppInfoHolder appInfoHolder = new AppInfoHolder();
            appInfoHolder.tvTitle = (TextView) headerView.findViewById(R.id.tvTitle);
            appInfoHolder.tvTitle.setText(firstVisibleAppInfo.getGroup());
        }
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        // Hands the touch over to the sticky layout only when the list is at its very top, meaning
        // the first row is visible and its top edge is not above the list; with no child rows it
        // returns false.
        if (expandableListView.getFirstVisiblePosition() == 0) {
            View view = expandableListView.getChildAt(0);
            return view != null && view.getTop() >= 0;
        }
        return false;
    }

    /**
     * Decodes the model's picture path as a file and shows the bitmap. A null model, a null path
     * or a file that cannot be decoded leaves the image as it was, and any exception is swallowed.
     */
    private void setImage(BuildModel model, ImageView imageView) {

        try {
            if (model != null) {
                String fileName = model.getPicture();

                if (fileName == null)
                    return;

                Bitmap bm = BitmapFactory.decodeFile(fileName);
                if (bm != null) {
                    imageView.setImageBitmap(bm);
                }

            }
        } catch (Exception e) {
        }

    }

    class AppInfoHolder {
        public TextView tvTitle;


    }

    /**
     * Caches a child row's views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    class ChildHolder {
        protected TextView tvTime;
        protected TextView tvDescription;
        protected TextView tvTitle;
        protected ImageView ivBuild;
        protected TextView ivPrice;
        protected TextView tvFav;
        protected ImageView ivFav;
        protected View rlFav;
    }

    /**
     * The loop matches labels by reference equality of the strings. When nothing matches, contains
     * falls back to AppInfo.equals, which compares labels ignoring case, so a label that differs
     * only in case adds no second group; the new, unlisted AppInfo is still returned.
     */
    private AppInfo getAppInfo(BuildModel item) {

        for (AppInfo app : AppInfoList) {
            if (app.getGroup() == item.getGroup()) {
                return app;
            }
        }
        AppInfo app = new AppInfo();
        app.setGroup(item.getGroup());
        if (!AppInfoList.contains(app))
            AppInfoList.add(app);

        return app;
    }

    class MyexpandableListAdapter extends BaseExpandableListAdapter {

        private Context context;
        private LayoutInflater inflater;

        public MyexpandableListAdapter(Context context) {
            this.context = context;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getGroupCount() {
            return AppInfoList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Depends on childList having an entry for every index of AppInfoList, which initData
            // provides.
            return childList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {

            Object temp = null;

            // An out-of-range index is caught and logged, and the method then returns null.
            try {
                temp = AppInfoList.get(groupPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }


            return temp;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just the positions within the lists.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            AppInfoHolder appInfoHolder;
            // A recycled row brings its holder in its tag, so only new rows are inflated and
            // looked up.
            if (convertView == null) {
                appInfoHolder = new AppInfoHolder();
                convertView = inflater.inflate(R.layout.item_history_group, null);
                appInfoHolder.tvTitle = (TextView) convertView
                        .findViewById(R.id.tvTitle);
                convertView.setTag(appInfoHolder);
            } else {
                appInfoHolder = (AppInfoHolder) convertView.getTag();
            }
            appInfoHolder.tvTitle.setText(((AppInfo) getGroup(groupPosition)).getGroup());

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View view, ViewGroup parent) {

            ChildHolder childHolder;
            if (view == null) {
                childHolder = new ChildHolder();
                view = inflater.inflate(R.layout.item_home_page_detail, null);
                childHolder.tvTime = (TextView) view.findViewById(R.id.tvTime);
                childHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                childHolder.tvDescription = (TextView) view.findViewById(R.id.tvDescription);
                childHolder.ivPrice = (TextView) view.findViewById(R.id.ivPrice);
                childHolder.tvFav = (TextView) view.findViewById(R.id.tvFav);
                childHolder.ivBuild = (ImageView) view.findViewById(R.id.ivBuild);
                childHolder.ivFav = (ImageView) view.findViewById(R.id.ivFav);
                childHolder.rlFav = view.findViewById(R.id.rlFav);
                view.setTag(childHolder);

            } else {
                childHolder = (ChildHolder) view.getTag();
            }

            BuildModel localItem = (BuildModel) getChild(groupPosition, childPosition);
            childHolder.tvTime.setText(localItem.getTime());
            childHolder.tvTitle.setText(localItem.getTitle());
            childHolder.tvDescription.setText(localItem.getDescription());
            childHolder.ivPrice.setText(localItem.getPrice());
            // initFav below calls refreshFav, which sets this label, the building image and the
            // fav icon again, so the values it sets are the ones shown.
            childHolder.tvFav.setText(localItem.isFav() ? "收藏" : "取消");

            ImageUtil.setAssetsImage(localItem, childHolder.ivBuild);

            int imgFavRes = localItem.isFav() ? R.drawable.fav_select : R.drawable.fav_unselect;
            ImageUtil.setDrawableImage(childHolder.ivFav, imgFavRes);
            initFav(childHolder, localItem);

            return view;
        }

        /**
         * Redraws the fav label, building image and fav icon from the model's current fav flag; it
         * runs both at bind time and after each toggle.
         */
        private void refreshFav(final ChildHolder childHolder, final BuildModel model) {
            childHolder.tvFav.setText(model.isFav() ? "取消" : "收藏");

            ImageUtil.setAssetsImage(model, childHolder.ivBuild);

            int imgFavRes = model.isFav() ? R.drawable.fav_select : R.drawable.fav_unselect;
            ImageUtil.setDrawableImage(childHolder.ivFav, imgFavRes);
        }

        private void initFav(final ChildHolder childHolder, final BuildModel model) {
            refreshFav(childHolder, model);
            // The listener is replaced on every bind, so a recycled row always toggles the entry
            // it currently shows.
            childHolder.rlFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag flips only when LorriTorApp.login(true) returns true. The change
                    // lives only in the in-memory model, and just this row is redrawn, without
                    // notifying the adapter.
                    if (LorriTorApp.login(true)) {
                        model.setFav(!model.isFav());
                        refreshFav(childHolder, model);
                    }
                }
            });
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }

    /**
     * Holds one group label; equals compares labels ignoring case and returns false when either
     * label is null.
     */
    private class AppInfo {

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String group;

        @Override
        public boolean equals(Object o) {
            AppInfo other = (AppInfo) o;
            if (other.getGroup() != null && this.getGroup() != null)
                return other.getGroup().equalsIgnoreCase(this.getGroup());
            else
                return false;
        }

    }

    /**
     * Rebuilds both lists: first one AppInfo per distinct label, then, for each group, the entries
     * whose label matches it ignoring case, in source order. Example: labels A, B, a give the
     * groups [A, B]; A holds the A and a entries, and B holds the B entry.
     */
    private void initData(List<BuildModel> lstResult) {

        if (AppInfoList != null)
            AppInfoList.clear();

        for (BuildModel item : lstResult) {
            getAppInfo(item);
        }

        childList = new ArrayList<List<BuildModel>>();

        for (AppInfo appInfo : AppInfoList) {
            ArrayList<BuildModel> childTemp = new ArrayList<BuildModel>();

            for (BuildModel item : lstResult) {
                try {
                    // An entry with a null label throws here and is skipped, so it lands in no
                    // child list.
                    if (item.getGroup().equalsIgnoreCase(appInfo.getGroup()))
                        childTemp.add(item);
                } catch (Exception e) {
                }
            }

            childList.add(childTemp);
        }
    }

    public void openBuilding() {

        try {

            // Sets the static page index on BuildingActivity before launching it, since the intent
            // carries no extras.
            BuildingActivity.showPage = 0;
            Intent intent = new Intent(getActivity(), BuildingActivity.class);
            startActivity(intent);

        } catch (Exception e) {
            // Any failure to start the activity is logged, not rethrown.
            Log.e("", "launchapp throw erro", e);
        }
    }
}
