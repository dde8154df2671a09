/*
 * Shows the device's images in a grid so the user can pick one or several, then returns them to
 * the calling activity. onStart creates a main-thread handler, watches the media store for changes
 * and checks read permission. With access, a background LoadImagesTask queries the media store and
 * posts the resulting list back to the handler, which builds the adapter on the first load and
 * refreshes it on later loads. Permission results, camera requests and the send button all end in
 * a result intent and finish. onStop interrupts any running load and clears the handler and
 * observer.
 */
package org.devio.takephoto.multselect;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixrivio.base.NavigationBarInsets;
import com.ixrivio.base.dialog.PermissionExplainDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.devio.takephoto.R;
import org.devio.takephoto.multselect.adapters.CustomImageSelectAdapter;
import org.devio.takephoto.multselect.models.Image;

/**
 * Holds UI references and load state shared between the main thread and the loader thread; the
 * handler is the only route by which loader results reach the views.
 */
public class ImageSelectActivity extends AppCompatActivity {


    public GridView gridView;
    public CustomImageSelectAdapter adapter;
    /**
     * Backing list for the grid adapter. Index 0 is a placeholder entry, then any default images,
     * then media store images from newest to oldest.
     */
    public ArrayList<Image> images;
    public ActionBar actionBar;
    public ProgressBar progressBar;
    public TextView errorText;
    public TextView moreButton;
    public TextView requestPermissionText;
    public Button grantPermissionButton;
    public Thread loadThread;
    public String albumName;
    /**
     * Optional images passed in by the caller. They are inserted after the placeholder on every
     * load, ahead of the media store results.
     */
    public ArrayList<Image> defaultImages;
    public ContentObserver mediaObserver;
    public Handler handler;
    /**
     * When set, each reload retitles it with the number of still-selected images carried in the
     * load message.
     */
    public ActionMode actionMode;
    public int selectedCount;
    /**
     * The loader reads cursor columns by position in this array: 0 is the id, 1 the display name
     * and 2 the file path. Reordering it changes which column each value comes from.
     */
    public final String[] projection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA};
    /**
     * Maximum number of selectable images, handed to the adapter. A value of 1 also switches
     * getSelectedImages to the adapter's single selectPosition.
     */
    public int limit = 1;

    private static final int REQUEST_CODE_STORAGE_PERMISSION = 23;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 2006;
    /**
     * What-codes for messages from the loader thread and permission callbacks to the main-thread
     * handler created in onStart.
     */
    private static final int MSG_SHOW_LOADING = 2001;
    private static final int MSG_IMAGES_LOADED = 2002;
    private static final int MSG_PERMISSION_GRANTED = 2003;
    private static final int MSG_PERMISSION_DENIED = 2004;
    private static final int MSG_ERROR = 2005;

    public boolean mediaEmpty = false;

    /**
     * Recomputes the grid column count and cell size when the device rotates.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateGridColumns(newConfig.orientation);
    }

    /**
     * Wires the title bar, permission hint views, grid and send/preview buttons. Loading does not
     * start here; it begins in onStart once the handler exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_image_select);
        NavigationBarInsets.applyToActivityContent(this);

        // Defaults to single selection when the caller passes no limit.
        limit = getIntent().getIntExtra("limit", 1);
        try {
            // A failed cast or missing extra is only printed, leaving defaultImages null, which
            // the loader treats as no default images.
            ArrayList<Image> temp = (ArrayList<Image>) getIntent().getSerializableExtra("default_images");
            defaultImages = temp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView title = findViewById(R.id.title_bar_title);
        ImageView back = findViewById(R.id.title_bar_back);
        moreButton = findViewById(R.id.title_bar_right);
        back.setImageResource(R.drawable.take_photo_icon_close);
        title.setText(R.string.image_view);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreButton.setText("添加更多");
        moreButton.setTypeface(android.graphics.Typeface.DEFAULT, Typeface.BOLD);
        // The icon is looked up by name at runtime. An identifier of 0 means the resource is
        // absent, so the button then keeps no icon.
        int iconMore = getResources().getIdentifier("icon_kb_screenshot_add_more", "mipmap", getPackageName());
        if (iconMore != 0) {
            moreButton.setCompoundDrawablesRelativeWithIntrinsicBounds(iconMore, 0, 0, 0);
        }
        moreButton.setOnClickListener(this::onMoreClick);
        // Called before any permission request, so the button starts hidden unless partial photo
        // access is already granted.
        updateMoreButton();
        findViewById(R.id.tv_preview).setOnClickListener(v -> openPreview());

        Intent data = getIntent();

        if (data == null) {
            finish();
        }
        albumName = data.getStringExtra("album");

        errorText = findViewById(R.id.text_view_error);
        errorText.setVisibility(View.INVISIBLE);
        requestPermissionText = findViewById(R.id.text_view_request_permission);
        grantPermissionButton = findViewById(R.id.button_grant_permission);
        grantPermissionButton.setOnClickListener(this::onGrantPermissionClick);
        // Hides the permission hint until a denial is reported through MSG_PERMISSION_DENIED.
        hidePermissionViews();
        progressBar = findViewById(R.id.progress_bar_image_select);
        gridView = findViewById(R.id.grid_view_image_select);

        findViewById(R.id.tv_send).setOnClickListener(v -> onSendClick(v));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.actionBar != null) {
            this.actionBar.setHomeAsUpIndicator(null);
        }
        this.images = null;
        if (this.adapter != null) {
            this.adapter.releaseResources();
        }
        this.gridView.setOnItemClickListener(null);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    /**
     * Storage results are judged with hasMediaAccess rather than grantResults, because on API 34+
     * two permissions are requested and either one is enough. The handler is null after onStop, so
     * a late result is then dropped apart from the button update.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            boolean hasAccess = hasMediaAccess();
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = hasAccess ? MSG_PERMISSION_GRANTED : MSG_PERMISSION_DENIED;
                msg.sendToTarget();
            }
            updateMoreButton();
        }

        // Only the first result is checked, matching the single camera permission requested. A
        // grant ends this screen with the cancel result.
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            // If request is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                finishWithCancel();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bound to the main looper so every view change runs on the UI thread. It is recreated on
        // each onStart and cleared in onStop.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Sent by the loader only when no adapter exists yet, so reloads after the
                    // first one keep the grid visible.
                    case MSG_SHOW_LOADING:
                        progressBar.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        break;
                    case MSG_IMAGES_LOADED:
                        // The list is cleared and refilled in place rather than reassigned,
                        // because the adapter was built from this same list object on the first
                        // load and later loads only call notifyDataSetChanged.
                        if (images == null) {
                            images = new ArrayList<>();
                        }
                        images.clear();
                        images.addAll((ArrayList<Image>) msg.obj);
                        // Set the Adapter for the GridView on the first load
                        if (adapter == null) {
                            adapter = new CustomImageSelectAdapter(getApplicationContext(), images);
                            gridView.setAdapter(adapter);
                            // The limit and the cell sizing from updateGridColumns are applied
                            // only when the adapter is created.
                            adapter.selectLimitNum = limit;
                            progressBar.setVisibility(View.INVISIBLE);
                            gridView.setVisibility(View.VISIBLE);
                            updateGridColumns(getResources().getConfiguration().orientation);
                            // The adapter's take-photo entry routes into the camera permission
                            // flow rather than opening a camera here.
                            adapter.setTakePhotoListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestCameraPermission();
                                }
                            });
                            
                        } else {
                            adapter.notifyDataSetChanged();
                            if (actionMode != null) {
                                selectedCount = msg.arg1;
                                actionMode.setTitle(selectedCount + " " + getString(R.string.selected));
                            }
                        }
                        break;
                    // Permission confirmed: hides the hint and starts (or restarts) the background
                    // load.
                    case MSG_PERMISSION_GRANTED:
                        hidePermissionViews();
                        startLoadingImages();
                        break;
                    case MSG_PERMISSION_DENIED:
                        showPermissionHint();
                        progressBar.setVisibility(View.INVISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        break;
                    case MSG_ERROR:
                        progressBar.setVisibility(View.INVISIBLE);
                        errorText.setVisibility(View.VISIBLE);
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }

        };
        // Runs onChange on the handler's main thread. Every change to external images triggers a
        // full reload, which first stops the previous loader.
        mediaObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                startLoadingImages();
            }
        };
        // Registered before the permission check so changes during the first load also cause a
        // reload.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
        checkPermissionAndLoad();
    }

    /**
     * Stopping the loader before nulling the handler keeps a running task from posting to a
     * handler that was just cleared. Pending messages are removed so none update views after stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopLoadThread();
        getContentResolver().unregisterContentObserver(mediaObserver);
        mediaObserver = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
    /**
     * Portrait uses 3 columns and cells of width/3, otherwise 5 columns and width/5. On a
     * 1080-pixel-wide portrait screen each cell is 360 pixels. Cell size is set only once the
     * adapter exists, and the first load calls this method again.
     */
    private void  updateGridColumns(int orientation) {
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        if (adapter != null) {
            adapter.setLayoutParams(orientation == Configuration.ORIENTATION_PORTRAIT
                    ? metrics.widthPixels / 3
                    : metrics.widthPixels / 5);
        }
        gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5);
    }

    /**
     * Needs the handler from onStart. With access it posts MSG_PERMISSION_GRANTED instead of
     * loading directly, so loading follows the same path as a granted request.
     */
    private void checkPermissionAndLoad() {
        if (hasMediaAccess()) {
            updateMoreButton();
            Message msg = handler.obtainMessage();
            msg.what = MSG_PERMISSION_GRANTED;
            msg.sendToTarget();
        } else {
            retryPermissionRequest();
        }
    }

    /**
     * Full image access: READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE below that.
     */
    public final boolean hasStoragePermission() {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Below 33 and on 33 itself only full access counts. From 34 a user-selected partial grant is
     * also enough to load the images the user chose.
     */
    public final boolean hasMediaAccess() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return hasStoragePermission();
        }
        if (Build.VERSION.SDK_INT >= 34) {
            return hasStoragePermission()
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
        }
        return hasStoragePermission();
    }

    /**
     * API 34+ asks for both full and partial image permissions so the system can offer either
     * choice; 33 asks for READ_MEDIA_IMAGES and older versions for external storage.
     */
    public final String[] getRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            };
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * With partial access on API 34+, requests the permissions again so the user can add more
     * photos; the result then reloads through onRequestPermissionsResult. Otherwise only the
     * button visibility is refreshed.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && hasPartialMediaAccess()) {
            ActivityCompat.requestPermissions(this, getRequiredPermissions(), REQUEST_CODE_STORAGE_PERMISSION);
            return;
        }
        updateMoreButton();
    }

    private void retryPermissionRequest() {
        ActivityCompat.requestPermissions(this, getRequiredPermissions(), REQUEST_CODE_STORAGE_PERMISSION);
    }

    /**
     * Shows the add-more button only while access is partial, since with full access every image
     * is already listed.
     */
    public final void updateMoreButton() {
        if (moreButton != null) {
            moreButton.setVisibility(hasPartialMediaAccess() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True only on API 34+ when full image access is missing but the user-selected grant is
     * present.
     */
    public final boolean hasPartialMediaAccess() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && !hasStoragePermission()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
    }

    public final void onMoreClick(View v) {
        requestStoragePermission();
    }

    public final void onGrantPermissionClick(View v) {
        retryPermissionRequest();
    }

    public final void onSendClick(View v) {
        confirmSelection();
    }

    /**
     * Opens a popup viewer for the first selected image, anchored on the adapter's imageView. A
     * toast is shown when nothing is selected, and viewer errors are only printed.
     */
    public final void openPreview() {
        List<Image> selectedImages = getSelectedImages();
        if (selectedImages.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Image image = selectedImages.get(0);
            new XPopup.Builder(this)
                    .asImageViewer(adapter.imageView, new File(image.path), new SmartGlideImageLoader())
                    .isShowSaveButton(false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPermissionHint() {
        requestPermissionText.setVisibility(View.VISIBLE);
        grantPermissionButton.setVisibility(View.VISIBLE);
    }

    private void hidePermissionViews() {
        requestPermissionText.setVisibility(View.INVISIBLE);
        grantPermissionButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Any running load is interrupted and awaited first, so at most one loader thread exists at a
     * time.
     */
    public final void startLoadingImages() {
        stopLoadThread();
        loadThread = new Thread(new LoadImagesTask());
        loadThread.start();
    }

    /**
     * join blocks the calling thread until the loader reaches one of its interrupt checks or
     * finishes.
     */
    private void stopLoadThread() {
        if (loadThread == null) {
            return;
        }
        if (loadThread.isAlive()) {
            loadThread.interrupt();
            try {
                loadThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inner class, so it reads the activity's images, adapter, defaultImages and handler directly
     * from the background thread.
     */
    public class LoadImagesTask implements Runnable {

        @Override
        public void run() {
            // Background priority keeps the media query from competing with UI rendering.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // If the adapter is null, this is the first time this activity's view is being shown, hence send MSG_SHOW_LOADING message
            if (adapter == null) {
                Message msg = handler.obtainMessage();
                msg.what = MSG_SHOW_LOADING;
                msg.sendToTarget();
            }

            // Check if the thread is interrupted
            if (Thread.interrupted()) {
                return;
            }

            // Before requerying, collects the ids of selected images whose files still exist, so
            // the selection survives a reload. selectNum counts how many of those ids come back.
            int selectNum = 0;
            Set<Long> selectedIds = new HashSet<>();
            try {
                if (images != null) {
                    for (int i = 0, s = images.size(); i < s; i++) {
                        Image image = images.get(i);
                        if (new File(image.path).exists()) {
                            if (image.isSelected) {
                                selectedIds.add(image.id);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            final String[] columns = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.MINI_THUMB_MAGIC,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            };
            // Ascending date order read from last to first yields newest images first.
            String sort = MediaStore.Images.Media.DATE_ADDED + " asc";

            Cursor imagecursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, sort);
            if (imagecursor != null && imagecursor.getCount() == 0) {
                if (!mediaEmpty) {
                    mediaEmpty = true;
                }
            }

            // If the Cursor is null, send MSG_ERROR message back to the Handler
            if (imagecursor == null) {
                Message msg = handler.obtainMessage();
                msg.what = MSG_ERROR;
                msg.sendToTarget();
                return;
            }

            ArrayList<Image> temp = new ArrayList<>(imagecursor.getCount());

            // Walks the cursor backwards. Interrupt checks on each row let stopLoadThread end the
            // task promptly, and the cursor is closed before returning.
            if (imagecursor.moveToLast()) {
                do {
                    // Check if the thread is interrupted
                    if (Thread.interrupted()) {
                        imagecursor.close();
                        return;
                    }
                    long id = imagecursor.getLong(imagecursor.getColumnIndex(projection[0]));

                    String name = imagecursor.getString(imagecursor.getColumnIndex(projection[1]));
                    String path = imagecursor.getString(imagecursor.getColumnIndex(projection[2]));

                    boolean isSelected = selectedIds.contains(id);
                    if (isSelected) {
                        selectNum++;
                    }

                    File file = new File(path);
                    if (file.exists()) {
                        // Any absolute path containing "gif" is skipped, so such images never
                        // appear. Rows whose file no longer exists are dropped too.
                        if (file.getAbsolutePath().contains("gif")) {
                            continue;
                        }
                        // Add the image to the temporary list
                        temp.add(new Image(id, name, path, isSelected));
                    }
                } while (imagecursor.moveToPrevious());
            }

            imagecursor.close();
            // Capacity leaves room for the placeholder. The placeholder with id -1 and empty name
            // and path always sits at index 0 and is not counted as a real image.
            ArrayList<Image> loaded = new ArrayList<>(temp.size() + 1);
            // Placeholder entry at the first position
            Image image = new Image(-1L, "", "", false);
            loaded.add(image);
            if (defaultImages != null){
                loaded.addAll(defaultImages);
            }
            loaded.addAll(temp);

            // Send MSG_IMAGES_LOADED to the Handler with the number of selected images
            Message msg = handler.obtainMessage();
            msg.what = MSG_IMAGES_LOADED;
            // arg1 carries the count of preserved selections, used only to retitle an active
            // action mode.
            msg.arg1 = selectNum;
            msg.obj = loaded;
            msg.sendToTarget();

        }

    }

    /**
     * Without camera permission, shows an explanation dialog whose confirm action requests it; the
     * result arrives in onRequestPermissionsResult. With permission already held, the screen
     * closes immediately.
     */
    public final void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionExplainDialog.Companion.show(this, "权限说明", "相机权限：使用拍摄视频、照片、扫码功能，需要开启相机权限", new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ActivityCompat.requestPermissions(ImageSelectActivity.this, new String[]{
                            Manifest.permission.CAMERA
                    }, REQUEST_CODE_CAMERA_PERMISSION);
                    return null;
                }
            });
        } else {
            finishWithCancel();
        }

    }

    /**
     * Returns result code -100 with an empty intent, distinct from the RESULT_OK used by
     * confirmSelection.
     */
    public final void finishWithCancel() {
        setResult(-100, new Intent());
        finish();
    }

    /**
     * Any exception, such as images or adapter still being null before the first load, yields the
     * list collected so far, possibly empty.
     */
    public final ArrayList<Image> getSelectedImages() {
        ArrayList<Image> selectedImages = new ArrayList<>();
        try {
            for (int i = 0, s = images.size(); i < s; i++) {
                // In single-selection mode only the index matching adapter.selectPosition is
                // taken, and per-image flags are ignored.
                if (limit == 1) {
                    int select = adapter.selectPosition;
                    if (i == select) {
                        selectedImages.add(images.get(i));
                    }
                    continue;
                }
                // Multi-selection reads each item back from the adapter and keeps those flagged as
                // selected.
                Image image = adapter.getItem(i);
                if (image.isSelected) {
                    selectedImages.add(image);
                }
            }
        } catch (Exception e) {
        }
        return selectedImages;
    }

    /**
     * Rejects an empty selection with a toast. Otherwise returns the images as a parcelable list
     * under "images" with RESULT_OK and finishes.
     */
    public final void confirmSelection() {
        List<Image> selectedImages = getSelectedImages();
        if (selectedImages.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // The selection is collected again here, so the returned list is built from the adapter's
        // state at this moment.
        intent.putParcelableArrayListExtra("images", getSelectedImages());
        setResult(RESULT_OK, intent);
        finish();
    }
}
