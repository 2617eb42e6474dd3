/*
 * Robolectric tests for the resume screen's attachment bar, a ListView whose last row is the "+"
 * cell and whose other rows are MultipartBean uploads backed by the fake backend's per-user
 * "uploads" list. add() opens the bottom menu, confirm() presses a MaterialDialog's positive
 * button, and settled() waits until no row is loading and the backend and bar agree. The first
 * test removes a rejected seeded photo, adds from album, camera and file picker, checks stored
 * bytes, opens and deletes a document, and shows a vanished file ending as failed; the second
 * checks that backing out of a failed upload keeps the other attachment.
 */
package com.valvador.goglbo.resume;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.module.resume.ResumeActivity;
import com.valvador.goglbo.module.resume.bean.MultipartBean;
import com.valvador.goglbo.module.resume.view.PictureActivity;
import com.valvador.goglbo.view.album.WkAlbumOneActivity;
import com.valvador.goglbo.widget.superfileview.FileDisplayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import backend.Store;
import lib.frame.view.filepicker.activity.NormalFilePickActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttachmentTest extends AppTest {

    /**
     * Expects the latest dialog to be a MaterialDialog; any other dialog type fails with a
     * ClassCastException.
     */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Taps the bar's "+" and then a choice of the bottom menu. */
    static void add(ListView bar, int choice) {
        // The "+" cell is the last row, at index getCount() - 1.
        bar.performItemClick(null, bar.getCount() - 1, 0);
        ResumeTest.dialog().findViewById(choice).performClick();
    }

    /** Waits until the replacement holds n attachments and the bar shows them, refreshed (none loading). */
    static void settled(ListView bar, List<Store.M> uploads, int n) {
        waitFor(() -> {
            // Only rows before the last are cast to MultipartBean; any row still loading keeps the
            // wait going.
            for (int i = 0; i < bar.getCount() - 1; i++) if (((MultipartBean) bar.getAdapter().getItem(i)).isLoading()) return false;
            // Row count is n plus one for the "+" cell, e.g. n = 2 needs 3 rows.
            return uploads.size() == n && bar.getCount() == n + 1;
        });
    }

    @Test
    public void attachmentsFromAlbumCameraAndFiles() throws Exception {
        ResumeTest.login(store);
        List<String> photos = AlbumTest.photos("id_card.png");
        File pdf = new File(Environment.getExternalStorageDirectory(), "Documents/cv.pdf");
        pdf.getParentFile().mkdirs();
        java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4 cv".getBytes());
        List<Store.M> uploads = store.user("1").l("uploads");
        String old = server.baseUrl() + "/goglbo/seed/user_1.png";      // a photo the reviewers turned down
        // checkReason is the text the picture screen is later expected to show after its hint.
        uploads.add(new Store.M().with("resumeUrl", old, "resumeName", "old.png", "resumeSize", "0", "resumeType", "1", "isCheck", 3, "checkReason", "Blurry photo"));

        ResumeActivity a = start(ResumeActivity.class, null);
        ListView bar = a.findViewById(R.id.list_user_chose_pictures);
        // Two rows: the seeded upload and the "+" cell.
        waitFor(() -> bar.getCount() == 2 && texts(a).contains("old.png"));
        bar.performItemClick(null, 0, 0);                               // open it: its review state, then delete it
        PictureActivity picture = next(PictureActivity.class);
        assertTrue(texts(picture).contains(picture.getString(R.string.resume_attachment_reason_hint) + "Blurry photo"));
        ResumeTest.click(picture, R.id.iv_delete);
        confirm();
        ResumeTest.back(picture, a);
        // After the delete only the "+" cell remains.
        waitFor(() -> uploads.isEmpty() && bar.getCount() == 1);

        add(bar, R.id.ll_attachment_album);                              // from the album
        WkAlbumOneActivity album = next(WkAlbumOneActivity.class);
        RecyclerView grid = album.findViewById(R.id.a_wk_album_body);
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        ResumeTest.back(album, a);
        settled(bar, uploads, 1);
        assertTrue(texts(a).contains("id_card.png"));

        add(bar, R.id.ll_attachment_photograph);                         // from the camera
        // The camera intent is only recorded, not run; the test supplies the photo itself below.
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // Drops "/external/" from the output URI's path so it can be resolved under external
        // storage, e.g. "/external/x.jpg" becomes "x.jpg".
        String path = ((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().replace("/external/", "");
        // Copying the album PNG there gives the screen a real file to upload once the result
        // arrives.
        java.nio.file.Files.copy(new File(photos.get(0)).toPath(), new File(Environment.getExternalStorageDirectory(), path).toPath());
        // The result carries no data, so the screen must read the photo from the EXTRA_OUTPUT
        // location.
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
        settled(bar, uploads, 2);

        add(bar, R.id.ll_attachment_file);                               // a PDF file
        NormalFilePickActivity files = next(NormalFilePickActivity.class);
        ResumeTest.tap(files.getWindow().getDecorView(), "cv.pdf");
        ResumeTest.back(files, a);
        settled(bar, uploads, 3);
        Store.M cv = uploads.get(2);
        assertEquals("4", cv.s("resumeType"));
        // Stored files are keyed by the URL without the server base, e.g. base + "/a/cv.pdf" is
        // looked up as "/a/cv.pdf".
        assertTrue(java.util.Arrays.equals("%PDF-1.4 cv".getBytes(), store.files.get(cv.s("resumeUrl").substring(server.baseUrl().length()))));
        for (Store.M up : uploads) assertTrue(store.files.containsKey(up.s("resumeUrl").substring(server.baseUrl().length())));

        bar.performItemClick(null, 2, 0);                               // the document opens in the file screen
        FileDisplayActivity doc = next(FileDisplayActivity.class);
        assertTrue(texts(doc).toString(), texts(doc).contains(new File(cv.s("resumeUrl")).getName()));
        doc.finish();
        // Builds a row view for position 2 through the adapter and clicks its delete icon.
        bar.getAdapter().getView(2, null, bar).findViewById(R.id.iv_edit_chose_delete).performClick(); // and is deleted from the bar
        confirm();
        settled(bar, uploads, 2);

        File gone = new File(pdf.getParentFile(), "letter.doc");          // a file gone before its upload: marked failed, then removed
        gone.createNewFile();
        add(bar, R.id.ll_attachment_file);
        NormalFilePickActivity again = next(NormalFilePickActivity.class);
        ResumeTest.tap(again.getWindow().getDecorView(), "letter.doc");
        ResumeTest.back(again, a);
        // Deleted after picking but before the upload can read it, so the upload fails.
        gone.delete();
        waitFor(() -> ((MultipartBean) bar.getAdapter().getItem(2)).isFail());
        bar.getAdapter().getView(2, null, bar).findViewById(R.id.iv_edit_chose_delete).performClick();
        // Removing a failed row needs no confirmation: two uploads plus the "+" cell give 3 rows,
        // and the backend still holds 2.
        assertEquals(3, bar.getCount());
        assertEquals(2, uploads.size());
    }

    @Test
    public void cancellingAnUploadDropsThatFileOnly() throws Exception {
        ResumeTest.login(store);
        AlbumTest.photos();                                             // grants the storage and camera permissions
        File gone = new File(Environment.getExternalStorageDirectory(), "Documents/letter.doc");
        gone.getParentFile().mkdirs();
        gone.createNewFile();
        List<Store.M> uploads = store.user("1").l("uploads");
        for (String name : new String[]{"a.png", "b.png"})
            uploads.add(new Store.M().with("resumeUrl", server.baseUrl() + "/goglbo/seed/" + name, "resumeName", name, "resumeSize", "0", "resumeType", "1", "isCheck", 1));
        ResumeActivity a = start(ResumeActivity.class, null);
        ListView bar = a.findViewById(R.id.list_user_chose_pictures);
        waitFor(() -> bar.getCount() == 3);
        // Deletes the first seeded row, "a.png", leaving "b.png".
        bar.getAdapter().getView(0, null, bar).findViewById(R.id.iv_edit_chose_delete).performClick();
        confirm();
        waitFor(() -> uploads.size() == 1 && bar.getCount() == 2);

        add(bar, R.id.ll_attachment_file);                               // an upload that does not go through, then cancelled
        NormalFilePickActivity files = next(NormalFilePickActivity.class);
        ResumeTest.tap(files.getWindow().getDecorView(), "letter.doc");
        ResumeTest.back(files, a);
        gone.delete();
        waitFor(() -> ((MultipartBean) bar.getAdapter().getItem(1)).isFail());
        // Backing out with a failed upload opens a dialog; its negative button is what drops the
        // failed file.
        a.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Two rows remain: "b.png" and the "+" cell, with the failed "letter.doc" gone.
        assertEquals(2, bar.getCount());
        assertEquals("b.png", ((MultipartBean) bar.getAdapter().getItem(0)).getResumeName());
    }
}
