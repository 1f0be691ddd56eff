// Stand-in for lzy imagepicker 0.6.x (com.lzy.widget:imagepicker): only the crop frame's Style is
// used; the stand-in crops without a view (ImagePicker.crop).
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
