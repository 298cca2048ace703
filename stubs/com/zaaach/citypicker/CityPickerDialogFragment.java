/*
 * Stand-in for com.zaaach.citypicker.CityPickerDialogFragment (CityPicker library, not served by
 * any registry): a dialog with a search box, the located city, the hot cities and a list of major
 * cities; a tap on a city reports it to the OnPickListener and closes the dialog.
 */
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPickerDialogFragment extends DialogFragment {

    /** name, province, telephone area code */
    private static final String[][] CITIES = {
            {"北京", "北京", "010"}, {"上海", "上海", "021"}, {"天津", "天津", "022"}, {"重庆", "重庆", "023"},
            {"广州", "广东", "020"}, {"深圳", "广东", "0755"}, {"杭州", "浙江", "0571"}, {"南京", "江苏", "025"},
            {"苏州", "江苏", "0512"}, {"成都", "四川", "028"}, {"武汉", "湖北", "027"}, {"西安", "陕西", "029"},
            {"郑州", "河南", "0371"}, {"长沙", "湖南", "0731"}, {"济南", "山东", "0531"}, {"青岛", "山东", "0532"},
            {"沈阳", "辽宁", "024"}, {"大连", "辽宁", "0411"}, {"哈尔滨", "黑龙江", "0451"}, {"长春", "吉林", "0431"},
            {"石家庄", "河北", "0311"}, {"太原", "山西", "0351"}, {"呼和浩特", "内蒙古", "0471"}, {"合肥", "安徽", "0551"},
            {"福州", "福建", "0591"}, {"厦门", "福建", "0592"}, {"南昌", "江西", "0791"}, {"南宁", "广西", "0771"},
            {"海口", "海南", "0898"}, {"昆明", "云南", "0871"}, {"贵阳", "贵州", "0851"}, {"拉萨", "西藏", "0891"},
            {"兰州", "甘肃", "0931"}, {"西宁", "青海", "0971"}, {"银川", "宁夏", "0951"}, {"乌鲁木齐", "新疆", "0991"},
    };

    private boolean enableAnimation;
    private LocatedCity locatedCity;
    private final List<City> cities = new ArrayList<>();
    private final List<City> shown = new ArrayList<>();
    private OnPickListener onPickListener;
    private TextView locatedView;
    private ArrayAdapter<String> adapter;
    private boolean picked;

    void setup(boolean enableAnimation, LocatedCity locatedCity, List<HotCity> hotCities, OnPickListener listener) {
        this.enableAnimation = enableAnimation;
        this.locatedCity = locatedCity;
        this.onPickListener = listener;
        cities.clear();
        if (hotCities != null) {
            // Hot cities go at the top of the same flat list as the other cities, unlike
            // CityPicker, which shows them in a grid of their own above the list.
            cities.addAll(hotCities);
        }
        // The list holds only these fixed major cities, unlike CityPicker, which reads its cities
        // from the database it ships with.
        for (String[] c : CITIES) {
            cities.add(new City(c[0], c[1], c[2]));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Light_NoTitleBar);
        if (enableAnimation && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        EditText search = new EditText(requireContext());
        search.setHint("输入城市名");
        search.setSingleLine(true);
        bar.addView(search, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(requireContext());
        cancel.setText("取消");
        cancel.setPadding(pad, pad, 0, pad);
        bar.addView(cancel);
        root.addView(bar);

        locatedView = new TextView(requireContext());
        locatedView.setPadding(0, pad, 0, pad);
        root.addView(locatedView);

        ListView list = new ListView(requireContext());
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        dialog.setContentView(root);

        filter("");
        showLocation();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position, shown.get(position));
            }
        });
        locatedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locatedCity != null) {
                    pick(0, locatedCity);
                } else {
                    locate();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (locatedCity == null) {
            locate();
        }
        return dialog;
    }

    private void filter(String text) {
        shown.clear();
        List<String> names = new ArrayList<>();
        for (City city : cities) {
            // A search matches only a substring of the city or province name, unlike CityPicker,
            // whose search also matches the pinyin of city names.
            if (text.isEmpty() || city.getName().contains(text)
                    || (city.getProvince() != null && city.getProvince().contains(text))) {
                shown.add(city);
                names.add(city.getName());
            }
        }
        adapter.clear();
        adapter.addAll(names);
    }

    private void locate() {
        locatedView.setText("正在定位…");
        if (onPickListener != null) {
            onPickListener.onLocate();
        }
    }

    private void showLocation() {
        locatedView.setText(locatedCity != null ? "当前定位城市：" + locatedCity.getName() : "定位失败，点击重试");
    }

    void locationChanged(LocatedCity location, int state) {
        if (state == LocateState.SUCCESS) {
            locatedCity = location;
        }
        if (locatedView != null) {
            showLocation();
        }
    }

    private void pick(int position, City city) {
        picked = true;
        dismiss();
        if (onPickListener != null) {
            onPickListener.onPick(position, city);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!picked && onPickListener != null) {
            onPickListener.onCancel();
        }
        picked = true;
    }
}
