package com.teldevia.pickerview.view;

import android.graphics.Typeface;
import android.view.View;

import com.teldevia.wheelview.view.WheelView;

import java.util.List;

/**
 * Drives three cascading wheels: the second wheel lists options2Items[first], the third lists
 * options3Items[first][second]. A null level hides its wheel.
 */
public class OptionsWheelHelper<T> {

    private boolean isRestoreItem; //是否初始化时恢复原来item位置
    private View rootView;     // 根布局
    private int textColorOut;
    private int textColorCenter;
    private int dividerColor;
    private WheelView.DividerType dividerType;
    private float lineSpacingMultiplier;
    private WheelView option1Wheel;
    private WheelView option2Wheel;
    private WheelView option3Wheel;
    private com.contrarywind.listener.OnItemSelectedListener wheel1ItemSelectedListener;
    private com.contrarywind.listener.OnItemSelectedListener wheel2ItemSelectedListener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private boolean isLinkage = true;
    private com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener optionsSelectChangeListener;


    public OptionsWheelHelper(View view, boolean isRestoreItem) {
        super();
        this.isRestoreItem = isRestoreItem;
        this.rootView = view;
        option1Wheel = (WheelView) rootView.findViewById(com.teldevia.serve.R.id.options1);
        option2Wheel = (WheelView) rootView.findViewById(com.teldevia.serve.R.id.options2);
        option3Wheel = (WheelView) rootView.findViewById(com.teldevia.serve.R.id.options3);
    }

