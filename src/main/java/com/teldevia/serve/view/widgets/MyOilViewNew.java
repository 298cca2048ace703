/*
 * Inflates a layout holding an OilMassView gauge, a tag container and a text label, and keeps the
 * tag's left margin and its "N格" text in step with the gauge. Three paths feed setTagMoveX: the
 * gauge's change listener, external calls to setPosition, and a global layout listener that
 * reapplies the gauge's current x and position after each layout pass.
 */
package com.teldevia.serve.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevia.serve.R;

public class MyOilViewNew extends RelativeLayout {


	private OilMassView oilMassView;
	private RelativeLayout tagRl;
	private TextView oilContentTxt;

	/**
	 * Cell index given to the gauge before the first layout.
	 */
	private int defaultPosition = 7;

	public MyOilViewNew(Context context) {
		this(context, null);
	}

	public MyOilViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context mContext) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_oil_layout_new, null);
		oilMassView = view.findViewById(R.id.om_oil_mass);
		tagRl = view.findViewById(R.id.change_rl);
		oilContentTxt = view.findViewById(R.id.txt_oil);

		oilMassView.setCurPosition(defaultPosition);
		oilMassView.setMListener(new OilMassView.onNumChangeListener() {
			@Override
			public void changeListener(int newCurrent, float newX) {
				setTagMoveX(newX, newCurrent);
			}
		});

		// The listener is wired before the inflated tree is attached, so no gauge change can be
		// missed.
		addView(view);

		setDefaultTagRl();
	}

	/**
	 * 设置默认位置
	 */
	private void setDefaultTagRl() {
		ViewTreeObserver vto = oilMassView.getViewTreeObserver();
		// The listener is never removed, so each layout pass re-syncs the tag; the early return in
		// setTagMoveX stops this from looping on its own relayout.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				setTagMoveX(oilMassView.getCurrentX(), oilMassView.getCurPosition());
			}
		});
	}

	public String getPercentage() {
		return String.valueOf(oilMassView.getPercentage());
	}

	public void setEnable (boolean isEnable){
		oilMassView.setIsCanModify(isEnable);
	}

	public void setPosition(float percentage) {
		// Maps a 0–100 percentage onto 8 cells and then truncates, e.g. 50 gives 4.0 → 4, and 60
		// gives 4.8 → 4.
		float dd = percentage / 100  * 8;
		oilMassView.setPosition((int) dd);
		//抽取左边距
		float leftX = oilMassView.getCurrentX();
		setTagMoveX(leftX, (int) dd);
	}

	/**
	 * 设置字的位置
	 *
	 * @param left        是要设计的leftMargin 在布局参数将要添加这个值
	 * @param currentNum  显示的格数
	 */
	public void setTagMoveX(float left, int currentNum) {
		// The cast requires tagRl to sit inside a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagRl.getLayoutParams();
		// Unchanged: nothing to lay out again (this runs on every layout pass).
		if (layoutParams.leftMargin == (int) left && (currentNum + "格").contentEquals(oilContentTxt.getText())) return;
		layoutParams.leftMargin = (int) left;

		tagRl.setLayoutParams(layoutParams);
		oilContentTxt.setText(currentNum + "格");
	}
}
