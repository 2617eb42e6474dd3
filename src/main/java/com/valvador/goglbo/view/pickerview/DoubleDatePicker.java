/*
 * Shows a full-screen popup with two wheels, month names and years, and returns the choice as a
 * two-digit month number, a dot and the year. Years run from 1950 up to the year read from the
 * clock at construction, and the month wheel starts with all twelve names. Each time the year
 * wheel moves, onChanged rebuilds the month list and clamps the month selection; for the current
 * year the list stops at the current month. Submit passes the string to the listener and dismisses
 * at once. Cancel, or a tap above the panel, plays an exit animation first.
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
import java.util.Calendar;

public class DoubleDatePicker extends PopupWindow implements
		View.OnClickListener, OnWheelChangedListener {

	private WheelView wheelview1, wheelview2;
	private ImageView btnDoubleCancel;
	private ImageView btnDoubleSubmit;
	private Context context;
	private DoubleDatePickerValuesFace doubleDatePickerListener;

	/**
	 * Wheel contents: onChanged clears and refills months in place, while years is built only
	 * once.
	 */
	private ArrayList<String> years = new ArrayList<String>();
	private ArrayList<String> months = new ArrayList<String>();
	private TextView tvOptionsTitle;
	private LinearLayout llWheelTime, llDoublePicker;
	private View view;
	private int textSize;
	/**
	 * Localized month names in calendar order, so a wheel index of 0 means January and lines up
	 * with Calendar.MONTH.
	 */
	private String[] doubleMonth;

	/**
	 * The context must be an Activity because it is cast to one for ScreenInfo.
	 */
	public DoubleDatePicker(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		new ScreenInfo((Activity) context);
		view = inflater.inflate(R.layout.doublepicker, null);
		textSize = DensityUtils.sp2px(context, 16);
		doubleMonth = new String[] {
				context.getResources().getString(R.string.January),
				context.getResources().getString(R.string.February),
				context.getResources().getString(R.string.March),
				context.getResources().getString(R.string.April),
				context.getResources().getString(R.string.May),
				context.getResources().getString(R.string.June),
				context.getResources().getString(R.string.July),
				context.getResources().getString(R.string.August),
				context.getResources().getString(R.string.September),
				context.getResources().getString(R.string.October),
				context.getResources().getString(R.string.November),
				context.getResources().getString(R.string.December) };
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

		// calendar is filled here once and never refreshed, so onChanged uses the year and month
		// current at construction.
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The bound YEAR + 1 makes the list include the current year; it holds YEAR - 1949
		// entries, and index 0, the initial selection, is 1950.
		for (int i = 1950; i < calendar.get(Calendar.YEAR) + 1; i++) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(i);
			years.add(sBuffer.toString());
		}
		for (int i = 0; i < doubleMonth.length; i++) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(doubleMonth[i]);
			months.add(sBuffer.toString());
		}
		wheelview1.setAdapter(new ArrayWheelAdapter<String>(months));
		wheelview1.setCurrentItem(0);

		wheelview2.setAdapter(new ArrayWheelAdapter<String>(years));
		wheelview2.setCurrentItem(0);

		wheelview1.TEXT_SIZE = textSize;
		wheelview2.TEXT_SIZE = textSize;
		wheelview1.setCyclic(false);
		wheelview2.setCyclic(false);
		btnDoubleCancel.setOnClickListener(this);
		btnDoubleSubmit.setOnClickListener(this);
		// Only the year wheel reports changes, because the month list depends on the year and not
		// the other way round.
		wheelview2.addChangingListener(this);
		setPopupWindow();

	}

	/***
	 * 设置显示的控件标题
	 * 
	 * @param title
	 */
	public void setDoubleDateTitle(String title) {
		tvOptionsTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnDoubleCancel) {
			// Cancel animates out, while submit dismisses at once without the exit animation.
			animClose();
		} else if (id == R.id.btnDoubleSubmit) {
			String values = getDoubleValues();
			if (doubleDatePickerListener != null) {
				doubleDatePickerListener.doublePickValues(values);
			}
			dismiss();
		}

	}

	/***
	 * 获取拼接之后的数据
	 * 
	 * @return
	 */
	public String getDoubleValues() {
		StringBuffer sbBuffer = new StringBuffer();
		// Indices 0 to 8 are padded so the month always has two digits: index 8 gives "09", index
		// 9 gives "10".
		if (wheelview1.getCurrentItem() < 9) {
			sbBuffer.append("0");
		}
		sbBuffer.append(wheelview1.getCurrentItem() + 1);
		sbBuffer.append(".");
		// The year is looked up by the wheel's index, which stays aligned with years because that
		// list is never rebuilt.
		sbBuffer.append(years.get(wheelview2.getCurrentItem()));
		return sbBuffer.toString();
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
				// A release above the panel's top edge closes the popup; returning true keeps the
				// gesture so the ACTION_UP arrives here.
				int height = view.findViewById(R.id.llDoublePicker).getTop();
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

	/**
	 * Assigned once in initView and read by onClick's year check in onChanged.
	 */
	Calendar calendar;

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		months.clear();
		String selectYear = years.get(newValue);
		if (selectYear.equals(String.valueOf(calendar.get(Calendar.YEAR)))) {
			// For the current year, i runs from 1 to MONTH + 1: MONTH = 4 gives five entries,
			// January to May. Any other year gets all twelve.
			for (int i = 1; i < calendar.get(Calendar.MONTH) + 2; i++) {
				StringBuffer sb = new StringBuffer();
				sb.append(doubleMonth[i - 1]);
				months.add(sb.toString());
			}
		} else {
			for (int i = 1; i < 13; i++) {
				StringBuffer sb = new StringBuffer();
				sb.append(doubleMonth[i - 1]);
				months.add(sb.toString());
			}
		}
		wheelview1.setAdapter(new ArrayWheelAdapter<String>(months));
		// Clamping keeps the month index inside the new list, so index 10 becomes 4 when only five
		// months remain.
		wheelview1.setCurrentItem(Math.min(wheelview1.getCurrentItem(), months.size() - 1));

	}

	public interface DoubleDatePickerValuesFace {
		public void doublePickValues(String values);
	}

	public void setDoublePickerListener(
			DoubleDatePickerValuesFace doubleDatePickerListener) {
		this.doubleDatePickerListener = doubleDatePickerListener;
	}

}
