/*
 * Lets a list row be dragged left to reveal a menu by scrolling the row view itself. On touch
 * down, onInterceptTouchEvent closes any other open row and sets the allowed swipe width from the
 * adapter's extraItems. It claims the gesture once a mostly horizontal move is seen, after which
 * onTouchEvent moves touchedChild within that width. On release the row animates fully open or
 * shut through the shared scroller, and computeScroll applies each animation step to openedChild.
 * The adapter must be a FilterableListAdapter; setAdapter copies the XML item attributes into it.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.R;

import app.util.DensityUtils;

import ui.controls.FilterableListAdapter;

public class SlideRecyclerView extends RecyclerView {

    /**
     * 滑动手势识别
     */

    public VelocityTracker velocityTracker;
    /**
     * One scroller serves both the close-other-row and settle animations, and computeScroll always
     * applies it to openedChild.
     */
    public Scroller scroller;
    /**
     * Platform touch slop in pixels; a horizontal move must exceed it to count as a swipe when the
     * fling speed is too low.
     */
    public int touchSlop;
    /**
     * Last x seen, so each move scrolls the row by the change since the previous event.
     */
    public int lastX;
    /**
     * Set once a swipe is recognised and cleared on release, choosing between settle and close on
     * ACTION_UP.
     */
    public boolean isDrag;
    public int downX;
    public int downY;
    public View touchedChild;
    /**
     * Row left open by the last drag; it is the target of every scroller animation.
     */
    public View openedChild;
    /**
     * Swipe width in pixels for the touched row, or -1 when no row or adapter was under the
     * finger, which disables swiping.
     */
    public int maxScrollDistance;




    public int itemPaddingLeft;
    public int itemPaddingTop;
    public int itemPaddingRight;
    public int itemPaddingBottom;
    public int menuWidthLeft;
    public int menuWidthTop;
    public int menuWidthRight;
    public int menuWidthBottom;
    public TypedArray typedArray;
    public Drawable itemBackground;

    public SlideRecyclerView(Context context) {
        super(context);
        initScroller();
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setItemAttrs(attrs);
        initScroller();
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemAttrs(attrs);
        initScroller();
    }

    /**
     * Reads styleable entries by index: 0 background, 1 to 4 item padding (bottom, left, top,
     * right), 5 to 8 menu widths (bottom, left, top, right), each dimension defaulting to 0.
     */
    private void setItemAttrs(AttributeSet attrs) {
        if (typedArray == null)
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SlideRecyclerView);
        itemPaddingLeft = (int) typedArray.getDimension(2, 0);
        itemPaddingTop = (int) typedArray.getDimension(3, 0);
        itemPaddingRight = (int) typedArray.getDimension(4, 0);
        itemPaddingBottom = (int) typedArray.getDimension(1, 0);
        menuWidthLeft = (int) typedArray.getDimension(6, 0);
        menuWidthTop = (int) typedArray.getDimension(7, 0);
        menuWidthRight = (int) typedArray.getDimension(8, 0);
        menuWidthBottom = (int) typedArray.getDimension(5, 0);
        itemBackground = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    public final void initScroller() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(getContext());
    }


    @Override
    public final void computeScroll() {
        // Called by the framework on each redraw; it acts only while the scroller still has steps
        // left.
        if (scroller.computeScrollOffset()) {
            View itemView = openedChild;
            boolean isitemVisible = true;
            // The visibility test runs only for linear managers (including grid ones); for others
            // the row is always treated as visible.
            if (getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                int itemPosition = linearLayoutManager.getPosition(itemView);
                isitemVisible = (itemPosition >= firstPosition && itemPosition <= lastPosition);
            }
            if (isitemVisible) {
                openedChild.scrollTo(scroller.getCurrX(), 0);
                // Invalidating asks for another redraw, so computeScroll runs again until the
                // animation ends.
                invalidate();
            } else {
                scroller.abortAnimation();
                // A row scrolled out of view jumps straight to its final offset instead of being
                // animated.
                openedChild.scrollTo(scroller.getFinalX(), 0);
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // One tracker is shared with onTouchEvent and is released on up or cancel by whichever
        // handler sees it first.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //取消动画
                if (!scroller.isFinished())
                    scroller.abortAnimation();
                downX = x;
                downY = y;
                lastX = x;
                // Null when the finger lands between rows, which leaves maxScrollDistance at -1.
                touchedChild = findChildViewUnder(x, y);

                //移动另一个item
                if (openedChild != null && openedChild != touchedChild && openedChild.getScrollX() != 0) {
                    // Closes a different open row by scrolling it back by its own offset over 500
                    // ms; openedChild stays set until a new drag replaces it.
                    scroller.startScroll(openedChild.getScrollX(), 0, -openedChild.getScrollX(), 0, 500);
                    invalidate();
                }
                //移动最大距离
                int maxMoveDistance = -1;
                if (touchedChild != null && getAdapter() != null) {
                    // The cast needs a FilterableListAdapter; another adapter type throws here.
                    FilterableListAdapter adapter = (FilterableListAdapter) getAdapter();
                    // Each extra item adds 72 dp of menu, e.g. 2 items allow a 144 dp swipe
                    // converted to pixels.
                    maxMoveDistance = adapter.extraItems.size() * DensityUtils.dpToPx(adapter.provideContext(), 72.0);
                }

                maxScrollDistance = maxMoveDistance;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                int xV = (int) Math.abs(velocityTracker.getXVelocity());
                int yV = (int) Math.abs(velocityTracker.getYVelocity());
                int x2 = Math.abs(x - downX);
                int y2 = Math.abs(y - downY);
                // A swipe is either a horizontal fling of at least 500 px/s that beats the
                // vertical speed, or a drag farther across than down and past the slop, e.g. 30 px
                // across and 5 px down with a 24 px slop.
                boolean move = (Math.abs(xV) >= 500 && xV > yV) || (x2 > y2 && x2 > touchSlop);
                // Swiping also needs menu room and a list that is not already scrolling
                // vertically.
                boolean touched = maxScrollDistance > 0 && getScrollState() == SCROLL_STATE_IDLE;
                if (move && touched) {
                    isDrag = true;
                    // Returning true takes the gesture from the child, so later moves arrive in
                    // onTouchEvent.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                if (openedChild != null && scroller.isFinished() && openedChild.getScrollX() != 0) {
                    // Lifting the finger without a drag, while no close animation runs, snaps the
                    // open row shut at once.
                    openedChild.scrollTo(0, 0);
                }
                break;
        }
        // When nothing is claimed, RecyclerView decides interception for vertical scrolling.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        // Reuses the tracker started in onInterceptTouchEvent, or starts one if the events never
        // passed through there.
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isDrag) {
                    int dx = lastX - x;
                    // A step is applied only if the new offset stays within 0 to
                    // maxScrollDistance; a step that would overshoot is dropped, not clamped.
                    if (touchedChild.getScrollX() + dx >= 0 && touchedChild.getScrollX() + dx <= maxScrollDistance)
                        touchedChild.scrollBy(dx, 0);
                    // lastX advances even when the step was dropped, so the next delta starts from
                    // here.
                    lastX = x;
                    return true;
                } else {
                    // Repeats the swipe test for moves that reach this handler without an
                    // interception.
                    velocityTracker.computeCurrentVelocity(1000);
                    int xV = (int) Math.abs(velocityTracker.getXVelocity());
                    int yV = (int) Math.abs(velocityTracker.getYVelocity());
                    int x2 = Math.abs(x - downX);
                    int y2 = Math.abs(y - downY);
                    boolean move = (Math.abs(xV) >= 500 && xV > yV) || (x2 > y2 && x2 > touchSlop);
                    boolean touched = maxScrollDistance > 0 && getScrollState() == SCROLL_STATE_IDLE;
                    if (move && touched) {
                        int dx = lastX - x;
                        if (touchedChild.getScrollX() + dx >= 0 && touchedChild.getScrollX() + dx <= maxScrollDistance)
                            touchedChild.scrollBy(dx, 0);
                        lastX = x;
                        isDrag = true;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    if (!scroller.isFinished()) {
                        // A still-running animation is first jumped to its end on the previous
                        // openedChild, before openedChild is reassigned.
                        scroller.abortAnimation();
                        openedChild.scrollTo(scroller.getFinalX(), 0);
                    }
                    isDrag = false;

                    // The dragged row becomes the open one that computeScroll animates.
                    openedChild = touchedChild;

                    int dx = 0;
                    int duration;
                    velocityTracker.computeCurrentVelocity(1000);
                    int oldX = touchedChild.getScrollX();
                    // A rightward fling of 500 px/s or more closes the row; duration in ms equals
                    // the distance in px, e.g. an offset of 120 closes in 120 ms.
                    boolean fastMove = velocityTracker.getXVelocity() >= 500;
                    if (fastMove) {
                        dx = -oldX;
                        duration = Math.abs(oldX);
                    } else {
                        // A leftward fling of 500 px/s or more opens the row to the full swipe
                        // width.
                        boolean fastMove2 = velocityTracker.getXVelocity() <= -500;
                        if (fastMove2) {
                            dx = maxScrollDistance - oldX;
                            duration = Math.abs(dx);
                        } else {
                            // Without a fling, the row snaps to the nearer end: with a width of
                            // 144, an offset of 72 or less closes and 73 or more opens.
                            if (oldX <= maxScrollDistance / 2) {
                                dx = 0 - oldX;
                                duration = Math.abs(dx);
                            } else {
                                dx = maxScrollDistance - oldX;
                                duration = Math.abs(dx);
                            }
                        }
                    }
                    scroller.startScroll(oldX, 0, dx, 0, duration);
                    invalidate();
                }else{
                    // A release with no drag closes any open row over 500 ms.
                    if (openedChild != null && openedChild.getScrollX() != 0) {
                        scroller.startScroll(openedChild.getScrollX(), 0, -openedChild.getScrollX(), 0, 500);
                        invalidate();
                    }
                }

                // The tracker is dropped after each release so the next gesture starts with fresh
                // velocities.
                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        // Non-drag events still reach RecyclerView, so its own scrolling and flinging keep
        // working.
        return super.onTouchEvent(event);
    }


    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // The cast requires a FilterableListAdapter. itemPadding values go into the adapter's
        // margin fields, menuWidth values into its padding fields, and the background is copied
        // too; all were read in the constructor.
        if (getAdapter() != null) {
            FilterableListAdapter filterableListAdapter = (FilterableListAdapter) getAdapter();
            filterableListAdapter.marginLeft = itemPaddingLeft;
            filterableListAdapter.marginTop = itemPaddingTop;
            filterableListAdapter.marginRight = itemPaddingRight;
            filterableListAdapter.marginBottom = itemPaddingBottom;
            filterableListAdapter.paddingLeft = menuWidthLeft;
            filterableListAdapter.paddingTop = menuWidthTop;
            filterableListAdapter.paddingRight = menuWidthRight;
            filterableListAdapter.paddingBottom = menuWidthBottom;
            filterableListAdapter.background = itemBackground;
        }
    }
}
