/*
 * Robolectric test of the resume's education section: it opens the education list, adds an entry
 * through the add form, its one-field name screens, degree dialog and date popups, edits it,
 * deletes the seeded entry, and checks the fake backend's schools list and the screens' text. Its
 * static helpers are reused by other tests. back() delivers a finished child's result to its
 * parent through onActivityResult, so each child screen must have finished before back() is
 * called; type() and date() wrap a name screen and a date popup into one call.
 */
package com.valvador.goglbo.resume;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.module.education.EducationAddActivity;
import com.valvador.goglbo.module.education.EducationEditActivity;
import com.valvador.goglbo.module.education.EducationMajorlNameActivity;
import com.valvador.goglbo.module.education.EducationSchoolNameActivity;
import com.valvador.goglbo.module.resume.ResumeActivity;
import com.valvador.goglbo.view.pickerview.utils.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EducationTest extends AppTest {


    /** Hands the finished child's result back to its parent. */
    static void back(Activity parent, Activity child) {
        // Fails early if the child never finished, e.g. when its confirm action did nothing.
        assertTrue(child.isFinishing());
        // The child's own starting intent is passed back so Robolectric can match it to the
        // parent's pending request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Clicks the view with the id in the row (or item) that shows the text. */
    static void click(View root, String text, int id) {
        // Starts from the view that shows the text.
        View v = find(root, text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        v.findViewById(id).performClick();
    }

    /** Types text on a one-field name screen and confirms it. */
    static void type(Activity parent, Class<? extends Activity> cls, String text) {
        // The click made before this call must have started cls.
        Activity a = next(cls);
        ((EditText) a.findViewById(R.id.input_com_name)).setText(text);
        // title_op is the screen's confirm action.
        a.findViewById(R.id.title_op).performClick();
        back(parent, a);
    }

    /** Picks month (1..12) and year in the DoubleDatePicker that the click opened. */
    static void date(View opener, int month, int year) {
        opener.performClick();
        // The date picker opens as a popup window, taken as the latest one.
        View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) p.findViewById(R.id.wheelview2)).setCurrentItem(year - 1950);
        ((WheelView) p.findViewById(R.id.wheelview1)).setCurrentItem(month - 1);
        p.findViewById(R.id.btnDoubleSubmit).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void education() {
        login(store);
        ResumeActivity r = start(ResumeActivity.class, null);
        waitFor(() -> texts(r).contains("Manila Technical Institute"));
        r.findViewById(R.id.edit_edu).performClick();
        EducationEditActivity list = next(EducationEditActivity.class);
        waitFor(() -> texts(list).contains("Manila Technical Institute"));

        // add: an empty form is refused, then school, major, degree and dates
        list.findViewById(R.id.add_edu).performClick();
        EducationAddActivity add = next(EducationAddActivity.class);
        add.findViewById(R.id.full_info_igone).performClick();
        // Submitting before any field is filled is refused with this toast.
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.inputScholLayout).performClick();
        type(add, EducationSchoolNameActivity.class, "Cebu Nursing College");
        add.findViewById(R.id.full_date_layout).performClick();
        type(add, EducationMajorlNameActivity.class, "Nursing");
        add.findViewById(R.id.full_sex_layout).performClick();
        View dlg = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> find(dlg, "Bachelor's degree") != null);
        click(dlg, "Bachelor's degree", R.id.education_layout);
        date(add.findViewById(R.id.edu_end_layout), 6, 2019);
        // A start of 09.2020 after the 06.2019 end is refused; the next call sets a valid start.
        date(add.findViewById(R.id.start_lives_layout), 9, 2020);
        assertEquals("Start date must be before end date", ShadowToast.getTextOfLatestToast());
        date(add.findViewById(R.id.start_lives_layout), 9, 2015);
        // The start date is shown as two-digit month, a dot, then year.
        assertEquals("09.2015", text(add, R.id.startTimes));
        add.findViewById(R.id.full_info_igone).performClick();
        waitFor(add::isFinishing);
        back(list, add);
        // The new entry is the last one in the backend's list.
        Store.M s = store.schools.get(store.schools.size() - 1);
        // The degree is stored as educationCode "6" and the dates as mm.yyyy.
        assertEquals("Cebu Nursing College|Nursing|6|09.2015|06.2019", s.s("schoolName") + "|" + s.s("majorName") + "|"
                + s.s("educationCode") + "|" + s.s("schoolStartDate") + "|" + s.s("schoolEndDate"));
        waitFor(() -> texts(list).contains("Bachelor's degree | Nursing"));

        // tap a row to edit it
        click(list.findViewById(R.id.education_list), "Cebu Nursing College", R.id.item_layout);
        EducationAddActivity edit = next(EducationAddActivity.class);
        assertEquals("Nursing", text(edit, R.id.major));
        edit.findViewById(R.id.full_date_layout).performClick();
        type(edit, EducationMajorlNameActivity.class, "Midwifery");
        edit.findViewById(R.id.full_info_igone).performClick();
        waitFor(edit::isFinishing);
        back(list, edit);
        // The same map s is checked, so the edit must change the stored entry in place.
        assertEquals("Midwifery|6", s.s("majorName") + "|" + s.s("educationCode"));
        waitFor(() -> texts(list).contains("Bachelor's degree | Midwifery"));

        // swipe open and delete the old one
        click(list.findViewById(R.id.education_list), "Manila Technical Institute", R.id.delete_edu);
        waitFor(() -> !texts(list).contains("Manila Technical Institute"));
        // Only the entry added above remains.
        assertEquals(1, store.schools.size());
        list.finish();
        // The list is finished by hand and its result handed back so the resume screen reloads.
        back(r, list);
        waitFor(() -> texts(r).contains("Cebu Nursing College") && !texts(r).contains("Manila Technical Institute"));
    }
}
