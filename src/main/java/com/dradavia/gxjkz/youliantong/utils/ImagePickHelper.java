/*
 * Runs a pick-then-crop flow with uCrop, with state kept in static fields. pickImage saves the
 * crop settings, applies a preset, and opens an image chooser. The host activity must forward its
 * results to onActivityResult. A picked image is passed to startCrop, which writes to a fresh file
 * under a "crop" folder on external storage. A finished crop is reported through PickCallback. The
 * shared static state allows only one flow at a time.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.util.Log;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public class ImagePickHelper {
    /**
     * picSeq is passed through unchanged from onActivityResult, so a caller can tell which image
     * slot the crop belongs to.
     */
    public interface PickCallback {
        void onCropFinished(Uri croppedPicUri, int cropMode, int picSeq);

        void onCropError(Intent data);
    }

    /**
     * Read by startCrop and replaced on each pickImage call.
     */
    private static CropOptions cropOptions = new CropOptions();

    /**
     * Holds the most recent output URI; request code 3 re-crops it.
     */
    private static Uri cropUri;

    /**
     * mkdir creates only one directory level, and failures are only logged. The timestamped file
     * name gives each crop its own file.
     */
    private static Uri generateCropUri() {
        File targetLocation =  new File(Environment.getExternalStorageDirectory() + File.separator + "crop");

        if(!targetLocation.exists()){
            try {
                boolean result = targetLocation.mkdir();
                Log.d("uri", "generateUri " + targetLocation + " result: " + (result ? "succeeded" : "failed"));
            } catch (Exception e) {
                Log.e("uri", "generateUri failed: " + targetLocation, e);
            }
        }

        String fileName = String.format("imagecrop-%d.jpg", System.currentTimeMillis());

        cropUri = Uri.fromFile(targetLocation).buildUpon().appendPath(fileName).build();
        Log.e("crop",cropUri.toString());
        return cropUri;
    }

    public static void pickImage(Activity activity, CropOptions options,int cropMode) {

        if (options != null) {
            // The caller's object is used directly, so applyPreset's changes are visible to the
            // caller. cropOptions.mode is not set from cropMode.
            cropOptions = options;
        } else {
            cropOptions = new CropOptions();
        }

        applyPreset(cropMode);

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // request code 1: image picked from the chooser
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
    }

    /**
     * Only mode 1 has a preset: a 1:1 ratio, free-style cropping, hidden bottom controls, and a
     * 1928-wide by 1080-tall maximum. Other modes leave the options as given.
     */
    private static void applyPreset(int cropMode) {
        switch (cropMode) {
            case 1:
                cropOptions.freeStyleCrop = true;
                cropOptions.aspectRatioX = 1;
                cropOptions.aspectRatioY = 1;
                cropOptions.freeStyleCrop = true;
                cropOptions.showCropFrame = true;
                cropOptions.showCropGrid = true;
                cropOptions.showToolbar = false;
                cropOptions.maxHeight = 1080;
                cropOptions.maxWidth = 1928;
                break;
        }
    }

    public static void onActivityResult(Activity activity, PickCallback callback, int requestCode, int resultCode, Intent data, int picSeq) {
        // For request code 1, data must be non-null.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                final Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    startCrop(activity, selectedUri);
                } else {
                    Toast.makeText(activity, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                callback.onCropFinished(UCrop.getOutput(data), cropOptions.mode, picSeq);
            } else if (requestCode == 3) {
                // request code 3: crop the last generated crop uri
                startCrop(activity, cropUri);
            }
        }

        // Checked separately from RESULT_OK, for any request code.
        if (resultCode == UCrop.RESULT_ERROR) {
            callback.onCropError(data);
        }
    }

    private static void startCrop(Activity activity, Uri uri) {
        // Each crop generates a new output URI, which also replaces cropUri.
        UCrop uCrop = UCrop.of(uri, generateCropUri());
        uCrop.withAspectRatio(cropOptions.aspectRatioX, cropOptions.aspectRatioY);
        uCrop.withMaxResultSize(cropOptions.maxWidth, cropOptions.maxHeight);

        UCrop.Options options = new UCrop.Options();
        // PNG is lossless, so the compression quality has no effect on the output.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setAllowedGestures(1, 0, 0);
        options.setCompressionQuality(cropOptions.compressionQuality);
        options.setFreeStyleCropEnabled(cropOptions.freeStyleCrop);
        options.setShowCropGrid(cropOptions.showCropGrid);
        options.setShowCropFrame(cropOptions.showCropFrame);
        // Hiding the bottom controls is the inverse of showToolbar.
        options.setHideBottomControls(!cropOptions.showToolbar);
        options.setToolbarColor(cropOptions.toolbarColor);
        options.setStatusBarColor(cropOptions.statusBarColor);
        uCrop.withOptions(options);

        uCrop.start(activity);
    }

    /**
     * Defaults: a 1:1 ratio, a maximum of 1080 wide by 1928 tall, quality 100, fixed-ratio
     * cropping, and black bars.
     */
    public static class CropOptions {
        public int aspectRatioX = 1;
        public int aspectRatioY = 1;
        public int maxWidth = 1080;
        public int maxHeight = 1928;
        public boolean freeStyleCrop = false;
        public int mode;
        public int compressionQuality = 100;

        public boolean showCropFrame = true;
        public boolean showCropGrid = true;
        public boolean showToolbar = true;
        /**
         * Holds ARGB colour ints, not resource ids.
         */
        @ColorInt
        public int toolbarColor = Color.BLACK;
        @ColorInt
        public int statusBarColor = Color.BLACK;
    }
}
