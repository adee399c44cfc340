/*
 * Login and registration screen that shows two fragment pages in a ViewPager with a tab strip
 * above. onCreate sets the layout, injects the views and then builds the pager. The adapter's page
 * count and tab titles both come from mTitles, so the pages and tabs stay in step. The lifecycle
 * overrides only log each callback under the "param" tag.
 */
package com.lorritor.ui.activity;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorritor.R;
import com.lorritor.ui.fragment.auth.LoginFragment;
import com.lorritor.ui.fragment.auth.RegisterFragment;
import com.lorritor.ui.fragment.container.ClubFragmentContainer;
import com.lorritor.ui.fragment.container.HomePageFragmentContainer;
import com.lorritor.ui.fragment.container.PersonalFragmentContainer;

public class AuthActivity extends BaseActivity {
    private final static String Log_FILTER = "param";
    private final static String savedTab = "savedTab";

    private Activity mAct;
    private String mParam;
    private int currentTabIndex;
    public HomePageFragmentContainer mHomePageFragment;
    private ClubFragmentContainer mClubFragment;
    private PersonalFragmentContainer mPersonalFragment;
    private Fragment[] mPageFragments;
    private int mThemeId;
    private boolean isNightMode = true;
    private UiModeManager uiManager;
    private TextView[] textviews;
    private ImageView[] imagebuttons;
    private int index;
    private String placeHolder = "        ";
    /**
     * The spaces on both sides widen each tab label. The array length sets the page count, which
     * is two here.
     */
    private String[] mTitles = {placeHolder+"登录"+placeHolder, placeHolder+"注册"+placeHolder};

    private ActionBarDrawerToggle toggle;
    @InjectView(R.id.tablayout_article)
    TabLayout tablayout;

    @InjectView(R.id.viewpager_article)
    ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_auth);
        // vp and tablayout stay null until injection, so this call must come before setViewPager.
        ButterKnife.inject(this);
        setViewPager();
    }

    private void setViewPager() {
        AuthFragmentAdapter adapter = new AuthFragmentAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        tablayout.setVisibility(View.VISIBLE);
        // setupWithViewPager links tab selection and paging, and the next line builds the tabs
        // again from the adapter's titles.
        tablayout.setupWithViewPager(vp);
        tablayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        Log.i(Log_FILTER, "in main onRestart");
        super.onRestart();
    }

    @Override
    protected void onStart() {
        Log.i(Log_FILTER, "in main onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.i(Log_FILTER, "in main onResume");
        super.onResume();

    }

    @Override
    protected void onPause() {
        Log.i(Log_FILTER, "in main onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i(Log_FILTER, "in main onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i(Log_FILTER, "in main onDestroy");
        super.onDestroy();
        // Clears the injected view fields after the superclass teardown.
        ButterKnife.reset(this);
    }

    /**
     * Starts the given activity class and always returns true.
     */
    private boolean prepareIntent(Class clazz){
        Intent intent = new Intent(this,clazz);
        startActivity(intent);
        return true;
    }

    /**
     * A FragmentStatePagerAdapter builds pages on demand and can drop the state of pages that move
     * out of range.
     */
    class AuthFragmentAdapter extends FragmentStatePagerAdapter {

        public AuthFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 makes a login page and any other position makes a registration page; with
            // two titles, only 0 and 1 occur.
            return position == 0?LoginFragment.newInstance(""):RegisterFragment.newInstance("");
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

}
