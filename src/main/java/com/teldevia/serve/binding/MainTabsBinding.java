/*
 * Abstract base for the main tabs layout binding. The subclass passes in a bottom navigation view,
 * a linear layout and a ViewPager2 that it maps from the view tree. Only the component, root and
 * local field count go on to ViewDataBinding.
 */
package com.teldevia.serve.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainTabsBinding extends ViewDataBinding {
  protected MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView btnNav, LinearLayoutCompat rootConstraintLayout, ViewPager2 vpHome) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
