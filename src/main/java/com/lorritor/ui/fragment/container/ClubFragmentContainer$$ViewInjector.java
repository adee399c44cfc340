/*
 * Binds the three views of ClubFragmentContainer by resource id. inject looks up each view under
 * the given source, casts it and stores it in the target's package-private field, and reset clears
 * the same fields. ButterKnife.inject and ButterKnife.reset in the container call these methods,
 * finding this class by its $$ViewInjector name suffix.
 */
package com.lorritor.ui.fragment.container;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorritor.R;

public class ClubFragmentContainer$$ViewInjector<T extends ClubFragmentContainer> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.tablayout_article, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout_article, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.toolbar_back2, "field 'toolbar_back'");
    target.toolbar_back = finder.castView(view, R.id.toolbar_back2, "field 'toolbar_back'");
    view = finder.findRequiredView(source, R.id.viewpager_article, "field 'vp'");
    target.vp = finder.castView(view, R.id.viewpager_article, "field 'vp'");
  }

  @Override public void reset(T target) {
    target.tablayout = null;
    target.toolbar_back = null;
    target.vp = null;
  }
}
