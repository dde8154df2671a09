package org.devio.takephoto.multselect.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import org.devio.takephoto.multselect.models.Image;

import java.util.ArrayList;

/** Grid cells of ImageSelectActivity: the camera tile at position 0, then the images. */
public class CustomImageSelectAdapter extends BaseAdapter {
    /** Single choice when 1 (tracked by selectPosition); otherwise at most this many images. */
    public int selectLimitNum;
    /** The chosen position in single choice, counting the camera tile at 0; -1 for none. */
    public int selectPosition = -1;
    /** The image cell last tapped; the preview opens from it. */
    public ImageView imageView;

    private final Context context;
    private final ArrayList<Image> images;
    private View.OnClickListener takePhotoListener;
    private int cellSize;

    public CustomImageSelectAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images = images;
    }

    public void setTakePhotoListener(View.OnClickListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public void setLayoutParams(int cellSize) {
        this.cellSize = cellSize;
        notifyDataSetChanged();
    }

    public void releaseResources() {
        takePhotoListener = null;
        imageView = null;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Image getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // Made anew each time: the grid measures position 0 before it lays it out, and a tile
            // reused from that measuring never joins the window, so its click would never run.
            ImageView camera = new ImageView(context);
            camera.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            camera.setScaleType(ImageView.ScaleType.CENTER);
            camera.setBackgroundColor(0xFFEEEEEE);
            camera.setImageResource(android.R.drawable.ic_menu_camera);
            camera.setOnClickListener(v -> {
                if (takePhotoListener != null) {
                    takePhotoListener.onClick(v);
                }
            });
            return camera;
        }
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(context);
            ImageView photo = new ImageView(context);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.addView(new ImageView(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        ImageView photo = (ImageView) cell.getChildAt(0);
        ImageView check = (ImageView) cell.getChildAt(1);
        Image image = getItem(position);
        Glide.with(context).load(image.path).into(photo);
        boolean selected = selectLimitNum == 1 ? position == selectPosition : image.isSelected;
        check.setImageResource(selected ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        cell.setOnClickListener(v -> onImageClick(position, photo));
        return cell;
    }

    private void onImageClick(int position, ImageView photo) {
        Image image = getItem(position);
        if (selectLimitNum == 1) {
            selectPosition = position;
        } else if (image.isSelected) {
            image.isSelected = false;
        } else if (selectLimitNum > 0 && selectedCount() >= selectLimitNum) {
            Toast.makeText(context, "最多只能选择" + selectLimitNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            image.isSelected = true;
        }
        imageView = photo;
        notifyDataSetChanged();
    }

    private int selectedCount() {
        int count = 0;
        for (Image image : images) {
            if (image.isSelected) {
                count++;
            }
        }
        return count;
    }
}
