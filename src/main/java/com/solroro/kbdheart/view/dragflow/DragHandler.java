/*
 * Reorders the tags of a FlowLayout by dragging one of them. Touch events come in through
 * onTouchEvent: a down records the start point, moves are passed to handleDragMove only while
 * dragging is set, and up or cancel restores the hidden view. Once startDrag has hidden the view
 * and built a DragShadowDrawable, each move moves the shadow and calls findDropTarget, which may
 * reorder the layout's tag list in place. A switch animation is then queued for the next pre-draw,
 * and dispatchDraw paints the shadow and its delete icon.
 */
package com.solroro.kbdheart.view.dragflow;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.List;

import shared.ui.drag.shadow.DragShadowDrawable;

/**
 * 拖拽逻辑控制柄，主要负责拖拽逻辑的处理与绘制
 * 当拖拽期间，view移动回调&view切换回调
 */
public class DragHandler {

    public final FlowLayout flowLayout;
    public final LSwitchViewAnimator switchViewAnimator;
    /**
     * Scaled system slop in pixels, which the squared move distance must exceed before a drag can
     * start.
     */
    public final int touchSlop;
    public boolean dragging; //是否正在拖动控件
    public float touchY; //触摸的y值
    public float touchX; //触摸的x值
    public TagInfo draggedTag; //被拖拽的tag

    /**
     * Starts as an empty TagInfo rather than null, but handleDragMove may later set it to null
     * when no target is found.
     */
    public TagInfo lastTagInfo = new TagInfo(); //上一个tag

    public View dragView; //拖拽的view
    public float downRawX; //按下时的x值
    public float downRawY; //按下时的y值
    public ImageView deleteIconView; //删除图像view
    public BitmapDrawable deleteIconDrawable; //删除图像bitmap
    public DragShadowDrawable dragShadow; //拖拽阴影
    /**
     * List index of the dragged tag when the drag began, taken before any reordering.
     */
    public int originalPosition; //原始位置

    public DragHandler(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
        touchSlop = ViewConfiguration.get(flowLayout.getContext()).getScaledTouchSlop();
        switchViewAnimator = new LSwitchViewAnimator();
    }

