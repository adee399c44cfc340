/*
 * Shows three page fragments in one container, switched by three text tabs, next to a drawer on
 * the start side. Each page fragment carries its index as its tag. A switch hides the current page
 * and shows the chosen one, and it adds a page only the first time it is shown, so pages keep
 * their views and state. After recreation, the fragments that the fragment manager restored are
 * found by those tags and take the place of the new ones. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, opens or closes the drawer, and switchSlideMenu toggles
 * it.
 */
package com.lorritor.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.lorritor.R;
import com.lorritor.app.Constants;
import com.lorritor.ui.fragment.container.ClubFragmentContainer;
import com.lorritor.ui.fragment.container.HomePageFragmentContainer;
import com.lorritor.ui.fragment.container.PersonalFragmentContainer;

public class MainActivity extends BaseActivity {

    private DrawerLayout drawerLayout;
    /**
     * Index i is the page of tab i and also its fragment tag String.valueOf(i); textviews uses the
     * same indices.
     */
    private Fragment[] mPageFragments;
    private TextView[] textviews;
    /**
     * Stays at its default of 0 on a first start, which matches page 0 being the only page added
     * there.
     */
    private int currentTabIndex;

    private BroadcastReceiver mMenuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only the HIDE and SHOW actions, so the else branch handles
            // SHOW.
            if (Constants.BROADCAST_ACTION_HIDE_MENU.equals(intent.getAction())) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mPageFragments = new Fragment[]{HomePageFragmentContainer.newInstance(""),
                ClubFragmentContainer.newInstance(""), PersonalFragmentContainer.newInstance("")};
        textviews = new TextView[]{(TextView) findViewById(R.id.tv_home),
                (TextView) findViewById(R.id.tv_club), (TextView) findViewById(R.id.tv_personal)};
        for (int i = 0; i < textviews.length; i++) {
            // A final copy of the index for each tab, so that every listener captures its own
            // value instead of the shared loop variable.
            final int index = i;
            textviews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
        }
        // A first start adds only page 0, tagged "0". Other pages are added on demand in showPage,
        // which tests isAdded.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mPageFragments[0], "0").commit();
        } else {
            // the pages that the fragment manager restored stand in for new ones
            for (int i = 0; i < mPageFragments.length; i++) {
                // A page that was never opened has no tag in the manager and keeps its new
                // instance; showPage adds it later. The page that is not hidden becomes the
                // current tab. For example, if the club tab was showing, tag "1" is visible and
                // currentTabIndex becomes 1.
                Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
                if (restored != null) {
                    mPageFragments[i] = restored;
                    if (!restored.isHidden()) {
                        currentTabIndex = i;
                    }
                }
            }
        }
        // Runs on both paths, so the tab highlight matches the restored page after recreation.
        textviews[currentTabIndex].setSelected(true);

        IntentFilter filter = new IntentFilter(Constants.BROADCAST_ACTION_HIDE_MENU);
        filter.addAction(Constants.BROADCAST_ACTION_SHOW_MENU);
        registerReceiver(mMenuReceiver, filter);
    }

    /**
     * Tapping the tab that is already current does nothing, which avoids hiding and showing the
     * same fragment in one transaction.
     */
    private void showPage(int index) {
        if (index == currentTabIndex) {
            return;
        }
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.hide(mPageFragments[currentTabIndex]);
        // A page restored from state, or one shown before, is already added; adding it again would
        // fail. New pages get their index tag so that onCreate can find them after recreation.
        if (!mPageFragments[index].isAdded()) {
            trx.add(R.id.fragment_container, mPageFragments[index], String.valueOf(index));
        }
        trx.show(mPageFragments[index]).commit();
        // This must run before currentTabIndex is updated, because it clears the highlight of the
        // old tab.
        textviews[currentTabIndex].setSelected(false);
        textviews[index].setSelected(true);
        currentTabIndex = index;
    }

    /**
     * Toggles the same start drawer that the broadcast receiver drives.
     */
    public void switchSlideMenu() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mMenuReceiver);
        super.onDestroy();
    }
}
