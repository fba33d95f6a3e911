/*
 * ButterKnife binder whose bind call wraps the target fragment, the finder and the source in a
 * HomeFragment4_ViewBinding.
 */
package com.sellavel.luckee.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment4_ViewBinder implements ViewBinder<HomeFragment4> {
  @Override
  public Unbinder bind(Finder finder, HomeFragment4 target, Object source) {
    return new HomeFragment4_ViewBinding<>(target, finder, source);
  }
}
