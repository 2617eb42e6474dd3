/*
 * Covers the education, years-of-work and languages step of sign-up. The wheel-picker dialogs are
 * driven by synthetic drags, and the language list by taps. The filled-in path must save the codes
 * to the server record and SpHelper and open the work-country step; the skip path must confirm in
 * a dialog and leave isAbilityDone at "0".
 */
package com.valvador.goglbo.signup;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.account.info.InfoPersonalActivity;
import com.valvador.goglbo.module.account.info.InfoWorkCountryActivity;
import com.valvador.goglbo.module.account.language.LanguageListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import lib.frame.utils.SpHelper;
import lib.frame.view.viewpick.WheelPickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InfoPersonalTest extends SignupBase {

    /** Drags the wheel of the dialog shown last up by the given number of rows. */
    static void scroll(int rows) {
        WheelPickerView w = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_picker_view);
        // One row is taken as 40 dp, so the pixel distance scales with density. At density 1.5 a
        // row is 60 px, and scroll(3) drags from y 300 to 120; a negative count drags downward.
        float row = 40 * w.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp and one x, so the gesture is a straight vertical
        // drag with no duration.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 - rows * row, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300 - rows * row, 0));
    }

    @Test
    public void educationYearsLanguages() {
        register();
        InfoPersonalActivity a = start(InfoPersonalActivity.class, null);
        click(a, R.id.full_education_layout);
        // The dialog can appear after the click returns, so the test waits until it exists and
        // holds the wheel.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wheel_picker_view) != null);
        // One row down selects Bachelor's degree, which is later stored as education code "6".
        scroll(-1);
        dialogClick(R.id.sure_sex);
        assertEquals("Bachelor's degree", ((TextView) a.findViewById(R.id.full_education)).getText().toString());
        click(a, R.id.full_lives_layout);
        // Three rows up gives "3 years", stored as workYears "3".
        scroll(3);
        dialogClick(R.id.sure_sex);
        assertEquals("3 years", ((TextView) a.findViewById(R.id.full_lives)).getText().toString());
        // languages are missing: next is refused
        assertFalse(a.findViewById(R.id.next_operation).isEnabled());
        click(a, R.id.full_lange_layout);
        LanguageListActivity lang = next(LanguageListActivity.class);
        waitFor(() -> texts(lang).contains("Malay"));
        clickText(lang, "English");
        clickText(lang, "Malay");
        click(lang, R.id.language_list_sure);
        result(a, lang);
        // The label joins the chosen names, each followed by a space, hence the trailing space.
        assertEquals("English Malay ", ((TextView) a.findViewById(R.id.full_lange)).getText().toString());
        click(a, R.id.next_operation);
        next(InfoWorkCountryActivity.class);
        assertEquals("1", user.s("isAbilityDone"));
        assertEquals("6", user.s("educationCode"));
        assertEquals("3", user.s("workYears"));
        assertEquals(2, user.l("language").size());
        assertEquals("Malay", user.l("language").get(1).s("languageName"));
        assertEquals("1", SpHelper.getInstance(a).getString("isAbilityDone", ""));
        // The screen is still alive after next, and its back control finishes it.
        click(a, R.id.skillback);
        assertTrue(a.isFinishing());
    }

    @Test
    public void skipAfterConfirming() {
        register();
        InfoPersonalActivity a = start(InfoPersonalActivity.class, null);
        click(a, R.id.full_info_igone);
        assertEquals("Not filled in yet", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Skip");
        next(InfoWorkCountryActivity.class);
        assertEquals("0", user.s("isAbilityDone"));
    }
}
