/*
 * Shows one apartment entry at a time from a JSON list bundled as a raw resource. An AsyncTask
 * parses the list off the UI thread, then the entry at the selected segment index fills the title,
 * comment and description text views and the image. Segment clicks swap the shown entry, and
 * tapping the image opens PhotoWall with that entry's picture. The selected index is static, so
 * every instance shares it and it outlives a recreated fragment, which lets onResume and the load
 * task bring back the same segment.
 */
package com.lorritor.ui.fragment.building;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritor.R;
import com.lorritor.model.BuildModel;
import com.lorritor.ui.activity.PhotoWall;
import com.lorritor.util.AssetsUtil;
import com.lorritor.util.ImageUtil;
import com.lorritor.widget.segmentcontrol.SegmentControl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ApptmentFragment extends Fragment implements View.OnClickListener{
	
	private TextView tvTitle,tvComment,tvPrice,tvDes;
	private View rootView;
	private SegmentControl segmentControl;
	private ImageView ivAppt;
	/**
	 * Written by segment clicks and read by onResume and onPostExecute; it starts at 0, so a fresh
	 * process shows the first entry.
	 */
	private static int mSegmentIndex = 0;
	/**
	 * Stays null until the first refeshData call, so the image click handler ignores taps made
	 * before that.
	 */
	BuildModel selectApptment;
	
	/**
	 * Assigned on the background thread by loadSongs and read on the UI thread by refeshData.
	 */
	private List<BuildModel> lstResult; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static ApptmentFragment newInstance(String param) {
		ApptmentFragment fragment = new ApptmentFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_fragment_appatchment, container, false);
		initControl();
		setListener();//必须放在initControl()后面
		
		// Loading starts only after the views and listeners exist, because onPostExecute writes
		// straight into those views.
		new loadSongs().execute("");
		
		return rootView;
	}

 
	protected void initControl() {
		tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
		tvComment = (TextView) rootView.findViewById(R.id.tvComment);
		tvDes=(TextView) rootView.findViewById(R.id.tvDes);
		ivAppt=(ImageView) rootView.findViewById(R.id.ivAppt);
		segmentControl = (SegmentControl) rootView.findViewById(R.id.segmentControl);
	}

	protected void setListener() {
		segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
			@Override
			public void onSegmentControlClick(int index) {
				mSegmentIndex = index;
				refeshData(index);
			}
		});
		
		ivAppt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (selectApptment == null) {
					return;
				}
				// The host activity is finished before PhotoWall is started, so PhotoWall does not
				// sit on top of it in the back stack.
				getActivity().finish();
				
				Intent intent = new Intent(getActivity(), PhotoWall.class);
				intent.putExtra("file_name", selectApptment.getPicture());
				getActivity().startActivity(intent);
			}
		});
	}
	
	private void refeshData(int index){
		//更新数据
		selectApptment=lstResult.get(index);
		tvTitle.setText(selectApptment.getTitle());
		tvComment.setText(selectApptment.getComment());
		tvDes.setText(selectApptment.getDescription());
		ImageUtil.setAssetsImage(selectApptment,ivAppt);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the remembered static index to the control each time the fragment resumes.
		if(null != segmentControl){
			segmentControl.setSelectedIndex(mSegmentIndex);
		}
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View arg0) {
		
	}
	
	public List<BuildModel> getData() {
		// Returns null when the text contains the fixed error-page marker, an empty list when
		// reading or parsing throws, and otherwise Gson's parse of the JSON array.
		List<BuildModel> lstResult = null;
		try {
			final String jsonData = AssetsUtil.getFromAssets(getActivity(),R.raw.buildappatment);
			if(jsonData.contains("您所访问的网站发生故障")){
				lstResult = null;
			}else{
				Gson gson = new GsonBuilder().create();
		        // The TypeToken keeps the generic element type, so Gson builds BuildModel items
		        // instead of generic maps.
		        java.lang.reflect.Type listType = new TypeToken<List<BuildModel>>() {}.getType();
		        
		        lstResult = gson.fromJson(jsonData, listType);
		        Logger.d("根据json解析的新闻 " + lstResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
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
			lstResult = getData();
			
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread once parsing is done and shows the remembered segment; for
			// example, if index 2 was picked earlier, the third entry is shown.
			refeshData(mSegmentIndex);
			
		}
	}
	

}
