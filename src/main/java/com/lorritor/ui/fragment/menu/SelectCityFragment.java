/*
 * Shows a fixed list of ten city names in a RecyclerView. onCreateView sets up the list and starts
 * an AsyncTask. Its background step builds the name list and a CitysAdapter and stores the adapter
 * in mAdapter, and onPostExecute then attaches that adapter on the main thread.
 */
package com.lorritor.ui.fragment.menu;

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
import com.lorritor.adapter.CitysAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectCityFragment extends Fragment {

    private RecyclerView lvCitys;
    private CitysAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_menu, container, false);

        lvCitys = (RecyclerView) rootView.findViewById(R.id.lvCitys);
        lvCitys.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The list stays empty until the task finishes and onPostExecute sets the adapter.
        new loadSongs().execute("");

        return rootView;
    }

    private class loadSongs extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            List<String> lstResult = loadData();
            // The cast requires the host activity to be an AppCompatActivity; the field carries
            // the adapter over to onPostExecute.
            mAdapter = new CitysAdapter((AppCompatActivity) getActivity(), lstResult);

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            lvCitys.setAdapter(mAdapter);
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Returns a new mutable list on every call, in the display order shown; adding a name here
     * adds a row.
     */
    public List<String> loadData() {
        List<String> items = new ArrayList<String>();
        items.add("北京");
        items.add("上海");
        items.add("广州");
        items.add("深圳");
        items.add("杭州");
        items.add("南京");
        items.add("重庆");
        items.add("武汉");
        items.add("天津");
        items.add("成都");

        return items;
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
