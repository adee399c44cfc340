/*
 * Shows building entries parsed from a bundled JSON raw resource in a RecyclerView, with two
 * filter spinners above the list. onCreateView inflates the layout, sets up the pull-down refresh
 * view and the spinners, then starts an AsyncTask. The task's background step parses the JSON,
 * builds the adapter and stores it in mAdapter. onPostExecute then attaches that adapter on the
 * main thread, and onMetaChanged can redraw the list only once the adapter exists.
 */
package com.lorritor.ui.fragment.homepage;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorritor.R;
import com.lorritor.adapter.HomePageDetailAdapter;
import com.lorritor.model.BuildModel;
import com.lorritor.util.AssetsUtil;
import com.lorritor.widget.SuperSwipeRefreshLayout;
import com.lorritor.widget.spinner.NiceSpinner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomepageDetailFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private HomePageDetailAdapter mAdapter;
    Handler handler = new Handler();

    public HomepageDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The param argument is not stored; each call returns a fresh fragment with no arguments set.
     */
    public static HomepageDetailFragment newInstance(String param) {
        HomepageDetailFragment fragment = new HomepageDetailFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_home_detail, container, false);

        SuperSwipeRefreshLayout swipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.loadDefaultPullView(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initSpinner();

        // Parsing runs off the main thread, so the RecyclerView stays empty until onPostExecute
        // attaches the adapter.
        new loadSongs().execute("");

        return rootView;
    }

    public void onMetaChanged() {
        // mAdapter stays null until the load task's doInBackground has run, so a call before then
        // does nothing.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    private void initSpinner() {
        NiceSpinner spinnerStreet = (NiceSpinner) rootView.findViewById(R.id.spinnerStreet);
        // Both spinners take their choices from string-array resources, so changing the options
        // needs only resource edits.
        List<String> dataset = Arrays.asList(getResources().getStringArray(R.array.street));
        spinnerStreet.attachDataSource(dataset);

        NiceSpinner spinnerPrice = (NiceSpinner) rootView.findViewById(R.id.spinnerPrice);
        List<String> datasetPrice = Arrays.asList(getResources().getStringArray(R.array.buildingprice));
        spinnerPrice.attachDataSource(datasetPrice);
    }

    /**
     * Despite its name, this task loads building entries; the "Executed" result is only a
     * completion token and onPostExecute ignores it.
     */
    private class loadSongs extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            List<BuildModel> lstResult = getData();
            // The adapter is kept in the field so that onPostExecute and onMetaChanged can reach
            // it; the cast requires the host activity to be an AppCompatActivity.
            mAdapter = new HomePageDetailAdapter((AppCompatActivity) getActivity(), lstResult, false);
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Reads the raw resource as text and parses it with Gson into BuildModel objects. It returns
     * null when the text contains the fixed marker string, an empty list when reading or parsing
     * throws, and otherwise Gson's result, which is null for an empty document.
     */
    public List<BuildModel> getData() {
        List<BuildModel> lstResult = null;
        try {
            String jsonData = AssetsUtil.getFromAssets(getActivity(), R.raw.homepagehouse);
            if (jsonData.contains("您所访问的网站发生故障")) {
                return null;
            }

            Gson gson = new GsonBuilder().create();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // BuildModel objects rather than generic maps.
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
}
