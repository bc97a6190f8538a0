package com.nguyenhoanglam.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the ImagePicker library, which no registry serves: start() opens
 * ImagePickerActivity for the request code; the chosen images come back in "selectedImages".
 */
public class ImagePicker {

    private final Activity activity;
    private final Intent intent;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, ImagePickerActivity.class);
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    /**
     * folderMode, imageTitle and showCamera ignore their arguments here, unlike the library, where
     * they change the picker's screen.
     */
    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker folderTitle(String title) {
        intent.putExtra(ImagePickerActivity.EXTRA_TITLE, title);
        return this;
    }

    public ImagePicker imageTitle(String title) {
        return this;
    }

    public ImagePicker single() {
        return limit(1);
    }

    public ImagePicker limit(int limit) {
        intent.putExtra(ImagePickerActivity.EXTRA_LIMIT, limit);
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
