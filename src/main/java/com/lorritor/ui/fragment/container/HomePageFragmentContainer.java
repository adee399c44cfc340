/*
 * Hosts the home screen's tabbed pager and two header icons. onCreateView inflates the layout,
 * binds the views through ButterKnife and wires both icons to one shared click listener.
 * onActivityCreated then attaches a FragmentStatePagerAdapter that creates a
 * HomepageDetailFragment for each title. Clicking the city icon asks the host MainActivity to
 * toggle its slide menu, and the search icon only triggers a vibration. Unlike the club container,
 * menu visibility here toggles only the pager, not the whole view.
 */
package com.lorritor.ui.fragment.container;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorritor.R;
import com.lorritor.ui.activity.MainActivity;
import com.lorritor.ui.fragment.homepage.HomepageDetailFragment;
import com.lorritor.util.VibratorUtil;

public class HomePageFragmentContainer extends Fragment {
    private static final String PARAM = "param";
    private static final String LOG = "PAGER_LOG";
    private String mParam;

    @InjectView(R.id.viewpager_article)
    ViewPager vp;
    @InjectView(R.id.tablayout_article)
    TabLayout tablayout;
    @InjectView(R.id.ivCitySelect)
    ImageView ivCitySelect;
    @InjectView(R.id.ivSearch)
    ImageView ivSearch;

    private Activity mAct;

    /**
     * Ten titles; their count sets the number of pages and each becomes a tab label.
     */
    private String[] mTitles = new String[]{"罗湖区", "龙华新区", "光明新区", "盐田区",
            "福田区", "南山区", "龙岗区", "坪山新区", "宝安区", "大棚新区"};

    public static HomePageFragmentContainer newInstance(String param) {
        HomePageFragmentContainer fragment = new HomePageFragmentContainer();
        Bundle args = new Bundle();
        args.putString(PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    public HomePageFragmentContainer() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(PARAM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_container_home, null);
        mAct = getActivity();
        ButterKnife.inject(this, view);
        // Must follow inject, because initListener dereferences the injected icons.
        initListener();
        return view;
    }

    public void refresh() {
    }

    /**
     * One listener serves both icons and dispatches on the clicked view's id; any other id is
     * ignored.
     */
    private View.OnClickListener viewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivCitySelect:
                    ((MainActivity) getActivity()).switchSlideMenu();
                    break;
                case R.id.ivSearch:
                    // Calls the vibrator helper with 100L; a search click does nothing else.
                    VibratorUtil.Vibrate(getActivity(), 100L);
                    break;
                default:
                    break;
            }
        }
    };

    private void initListener() {
        ivCitySelect.setOnClickListener(viewListener);
        ivSearch.setOnClickListener(viewListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setViewPager();
    }

    private void setViewPager() {
        // The child fragment manager keeps the pages nested in this fragment's lifecycle.
        FragmentStatePagerAdapter adapter = new ArticleFragmentAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        tablayout.setupWithViewPager(vp);
        // Replaces the tabs with one per adapter page title, in mTitles order.
        tablayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null) {
            // Only the pager is hidden; the tab bar and icons stay visible. The getView check
            // skips this before onCreateView, while vp is still null.
            vp.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    class ArticleFragmentAdapter extends FragmentStatePagerAdapter {

        public ArticleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Ignores position, so each page gets an identical fragment and only the tab label
            // differs.
            return HomepageDetailFragment.newInstance("");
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
