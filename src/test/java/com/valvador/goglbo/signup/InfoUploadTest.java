/*
 * Covers the basic-info sign-up step. The avatar comes from the camera, from the album, or from
 * the camera after the activity is rebuilt, and the fields must be saved with their values. Camera
 * tests take the output Uri from the capture intent, write bytes where it points under external
 * storage, deliver RESULT_OK and wait for those bytes to reach the store under the user's headUrl.
 * The album test serves a single photo through the Media provider registered as "media".
 */
package com.valvador.goglbo.signup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.v7.widget.RecyclerView;
import com.valvador.goglbo.view.album.WkAlbumOneActivity;
import java.util.Arrays;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.account.base.InternationalActivity;
import com.valvador.goglbo.module.account.info.InfoPersonalActivity;
import com.valvador.goglbo.module.account.info.InfoUploadActivity;
import com.valvador.goglbo.module.account.language.LanguageListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import lib.frame.utils.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoUploadTest extends SignupBase {

    @Test
    public void basicInfoWithCameraAvatar() throws Exception {
        register();
        InfoUploadActivity a = start(InfoUploadActivity.class, null);
        // The phone field starts filled from the registered account.
        assertEquals("91234567", ((EditText) a.findViewById(R.id.phone_num)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // avatar from the camera: it writes the photo through the FileProvider address it was given
        click(a, R.id.full_info_img);
        dialogClick(R.id.bottom_carmo);
        // The capture intent is never run; the test plays the camera itself.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.valvador.goglbo.FileProvider", uri.getAuthority());
        // Drops the leading /external/ from the Uri path to find the file under external storage;
        // for example, /external/Pictures/a.jpg becomes Pictures/a.jpg there.
        Files.write(new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length())).toPath(), new byte[]{1, 2, 3});
        result(a, camera, Activity.RESULT_OK, null);
        // headUrl is a full address, and removing the server base gives the key under which
        // store.files holds the upload.
        waitFor(() -> Arrays.equals(new byte[]{1, 2, 3}, store.files.get(user.s("headUrl").replace(server.baseUrl(), ""))));
        // name, sex, birthday, nationality, phone code
        ((EditText) a.findViewById(R.id.full_name)).setText("Lee Ming");
        click(a, R.id.full_sex_layout);
        dialogClick(R.id.sure_sex);
        click(a, R.id.full_date_layout);
        // The birthday picker is a popup window, and submitting it unchanged keeps its default
        // date, which is checked at the end.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit).performClick();
        click(a, R.id.full_country_layout);
        InternationalActivity country = next(InternationalActivity.class);
        waitFor(() -> texts(country).contains("China"));
        clickText(country, "China");
        result(a, country);
        assertEquals("China", ((TextView) a.findViewById(R.id.full_country)).getText().toString());
        click(a, R.id.mCountry_relate);
        InternationalActivity code = next(InternationalActivity.class);
        waitFor(() -> texts(code).contains("Australia"));
        clickText(code, "Australia");
        result(a, code);
        assertEquals("+61", ((TextView) a.findViewById(R.id.country_code)).getText().toString());
        // email left empty: the next step is refused
        assertFalse(a.findViewById(R.id.full_info_next).isEnabled());
        ((EditText) a.findViewById(R.id.email_num)).setText("lee@mail.example");
        click(a, R.id.full_info_next);
        next(InfoPersonalActivity.class);
        assertEquals("1", user.s("isBasicDone"));
        assertEquals("Lee Ming", user.s("realName"));
        // nationalityCode 86 comes from choosing China, and intlNumber +61 from the Australia
        // phone code.
        assertEquals("86", user.s("nationalityCode"));
        assertEquals("+61", user.s("intlNumber"));
        assertEquals("lee@mail.example", user.s("eMail"));
        // Confirming the sex dialog untouched stores "2".
        assertEquals("2", user.s("sex"));
        assertEquals("1988-06-01", user.s("birthday"));
        assertEquals("1", SpHelper.getInstance(a).getString("isBasicDone", ""));
    }

    /** The device's media store holding one photo. */
    public static class Media extends android.content.ContentProvider {
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }

        /**
         * File path served in the DATA column. It must be set before the album queries run.
         */
        public static String photo;

        /**
         * Returns one row only for paths ending in images/media, with DATA set to photo and every
         * other requested column set to "1". Any other query gets an empty cursor with the same
         * columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.getPath().endsWith("images/media")) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? photo : "1";
                c.addRow(row);
            }
            return c;
        }
    }

    @Test
    public void avatarFromAlbumAndSkip() throws Exception {
        register();
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/beach.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{4, 5, 6});
        Media.photo = photo.getPath();
        // Registering Media under the authority "media" makes image queries see the single file
        // just written.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InfoUploadActivity a = start(InfoUploadActivity.class, null);
        click(a, R.id.full_info_img);
        dialogClick(R.id.bottom_photo);
        WkAlbumOneActivity album = next(WkAlbumOneActivity.class);
        RecyclerView photos = album.findViewById(R.id.a_wk_album_body);
        waitFor(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).performClick();
        result(a, album);
        // Only the content is checked: any stored file with those bytes passes.
        waitFor(() -> store.files.values().stream().anyMatch(b -> Arrays.equals(b, new byte[]{4, 5, 6})));
        // skip goes on to the next step, saving nothing
        clickText(a, "Skip");
        next(InfoPersonalActivity.class);
        // Skipping leaves isBasicDone at "0".
        assertEquals("0", user.s("isBasicDone"));
        // The screen stays usable after skipping: the language row still starts
        // LanguageListActivity, and back finishes the screen.
        click(a, R.id.full_lange_layout);
        assertEquals(LanguageListActivity.class.getName(), nextName());
        click(a, R.id.full_info_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void cameraAvatarAfterTheScreenIsRebuilt() throws Exception {
        register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() drives the activity to resumed, and the controller is kept so the same activity
        // can be rebuilt later.
        org.robolectric.android.controller.ActivityController<InfoUploadActivity> c = Robolectric.buildActivity(InfoUploadActivity.class).setup();
        click(c.get(), R.id.full_info_img);
        dialogClick(R.id.bottom_carmo);
        Intent camera = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length())).toPath(), new byte[]{7, 8, 9});
        // The new instance still has to find the file the camera wrote, using only what survived
        // the rebuild.
        c.recreate();                                    // the system rebuilt the screen while the camera was open
        result(c.get(), camera, Activity.RESULT_OK, null);
        waitFor(() -> Arrays.equals(new byte[]{7, 8, 9}, store.files.get(user.s("headUrl").replace(server.baseUrl(), ""))));
    }
}
