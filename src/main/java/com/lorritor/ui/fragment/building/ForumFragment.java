/*
 * Shows forum posts in a vertical RecyclerView inside a pull-to-refresh layout, with a segment
 * control that picks one of three bundled JSON lists. The load task parses list 0 and builds the
 * adapter in the background, then attaches it on the UI thread. Later segment clicks re-read the
 * chosen list on the UI thread and push it into that same adapter. The send button stores a page
 * number in BuildingActivity and then calls the app's login.
 */
package com.lorritor.ui.fragment.building;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritor.R;
import com.lorritor.adapter.ForumAdapter;
import com.lorritor.app.LorriTorApp;
import com.lorritor.model.BuildModel;
import com.lorritor.ui.activity.BuildingActivity;
import com.lorritor.util.AssetsUtil;
import com.lorritor.widget.SuperSwipeRefreshLayout;
import com.lorritor.widget.segmentcontrol.SegmentControl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ForumFragment extends Fragment implements View.OnClickListener{
	
	private TextView txt_title;
	private EditText et_usertel;
	private EditText et_password;
	private ImageView img_back;
	private Button btSend;
	private View rootView;
	private RecyclerView recyclerView;
	/**
	 * Written by the background step of loadSongs and read on the UI thread by refeshData and
	 * onPostExecute; volatile makes that write visible across the two threads.
	 */
	private volatile ForumAdapter mAdapter;
	private SegmentControl segmentControl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static ForumFragment newInstance(String param) {
		ForumFragment fragment = new ForumFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_fragment_forum, container, false);
		SuperSwipeRefreshLayout swipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
		swipeRefreshLayout.loadDefaultPullView(true);
		
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		
		// 初始化控件
		initControl();
		// 设置监听器
		setListener();
		
		// Started after the listeners are set, so segment clicks that arrive before it finishes
		// reach refeshData while mAdapter is still null.
		new loadSongs().execute("");
		
		return rootView;
	}

 
	protected void initControl() {
		
		btSend = (Button) rootView.findViewById(R.id.btSend);
		segmentControl = (SegmentControl) rootView.findViewById(R.id.segmentControl);
	}

	protected void setListener() {
		
		btSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// showPage already holds 4 by the time login(true) runs.
				BuildingActivity.showPage = 4;
				LorriTorApp.login(true);
			}
		});
		
		segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
			@Override
			public void onSegmentControlClick(int index) {
				refeshData(index);
			}
		});
	}
	
	private void refeshData(int index){
		//更新数据
		if (mAdapter == null) {
			return;
		}
		// Unlike the first load, this read and parse run on the UI thread.
		List<BuildModel> lstTemp = getData(index);
		mAdapter.refreshData(lstTemp);
		mAdapter.notifyDataSetChanged();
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
	public void onClick(View arg0) {
		
	}
	
	public List<BuildModel> getData(int index) {
		List<BuildModel> lstResult = null;
		try {
			// This default covers any index outside 0 to 2; for example, index 5 matches no case
			// and keeps forumhot_0.
			int resId = R.raw.forumhot_0;
			switch (index) {
				case 0:
					resId = R.raw.forumhot_0;
					break;
				case 1:
					resId = R.raw.forumhot_1;
					break;
				case 2:
					resId = R.raw.forumhot_2;
					break;
			}
			
			final String jsonData = AssetsUtil.getFromAssets(getActivity(),resId);
			// When the text contains the fixed error-page marker, null is returned to the caller.
			if(jsonData.contains("您所访问的网站发生故障")){
				lstResult = null;
			}else{
				Gson gson = new GsonBuilder().create();
		        java.lang.reflect.Type listType = new TypeToken<List<BuildModel>>() {}.getType();
		        
		        lstResult = gson.fromJson(jsonData, listType);
		        Logger.d("根据json解析的新闻 " + lstResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while reading or parsing gives an empty list instead of null.
			lstResult = new ArrayList<BuildModel>();
		}
		
		return lstResult;
	}
	
	private class loadSongs extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected String doInBackground(String... params) {
			// The first load always reads segment 0, whatever segment the control shows.
			final List<BuildModel> lstResult = getData(0);
			mAdapter = new ForumAdapter((AppCompatActivity) getActivity(), lstResult, false);
			
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			// Attaches the adapter on the UI thread; from this point, refeshData updates this
			// adapter in place rather than replacing it.
			recyclerView.setAdapter(mAdapter);
			
		}
	}
}
