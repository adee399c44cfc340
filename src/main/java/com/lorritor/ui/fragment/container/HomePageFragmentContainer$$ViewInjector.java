/*
 * Binds the tab bar, the pager and two image icons of HomePageFragmentContainer by resource id,
 * casting each found view into the target's package-private field, and reset clears all four.
 * ButterKnife.inject and reset in the container drive these methods. A missing id makes
 * findRequiredView fail with the quoted field name.
 */
package com.lorritor.ui.fragment.container;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorritor.R;

public class HomePageFragmentContainer$$ViewInjector<T extends HomePageFragmentContainer> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout_article, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout_article, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager_article, "field 'vp'");
    target.vp = finder.castView(view, R.id.viewpager_article, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ivCitySelect, "field 'ivCitySelect'");
    target.ivCitySelect = finder.castView(view, R.id.ivCitySelect, "field 'ivCitySelect'");
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
  }

  /**
   * Runs from onDestroyView; afterwards the fields stay null until the next inject.
   */
  @Override public void reset(T target) {
    target.tablayout = null;
    target.vp = null;
    target.ivCitySelect = null;
    target.ivSearch = null;
  }
}
