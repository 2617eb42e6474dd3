/*
 * Shows a full-screen, dimmed popup holding a ChangeWheelTime wheel picker and reports the chosen
 * time as a string. The constructor inflates the layout, tags the two buttons, builds the wheel
 * preset to the current time and sets up the window. The show methods that take a date reset the
 * wheel to it, or to now when it is null, and then display the popup. Submit asks the wheel for a
 * string whose shape depends on the TimeType.Type given at construction, hands it to the listener
 * and dismisses. Cancel dismisses at once, while a tap above the panel plays an exit animation
 * first.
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
import com.valvador.goglbo.view.pickerview.utils.ChangeWheelTime;
import com.valvador.goglbo.view.pickerview.utils.DensityUtils;
import com.valvador.goglbo.view.pickerview.utils.ScreenInfo;
import com.valvador.goglbo.view.pickerview.utils.TimeType;
import com.valvador.goglbo.view.pickerview.utils.WheelTime;

import java.util.Calendar;
import java.util.Date;

public class ChangeTimePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Tags set on the two buttons in the constructor; onClick tells the buttons apart by these
     * values, not by view id.
     */
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    public static final String UPDATE_TIME = "time_change";

    private View rootView;
    private Context context;
    private ChangeWheelTime wheelTime;

    private OnTimeSelectListener timeSelectListener;
    private ImageView btnSubmit, btnCancel;

    private LinearLayout llChangePw;
    private TextView tvOptionsTitle;

    /**
     * Fixed in the constructor; the same value is handed to the wheel and decides which formatted
     * string onClick sends.
     */
    private TimeType.Type type;

    /**
     * The context must be an Activity, since it is cast to one for ScreenInfo; any other Context
     * throws ClassCastException here.
     */
    public ChangeTimePopupWindow(Context context, TimeType.Type type) {
        super(context);
        this.context = context;
        this.type = type;

        rootView = LayoutInflater.from(context).inflate(R.layout.pw_time_change, null);
        btnSubmit = (ImageView) rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = (ImageView) rootView.findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        tvOptionsTitle = (TextView) rootView.findViewById(R.id.tvOptionsTitle);

        llChangePw = (LinearLayout) rootView.findViewById(R.id.llChangePw);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // 时间转轮
        View timepickerview = rootView.findViewById(R.id.timepicker);
        new ScreenInfo((Activity) context);
        // The wheel is built on the timepicker view inside the inflated layout and receives the
        // same type that onClick later switches on.
        wheelTime = new ChangeWheelTime(timepickerview, type, context);
        // Text size is 16sp converted to pixels for the current display density.
        wheelTime.textSize = DensityUtils.sp2px(context, 16);

        // 默认选中当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is 0 and December is 11; setPicker receives the
        // value unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        wheelTime.setPicker(year, month, day, hours, minute);
        setPopupWindow();
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 设置窗口
     */
    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(this.rootView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take touch and key input while it is shown.
        this.setFocusable(true);
        llChangePw.startAnimation(AnimationUtils.loadAnimation(context, R.anim.enter_third));
        // The window matches its parent in both directions, so this ColorDrawable colours
        // everything around the panel.
        this.setBackgroundDrawable(new ColorDrawable(0x33000000));
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release whose y lies above the panel's top edge closes the popup: with the
                // panel top at 800, a release at y = 300 calls animClose and one at 900 does
                // nothing. Returning true for every event, ACTION_DOWN included, is what lets the
                // later ACTION_UP reach this listener.
                int height = llChangePw.getTop();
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
        // dismiss waits for onAnimationEnd so the panel finishes the exit animation before the
        // window goes away; calling dismiss directly would cut the animation off.
        llChangePw.startAnimation(out);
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

    /***
     * 设置顶部文字
     *
     * @param text
     */
    public void setTimeTitle(String text) {
        tvOptionsTitle.setText(text);
    }

    /***
     * 设置可以选择的时间范围
     */
    public void setRange(int START_YEAR, int END_YEAR) {
        // The bounds are passed to WheelTime's static setters rather than stored in this popup or
        // its wheelTime field.
        WheelTime.setSTART_YEAR(START_YEAR);
        WheelTime.setEND_YEAR(END_YEAR);

    }

    /**
     * 设置选择的时间
     *
     * @param date
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date falls back to the current time, as in the constructor.
        if (date == null)
            calendar.setTimeInMillis(System.currentTimeMillis());
        else
            calendar.setTime(date);
        int year, month, day, hours, minute;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        wheelTime.setPicker(year, month, day, hours, minute);
    }

    /**
     * 设置选中时间,精确到天
     *
     * @param DAY_OF_MONTH
     * @param YEAR
     * @param MONTH
     */
    public void setDate(int YEAR, int MONTH, int DAY_OF_MONTH) {
        // Sets the wheel through the three-argument setPicker, which takes no hour or minute.
        wheelTime.setPicker(YEAR, MONTH, DAY_OF_MONTH);
    }

    /**
     * 显示时间选择器
     *
     * @param parent
     * @param gravity
     * @param x
     * @param y
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        // Resets the wheel to date, or to now when date is null, before showing, so each show
        // starts from the given time rather than the last scroll position.
        Calendar calendar = Calendar.getInstance();
        if (date == null)
            calendar.setTimeInMillis(System.currentTimeMillis());
        else
            calendar.setTime(date);
        int year, month, day, hours, minute;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        wheelTime.setPicker(year, month, day, hours, minute);
        update();

        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 以下拉方式显示时间选择器
     *
     * @param anchor
     * @param date
     */
    public void showDropdown(View anchor, Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null)
            calendar.setTimeInMillis(System.currentTimeMillis());
        else
            calendar.setTime(date);
        int year, month, day, hours, minute;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        wheelTime.setPicker(year, month, day, hours, minute);
        update();

        // The popup is placed at the anchor with a 100-pixel downward offset and no horizontal
        // shift.
        super.showAsDropDown(anchor, 0, 100);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }




    @Override
    public void onClick(View v) {
        // Only btnSubmit and btnCancel register this listener and both carry a tag, so the cast
        // and equals always see a String.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            // Without a listener no string is built, but the window is still dismissed.
            if (timeSelectListener != null) {
                try {
                    // Each case asks the wheel for the string that matches the construction type;
                    // a type outside these five cases sends nothing. Any exception from the wheel
                    // or the listener is printed and swallowed, and the popup still closes.
                    switch (type) {

                        case YEAR_MONTH_DAY:
                            String yearMonthDay = wheelTime.getYearMonthDay();
                            timeSelectListener.onTimeSelect(yearMonthDay);

                            break;
                        case MONTH_DAY_HOUR_MIN:

                            String monthDayHourMinute = wheelTime.getMonthDayHourMinute();
                            timeSelectListener.onTimeSelect(monthDayHourMinute);

                            break;
                        case HOURS_MINS:

                            String hourMinute = wheelTime.getHourMinute();
                            timeSelectListener.onTimeSelect(hourMinute);

                            break;
                        case ALL:
                            String time = wheelTime.getTime();
                            timeSelectListener.onTimeSelect(time);

                            break;
                        case DAY_HOUR_MIN:
                            String dayHourMinute = wheelTime.getDayHourMinute();
                            timeSelectListener.onTimeSelect(dayHourMinute);
                            break;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            dismiss();
            return;
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public interface OnTimeSelectListener {
        public void onTimeSelect(String time);
    }

    /**
     * These getters read the wheel's position at call time, whether or not the user has pressed
     * submit.
     */
    public String getTime() {
        return wheelTime.getTime();
    }

    public String getYearMonthDay() {
        return wheelTime.getYearMonthDay();
    }

    public String getYearMonth() {
        return wheelTime.getYearMonth();
    }

    public String getYearText() {
        return wheelTime.getYearText();
    }

    public String getMonthDay() {
        return wheelTime.getMonthDay();
    }

    public String getMonthText() {
        return wheelTime.getMonthText();
    }

    public String getDayText() {
        return wheelTime.getDayText();
    }

    public String getMonthDayHourMinute() {
        return wheelTime.getMonthDayHourMinute();
    }

    public String getHourMinute() {
        return wheelTime.getHourMinute();
    }

    public String getDayHourMinute() {
        return wheelTime.getDayHourMinute();
    }
}