    /**
     * options2Items is indexed by the first wheel and options3Items by the first then the second.
     * Each non-null level needs a non-empty first entry, or get(0) throws.
     */
    public void setData(final List<T> options1Items,
                        final List<List<T>> options2Items,
                        final List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        // 选项1
        option1Wheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<T>(options1Items));// 设置选项1的适配器
        option1Wheel.setCurrentItem(0);                          // 初始化时显示的数据
        // 选项2
        if (options2Items != null) {
            option2Wheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<T>(options2Items.get(0)));
        }
        // Re-applies the current index against the adapter just set.
        option2Wheel.setCurrentItem(option2Wheel.getCurrentItem());

        // 选项3
        if (options3Items != null) {
            option3Wheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<T>(options3Items.get(0).get(0)));
        }
        option3Wheel.setCurrentItem(option3Wheel.getCurrentItem());

        option1Wheel.setIsOptions(true);
        option2Wheel.setIsOptions(true);
        option3Wheel.setIsOptions(true);

        if (this.options2Items == null)
            option2Wheel.setVisibility(View.GONE);
        else option2Wheel.setVisibility(View.VISIBLE);

        if (this.options3Items == null)
            option3Wheel.setVisibility(View.GONE);
        else option3Wheel.setVisibility(View.VISIBLE);

        // Assigned before the listeners are attached below. Their handlers read the callback field
        // when they run, not when they are created.
        wheel1ItemSelectedListener = new com.contrarywind.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int opt2Select = 0;

                if (OptionsWheelHelper.this.options2Items == null) {
                    if (OptionsWheelHelper.this.optionsSelectChangeListener != null) {
                        OptionsWheelHelper.this.optionsSelectChangeListener.onOptionsSelectChanged(option1Wheel.getCurrentItem(), 0, 0);
                    }
                } else {
                    // 非初始化时，防止滑动到尾部时数据越界
                    if (!OptionsWheelHelper.this.isRestoreItem) {
                        opt2Select = option2Wheel.getCurrentItem();
                        if (opt2Select >= OptionsWheelHelper.this.options2Items.get(index).size() - 1) {
                            opt2Select = OptionsWheelHelper.this.options2Items.get(index).size() - 1;
                        }
                    }
                    option2Wheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<T>(OptionsWheelHelper.this.options2Items.get(index)));
                    option2Wheel.setCurrentItem(opt2Select);

                    //如果是三级联动滚动第二个
                    if (OptionsWheelHelper.this.options3Items != null) {
                        // Runs the second wheel's handler directly so the third wheel reloads for
                        // the new second-level list. That handler also reports the change, so no
                        // callback is made here.
                        wheel2ItemSelectedListener.onItemSelected(opt2Select);
                    } else if (optionsSelectChangeListener != null) {
                        optionsSelectChangeListener.onOptionsSelectChanged(index, opt2Select, 0);
                    }
                }
            }
        };

        wheel2ItemSelectedListener = new com.contrarywind.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (OptionsWheelHelper.this.options3Items != null) {
                    int opt1Select = option1Wheel.getCurrentItem();
                    // Both indexes are clamped to the last valid entry, e.g. second index 4 with 3
                    // items becomes 2.
                    opt1Select = opt1Select >= OptionsWheelHelper.this.options3Items.size() - 1 ?
                            OptionsWheelHelper.this.options3Items.size() - 1 : opt1Select;
                    index = index >= OptionsWheelHelper.this.options2Items.get(opt1Select).size() - 1 ?
                            OptionsWheelHelper.this.options2Items.get(opt1Select).size() - 1 : index;
                    int opt3 = 0;
                    // As on the second wheel, isRestoreItem resets the third index to 0 instead of
                    // keeping it.
                    if (!OptionsWheelHelper.this.isRestoreItem) {
                        opt3 = option3Wheel.getCurrentItem() >=
                                OptionsWheelHelper.this.options3Items.get(opt1Select).get(index).size() - 1 ?
                                OptionsWheelHelper.this.options3Items.get(opt1Select).get(index).size() - 1 :
                                option3Wheel.getCurrentItem();
                    }
                    option3Wheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(
                            OptionsWheelHelper.this.options3Items.get(option1Wheel.getCurrentItem()).get(index)));
                    option3Wheel.setCurrentItem(opt3);
                    if (optionsSelectChangeListener != null) {
                        optionsSelectChangeListener.onOptionsSelectChanged(option1Wheel.getCurrentItem(), index, opt3);
                    }
                } else if (optionsSelectChangeListener != null) {
                    optionsSelectChangeListener.onOptionsSelectChanged(option1Wheel.getCurrentItem(), index, 0);
                }
            }
        };
        // 添加联动监听
        if (options1Items != null && isLinkage) {
            option1Wheel.setOnItemSelectedListener(wheel1ItemSelectedListener);
        }
        if (options2Items != null && isLinkage) {
            option2Wheel.setOnItemSelectedListener(wheel2ItemSelectedListener);
        }
        if (options3Items != null && isLinkage) {
            // The third wheel gets a listener only if optionsSelectChangeListener is already set
            // here. Setting it after setData leaves third-wheel scrolls unreported.
            if (optionsSelectChangeListener != null) {
                option3Wheel.setOnItemSelectedListener(new com.contrarywind.listener.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        optionsSelectChangeListener.onOptionsSelectChanged(option1Wheel.getCurrentItem(), option2Wheel.getCurrentItem(), index);
                    }
                });
            }
        }
    }

    public void setTextSize(int textSize) {
        option1Wheel.setTextSize(textSize);
        option2Wheel.setTextSize(textSize);
        option3Wheel.setTextSize(textSize);
    }

    /**
     * 设置选项的单位
     *
     * @param label1 单位
     * @param label2 单位
     * @param label3 单位
     */
    public void setLabels(String label1, String label2, String label3) {
        // A null label leaves that wheel's existing label unchanged.
        if (label1 != null)
            this.option1Wheel.setLabel(label1);
        if (label2 != null)
            this.option2Wheel.setLabel(label2);
        if (label3 != null)
            this.option3Wheel.setLabel(label3);
    }

    /**
     * 设置x轴偏移量
     */
    public void setTextXOffsets(int x_offset_one, int x_offset_two, int x_offset_three) {
        option1Wheel.setTextXOffset(x_offset_one);
        option2Wheel.setTextXOffset(x_offset_two);
        option3Wheel.setTextXOffset(x_offset_three);
    }

    public void setTypeface(Typeface font) {
        option1Wheel.setTypeface(font);
        option2Wheel.setTypeface(font);
        option3Wheel.setTypeface(font);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        option1Wheel.setCyclic(cyclic1);
        option2Wheel.setCyclic(cyclic2);
        option3Wheel.setCyclic(cyclic3);
    }

    /**
     * 返回当前选中的结果对应的位置数组 因为支持三级联动效果，分三个级别索引，0，1，2。
     *
     * @return 索引数组
     */
    public int[] getCurrentItems() {
        // A second or third index past the end of its current parent list is reported as 0, e.g.
        // wheel index 4 with 3 items gives 0. A null level returns the raw wheel index.
        int[] currentItems = new int[3];
        currentItems[0] = option1Wheel.getCurrentItem();
        if (options2Items != null && options2Items.size() > 0) {
            currentItems[1] = option2Wheel.getCurrentItem() > (options2Items.get(currentItems[0]).size() - 1) ? 0 : option2Wheel
                    .getCurrentItem();
        } else {
            currentItems[1] = option2Wheel.getCurrentItem();
        }
        if (options3Items != null && options3Items.size() > 0) {
            currentItems[2] = option3Wheel.getCurrentItem() > (options3Items.get(currentItems[0]).get(currentItems[1]).size() - 1) ? 0 : option3Wheel
                    .getCurrentItem();
        } else {
            currentItems[2] = option3Wheel.getCurrentItem();
        }
        return currentItems;
    }

    /**
     * 设置选项的默认选中项
     *
     * @param option1 默认选中项
     * @param option2 默认选中项
     * @param option3 默认选中项
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        // With linkage on, the sublists are rebuilt for the given parents. The indexes are not
        // clamped, so opt1Select and opt2Select must be valid or get throws.
        if (isLinkage) {
            applyCurrentItems(option1, option2, option3);
        } else {
            option1Wheel.setCurrentItem(option1);
            option2Wheel.setCurrentItem(option2);
            option3Wheel.setCurrentItem(option3);
        }
    }

    /**
     * 应用当前选中项
     *
     * @param opt1Select 默认选中项
     * @param opt2Select 默认选中项
     * @param opt3Select 默认选中项
     */
    private void applyCurrentItems(int opt1Select, int opt2Select, int opt3Select) {
        // Order matters: the first index picks the second wheel's list, and both pick the third
        // wheel's list.
        if (this.options1Items != null) {
            option1Wheel.setCurrentItem(opt1Select);

        }
        if (this.options2Items != null) {
            option2Wheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<T>(this.options2Items.get(opt1Select)));
            option2Wheel.setCurrentItem(opt2Select);
        }
        if (this.options3Items != null) {
            option3Wheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(this.options3Items.get(opt1Select).get(opt2Select)));
            option3Wheel.setCurrentItem(opt3Select);
        }
    }

    /**
     * Each setter stores the value and applies it to all three wheels at once.
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        applyLineSpacingMultiplier();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        applyDividerColor();
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        applyDividerType();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        applyTextColorCenter();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        applyTextColorOut();
    }

    public void setCenterLabel(boolean isCenterLabel) {
        option1Wheel.isCenterLabel(isCenterLabel);
        option2Wheel.isCenterLabel(isCenterLabel);
        option3Wheel.isCenterLabel(isCenterLabel);
    }

    public void setOptionsSelectChangeListener(com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener optionsSelectChangeListener) {
        this.optionsSelectChangeListener = optionsSelectChangeListener;
    }

    private void applyDividerColor() {
        option1Wheel.setDividerColor(dividerColor);
        option2Wheel.setDividerColor(dividerColor);
        option3Wheel.setDividerColor(dividerColor);
    }

    private void applyDividerType() {
        option1Wheel.setDividerType(dividerType);
        option2Wheel.setDividerType(dividerType);
        option3Wheel.setDividerType(dividerType);
    }

    private void applyLineSpacingMultiplier() {
        option1Wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        option2Wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        option3Wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    private void applyTextColorOut() {
        option1Wheel.setTextColorOut(textColorOut);
        option2Wheel.setTextColorOut(textColorOut);
        option3Wheel.setTextColorOut(textColorOut);
    }

    private void applyTextColorCenter() {
        option1Wheel.setTextColorCenter(textColorCenter);
        option2Wheel.setTextColorCenter(textColorCenter);
        option3Wheel.setTextColorCenter(textColorCenter);
    }
}
