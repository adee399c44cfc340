/*
 * Builds a two-page tabbed screen with a login trigger. onCreateView inflates the layout, keeps
 * the pager and tab strip in fields, and makes the login view call LorriTorApp.doLogin.
 * onActivityCreated then reads those fields, so it must run after onCreateView: it attaches an
 * adapter and links the tabs to the pager. The adapter takes both the page count and the tab
 * titles from mTitles.
 */
package com.lorritor.ui.fragment.container;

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

import com.lorritor.R;
import com.lorritor.app.LorriTorApp;
import com.lorritor.ui.fragment.personal.FavFragment;
import com.lorritor.ui.fragment.personal.HistoryFragment;

public class PersonalFragmentContainer extends Fragment {

    private ViewPager vp;
    private TabLayout tablayout;

    /**
     * Index 0 titles the FavFragment page and index 1 the HistoryFragment page; the array length
     * is the page count, so an extra title would add a page that getItem fills with a
     * HistoryFragment.
     */
    private String[] mTitles = new String[]{"收藏", "历史"};

    public static PersonalFragmentContainer newInstance(String param) {
        return new PersonalFragmentContainer();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_container_personal, container, false);
        vp = (ViewPager) view.findViewById(R.id.viewpager_article);
        tablayout = (TabLayout) view.findViewById(R.id.tablayout_article);
        view.findViewById(R.id.tvLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LorriTorApp.doLogin();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity, so they follow its lifecycle.
        FragmentStatePagerAdapter adapter = new PersonalFragmentAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        // The tabs are built from the adapter's getCount and getPageTitle, which is why the
        // adapter is set on the pager first.
        tablayout.setupWithViewPager(vp);
    }

    class PersonalFragmentAdapter extends FragmentStatePagerAdapter {

        public PersonalFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 yields a HistoryFragment. A fresh instance is returned
            // because the state adapter calls this only when a page has to be created or
            // recreated.
            return position == 0 ? FavFragment.newInstance("") : HistoryFragment.newInstance("");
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