    // 事件转发处理
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean handled = false;
        // Masking drops the pointer index bits, so multi-touch variants of these actions fall
        // through unhandled.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchY = event.getY();
                touchX = event.getX();
                handled = recordDownPosition(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // dragging is only set by startDrag, so moves before a drag starts are not handled
                // here.
                if (dragging) {
                    touchY = event.getY();
                    touchX = event.getX();
                    handled = handleDragMove(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // touchY is reset to -1 so a stale touch point is not reused as the shadow's
                // anchor.
                dragging = false;
                handled = cancelDrag();
                touchY = -1;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                handled = endDrag();
                touchY = -1;
                break;
        }
        return handled;
    }

    // 返回上一个tag
    public TagInfo getLastTagInfo() {
        return lastTagInfo;
    }

    // 处理拖拽move事件
    public final boolean handleDragMove(MotionEvent event) {
        final boolean gotTouchSlop;
        final float dx = event.getRawX() - downRawX;
        final float dy = event.getRawY() - downRawY;

        // Squared distance is compared with slop squared to avoid a square root; for example, slop
        // 8 gives 64, and dx 5, dy 7 gives 74, which passes.
        float distance = dx * dx + dy * dy; //距离
        int slop = touchSlop;

        // Called on every move, before the checks below, because it may reorder the tag list as
        // well as return the target.
        final TagInfo dropTarget = findDropTarget((int) event.getX(), (int) event.getY());

        if (dragShadow == null && (distance > slop * slop)) {
            if (dropTarget != null) {
                startDrag(dropTarget.dataPosition);
                lastTagInfo = dropTarget;
                return true;
            }
        }
        if (dragShadow != null) {
            dragShadow.onMove(event);
            if (dropTarget != null) {
                // Only type 0 tags trigger a switch animation.
                if (dropTarget.type == 0) {
                    if (dropTarget != lastTagInfo) {
                        //切换
                        animateSwitch(dropTarget);
                    } else {
                        // When the pointer stays on the same target, a switch is still animated if
                        // that target's bounds do not fully contain the dragged tag's bounds.
                        if (!dropTarget.bounds.contains(draggedTag.bounds)) {
                            //切换
                            animateSwitch(dropTarget);
                        }
                    }
                }
            }
            // Forces a redraw so dispatchDraw paints the shadow at its new place.
            flowLayout.invalidate();
            gotTouchSlop = true;
        } else {
            gotTouchSlop = false;
        }

        lastTagInfo = dropTarget;
        return gotTouchSlop;
    }

    // 记录下down时的位置
    public final boolean recordDownPosition(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        return true;
    }

    // 结束拖拽
    public final boolean endDrag() {
        // Returns false when no drag is active; dragging itself is cleared by onTouchEvent before
        // this call.
        if (dragView == null) {
            return false;
        }
        dragView.setVisibility(View.VISIBLE);
        if (deleteIconView != null) {
            deleteIconView.setVisibility(View.VISIBLE);
        }
        dragView = null;
        deleteIconView = null;
        deleteIconDrawable = null;
        dragShadow = null;
        return true;
    }


    public final void animateSwitch(TagInfo targetView) {
        switchViewAnimator.startSwitchAnimation(targetView);
    }

    // 取消拖拽
    public final boolean cancelDrag() {
        return endDrag();
    }

    @SuppressWarnings("WeakerAccess")
    public void dispatchDraw(@NonNull Canvas canvas) {
        // Delete icon bounds come from the shadow's right and top edges, so the icon follows the
        // shadow.
        if (dragShadow != null) {
            dragShadow.draw(canvas);
            if (deleteIconDrawable != null) {
                deleteIconDrawable.setBounds(flowLayout.getDeleteIconL(dragShadow.getBounds().right),
                        flowLayout.getDeleteIconT(dragShadow.getBounds().top),
                        flowLayout.getDeleteIconR(dragShadow.getBounds().right),
                        flowLayout.getDeleteIconB(dragShadow.getBounds().top)
                );
                deleteIconDrawable.draw(canvas);
            }
        }
    }

    // 查找drop目标 根据垂直坐标找行，根据水平坐标找列
    public final TagInfo findDropTarget(int x, int y) {
        TagInfo dropTarget = null;
        // No target while the pointer is still inside the dragged tag's own bounds.
        if (dragView != null && !draggedTag.bounds.contains(x, y)) {
            List<TagInfo> tagInfos = null;
            int dataPos = 0;
            int i = 0;
            for (; i < flowLayout.getRowSparseArray().size(); i++) {
                // A row is matched by its first tag's vertical span; dataPos sums the sizes of
                // earlier rows, giving the list index of the row's first tag.
                if (y >= flowLayout.getRowSparseArray().get(i).get(0).bounds.top && y <= flowLayout.getRowSparseArray().get(i).get(0).bounds.bottom) {
                    tagInfos = flowLayout.getRowSparseArray().get(i);
                    break;
                }
                dataPos += flowLayout.getRowSparseArray().get(i).size();
            }
            final int draggedPos = flowLayout.getTagInfos().indexOf(draggedTag);
            int j = 0;
            if (tagInfos != null) {
                if (x <= tagInfos.get(tagInfos.size() - 1).bounds.right) {
                    for (; j < tagInfos.size(); j++) {
                        final TagInfo tagInfo = tagInfos.get(j);
                        if (tagInfo.bounds.contains(x, y)) {
                            // The left half of a tag inserts before it, the right half after it;
                            // for example, a row starting at 4, with j 2 and x in the right half,
                            // gives 7.
                            if (x <= (tagInfo.bounds.left + tagInfo.bounds.right) / 2) {
                                tagInfo.dataPosition = dataPos + j;
                            } else {
                                tagInfo.dataPosition = dataPos + j + 1;
                            }
                            dropTarget = tagInfo;
                            break;
                        }
                    }
                } else if (i == flowLayout.getRowSparseArray().size() - 1) {
                    // Past the end of the last row, the position is one past the last tag, which
                    // is the list's end.
                    dropTarget = tagInfos.get(tagInfos.size() - 1);
                    dropTarget.dataPosition = tagInfos.size() + dataPos;
                } else {
                    // Past the end of an earlier row, the target is the next row's first tag, at
                    // that row's start index.
                    dropTarget = flowLayout.getRowSparseArray().get(i + 1).get(0);
                    dropTarget.dataPosition = dataPos + flowLayout.getRowSparseArray().get(i).size();
                }
            }

            // dataPosition is written into the shared TagInfo itself, so it also reaches
            // startDrag.
            if (dropTarget != null && dropTarget.type == 0) {
                if (dropTarget.dataPosition != draggedPos) {
                    //dropTarget是否是最后一个
                    if (dropTarget.dataPosition == flowLayout.getTagInfos().size()) {
                        // Moving to the end is done by removing and then appending.
                        flowLayout.getTagInfos().remove(draggedTag);
                        flowLayout.getTagInfos().add(draggedTag);
                    } else {
                        if (dropTarget.dataPosition < draggedPos) { //dropTarget在draggeView前面
                            // Inserting earlier shifts the old entry up by one, hence draggedPos +
                            // 1; for example, D at 3 moved to 1 turns [A,B,C,D] into [A,D,B,C].
                            flowLayout.getTagInfos().add(dropTarget.dataPosition, draggedTag);
                            flowLayout.getTagInfos().remove(draggedPos + 1);
                        } else {    //dropTarget在draggeView后面
                            // Inserting later leaves the old index unchanged; for example, B at 1
                            // moved to 3 turns [A,B,C,D] into [A,C,B,D].
                            flowLayout.getTagInfos().add(dropTarget.dataPosition, draggedTag);
                            flowLayout.getTagInfos().remove(draggedPos);
                        }
                    }
                }
            }

        }
        return dropTarget;
    }

    // 开始拖拽
    @SuppressWarnings("WeakerAccess")
    public void startDrag(int startPos) {
        dragging = true;
        dragView = flowLayout.getChildAt(startPos);
        // Delete icons are looked up by the same index as the children, and only when any exist.
        if (flowLayout.deleteIconImageViews.size() > 0) {
            //获取当前iconView
            deleteIconView = flowLayout.deleteIconImageViews.get(startPos);
            //隐藏当前iconView
            deleteIconView.setVisibility(View.INVISIBLE);
            // The icon is captured as a bitmap so it can still be drawn beside the shadow after
            // its view is hidden.
            deleteIconDrawable = new BitmapDrawable(flowLayout.getResources(), DragShadowDrawable.captureBitmap(deleteIconView));
        }
        if (dragView != null) {
            // The shadow is anchored at the last down or move point, passed y first.
            dragShadow = new DragShadowDrawable(dragView, touchY, touchX);
            dragView.setVisibility(View.INVISIBLE);
        }
        // The dragged tag is the TagInfo stored as the child view's tag.
        draggedTag = (TagInfo) dragView.getTag();
        originalPosition = flowLayout.getTagInfos().indexOf(draggedTag);
    }

    public boolean isDragging() {
        return dragging;
    }

    public class LSwitchViewAnimator {

        public LSwitchViewAnimator() {}

        public void startSwitchAnimation(TagInfo targetTag) {
            // The animation is deferred to the layout's next pre-draw pass.
            flowLayout.getViewTreeObserver().addOnPreDrawListener(new AnimateSwitchViewOnPreDrawListener(targetTag));
        }

        public class AnimateSwitchViewOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
            public TagInfo tagInfo;

            public AnimateSwitchViewOnPreDrawListener(TagInfo tagInfo) {
                this.tagInfo = tagInfo;
            }

            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so each switch runs the layout's animation once.
                flowLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                flowLayout.startAnimation(tagInfo);
                // Returning true lets the frame draw go ahead.
                return true;
            }
        }
    }
}
