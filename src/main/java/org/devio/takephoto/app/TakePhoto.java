package org.devio.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.multselect.models.Image;

import java.util.ArrayList;

/** Picks images from the gallery or the camera; results go to a {@link TakeResultListener}. */
public interface TakePhoto {

    /** Opens the own picker; at most {@code limit} images. */
    void onPickMultiple(int limit);

    /** As {@link #onPickMultiple(int)}, with {@code defaultImages} listed first in the picker. */
    void onPickMultiple(int limit, ArrayList<Image> defaultImages);

    void onPickFromCapture();

    void setTakePhotoOptions(TakePhotoOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
