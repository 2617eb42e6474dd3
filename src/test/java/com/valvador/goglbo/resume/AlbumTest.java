/*
 * Robolectric tests for the two album pickers, fed by a stub content provider that answers
 * media-store queries from real PNG files written under external storage. photos() writes the
 * files, clears and refills the shared static path list, registers the provider under the "media"
 * authority and grants permissions, so it must run before an album screen starts. The test opens
 * the single-pick and multi-pick screens, waits for their grids to fill, taps cells and checks the
 * "data" string list in the result intent.
 */
package com.valvador.goglbo.resume;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.view.album.WkAlbumBaseActivity;
import com.valvador.goglbo.view.album.WkAlbumOneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AlbumTest extends AppTest {

    /** The device's media store: the photos the test made. */
    public static class Photos extends android.content.ContentProvider {
        /**
         * Static so photos() can fill it before Robolectric builds the provider; it lives for the
         * whole JVM, which is why photos() clears it first.
         */
        static final List<String> paths = new ArrayList<>();
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            // Only a URI path ending in "images/media" gets rows; any other media query gets an
            // empty cursor with the requested columns.
            if (uri.getPath().endsWith("images/media")) for (int n = 0; n < paths.size(); n++) {
                Object[] row = new Object[projection.length];
                // Every requested column gets a value: the DATA column the file path, each other
                // column the 1-based row number as text, so the second photo's row has "2" in its
                // id and other columns.
                for (int i = 0; i < row.length; i++) row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? paths.get(n) : "" + (n + 1);
                c.addRow(row);
            }
            return c;
        }
    }

    /** Makes PNG photos on the device and lists them in its media store; grants the storage and camera permissions. */
    static List<String> photos(String... names) throws Exception {
        Photos.paths.clear();
        for (String name : names) {
            // Names go under DCIM on external storage, e.g. "a.png" becomes <external>/DCIM/a.png.
            File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
            // The DCIM folder must exist or ImageIO.write cannot create the file.
            f.getParentFile().mkdirs();
            // Writes a 4x4 RGB image so each file decodes as a real PNG rather than being empty.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
            Photos.paths.add(f.getPath());
        }
        // The "media" authority is the one MediaStore content URIs use, so the app's image queries
        // reach query() above.
        Robolectric.setupContentProvider(Photos.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns the live static list, so a later photos() call changes a list an earlier caller
        // still holds.
        return Photos.paths;
    }

    @Test
    public void albumListsThePhotosAndReturnsTheChosen() throws Exception {
        List<String> paths = photos("a.png", "b.png");
        WkAlbumOneActivity one = start(WkAlbumOneActivity.class, new Intent(RuntimeEnvironment.getApplication(), WkAlbumOneActivity.class));
        RecyclerView grid = one.findViewById(R.id.a_wk_album_body);
        // The grid fills asynchronously; two cells means both photos were read from the provider.
        waitFor(() -> grid.getChildCount() == 2);
        // In the single-pick screen one tap finishes the screen at once with that photo's path.
        grid.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(one).getResultCode());
        assertEquals(Arrays.asList(paths.get(1)), shadowOf(one).getResultIntent().getStringArrayListExtra("data"));

        // the multi-select copy: one photo at most, returned by the index button
        WkAlbumBaseActivity base = start(WkAlbumBaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), WkAlbumBaseActivity.class));
        RecyclerView body = base.findViewById(R.id.a_wk_album_body);
        waitFor(() -> body.getChildCount() == 2);
        body.getChildAt(0).performClick();
        // This second tap is past the one-photo limit; the index label below shows the count
        // stayed at 1 of 1.
        body.getChildAt(1).performClick();
        TextView index = base.findViewById(R.id.a_wk_album_index);
        // The label is the download string followed by "(selected/limit)".
        assertEquals(base.getString(R.string.download) + "(1/1)", index.getText().toString());
        index.performClick();
        assertEquals(Arrays.asList(paths.get(0)), shadowOf(base).getResultIntent().getStringArrayListExtra("data"));
    }
}
