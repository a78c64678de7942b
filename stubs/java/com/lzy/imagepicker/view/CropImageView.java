// Stand-in for imagepicker (com.lzy.imagepicker): only the crop frame shapes the app chooses from.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
