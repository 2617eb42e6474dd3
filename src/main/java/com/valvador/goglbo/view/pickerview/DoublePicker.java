/*
 * Shows a full-screen popup with two wheels for a salary range and returns the range as one
 * string. The left wheel lists a placeholder text followed by minimum values. Picking a minimum
 * makes onChanged rebuild the right wheel with up to ten maxima above it; picking the placeholder
 * empties the right wheel. getDoubleValues joins both values as "min-max", or returns the minimum
 * alone while the right list is empty. Submit passes that string to the listener and plays the
 * exit animation, as do cancel and a tap above the panel.
 */
package com.valvador.goglbo.view.pickerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.view.pickerview.utils.ArrayWheelAdapter;
import com.valvador.goglbo.view.pickerview.utils.DensityUtils;
import com.valvador.goglbo.view.pickerview.utils.OnWheelChangedListener;
import com.valvador.goglbo.view.pickerview.utils.ScreenInfo;
import com.valvador.goglbo.view.pickerview.utils.WheelView;

import java.util.ArrayList;

public class DoublePicker extends PopupWindow implements View.OnClickListener,
		OnWheelChangedListener {

	private WheelView wheelview1, wheelview2;
	private ImageView btnDoubleCancel;
	private ImageView btnDoubleSubmit;
	private Context context;
	private DoublePickerValuesFace doublePickerListener;

	/**
	 * Right wheel entries, empty until a minimum other than the placeholder is picked.
	 */
	private ArrayList<String> maxSalaries = new ArrayList<String>();
	/**
	 * Left wheel entries: the placeholder at index 0, then 1k to 49k in steps of 1, then 50k to
	 * 980k in steps of 10.
	 */
	private ArrayList<String> minSalaries = new ArrayList<String>();
	private TextView tvOptionsTitle;
	private ArrayWheelAdapter<String> wheelAdapter2;
	private LinearLayout llWheelTime, llDoublePicker;
	private View view;
	public int screenheight;

	private int textSize;

	/**
	 * The context must be an Activity because it is cast to one for ScreenInfo.
	 */
	public DoublePicker(Context context) {
		this.context = context;
		new ScreenInfo((Activity) context);
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.doublepicker, null);
		textSize = DensityUtils.sp2px(context, 16);
		initView();
	}

	/***
	 * 初始化控件以及设置监听
	 */
	private void initView() {
		btnDoubleCancel = (ImageView) view.findViewById(R.id.btnDoubleCancel);
		btnDoubleSubmit = (ImageView) view.findViewById(R.id.btnDoubleSubmit);
		wheelview1 = (WheelView) view.findViewById(R.id.wheelview1);
		wheelview2 = (WheelView) view.findViewById(R.id.wheelview2);
		llWheelTime = (LinearLayout) view.findViewById(R.id.llWheelTime);
		tvOptionsTitle = (TextView) view.findViewById(R.id.tvOptionsTitle);
		llDoublePicker = (LinearLayout) view.findViewById(R.id.llDoublePicker);
		minSalaries.add(context.getString(R.string.add_pay_sp));
		// i stops at 989, so the last multiple of ten added is 980k.
		for (int i = 1; i < 990; i++) {
			if (i <= 49) {
				minSalaries.add(i + "k");
			} else {
				if (i % 10 == 0) {
					minSalaries.add(i + "k");
				}
			}
		}

		wheelview1.setAdapter(new ArrayWheelAdapter<String>(minSalaries));
		wheelview1.setCurrentItem(0);

		wheelview2.setAdapter(new ArrayWheelAdapter<String>(maxSalaries));

		wheelview1.TEXT_SIZE = textSize;
		wheelview2.TEXT_SIZE = textSize;
		wheelview1.setCyclic(false);
		wheelview2.setCyclic(false);
		// Listeners are attached after the initial setCurrentItem(0), so that call does not reach
		// onChanged and the right wheel starts empty.
		wheelview1.addChangingListener(this);
		wheelview2.addChangingListener(this);
		btnDoubleCancel.setOnClickListener(this);
		btnDoubleSubmit.setOnClickListener(this);
		setPopupWindow();

	}

	/***
	 * 设置显示的控件标题
	 * 
	 * @param title
	 */
	public void setDoubleTitle(String title) {
		tvOptionsTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnDoubleCancel) {
			animClose();
		} else if (id == R.id.btnDoubleSubmit) {
			String values = getDoubleValues();
			if (doublePickerListener != null) {
				doublePickerListener.doublePickValues(values);
			}
			// Submit also closes through the exit animation rather than dismissing at once.
			animClose();
		}

	}

	/***
	 * 获取拼接之后的数据
	 * 
	 * @return
	 */
	public String getDoubleValues() {
		StringBuffer sb = new StringBuffer();
		// While the right list is empty, including the initial state with the placeholder
		// selected, only the minimum text is returned; otherwise 5k and 6k give "5k-6k".
		if (maxSalaries.size() > 0) {
			sb.append(minSalaries.get(wheelview1.getCurrentItem()));
			sb.append("-");
			sb.append(maxSalaries.get(wheelview2.getCurrentItem()));
		} else {
			sb.append(minSalaries.get(wheelview1.getCurrentItem()));
		}
		return sb.toString();
	}

	/**
	 * 设置窗口
	 */
	@SuppressLint("InlinedApi")
	private void setPopupWindow() {
		this.setContentView(this.view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);

		llDoublePicker.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.enter_third));
		this.setBackgroundDrawable(new ColorDrawable(0x33000000));
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// This reads the panel's getY, which includes any translation, and a release above
				// that position closes the popup.
				int height = (int) view.findViewById(R.id.llDoublePicker)
						.getY();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						animClose();
					}
				}
				return true;
			}
		});
	}

	public void animClose() {

		Animation out = AnimationUtils.loadAnimation(context, R.anim.out_third);
		llDoublePicker.startAnimation(out);
		out.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismiss();
			}
		});

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Changes on the right wheel fall through here; only a new minimum rebuilds the maximum
		// list.
		if (wheel.getId() == R.id.wheelview1) {
			int currentItem = wheel.getCurrentItem();
			if (minSalaries.get(currentItem).equals(
					context.getString(R.string.add_pay_sp))) {
				maxSalaries.clear();
				wheelview2.setAdapter(new ArrayWheelAdapter<String>(maxSalaries));
			} else {
				maxSalaries.clear();
				String selected = minSalaries.get(currentItem);
				// Splitting "50k" on "k" leaves "50", the number parsed below.
				String[] strs = selected.split("k");
				int selectInt = Integer.valueOf(strs[0]);
				if (selectInt <= 49) {
					// Below 50 the maxima are the next ten whole values: 5 gives 6k to 15k.
					for (int i = selectInt + 1; i < selectInt + 11; i++) {
						maxSalaries.add(i + "k");
					}
				} else {
					// From 50 up the list steps by 10 and stops at 990k: 890 still gets ten
					// values, 900k to 990k. 910 gets eight, 920k to 990k, and 980 gets only 990k.
					if ((990 - selectInt) / 10 < 10) {
						// 接近上限时只列到990k
						for (int i = 1; i < (1000 - selectInt) / 10; i++) {
							maxSalaries.add(selectInt + i * 10 + "k");
						}
					} else {
						for (int i = 1; i < 11; i++) {
							maxSalaries.add(selectInt + i * 10 + "k");
						}
					}
				}
				wheelview2.setAdapter(new ArrayWheelAdapter<String>(maxSalaries));
				// The selection goes back to the first maximum after each rebuild, so the old
				// index is not carried into a possibly shorter list.
				wheelview2.setCurrentItem(0);

			}
		}
	}

	public interface DoublePickerValuesFace {
		public void doublePickValues(String values);
	}

	public void setDoublePickerListener(
			DoublePickerValuesFace doublePickerListener) {
		this.doublePickerListener = doublePickerListener;
	}

}
