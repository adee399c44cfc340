/*
 * Shows a vertical list of entries parsed from a bundled JSON resource, and starts or stops the
 * adapter's current video player when broadcasts arrive. The receiver is registered on the host
 * activity in onCreate and unregistered in onDestroy, so it outlives any single view. onCreateView
 * inflates the layout and runs a background task that parses the resource and builds the adapter,
 * which is attached on the main thread. Start and stop work through the adapter's jCVideoPlayer
 * field and do nothing until that adapter and player exist.
 */
package com.lorritor.ui.fragment.building;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorritor.R;
import com.lorritor.adapter.VideoPageAdapter;
import com.lorritor.app.Constants;
import com.lorritor.model.BuildModel;
import com.lorritor.util.AssetsUtil;
import com.lorritor.widget.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private VideoPageAdapter mAdapter;
    private boolean mPlaying = false;

    public VideoFragment() {
        // Required empty public constructor
    }

    public static VideoFragment newInstance(String param) {
        VideoFragment fragment = new VideoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called in onCreate, so getActivity must already return the host; any exception is
        // swallowed silently.
        registerReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_video, container, false);
        SuperSwipeRefreshLayout swipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);

        swipeRefreshLayout.loadDefaultPullView(false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created on a worker thread and attached in onPostExecute; until then
        // onMetaChanged and both playback methods do nothing.
        new loadSongs().execute("");

        return rootView;
    }

    private void showPlayBtn() {
    }


    public void onMetaChanged() {

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public List<BuildModel> getData() {
        // Returns null when the resource text holds the error marker, an empty list when reading
        // or parsing throws, and otherwise the parsed list.
        List<BuildModel> lstResult = null;
        try {
            String strResult = AssetsUtil.getFromAssets(getActivity(), R.raw.homepagehouse);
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

    public void show() {
    }


    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so broadcasts keep arriving while only the view
        // is torn down and rebuilt.
        unregisterReceiver();
    }


    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Routes the two video actions; any other action is ignored.
     */
    public class MainBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constants.BROADCAST_ACTION_START_VIDEO.equals(intent.getAction())) {
                startPlaying();
            } else if (Constants.BROADCAST_ACTION_STOP_VIDEO.equals(intent.getAction())) {
                stopPlaying();
            }
        }
    }

    private void registerReceiver() {
        try {
            mBroadcastReceiver = new MainBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Constants.BROADCAST_ACTION_START_VIDEO);
            intentFilter.addAction(Constants.BROADCAST_ACTION_STOP_VIDEO);
            // Registered with the activity, so only intents carrying one of these two actions
            // reach it.
            getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        } catch (Exception e) {
        }
    }

    private void unregisterReceiver() {
        try {
            if (mBroadcastReceiver != null) {
                getActivity().unregisterReceiver(mBroadcastReceiver);
            }
            mBroadcastReceiver = null;
        } catch (Exception e) {
        }
    }

    private void stopPlaying() {
        // Cleared first, so the flag reads false even when no player exists yet.
        mPlaying = false;

        // Both playback methods tap the player's start control instead of calling the player. The
        // state check makes that tap act as a stop here and as a start in startPlaying.
        if (mAdapter != null && mAdapter.jCVideoPlayer != null) {
            try {
                // state 2: the player is playing
                if (mAdapter.jCVideoPlayer.CURRENT_STATE == 2)
                    mAdapter.jCVideoPlayer.ivStart.performClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startPlaying() {
        // Returns without effect while the adapter or its player is missing, such as before the
        // background load ends; that broadcast is then lost.
        if (mAdapter != null && mAdapter.jCVideoPlayer != null) {
            try {
                // state 2: the player is playing
                if (mAdapter.jCVideoPlayer.CURRENT_STATE != 2)
                    mAdapter.jCVideoPlayer.ivStart.performClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getData and the adapter constructor run on the worker thread and call getActivity(), so the
     * fragment must still be attached. mAdapter is written there and read on the main thread in
     * onPostExecute.
     */
    private class loadSongs extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... voids) {

            List<BuildModel> lstResult = getData();

            mAdapter = new VideoPageAdapter((AppCompatActivity) getActivity(), lstResult, false);

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            recyclerView.setAdapter(mAdapter);
        }

    }

}
