/*
 * Robolectric tests that drive the two date pickers, the permission helper and the letter side bar
 * through their views. Each test records every callback value in the answers list and compares
 * that list's string form, such as "[1990-02-28]", with the answers it expects.
 */
package com.valvador.goglbo.widget;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvador.goglbo.permission.PermissionListener;
import com.valvador.goglbo.permission.PermissionUtils;
import com.valvador.goglbo.view.pickerview.ChangeTimePopupWindow;
import com.valvador.goglbo.view.pickerview.DoubleDatePicker;
import com.valvador.goglbo.view.pickerview.utils.TimeType;
import com.valvador.goglbo.view.pickerview.utils.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rules the jobs rest on: the birthday wheels, the permission answer, the A-Z side bar. */
@RunWith(RobolectricTestRunner.class)
public class PickerRulesTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so every test gets its own activity
     * and an empty answers list.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    /**
     * Callback values in arrival order; its toString gives "[a, b]", which the assertions compare
     * against.
     */
    private final List<String> answers = new ArrayList<>();

    @Test
    public void theBirthdayWheelsKeepTheDayInsideTheChosenMonth() {
        ChangeTimePopupWindow picker = new ChangeTimePopupWindow(activity, TimeType.Type.YEAR_MONTH_DAY);
        // GregorianCalendar months count from zero, so this is 31 January 1990. February 1990 has
        // 28 days, so moving the month must pull day 31 down to 28.
        picker.setTime(new GregorianCalendar(1990, 0, 31).getTime());
        picker.setOnTimeSelectListener(answers::add);
        // The test treats child 1 of the wheel group as the month wheel; item 1 there gives
        // February in the expected answer.
        ViewGroup wheels = (ViewGroup) picker.getContentView().findViewById(com.valvador.goglbo.R.id.timepicker);
        ((WheelView) wheels.getChildAt(1)).setCurrentItem(1);
        ((ImageView) picker.getContentView().findViewById(com.valvador.goglbo.R.id.btnSubmit)).performClick();
        // One click gives one answer, formatted year-month-day.
        assertEquals("[1990-02-28]", answers.toString());
    }

    @Test
    public void theMonthWheelKeepsItsNamesWhenTheYearTurnsAndTheDateComesAsMonthDotYear() {
        // Neither wheel is moved before the first submit, so "09.1950" shows that the year wheel
        // starts at 1950 and month item 8 is September.
        DoubleDatePicker picker = new DoubleDatePicker(activity);
        picker.setDoublePickerListener(answers::add);
        WheelView month = (WheelView) picker.getContentView().findViewById(com.valvador.goglbo.R.id.wheelview1);
        month.setCurrentItem(8);
        picker.getContentView().findViewById(com.valvador.goglbo.R.id.btnDoubleSubmit).performClick();
        ((WheelView) picker.getContentView().findViewById(com.valvador.goglbo.R.id.wheelview2)).setCurrentItem(2015 - 1950);
        picker.getContentView().findViewById(com.valvador.goglbo.R.id.btnDoubleSubmit).performClick();
        // The second answer keeps the month after the year changes, and the month adapter still
        // names item 8 "September".
        assertEquals("[09.1950, 09.2015] September", answers + " " + month.getAdapter().getItem(8));
    }

    @Test
    public void permissionsAnswerGrantedOrDeniedWithTheRefusedOnes() {
        PermissionListener listener = new PermissionListener() {
            public void permissionGranted(String[] permission) {
                answers.add("granted " + permission.length);
            }

            public void permissionDenied(String[] permission) {
                answers.add("denied " + String.join(",", permission));
            }
        };
        // Only CAMERA is granted beforehand; ACCESS_FINE_LOCATION stays ungranted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Every asked permission is already granted, so "granted 1" is expected at once, with the
        // one permission passed in.
        PermissionUtils.dealPermission(activity, listener, Manifest.permission.CAMERA);
        // One of the two permissions is missing. The test then expects a fragment that asks for
        // them and gives no answer until the result arrives.
        PermissionUtils.dealPermission(activity, listener, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // Assumes the asking fragment is the first fragment in the activity's support manager.
        Fragment asking = activity.getSupportFragmentManager().getFragments().get(0);
        // Plays the system's reply: camera granted, location refused. The listener must get only
        // the refused permission, through permissionDenied.
        asking.onRequestPermissionsResult(64, new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("[granted 1, denied " + Manifest.permission.ACCESS_FINE_LOCATION + "]", answers.toString());
    }

    @Test
    public void theSideBarReportsTheLetterUnderTheFinger() {
        SideBar bar = new SideBar(activity);
        // Gives the bar a 30 by 270 px frame, because the letter under the finger depends on the y
        // position within this height.
        bar.layout(0, 0, 30, 270);
        bar.setOnTouchingLetterChangedListener(answers::add);
        // The arguments are downTime, eventTime, action, x, y and metaState. The down at y 25 is
        // expected to report C.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 25, 0));
        // Moving to y 265, near the bottom edge, is expected to report "#", the entry after Z.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 265, 0));
        assertEquals("[C, #]", answers.toString());
    }
}
