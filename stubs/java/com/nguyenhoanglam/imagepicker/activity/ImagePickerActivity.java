package com.nguyenhoanglam.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for ImagePicker's gallery: lists the image files on external storage and returns the
 * tapped one as a one-element ArrayList of Image under "selectedImages".
 */
public class ImagePickerActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_LIMIT = "limit";
    public static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        final List<File> images = FilePickerActivity.list(Environment.getExternalStorageDirectory(), new FileFilter() {
            @Override
            public boolean accept(File file) {
                return !file.isHidden() && (file.isDirectory() || file.getName().toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|bmp|webp)"));
            }
        }, true);
        List<String> names = new ArrayList<>();
        for (File image : images)
            names.add(image.getName());
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Always returns exactly one image and never reads the limit extra, so a limit
                // above one has no effect here, unlike the library, which lets up to the limit be
                // chosen.
                ArrayList<Image> selected = new ArrayList<>();
                selected.add(new Image(images.get(position).getName(), images.get(position).getPath()));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTED_IMAGES, selected));
                finish();
            }
        });
        setContentView(listView);
    }
}
