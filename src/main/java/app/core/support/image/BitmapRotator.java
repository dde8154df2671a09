/*
 * Pairs a Bitmap with an angle and derives the output size and drawing Matrix. The width and
 * height getters swap sides when isOrientationChanged is true, and getRotateMatrix uses them to
 * center the result. After recycle, the sizes read 0 and the matrix stays identity.
 */
package app.core.support.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片旋转逻辑处理类
 * 用于处理 Bitmap 的旋转、矩阵生成以及尺寸适配计算，确保在不同旋转角度下都能正确计算视图边界。
 */
public class BitmapRotator {

    public Bitmap bitmap;

    public int rotation;

    public BitmapRotator(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // The remainder keeps Java's sign, so 450 becomes 90 and -90 stays -90.
        this.rotation = rotation % 360;
    }

    public int getRotation() {
        return rotation;
    }

    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        Bitmap bitmap = this.bitmap;
        // No bitmap or a zero angle leaves the identity matrix.
        if (bitmap != null && rotation != 0) {
            // 先移到中心再旋转，最后平移到旋转后尺寸的中心
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(this.bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            // For a 200x100 bitmap at 90, the image shifts by (-100,-50), rotates, then moves by
            // (50,100), the center of the swapped 100x200 output.
            matrix.postTranslate(getWidth() / 2, getHeight() / 2);
        }
        return matrix;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        if (bitmap == null) {
            return 0;
        }
        if (isOrientationChanged()) {
            return bitmap.getHeight();
        }
        return bitmap.getWidth();
    }

    public void setRotation(int rotation) {
        // This setter does not apply the constructor's % 360 step, so 450 is stored as given. It
        // still counts as swapped, because 450/90 is 5.
        this.rotation = rotation;
    }

    public int getHeight() {
        if (bitmap == null) {
            return 0;
        }
        if (isOrientationChanged()) {
            return bitmap.getWidth();
        }
        return bitmap.getHeight();
    }

    public void recycle() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            bitmap.recycle();
            // A second recycle call does nothing, and both size getters now return 0.
            this.bitmap = null;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** 旋转 90° 的奇数倍时宽高互换。 */
    public boolean isOrientationChanged() {
        // At 270 the quotient 3 is odd. At -90 the quotient -1 gives -1 % 2 = -1, which is also
        // non-zero.
        return rotation / 90 % 2 != 0;
    }
}
