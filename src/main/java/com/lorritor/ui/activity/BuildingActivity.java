/*
 * Building detail screen with five tabs in a ViewPager, where the first tab holds the video.
 * Playback is controlled indirectly: page changes, resume, back and destroy send the start-video
 * or stop-video broadcast actions from Constants to whatever receivers are listening. Callers set
 * the static showPage before launching, and every onResume moves the pager to that tab, starting
 * video when it is 0. Views must be injected before setViewPager runs.
 */
package com.lorritor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorritor.R;
import com.lorritor.app.Constants;
import com.lorritor.ui.fragment.building.ApptmentFragment;
import com.lorritor.ui.fragment.building.BasicInfoFragment;
import com.lorritor.ui.fragment.building.ForumFragment;
import com.lorritor.ui.fragment.building.MatchFragment;
import com.lorritor.ui.fragment.building.VideoFragment;

import java.util.List;

public class BuildingActivity extends BaseActivity {
    /**
     * A static title shared by all instances, written into the toolbar once in onCreate.
     */
    public static String mTitle = "万科九龙山";
    private Activity mAct;
    private String mParam;
    /**
     * The length (5) sets the page count, so it must match the cases in FragmentAdapter.getItem.
     */
    private String[] mTitles = {"小区视频", "户型", "配套", "基本信息", "讨论区"};
    /**
     * Read on every onResume; VideoPageAdapter.openBuilding sets it to 0 before launching.
     */
    public static int showPage = 0;
    private int mThemeId;
    @InjectView(R.id.tablayout_article)
    TabLayout tablayout;
    @InjectView(R.id.viewpager_article)
    ViewPager vp;
    @InjectView(R.id.toolbar_back2)
    View toolbar_back;
    @InjectView(R.id.toolbar_title)
    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_building);
        ButterKnife.inject(this);//绑定
        setViewPager();
        initToolbar();
        toolbar_title.setText(mTitle);
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback before the screen closes, since finish alone sends no broadcast.
                stopVideo();
                finish();
            }
        });
    }

    protected  void initToolbar(){

    }

    private void setViewPager() {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every page alive, so switching tabs does not destroy
        // fragments.
        vp.setOffscreenPageLimit(4);
        tablayout.setVisibility(View.VISIBLE);
        tablayout.setupWithViewPager(vp);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This callback fires again and again during a drag, with position set to the page
                // on the left. Dragging from page 0 toward page 1 sends start on each callback
                // until page 1 settles, and after that every callback sends stop.
                if (position == 0) {
                    startVideo();
                } else {
                    stopVideo();

                }

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    startVideo();
                } else {
                    stopVideo();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Builds the tabs again from the adapter's titles after linking them to the pager.
        tablayout.setTabsFromPagerAdapter(adapter);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume returns the pager to showPage. With showPage at 0 the video tab is shown and
        // a start broadcast is sent.
        vp.setCurrentItem(showPage);
        if (showPage == 0) {
            startVideo();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        // Sends a final stop so playback does not go on after the screen is gone.
        stopVideo();
    }

    //fragment切换
    class FragmentAdapter extends FragmentStatePagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 4 give null, but getCount keeps requests inside that range.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = VideoFragment.newInstance("");
                    break;
                case 1:
                    fragment = ApptmentFragment.newInstance("");
                    break;
                case 2:
                    fragment = MatchFragment.newInstance("");
                    break;
                case 3:
                    fragment = BasicInfoFragment.newInstance("");
                    break;
                case 4:
                    fragment = ForumFragment.newInstance("");
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only passes the call to the superclass, which reuses a saved fragment when one
            // exists.
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    public void onTabClicked(View view) {
        // The switch has only a default branch, so every click is passed to each MatchFragment in
        // the fragment manager.
        switch (view.getId()) {

            default:
                FragmentManager fm = getSupportFragmentManager();
                List<Fragment> fragments = fm.getFragments();
                for (Fragment fragment : fragments) {

                    if (fragment instanceof MatchFragment) {
                        ((MatchFragment) fragment).onTabClicked(view);
                    }
                }
                break;
        }
    }

    /**
     * Sends an implicit broadcast with the start action; receivers registered for it react, and
     * any exception is only logged.
     */
    public void startVideo(){
        try {
            Intent intent = new Intent();
            intent.setAction(Constants.BROADCAST_ACTION_START_VIDEO);
            sendBroadcast(intent);
        } catch (Exception e) {
            Log.e("", "launchapp throw erro", e);
        }
    }

    /**
     * Same as startVideo, but with the stop action.
     */
    public void stopVideo(){
        try {
            Intent intent = new Intent();
            intent.setAction(Constants.BROADCAST_ACTION_STOP_VIDEO);
            sendBroadcast(intent);
        } catch (Exception e) {
            Log.e("", "launchapp throw erro", e);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Sends the stop broadcast as the screen goes back so playback does not go on.
        stopVideo();
        finish();
    }
}
