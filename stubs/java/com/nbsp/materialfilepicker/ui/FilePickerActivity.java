package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MaterialFilePicker's screen: lists the files on external storage (directories left
 * out when filtered, hidden files only when asked for) and returns the tapped one's path.
 */
public class FilePickerActivity extends Activity {

    public static final String ARG_FILTER_DIRECTORIES = "arg_filter_directories";
    public static final String ARG_SHOW_HIDDEN = "arg_show_hidden";
    public static final String RESULT_FILE_PATH = "result_file_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean showHidden = getIntent().getBooleanExtra(ARG_SHOW_HIDDEN, false);
        final boolean filterDirectories = getIntent().getBooleanExtra(ARG_FILTER_DIRECTORIES, true);
        final List<File> files = list(Environment.getExternalStorageDirectory(), new FileFilter() {
            @Override
            public boolean accept(File file) {
                return showHidden || !file.isHidden();
            }
        }, filterDirectories);
        List<String> names = new ArrayList<>();
        for (File file : files)
            names.add(file.getName());
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns whatever row is tapped, a directory included when directories are not
                // filtered, from one flat list of the whole tree; the library instead shows one
                // folder at a time and opens a tapped folder.
                setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, files.get(position).getPath()));
                finish();
            }
        });
        setContentView(listView);
    }

    /** The files under dir, depth first, accepted by the filter; directories too unless filtered. */
    public static List<File> list(File dir, FileFilter filter, boolean filterDirectories) {
        List<File> found = new ArrayList<>();
        File[] children = dir == null ? null : dir.listFiles(filter);
        if (children == null)
            return found;
        for (File child : children) {
            if (!child.isDirectory()) {
                found.add(child);
            } else {
                if (!filterDirectories) found.add(child);
                found.addAll(list(child, filter, filterDirectories));
            }
        }
        return found;
    }
}
