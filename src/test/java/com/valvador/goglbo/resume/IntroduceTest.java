/*
 * Exercises the self-introduction editor and stores what it saves in the user's introduceInfo. The
 * editor refuses an empty save, caps the text at 800 characters with a live counter, and asks for
 * confirmation before leaving unsaved edits. The test ends by starting the older
 * IntroduceAddActivity directly with its extras.
 */
package com.valvador.goglbo.resume;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.module.resume.IntroduceAddActivity;
import com.valvador.goglbo.module.resume.IntroduceEditActivity;
import com.valvador.goglbo.module.resume.ResumeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Store;

import static com.valvador.goglbo.resume.EducationTest.back;
import static com.valvador.goglbo.resume.EducationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IntroduceTest extends AppTest {

    /**
     * Casts the latest dialog to MaterialDialog so its content text and action buttons can be
     * reached.
     */
    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void introduce() {
        EducationTest.login(store);
        ResumeActivity r = start(ResumeActivity.class, null);
        waitFor(() -> texts(r).contains("Ana Santos"));
        r.findViewById(R.id.first_ed_base_content).performClick();
        IntroduceEditActivity a = next(IntroduceEditActivity.class);
        a.findViewById(R.id.edite_intro_save).performClick();
        assertEquals("Please enter your self-introduction", ShadowToast.getTextOfLatestToast());

        // at most 800 characters
        char[] c = new char[800];
        Arrays.fill(c, 'a');
        String intro = "I cook" + new String(c).substring(6);
        EditText in = a.findViewById(R.id.intro_des);
        in.setText(intro);
        // With the cursor at the end, append tries to add past the limit; the unchanged text and
        // the 800/800 counter show the b was dropped.
        in.setSelection(800);
        in.append("b");
        assertEquals(intro, in.getText().toString());
        assertEquals("800/800", text(a, R.id.restNumText));

        // leaving asks first; staying keeps the text
        a.findViewById(R.id.edite_position_back).performClick();
        assertEquals("Leave without saving?", dialog().getContentView().getText().toString());
        // NEGATIVE keeps the editor open, so the save click that follows still has the
        // 800-character text.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.edite_intro_save).performClick();
        waitFor(a::isFinishing);
        assertEquals(intro, ((Store.M) store.user("1").get("introduceInfo")).s("introduce"));
        back(r, a);
        waitFor(() -> texts(r).contains(intro));

        // editing starts from the saved text; leaving confirmed drops the change
        r.findViewById(R.id.ed_base_content).performClick();
        IntroduceEditActivity b = next(IntroduceEditActivity.class);
        assertEquals(intro, text(b, R.id.intro_des));
        ((EditText) b.findViewById(R.id.intro_des)).setText("Short");
        b.findViewById(R.id.edite_position_back).performClick();
        // POSITIVE confirms leaving, and the stored introduce is still the earlier 800-character
        // text, not Short.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(b.isFinishing());
        assertEquals(intro, ((Store.M) store.user("1").get("introduceInfo")).s("introduce"));

        // the older copy nothing starts still opens with the same extras
        Intent old = new Intent(RuntimeEnvironment.getApplication(), IntroduceAddActivity.class)
                .putExtra("type", "info_edit").putExtra("conetent", "Hello");
        // The key conetent carries the text the field is expected to show, spelled as written.
        assertEquals("Hello", text(start(IntroduceAddActivity.class, old), R.id.intro_des));
    }
}
