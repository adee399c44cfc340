/*
 * Shows building-area facilities from two bundled raw JSON resources: a three-column grid of
 * categories filled by a background task, and an expandable list of items grouped by their group
 * string under a pinned header. onCreateView parses the list resource on the main thread. initData
 * then splits it into AppInfoList, one header per distinct group in first-seen order, and
 * childList, which holds each group's items at the same index. The inner adapter reads both lists
 * directly. Tab views map to group indexes 0 to 5 to jump the list, and giveUpTouchEvent lets the
 * sticky layout take touches only while the list sits at its very top.
 */
package com.lorritor.ui.fragment.building;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritor.R;
import com.lorritor.adapter.MatchGridAdapter;
import com.lorritor.model.BuildModel;
import com.lorritor.util.AssetsUtil;
import com.lorritor.util.ImageUtil;
import com.lorritor.widget.DividerGridItemDecoration;
import com.lorritor.widget.pinnned.PinnedHeaderExpandableListView;
import com.lorritor.widget.pinnned.StickyLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchFragment extends Fragment implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,
		 PinnedHeaderExpandableListView.OnHeaderUpdateListener, StickyLayout.OnGiveUpTouchEventListener {

	private MatchGridAdapter mMatchGridAdapter;
	private RelativeLayout rl_metro;
	private MyexpandableListAdapter mAdapter;

	/**
	 * Static, so it is shared beyond this instance; onTabClicked and giveUpTouchEvent dereference
	 * it directly and so expect onCreateView to have set it.
	 */
	public static PinnedHeaderExpandableListView expandableListView;

    private RecyclerView recyclerView;
	private View rootView;
	/**
	 * One header per distinct group; index i here pairs with index i in childList.
	 */
	private ArrayList<AppInfo> AppInfoList = new ArrayList<>();
	/**
	 * Items of each group in AppInfoList order; stays null until onCreateView runs initData.
	 */
	private ArrayList<List<BuildModel>> childList;
    private StickyLayout stickyLayout;

    public MatchFragment() {
		// Required empty public constructor
	}

	/**
	 * Factory method to create a new instance of this fragment.
	 * The parameter is not used.
	 * 
	 * @return A new instance of fragment MatchFragment.
	 */
	public static MatchFragment newInstance(String param) {
		MatchFragment fragment = new MatchFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.layout_fragment_match, container,
				false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvMatch);

        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The grid adapter is built off the main thread and attached in onPostExecute, so the grid
        // shows nothing until that task finishes.
        new loadSongs().execute("");


        expandableListView = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.expandablelist);
		rl_metro = (RelativeLayout) rootView.findViewById(R.id.rl_metro);
		// getData returns null when the resource text holds the error marker, and initData
		// iterates the result directly, so it expects a non-null list.
		List<BuildModel> lstResult = getData();
		initData(lstResult);

		mAdapter = new MyexpandableListAdapter(getActivity());
		expandableListView.setAdapter(mAdapter);
		// 默认展开
		int count = expandableListView.getCount();
		// count is read before any group is expanded, so it equals the group count and each group
		// is opened once.
		for (int i = 0; i < count; i++) {
			expandableListView.expandGroup(i);
		}

        expandableListView.setOnHeaderUpdateListener(this);
		expandableListView.setOnChildClickListener(this);
		expandableListView.setOnGroupClickListener(this);

		return rootView;
	}


	/**
	 * Only redraws from the current AppInfoList and childList without rereading either resource;
	 * it does nothing before onCreateView has created the adapter.
	 */
	public void onMetaChanged() {

		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取本地的配套分类数据
	 * @return BuildModel对应的list
	 */
	public List<BuildModel> getMatchCategory() {
		// Returns null when the grid resource text contains the error marker, an empty list when
		// reading or parsing throws, and otherwise the Gson-parsed list.
		List<BuildModel> lstResult = null;
		try {
			String strResult = AssetsUtil.getFromAssets(getActivity(),
					R.raw.matchcategory);
			if (strResult.contains("您所访问的网站发生故障")) {
				return lstResult;
			}

			Gson gson = new GsonBuilder().create();
			// The anonymous TypeToken subclass keeps the generic List<BuildModel> type, so Gson
			// creates BuildModel elements rather than maps.
			Type listType = new TypeToken<List<BuildModel>>() {
			}.getType();
			lstResult = gson.fromJson(strResult, listType);
			Logger.d("根据json解析的新闻 " + lstResult);
		} catch (Exception e) {
			e.printStackTrace();
			lstResult = new ArrayList<BuildModel>();
		}
		return lstResult;
	}

	public List<BuildModel> getData() {
		// Same steps and null or empty results as getMatchCategory, but reads the list resource
		// that initData groups.
		List<BuildModel> lstResult = null;
		try {
			String strResult = AssetsUtil.getFromAssets(getActivity(),
					R.raw.buildmatch);
			if (strResult.contains("您所访问的网站发生故障")) {
				return lstResult;
			}

			Gson gson = new GsonBuilder().create();
			Type listType = new TypeToken<List<BuildModel>>() {
			}.getType();
			lstResult = gson.fromJson(strResult, listType);
			Logger.d("根据json解析的新闻 " + lstResult);
		} catch (Exception e) {
			e.printStackTrace();
			lstResult = new ArrayList<BuildModel>();
		}
		return lstResult;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false keeps the default handling, so tapping a group header still collapses or
		// expands it.
		return false;
	}

	public void show() {
	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// the grid reaches the list through the static field: let it go unless a newer page holds it
		if (expandableListView == rootView.findViewById(R.id.expandablelist)) {
			expandableListView = null;
		}
	}

	/**
	 * 展开的子商品的点击事件
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning false leaves child taps unconsumed.
		return false;
	}

    @Override
    public View getPinnedHeader() {
        // Uses the same layout as the group rows so the pinned header looks like them;
        // updatePinnedHeader fills its title later.
        ViewGroup headerView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.item_match_group, null);
        // Inflating with a null parent gives the root no layout params, so width and height are
        // set here.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisiblePosition) {
        // The position is used as a group index; getGroup catches an out-of-range index and
        // returns null, and then no title is set.
        AppInfo firstVisibleAppInfo = (AppInfo) mAdapter.getGroup(firstVisiblePosition);

        if (firstVisibleAppInfo != null) {
            // A throwaway holder used only to reach the title view; it is not stored as a tag.
            AppInfoHolder appinfoholder = new AppInfoHolder();
            appinfoholder.tvTitle = (TextView) headerView.findViewById(R.id.tvTitle);
            appinfoholder.tvTitle.setText(firstVisibleAppInfo.getGroup());
        }
    }

    /**
     * Reads the fragment's AppInfoList and childList live, so any change to them needs
     * notifyDataSetChanged afterwards.
     */
    class MyexpandableListAdapter extends BaseExpandableListAdapter {
		private LayoutInflater inflater;
		private Context context;

		public MyexpandableListAdapter(Context context) {
			super();
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getGroupCount() {
			return AppInfoList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Needs a childList entry for every group index, which initData provides by adding one
			// list per header, even an empty one.
			return childList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			AppInfo object = null;
			try {
				// An out-of-range position is caught and logged, so the caller gets null.
				object = AppInfoList.get(groupPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return object;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, so they stay valid only while AppInfoList and childList
			// keep their order.
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			AppInfoHolder appinfoholder;
			// The holder is stored as the tag on first inflation and read back when the row view
			// is reused.
			if (convertView == null) {
				appinfoholder = new AppInfoHolder();
				convertView = inflater.inflate(R.layout.item_match_group, null);
				appinfoholder.tvTitle = (TextView) convertView
						.findViewById(R.id.tvTitle);
				convertView.setTag(appinfoholder);
			} else {
				appinfoholder = (AppInfoHolder) convertView.getTag();
			}
			AppInfo appInfo = (AppInfo) getGroup(groupPosition);
			appinfoholder.tvTitle.setText(appInfo.getGroup());
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			BuildModel localItem = (BuildModel) getChild(groupPosition, childPosition);
			// Child rows ignore the convertView passed in and inflate a new layout on every call.
			ChildHolder holder = new ChildHolder();

			// Group index 2 gets its own row layout and every other group shares the other. Both
			// layouts must contain every id looked up below, or the setText calls fail.
			if (2 == groupPosition) {
				convertView = inflater.inflate(R.layout.item_match_school, null);
			} else {
				convertView = inflater.inflate(R.layout.item_match_metro, null);
			}

            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvWebContent = (TextView) convertView.findViewById(R.id.tvWebContent);

            holder.tvBrand = (TextView) convertView.findViewById(R.id.tvBrand);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvComment = (TextView) convertView.findViewById(R.id.tvComment);
            holder.ivPrice = (TextView) convertView.findViewById(R.id.ivPrice);
            holder.tvFav = (TextView) convertView.findViewById(R.id.tvFav);

            holder.ivBuild = (ImageView) convertView.findViewById(R.id.ivBuild);
            holder.ivFav = (ImageView) convertView.findViewById(R.id.ivFav);

			convertView.setTag(holder);

            holder.tvTime.setText(localItem.getTime());
            holder.tvBrand.setText(localItem.getBrand());
            // The web-content view shows the address, and the address view shows the description.
            holder.tvWebContent.setText(localItem.getAddress());

            holder.tvTitle.setText(localItem.getTitle());
            holder.tvAddress.setText(localItem.getDescription());
            holder.tvComment.setText(localItem.getComment());
            holder.ivPrice.setText(localItem.getPrice());
            // The label follows the favourite flag: a favourited item reads as cancel, any other
            // as save.
            holder.tvFav.setText(localItem.isFav() ? "取消" : "收藏");

            ImageUtil.setAssetsImage(localItem, holder.ivBuild);
            ImageUtil.setAssetsImage(localItem, holder.ivFav);

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}


	}

	/**
	 * Caches a group row's title view; updatePinnedHeader also uses it.
	 */
	class AppInfoHolder {
		public ImageView ivDot;
		public TextView tvTitle;
	}

	class ChildHolder {
        protected TextView tvTime;
        protected TextView tvBrand;
        protected TextView tvWebContent;
        protected TextView tvTitle;
        protected TextView tvAddress;
        protected TextView tvComment;
        protected TextView tvDescription;
        protected TextView ivPrice;
        protected TextView tvFav;
        protected ImageView ivBuild;
        protected ImageView ivFav;
	}

	/**
	 * One group header. Equality ignores case and is false when either group is null, so two
	 * null-group headers never compare equal.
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
			AppInfo app = (AppInfo) o;
			if (app.getGroup() != null && getGroup() != null) {
				return app.getGroup().equalsIgnoreCase(getGroup());
			} else {
				return false;
			}
		}
	}

	/**
	 * The loop compares group strings by reference. When it misses, contains uses the
	 * case-insensitive equals, so a group "Metro" arriving after "metro" adds no second header and
	 * the new AppInfo is returned unstored.
	 */
	private AppInfo getAppInfo(BuildModel item) {
		AppInfo app;
		for (Iterator<AppInfo> iterator = AppInfoList.iterator(); iterator
				.hasNext();) {
			app = iterator.next();
			if (app.getGroup() == item.getGroup()) {
				return app;
			}
		}
		app = new AppInfo();
		app.setGroup(item.getGroup());

		if (!AppInfoList.contains(app)) {
			AppInfoList.add(app);
		}
		return app;
	}

	/**
	 * 按分组整理数据
	 */
	private void initData(List<BuildModel> lstResult) {

		if (null != AppInfoList) {
			// Cleared first so a repeated initData call does not append duplicate headers.
			AppInfoList.clear();
		}

		for (BuildModel item : lstResult) {
			getAppInfo(item);
		}

		// Every item is scanned once per header, so the work grows with groups times items.
		childList = new ArrayList<List<BuildModel>>();
		for (AppInfo appInfo : AppInfoList) {
			ArrayList<BuildModel> childTemp;
			childTemp = new ArrayList<BuildModel>();
			for (BuildModel item : lstResult) {
				try {
					// An item with a null group throws here and the exception is swallowed, so
					// such an item lands in no child list and its header gets an empty list.
					if (item.getGroup().equalsIgnoreCase(appInfo.getGroup())) {
						childTemp.add(item);
					}
				} catch (Exception e) {
				}
			}
			childList.add(childTemp);
		}

	}

    /**
     * getMatchCategory and the adapter constructor run on a worker thread and use getActivity(),
     * so the fragment must still be attached; the adapter is attached back on the main thread.
     */
    private class loadSongs extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... voids) {

            List<BuildModel> lstResult = getMatchCategory();

            mMatchGridAdapter = new MatchGridAdapter((AppCompatActivity) getActivity(), lstResult);

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            recyclerView.setAdapter(mMatchGridAdapter);
        }

    }

    public void onTabClicked(View view) {

		// Any tab other than rl_metro clears rl_metro's pressed state.
		if (view.getId() != R.id.rl_metro) {
			rl_metro.setPressed(false);
		}

		// Index i selects the i-th header in initData's first-seen order; an unmatched id keeps 0.
		int index = 0;
		switch (view.getId()) {
		case R.id.rl_metro:
			index = 0;
			break;
		case R.id.rl_bus:
			index = 1;
			break;
		case R.id.rl_scholl:
			index = 2;
			break;
		case R.id.rl_hospital:
			index = 3;
			break;
		case R.id.rl_admin:
			index = 4;
			break;
		case R.id.rl_happy:
			index = 5;
			break;
		}
		expandableListView.setSelectedGroup(index);
	}

    /**
     * Returns true only when the first adapter row is visible and its top is at or below the
     * list's top edge. For example, a top of 0 returns true and a top of -12 returns false. A list
     * with no child view also returns false.
     */
    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        boolean ret = false;

        if (expandableListView.getFirstVisiblePosition() == 0) {
            View view = expandableListView.getChildAt(0);

            if (view != null) {
                int top = view.getTop();
                if (top >= 0) {
                    ret = true;
                } else {
                    ret = false;
                }
            }
        } else {
            ret = false;
        }

        return ret;
    }
}
