/*
 * Builds its whole UI in code. onCreate walks external storage for files ending in one of the
 * requested suffixes and sorts them newest first into mAllFiles. It then shows a title, an
 * optional folder spinner, an empty-state text and a list. show copies the files of one folder, or
 * of all folders, into mShowFiles and the adapter in the same order, so a list position indexes
 * mShowFiles directly.
 */
package lib.frame.view.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import lib.frame.view.filepicker.filter.entity.NormalFile;

/**
 * 列出存储中后缀为 "Suffix" 的文件, 点一个即返回:
 * RESULT_OK, Parcelable extra "ResultPickFILE" = NormalFile.
 * "isNeedFolderList" 为 true 时顶部可按文件夹筛选.
 */
public class NormalFilePickActivity extends Activity {

    private static final String RESULT_PICK_FILE = "ResultPickFILE";

    /**
     * Every match from the scan, newest first; filled once in onCreate and not changed afterwards.
     */
    private final List<File> mAllFiles = new ArrayList<>();
    /**
     * Files listed right now, kept row for row with mAdapter.
     */
    private final List<File> mShowFiles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView vEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] suffix = getIntent().getStringArrayExtra("Suffix");
        // A missing Suffix extra becomes an empty list, which matches nothing and leaves only the
        // empty-state text.
        scan(Environment.getExternalStorageDirectory(), suffix == null ? new String[0] : suffix);
        // Sorts by last-modified time, descending, so a file changed recently comes before one
        // changed long ago.
        Collections.sort(mAllFiles, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 12 dp in pixels, truncated.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setText("Select a file");
        title.setTextSize(18);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title);

        if (getIntent().getBooleanExtra("isNeedFolderList", false)) {
            final List<String> folders = new ArrayList<>();
            for (File f : mAllFiles) {
                // Folders appear in the order their newest file appears, so the spinner lists the
                // most recently changed folder first.
                if (!folders.contains(f.getParent())) folders.add(f.getParent());
            }
            List<String> names = new ArrayList<>();
            names.add("All");
            for (String folder : folders) names.add(new File(folder).getName());
            Spinner spinner = new Spinner(this);
            spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is All, and position n maps to folders[n-1] because names has
                    // that extra entry in front. Entries show only the folder's name, but
                    // selection uses its full path, so same-named folders stay separate.
                    show(position == 0 ? null : folders.get(position - 1));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            root.addView(spinner);
        }

        vEmpty = new TextView(this);
        vEmpty.setText("No files found");
        vEmpty.setPadding(padding, padding, padding, padding);
        root.addView(vEmpty);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // position matches mShowFiles because show fills it together with the adapter.
            data.putExtra(RESULT_PICK_FILE, new NormalFile(mShowFiles.get(position).getAbsolutePath()));
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Fills the list before any spinner choice, starting with all files.
        show(null);
    }

    /** folder 为 null 时显示全部 */
    private void show(String folder) {
        mShowFiles.clear();
        mAdapter.clear();
        for (File f : mAllFiles) {
            if (folder == null || folder.equals(f.getParent())) {
                mShowFiles.add(f);
                mAdapter.add(f.getName());
            }
        }
        // The empty text shows only when the chosen folder has no files.
        vEmpty.setVisibility(mShowFiles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void scan(File dir, String[] suffix) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Names starting with a dot are skipped, files and folders alike, along with
            // everything inside those folders.
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                scan(f, suffix);
            } else {
                String name = f.getName().toLowerCase(Locale.ROOT);
                for (String s : suffix) {
                    // Case-insensitive and requires the dot, so suffix "pdf" matches "Report.PDF"
                    // but not a file named "mypdf".
                    if (name.endsWith("." + s.toLowerCase(Locale.ROOT))) {
                        mAllFiles.add(f);
                        // break keeps a file from being added twice when two suffixes both match.
                        break;
                    }
                }
            }
        }
    }
}
