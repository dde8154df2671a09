package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.multselect.ImageSelectActivity;
import org.devio.takephoto.multselect.models.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Picks through ImageSelectActivity (result "images") or a plain camera intent (the thumbnail is
 * saved to the cache dir). With compression on, compressPath is the original file itself.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int RC_PICK_MULTIPLE = 1008;
    private static final int RC_CAPTURE = 1009;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this(TContextWrap.of(activity), listener);
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this(TContextWrap.of(fragment), listener);
    }

    private TakePhotoImpl(TContextWrap contextWrap, TakeResultListener listener) {
        this.contextWrap = contextWrap;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        onPickMultiple(limit, null);
    }

    @Override
    public void onPickMultiple(int limit, ArrayList<Image> defaultImages) {
        Intent intent = new Intent(contextWrap.getActivity(), ImageSelectActivity.class).putExtra("limit", limit);
        if (defaultImages != null) {
            intent.putExtra("default_images", defaultImages);
        }
        startForResult(intent, RC_PICK_MULTIPLE);
    }

    @Override
    public void onPickFromCapture() {
        startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RC_CAPTURE);
    }

    private void startForResult(Intent intent, int requestCode) {
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().startActivityForResult(intent, requestCode);
        } else {
            contextWrap.getActivity().startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        // The own gallery (ImageSelectActivity) is the only one.
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Nothing pending to restore: every result arrives whole in its Intent.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_MULTIPLE && requestCode != RC_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        if (requestCode == RC_PICK_MULTIPLE) {
            ArrayList<Image> picked = data.getParcelableArrayListExtra("images");
            if (picked != null) {
                for (Image image : picked) {
                    images.add(toTImage(image.path));
                }
            }
        } else {
            Bitmap photo = data.getParcelableExtra("data");
            File file = new File(contextWrap.getActivity().getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (photo == null || !photo.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("no photo");
                }
            } catch (IOException e) {
                listener.takeFail(null, "拍照失败：" + e.getMessage());
                return;
            }
            images.add(toTImage(file.getPath()));
        }
        if (images.isEmpty()) {
            listener.takeCancel();
        } else {
            listener.takeSuccess(new TResult(images));
        }
    }

    private TImage toTImage(String path) {
        TImage image = new TImage(path);
        if (compressConfig != null) {
            image.setCompressPath(path);
        }
        return image;
    }
}
