/*
 * Binds AuthActivity's tab layout and view pager by view id when ButterKnife.inject is called.
 * findRequiredView fails if an id is missing from the layout.
 */
package com.lorritor.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lorritor.R;

public class AuthActivity$$ViewInjector<T extends AuthActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout_article, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout_article, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager_article, "field 'vp'");
    target.vp = finder.castView(view, R.id.viewpager_article, "field 'vp'");
  }

  /**
   * Called from ButterKnife.reset to release the view references after the activity is destroyed.
   */
  @Override public void reset(T target) {
    target.tablayout = null;
    target.vp = null;
  }
}
