/*
 * Robolectric test of the file picker. It creates three files under external storage's Documents
 * folder, starts the picker with the allowed suffixes and reads the names its list adapter offers.
 * It then clicks one entry and reads the picked file's path and the result code back from the
 * activity's result.
 */
package lib.frame.view.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.valvador.goglbo.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.frame.view.filepicker.activity.NormalFilePickActivity;
import lib.frame.view.filepicker.filter.entity.NormalFile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The file picker lists the device's files with the asked suffixes and returns the one picked, as ResumeActivity reads it. */
public class NormalFilePickActivityTest extends AppTest {
    @Test
    public void listsOnlyTheAskedSuffixesAndReturnsThePickedFile() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        // notes.txt must be filtered out. letter.DOCX checks that the upper-case extension still
        // matches the lower-case "docx".
        for (String name : new String[]{"cv.pdf", "letter.DOCX", "notes.txt"}) new File(dir, name).createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalFilePickActivity.class)
                .putExtra("Suffix", new String[]{"doc", "docx", "pdf"});
        Activity picker = start(NormalFilePickActivity.class, intent);
        // The picker's ListView is found by walking the window's view tree, not by id.
        ListView files = find(picker.getWindow().getDecorView());
        List<String> shown = new ArrayList<>();
        // The adapter items are expected to be file names (Strings).
        for (int i = 0; i < files.getAdapter().getCount(); i++) shown.add((String) files.getAdapter().getItem(i));
        // The assertion sorts a copy because the listing order is not fixed. The unsorted list
        // keeps adapter positions for the click below.
        List<String> sorted = new ArrayList<>(shown);
        sorted.sort(null);
        assertEquals("[cv.pdf, letter.DOCX]", sorted.toString());

        // The position comes from the unsorted list, so it matches the adapter's own order. The
        // view is null and the id 0.
        files.performItemClick(null, shown.indexOf("cv.pdf"), 0);
        NormalFile picked = shadowOf(picker).getResultIntent().getParcelableExtra("ResultPickFILE");
        assertEquals(new File(dir, "cv.pdf").getAbsolutePath(), picked.getPath());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    /**
     * Depth-first search. Returns the first ListView found, or null when the subtree has none.
     */
    private static ListView find(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }
}
