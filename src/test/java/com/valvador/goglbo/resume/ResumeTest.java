/*
 * Tests the resume screen and the basic-information editor under Robolectric against a backend
 * Store, and holds helpers that the other resume tests import. The helpers tap views by their
 * visible text and click them by id. They also answer a camera request by writing the photo file,
 * drag wheel pickers with touch events, and pass a finished screen's result back to its caller.
 * Each test seeds or edits the user with id 1, drives the screens, then compares the store's
 * fields and files with what was entered.
 */
package com.valvador.goglbo.resume;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.module.education.EducationAddActivity;
import com.valvador.goglbo.module.education.EducationEditActivity;
import com.valvador.goglbo.module.experience.ExperienceAddActivity;
import com.valvador.goglbo.module.experience.ExperienceEditActivity;
import com.valvador.goglbo.module.account.InfoBasicAvtivity;
import com.valvador.goglbo.module.account.base.CountryListSortActivity;
import com.valvador.goglbo.module.account.base.InternationalActivity;
import com.valvador.goglbo.module.account.language.LanguageListActivity;
import com.valvador.goglbo.module.account.unused.SelectActivity;
import com.valvador.goglbo.module.intention.IntentionActivity;
import com.valvador.goglbo.module.resume.IntroduceEditActivity;
import com.valvador.goglbo.module.resume.ResumeActivity;
import com.valvador.goglbo.module.resume.ResumePreviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class ResumeTest extends AppTest {


    /** Hands the finished screen's result back to the screen that started it. */
    static void back(Activity from, Activity to) {
        // The result is taken only after from has finished. The caller's request is from's own
        // starting intent, and the result code and data are whatever from set. Robolectric does
        // not route results between activities by itself, so this call is what makes the caller
        // react.
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Taps the row or button that shows the text (waits until it is shown). */
    static void tap(View root, String text) {
        // A one-element array lets the lambda keep the found view, since a lambda can only read
        // effectively final locals.
        View[] v = new View[1];
        waitFor(() -> (v[0] = find(root, text)) != null);
        // Climbs from the matched view through its parents. When a view's parent is an
        // AdapterView, the view is a list row, and performItemClick with its position and id fires
        // the list's item listener, which a plain performClick would not. Otherwise the nearest
        // ancestor with a click listener is clicked; at each level the list check comes first.
        for (View c = v[0]; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (c.hasOnClickListeners()) { c.performClick(); return; }
        }
        // Reached only when no view on the way up is a list row or has a click listener.
        fail("not clickable: " + text);
    }

    static View dialog() {
        // Decor view of the most recent dialog, used to find its buttons by id.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the avatar, chooses the camera and writes the photo where the camera app would; returns the camera request. */
    static Intent camera(Activity a, byte[] photo) throws java.io.IOException {
        click(a, R.id.full_info_img);
        dialog().findViewById(R.id.bottom_carmo).performClick();
        // The camera request is only recorded, so the test reads the output Uri the screen put in
        // it.
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        // Removing the /external/ segment makes the path relative to external storage; for example
        // /external/x.jpg becomes x.jpg under that directory. The bytes are written there so the
        // screen finds the photo once the caller delivers RESULT_OK.
        String path = ((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().replace("/external/", "");
        java.nio.file.Files.write(new java.io.File(android.os.Environment.getExternalStorageDirectory(), path).toPath(), photo);
        return shot;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void opens(Activity a, int id, Class<?> screen) {
        click(a, id);
        // Under Robolectric the started activity is only recorded, not created, so the resume
        // stays in front for the next check in the list.
        assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myResume() {
        login(store);
        ResumeActivity a = start(ResumeActivity.class, null);
        // The seeded user is expected to show 55% completeness, the job status, salary, currency,
        // intention and school.
        waitFor(() -> texts(a).containsAll(java.util.Arrays.asList("Ana Santos", "55%", "Left job, available now", "2k - 3k", "S$", "Caregiver", "Manila Technical Institute")));
        opens(a, R.id.edit_user_info, InfoBasicAvtivity.class);
        opens(a, R.id.ed_intentionList, IntentionActivity.class);
        opens(a, R.id.add_edu, EducationAddActivity.class);
        opens(a, R.id.edit_edu, EducationEditActivity.class);
        opens(a, R.id.add_experice, ExperienceAddActivity.class);
        opens(a, R.id.edit_experice, ExperienceEditActivity.class);
        opens(a, R.id.title_op, ResumePreviewActivity.class);

        // introduction: written in its editor, shown on return
        click(a, R.id.first_ed_base_content);
        IntroduceEditActivity intro = next(IntroduceEditActivity.class);
        click(intro, R.id.edite_intro_save);                           // empty: refused
        assertEquals("Please enter your self-introduction", ShadowToast.getTextOfLatestToast());
        ((EditText) intro.findViewById(R.id.intro_des)).setText("Five years of elderly care.");
        click(intro, R.id.edite_intro_save);
        back(intro, a);
        // Saving an introduction raises the shown completeness from 55% to 65%, and both texts
        // must appear together.
        waitFor(() -> texts(a).contains("Five years of elderly care.") && texts(a).contains("65%"));

        // a second intention: the position tree and its side popup
        click(a, R.id.add_job_intent);
        IntentionTest.pick(a, "Hospitality", "Hotel", "Receptionist");
        // Two intentions share one line, joined by four spaces.
        waitFor(() -> texts(a).contains("Caregiver    Receptionist"));
        assertEquals(2, store.user("1").l("objectives").size());
    }

    @Test
    public void preview() {
        login(store);
        Store.M u = store.user("1");
        // Seeds an introduction, a certificate image, an uploaded CV and a video before the screen
        // starts, so the preview has every section filled.
        u.put("introduceInfo", new Store.M().with("introduce", "Patient and careful.", "isCheck", "1", "reason", ""));
        u.sl("certificates").add(server.baseUrl() + "/goglbo/seed/user_1.png");
        u.l("uploads").add(new Store.M().with("resumeUrl", server.baseUrl() + "/goglbo/upload/cv.pdf", "resumeName", "cv.pdf", "resumeSize", "1024", "resumeType", "4", "isCheck", 1, "checkReason", ""));
        u.put("resumeVedio", new Store.M().with("vedioUrl", server.baseUrl() + "/goglbo/upload/me.mp4", "isCheck", "1", "reason", ""));
        ResumeActivity a = start(ResumeActivity.class, null);
        click(a, R.id.title_op);
        ResumePreviewActivity p = next(ResumePreviewActivity.class);
        waitFor(() -> texts(p).containsAll(java.util.Arrays.asList("Ana Santos", "1995-04-12", "Philippines", "English Tagalog", "Vocational school",
                "Yes", "+63", "9171234567", "demo@goglbo.example", "Caregiver", "Left my job", "2k-3k", "S$", "Patient and careful.",
                "Manila Technical Institute", "cv.pdf")));
        assertTrue(p.findViewById(R.id.video_resume).isShown());
        // The certificates grid is expected to hold exactly one item.
        assertEquals(1, ((android.widget.GridView) p.findViewById(R.id.activity_news_publish_grid_view)).getAdapter().getCount());
    }

    /** Drags a wheel picker down its list by n rows (40dp each). */
    static void drag(View wheel, int n) {
        // Row height in pixels is 40dp times density. At density 2.0 one row is 80px, so n = 2
        // moves the finger from y 400 up to 240, scrolling toward later rows. All three events
        // share one timestamp.
        float h = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400 - n * h, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400 - n * h, 0));
    }

    @Test
    public void basicInfo() throws Exception {
        login(store);
        // Camera and storage permissions are granted up front so the screen's permission checks
        // pass when the camera option is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResumeActivity a = start(ResumeActivity.class, null);
        waitFor(() -> texts(a).contains("Ana Santos"));
        click(a, R.id.edit_user_info);
        InfoBasicAvtivity b = next(InfoBasicAvtivity.class);
        waitFor(() -> texts(b).containsAll(java.util.Arrays.asList("Ana Santos", "Female", "Philippines", "English Tagalog", "+63")));

        Intent shot = camera(b, new byte[]{1, 2, 3});                  // avatar from the camera
        // The result carries no data intent; the screen has to pick the photo up from the file
        // camera wrote.
        shadowOf(b).receiveResult(shot, Activity.RESULT_OK, null);

        ((EditText) b.findViewById(R.id.full_name)).setText("Ana Cruz");
        click(b, R.id.full_sex_layout);                                // Female -> Other
        // Two rows on from Female lands on Other, stored as sex 3 below.
        drag(dialog().findViewById(R.id.wheel_picker_view), 2);
        dialog().findViewById(R.id.sure_sex).performClick();
        click(b, R.id.full_date_layout);                               // birthday: 30 years back
        View time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The year wheel is the time picker's first child. Moving it back 30 items must move the
        // year back 30: if the current calendar year is Y, the field must start with Y-30 followed
        // by a dash.
        com.valvador.goglbo.view.pickerview.utils.WheelView year = (com.valvador.goglbo.view.pickerview.utils.WheelView) ((ViewGroup) time.findViewById(R.id.timepicker)).getChildAt(0);
        year.setCurrentItem(year.getCurrentItem() - 30);
        time.findViewById(R.id.btnSubmit).performClick();
        String born = ((TextView) b.findViewById(R.id.full_date)).getText().toString();
        assertTrue(born, born.startsWith((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 30) + "-"));

        click(b, R.id.full_country_layout);                            // nationality: side bar N, then Nepal
        CountryListSortActivity c = next(CountryListSortActivity.class);
        waitFor(() -> texts(c).contains("Singapore"));
        View bar = c.findViewById(R.id.sideBar);
        long t = android.os.SystemClock.uptimeMillis();
        // 13.5/27 of the bar's height is its vertical middle, the centre of the 14th of 27 equal
        // bands, where the letter popup is expected to show N.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 13.5f / 27, 0));
        assertEquals("N", ((TextView) c.findViewById(R.id.dialog)).getText().toString());
        tap(c.getWindow().getDecorView(), "Nepal");
        back(c, b);
        click(b, R.id.internalCode);                                   // phone code: a hot country
        InternationalActivity p = next(InternationalActivity.class);
        tap(p.getWindow().getDecorView(), "+60");
        back(p, b);
        click(b, R.id.full_lange_layout);                              // languages
        LanguageListActivity l = next(LanguageListActivity.class);
        waitFor(() -> texts(l).contains("Japanese"));
        click(l, R.id.language_list_sure);                             // none chosen: refused
        assertEquals("Please select", ShadowToast.getTextOfLatestToast());
        tap(l.getWindow().getDecorView(), "Japanese");
        // The field lists languages as English then Japanese with a trailing space, whatever order
        // they were tapped in, as the check below expects.
        tap(l.getWindow().getDecorView(), "English");
        click(l, R.id.language_list_sure);
        back(l, b);
        click(b, R.id.full_education_layout);                          // education: Vocational -> Bachelor's
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialog().findViewById(R.id.wheel_picker_view) != null);// the list's, not the loading one
        drag(dialog().findViewById(R.id.wheel_picker_view), 2);
        dialog().findViewById(R.id.sure_sex).performClick();
        click(b, R.id.full_lives_layout);                              // years of work: 3 -> 5
        drag(dialog().findViewById(R.id.wheel_picker_view), 2);
        dialog().findViewById(R.id.sure_sex).performClick();
        click(b, R.id.abroad_exp_layout);                              // overseas experience: no
        SelectActivity s = next(SelectActivity.class);
        click(s, R.id.in_statue);
        click(s, R.id.select_save);
        back(s, b);
        ((EditText) b.findViewById(R.id.phone_num)).setText("123456789");
        ((EditText) b.findViewById(R.id.email_num)).setText("ana@mail.example");
        // Checked before saving, so a failure here points at the screen's display rather than the
        // save.
        assertTrue(texts(b).containsAll(java.util.Arrays.asList("Ana Cruz", "Other", "Nepal", "+60", "English Japanese ", "Bachelor's degree", "5 years", "No")));

        click(b, R.id.full_info_igone);                                // save
        back(b, a);
        waitFor(() -> texts(a).contains("Ana Cruz"));
        Store.M u = store.user("1");
        // born is the exact birthday text read from the screen; the other values are the codes the
        // store is expected to hold.
        assertEquals(java.util.Arrays.asList("Ana Cruz", "3", born, "977", "+60", "6", "5", "0", "123456789", "ana@mail.example"),
                java.util.Arrays.asList(u.s("realName"), u.s("sex"), u.s("birthday"), u.s("nationalityCode"), u.s("intlNumber"), u.s("educationCode"),
                        u.s("workYears"), u.s("foreignWorkingExperience"), u.s("phone"), u.s("eMail")));
        assertEquals(2, u.l("language").size());
        // headUrl is the server base URL followed by a key in store.files, so stripping the base
        // gives the uploaded file's key.
        assertTrue(store.files.containsKey(u.s("headUrl").substring(server.baseUrl().length())));
    }

    @Test
    public void albumAvatarAfterCameraIsTheOneSaved() throws Exception {
        login(store);
        // First path returned for beach.png; its bytes are compared with the saved avatar at the
        // end.
        String album = AlbumTest.photos("beach.png").get(0);
        InfoBasicAvtivity b = start(InfoBasicAvtivity.class, null);
        waitFor(() -> texts(b).contains("Ana Santos"));
        Intent shot = camera(b, new byte[]{1, 2, 3});                  // a camera photo first
        shadowOf(b).receiveResult(shot, Activity.RESULT_OK, null);
        // A later album choice must replace the earlier camera photo, so the saved avatar must
        // match the album file's bytes, not 1, 2, 3.
        click(b, R.id.full_info_img);                                  // then one from the album
        dialog().findViewById(R.id.bottom_photo).performClick();
        com.valvador.goglbo.view.album.WkAlbumOneActivity w = next(com.valvador.goglbo.view.album.WkAlbumOneActivity.class);
        android.support.v7.widget.RecyclerView grid = w.findViewById(R.id.a_wk_album_body);
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        back(w, b);
        click(b, R.id.full_info_igone);
        waitFor(b::isFinishing);
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(new java.io.File(album).toPath()),
                store.files.get(store.user("1").s("headUrl").substring(server.baseUrl().length()))));
    }

    @Test
    public void overseasChoiceReturnsTheWorkCountry() {
        login(store);
        InfoBasicAvtivity b = start(InfoBasicAvtivity.class, null);
        waitFor(() -> texts(b).contains("Ana Santos"));
        click(b, R.id.abroad_exp_layout);
        SelectActivity s = next(SelectActivity.class);
        // Saves only once company_name shows text; the result is then expected to carry
        // workCountryCode 65.
        waitFor(() -> ((TextView) s.findViewById(R.id.company_name)).length() > 0);
        click(s, R.id.select_save);
        assertEquals("65", shadowOf(s).getResultIntent().getStringExtra("workCountryCode"));
    }

    @Test
    public void cameraAvatarAfterTheScreenIsRebuilt() throws Exception {
        login(store);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup creates, starts and resumes the screen through the controller c, which recreate
        // needs later.
        org.robolectric.android.controller.ActivityController<InfoBasicAvtivity> c = org.robolectric.Robolectric.buildActivity(InfoBasicAvtivity.class).setup();
        waitFor(() -> texts(c.get()).contains("Ana Santos"));
        Intent shot = camera(c.get(), new byte[]{7, 8, 9});
        // recreate destroys the instance and builds a new one, so c.get() returns a different
        // object afterwards. The camera result goes to that new instance, which must still save
        // the photo bytes 7, 8, 9.
        c.recreate();                                                  // the system rebuilt the screen while the camera was open
        shadowOf(c.get()).receiveResult(shot, Activity.RESULT_OK, null);
        waitFor(() -> texts(c.get()).contains("Ana Santos"));
        click(c.get(), R.id.full_info_igone);
        waitFor(c.get()::isFinishing);
        assertTrue(java.util.Arrays.equals(new byte[]{7, 8, 9}, store.files.get(store.user("1").s("headUrl").substring(server.baseUrl().length()))));
    }
}
