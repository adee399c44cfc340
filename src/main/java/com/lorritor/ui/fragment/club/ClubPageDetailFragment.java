/*
 * Shows one pager page of club entries. Creating the view starts a background task that reads a
 * bundled raw JSON resource, parses it with Gson into a list of BuildModel and wraps the list in a
 * ClubPageDetailAdapter. The adapter is built in doInBackground and stored in mAdapter, then
 * attached to the RecyclerView in onPostExecute, so the list stays blank until the task finishes.
 * onMetaChanged only redraws once that adapter exists.
 */
package com.lorritor.ui.fragment.club;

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
import com.lorritor.adapter.ClubPageDetailAdapter;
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

public class ClubPageDetailFragment extends Fragment {

    private RecyclerView recyclerView;
    SuperSwipeRefreshLayout swipeRefreshLayout;
    private View rootView;
    private ClubPageDetailAdapter mAdapter;

    public ClubPageDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns a new fragment with no arguments, so every page built this way loads the same
     * resource.
     */
    public static ClubPageDetailFragment newInstance(String param) {
        ClubPageDetailFragment fragment = new ClubPageDetailFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_club, container, false);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.loadDefaultPullView(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // doInBackground ignores the empty-string argument. The task starts each time the view is
        // created, so a rebuilt view reloads and re-parses the resource.
        new loadSongs().execute("");
        return rootView;
    }

    public void onMetaChanged() {
        // mAdapter stays null until doInBackground has run, so a call before the first load
        // finishes does nothing.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class loadSongs extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        protected String doInBackground(String... args) {

            List<BuildModel> lstResult = getData();
            // The cast requires the host activity to be an AppCompatActivity.
            mAdapter = new ClubPageDetailAdapter((AppCompatActivity) getActivity(), lstResult, false);
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground, which is why the adapter is attached
            // here rather than where it is built.
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Has three outcomes: the error-page text gives null, valid JSON gives the list Gson builds,
     * and any exception while reading or parsing gives an empty ArrayList. For example, malformed
     * JSON yields a list of size 0 rather than null.
     */
    public List<BuildModel> getData() {
        List<BuildModel> lstResult = null;
        try {
            String jsonStr = AssetsUtil.getFromAssets(getActivity(), R.raw.club);
            // an error page instead of JSON yields no data
            if (jsonStr.contains("您所访问的网站发生故障")) {
                lstResult = null;
            } else {
                Gson gson = new GsonBuilder().create();
                // The anonymous TypeToken subclass keeps the generic List<BuildModel> type, which
                // a plain List.class would lose to erasure.
                Type type = new TypeToken<List<BuildModel>>() {
                }.getType();
                lstResult = gson.fromJson(jsonStr, type);
                Logger.d("根据json解析的新闻 " + lstResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lstResult = new ArrayList<>();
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
