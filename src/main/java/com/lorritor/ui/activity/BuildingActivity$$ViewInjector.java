/*
 * Binds BuildingActivity's tab layout, view pager, back button and title text by view id. Every
 * lookup is required, so inject fails if the layout lacks any of the four ids.
 */
package com.lorritor.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorritor.R;

public class BuildingActivity$$ViewInjector<T extends BuildingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout_article, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout_article, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager_article, "field 'vp'");
    target.vp = finder.castView(view, R.id.viewpager_article, "field 'vp'");
    view = finder.findRequiredView(source, R.id.toolbar_back2, "field 'toolbar_back'");
    // The back-button field is a plain View, so the found view is assigned without a cast.
    target.toolbar_back = view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
  }

  /**
   * Called from ButterKnife.reset to drop all four view references after the activity is
   * destroyed.
   */
  @Override public void reset(T target) {
    target.tablayout = null;
    target.vp = null;
    target.toolbar_back = null;
    target.toolbar_title = null;
  }
}
