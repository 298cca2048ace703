package com.teldevia.serve;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.teldevia.serve.binding.BannerBindingImpl;
import com.teldevia.serve.binding.MainTabsBindingImpl;
import com.teldevia.serve.binding.MessageCenterBindingImpl;
import com.teldevia.serve.binding.SearchListBindingImpl;
import com.teldevia.serve.binding.ShopHomeBindingImpl;
import com.teldevia.serve.binding.StatisticsListBindingImpl;
import com.teldevia.serve.binding.UserInfoBindingImpl;
import com.teldevia.serve.binding.WebViewErrorBindingImpl;
import com.teldevia.serve.binding.WorkbenchBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps layout resource ids to their generated binding classes. Layouts it does not know return
 * null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(9);

  static {
    LAYOUT_ID_MAP.put(R.layout.fragment_car_shopping, 1);
    LAYOUT_ID_MAP.put(R.layout.fragment_erp_main_layout, 2);
    LAYOUT_ID_MAP.put(R.layout.fragment_erp_message_layout, 3);
    LAYOUT_ID_MAP.put(R.layout.fragment_erp_new_home_layout, 4);
    LAYOUT_ID_MAP.put(R.layout.fragment_erp_order_layout, 5);
    LAYOUT_ID_MAP.put(R.layout.fragment_erp_personal_center_layout, 6);
    LAYOUT_ID_MAP.put(R.layout.fragment_erp_workbench, 7);
    LAYOUT_ID_MAP.put(R.layout.fragment_schedule, 8);
    LAYOUT_ID_MAP.put(R.layout.fragment_test, 9);
  }

  private static final java.util.HashMap<String, Integer> TAG_MAP = new java.util.HashMap<>();

  static {
    TAG_MAP.put("layout/fragment_car_shopping_0", R.layout.fragment_car_shopping);
    TAG_MAP.put("layout/fragment_erp_main_layout_0", R.layout.fragment_erp_main_layout);
    TAG_MAP.put("layout/fragment_erp_message_layout_0", R.layout.fragment_erp_message_layout);
    TAG_MAP.put("layout/fragment_erp_new_home_layout_0", R.layout.fragment_erp_new_home_layout);
    TAG_MAP.put("layout/fragment_erp_order_layout_0", R.layout.fragment_erp_order_layout);
    TAG_MAP.put("layout/fragment_erp_personal_center_layout_0", R.layout.fragment_erp_personal_center_layout);
    TAG_MAP.put("layout/fragment_erp_workbench_0", R.layout.fragment_erp_workbench);
    TAG_MAP.put("layout/fragment_schedule_0", R.layout.fragment_schedule);
    TAG_MAP.put("layout/fragment_test_0", R.layout.fragment_test);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray returns 0 for a missing key. That is why the local ids start at 1 and 0 means
    // the layout is not handled here.
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must equal "layout/<name>_0". A missing tag raises RuntimeException,
      // and a different tag raises IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/fragment_car_shopping_0".equals(tag)) {
            return new ShopHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_car_shopping is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_erp_main_layout_0".equals(tag)) {
            return new MainTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_erp_main_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_erp_message_layout_0".equals(tag)) {
            return new MessageCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_erp_message_layout is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_erp_new_home_layout_0".equals(tag)) {
            return new WorkbenchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_erp_new_home_layout is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_erp_order_layout_0".equals(tag)) {
            return new WebViewErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_erp_order_layout is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_erp_personal_center_layout_0".equals(tag)) {
            return new UserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_erp_personal_center_layout is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_erp_workbench_0".equals(tag)) {
            return new BannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_erp_workbench is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_schedule_0".equals(tag)) {
            return new SearchListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_test_0".equals(tag)) {
            return new StatisticsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The layout id of a bound layout's root tag ("layout/<name>_0"), 0 for a tag it does not know.
   */
  @Override
  public int getLayoutId(String tag) {
    Integer layoutId = TAG_MAP.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * The name of a binding variable id: 0 is every variable, 1 the view model that each binding
   * takes in setVariable.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : localId == 1 ? "viewModel" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
