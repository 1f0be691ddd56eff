/*
 * Runs a full-screen barcode scan through the ZXing embedded CaptureManager, and also lets the
 * user pick an image from the gallery instead. CaptureManager owns the camera and decoding, and
 * the activity forwards each lifecycle callback to it. A picked image is not decoded here. Its
 * file path is wrapped in a StringHolder and posted on the event bus, and then the screen closes.
 * The torch label's text also serves as the torch state, and the TorchListener callbacks keep it
 * in step.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.StringHolder;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.ImageUploader;

import java.util.ArrayList;
import java.util.List;

public class CustomScannerActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener {
    private CaptureManager scanner;

    private DecoratedBarcodeView barcodeView;
    private TextView flashlightSwitch;
    /**
     * The picker limit is maxImages minus the size of selectedImages; with that list empty the
     * limit is 1 - 0 = 1 image.
     */
    private int maxImages = 1;
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_scanner;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        barcodeView.setTorchListener(this);

        flashlightSwitch = (TextView) findViewById(R.id.switch_flashlight);

        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!hasFlashlight()) {
            flashlightSwitch.setVisibility(View.GONE);
        }

        scanner = new CaptureManager(this, barcodeView);
        // Reads the scan options from the launching intent, and from the saved state on
        // recreation, before decode() starts looking for a code.
        scanner.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding from the camera; CaptureManager handles a camera result itself, so
        // onActivityResult below only sees gallery picks.
        scanner.decode();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.getInstance().setSelectLimit(maxImages - selectedImages.size());
                Intent intent = new Intent(CustomScannerActivity.this, ImageGridActivity.class);
                // Request code 100 must match the check in onActivityResult, or the picked image
                // is dropped.
                startActivityForResult(intent, 100);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result code, a non-null intent and request code 100 must all match before
        // any path is read.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 100) {
            ArrayList<ImageItem> resultImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            ImageUploader imageUploader = new ImageUploader();
            List<String> srtImageUrl = new ArrayList<>();
            // Only the file path of each picked image is kept, and no image content is read here.
            for (int i = 0; i < resultImages.size(); i++) {
                srtImageUrl.add(resultImages.get(i).path);
            }

            // The picked file path, not decoded text, is posted in the fourth slot of event
            // 18072301, the caller's class name in the first.
            if (!srtImageUrl.isEmpty()) {
                for (int i = 0; i < srtImageUrl.size(); i++) {
                    Log.i("----------------------", "图片发送完成");
                    final String QrStr = srtImageUrl.get(i);
                    StringHolder stringHolder = new StringHolder();
                    stringHolder.setFourth(QrStr);
                    // The screen that started the scan: MainActivity (the contacts tab) or
                    // ContactsActivity.
                    stringHolder.setFirst(getCallingActivity() == null ? null : getCallingActivity().getClassName());
                    EventBusUtil.postMessage(18072301, stringHolder);
                    finish();
                }
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding the lifecycle lets CaptureManager open the camera on resume and release it on
        // pause. Without it the preview would not start, or the camera would stay held.
        scanner.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanner.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanner.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves CaptureManager's state, which initializeFromIntent reads back in onCreate.
        scanner.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first, and the activity handles it only if the view does
        // not consume it.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Check if the device's camera has a Flashlight.
     *
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlashlight() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Chooses the action by comparing the label with the open string rather than by keeping a
     * flag; only onTorchOn and onTorchOff change the label. Example: the label shows open, a tap
     * calls setTorchOn, the view reports onTorchOn, and the label becomes close.
     */
    public void switchFlashlight(View view) {
        if (getString(R.string.open).equals(flashlightSwitch.getText())) {
            barcodeView.setTorchOn();
        } else {
            barcodeView.setTorchOff();
        }
    }

    @Override
    public void onTorchOn() {
        flashlightSwitch.setText(R.string.close);
    }

    @Override
    public void onTorchOff() {
        flashlightSwitch.setText(R.string.open);
    }
}
