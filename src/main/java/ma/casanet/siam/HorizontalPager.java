/*
 * A paging container that sizes every child to itself, places child i at i times its width, and
 * scrolls between those slots. Touches pass to the children until a sideways move exceeds the
 * touch slop; onTouchEvent then drags the scroll position, kept between the first and last slot.
 * On release, snapToScreen sets currentScreen, starts the Scroller and tells the listener, and
 * computeScroll steps the animation frame by frame.
 */
package ma.casanet.siam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side, each as wide and as high as itself, and pages through them. It
 * follows a horizontal drag and, on release, settles on the nearest screen (a fast fling goes one
 * screen on), never past the first or the last.
 */
public class HorizontalPager extends ViewGroup {

	public interface OnScreenSwitchListener {
		/** Called when a drag settles on a screen. */
		void onScreenSwitched(int screen);
	}

	/** Told the direction of each drag. */
	public interface ScollEventOccurred {
		void didScollToLeft();

		void didScollToRight();
	}

	// pixels per second
	private static final int SNAP_VELOCITY = 1000;

	private final Scroller scroller;
	/**
	 * Sideways distance in pixels a finger must move before the pager takes the gesture from its
	 * children.
	 */
	private final int touchSlop;
	/**
	 * Obtained on the first touch of a gesture and recycled on release, so it is null between
	 * gestures.
	 */
	private VelocityTracker velocityTracker;
	/**
	 * The screen last settled on; a fast fling moves one screen from here rather than from the
	 * scroll position.
	 */
	private int currentScreen;
	private float downX;
	private float lastMotionX;
	private boolean dragging;
	private OnScreenSwitchListener onScreenSwitchListener;
	private ScollEventOccurred delegate;

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenSwitchListener(OnScreenSwitchListener onScreenSwitchListener) {
		this.onScreenSwitchListener = onScreenSwitchListener;
	}

	public void setDelegate(ScollEventOccurred delegate) {
		this.delegate = delegate;
	}

	/** Shows that screen; before the first layout, the layout scrolls to it. */
	public void setCurrentScreen(int screen, boolean animate) {
		// Clamps into 0..childCount-1; with no children, min gives -1 and max then gives 0.
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		// Before layout getWidth is 0, so dx is 0; onLayout's changed pass later scrolls to
		// currentScreen.
		int dx = currentScreen * getWidth() - getScrollX();
		scroller.forceFinished(true);
		if (animate)
			scroller.startScroll(getScrollX(), 0, dx, 0);
		else
			scrollTo(currentScreen * getWidth(), 0);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		// After a size change the old offset is in the old width, so the scroll is reset to the
		// current screen's new offset.
		if (changed) {
			scroller.forceFinished(true);
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset turns false when the animation ends, which stops the redraw loop
		// that postInvalidate keeps going.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/** Takes the events from the children once the finger has moved sideways. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastMotionX = ev.getX();
			// A touch during a running snap is taken at once, so the pages can be caught
			// mid-flight.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance from the down point counts, so vertical scrolling inside a
			// child keeps its events.
			if (Math.abs(ev.getX() - downX) > touchSlop)
				dragging = true;
			break;
		default:
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			downX = lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// The largest offset allowed: the left edge of the last child.
			int last = (getChildCount() - 1) * getWidth();
			// A finger moving left scrolls right. With scrollX 0, lastMotionX 250 and x 220, the
			// offset becomes 30, then clamped to 0..last.
			scrollTo(Math.max(0, Math.min(last, getScrollX() + (int) (lastMotionX - x))), 0);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			// Rounds to the nearest screen: with width 480 and scrollX 250, (250 + 240) / 480 = 1.
			int screen = (getScrollX() + getWidth() / 2) / getWidth();
			// A fast rightward fling goes back one screen from currentScreen, a fast leftward one
			// goes forward, except at an end. A slow release keeps the nearest screen.
			if (velocity > SNAP_VELOCITY && currentScreen > 0)
				screen = currentScreen - 1;
			else if (velocity < -SNAP_VELOCITY && currentScreen < getChildCount() - 1)
				screen = currentScreen + 1;
			// Direction is judged from start to end of the gesture, not from velocity; a release
			// where it started reports nothing.
			if (delegate != null && x < downX)
				delegate.didScollToLeft();
			else if (delegate != null && x > downX)
				delegate.didScollToRight();
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			snapToScreen(screen);
			break;
		}
		return true;
	}

	private void snapToScreen(int screen) {
		currentScreen = screen;
		scroller.startScroll(getScrollX(), 0, screen * getWidth() - getScrollX(), 0);
		invalidate();
		// The listener is told on every release, even when the screen is unchanged.
		if (onScreenSwitchListener != null)
			onScreenSwitchListener.onScreenSwitched(screen);
	}
}
