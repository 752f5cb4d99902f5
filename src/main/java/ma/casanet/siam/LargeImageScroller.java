/*
 * Shows one large drawable as a pannable map, where dragging a finger slides a screen-sized window
 * across the bitmap. onCreate sets up the tag object and stores the display size in static fields
 * before building SampleView, whose constructor reads them. SampleView turns each move event into
 * a small delta and redraws. onDraw applies that delta, clamps the window to the bitmap's edges,
 * draws that part of the bitmap and then clears the delta. onStart sends a page tag and onStop
 * calls ATTag.sendNow.
 */
package ma.casanet.siam;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.at.ATParams;
import com.at.ATTag;

public class LargeImageScroller extends Activity {
	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
	private static String SITEID = "YOUR_SITE_ID";
	private static String SUBSITE = "2";
	public static ATTag   attag = null; 
    /**
     * Static and written in onCreate, so they must be set before SampleView is built, because its
     * constructor sizes both rectangles from them.
     */
    private static int  displayWidth = 0;
    private static int displayHeight = 0;    
    
    @Override
    protected void onStart() {
            super.onStart();
            ATParams atp = new ATParams();
            atp.setPage("Affichage Plan du Salon");
            atp.xt_sendTag();
            
    }
    
    @Override
    protected void onStop() {
            ATTag.sendNow();
            
            super.onStop();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Runs in onCreate, before onStart uses ATParams to send the page tag.
		attag	= ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);
        // Obtain display dimensions we will use these later on.
        Display display = 
          ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
        
        // Create the applications main view to be displayed.
        setContentView(new SampleView(this));
    }
    
    private static class SampleView extends View {
        /**
         * Static, so the bitmap and the target rectangle belong to the class and not to one view,
         * and a new SampleView replaces them.
         */
        private static Bitmap bmLargeImage;
        private static Rect displayRect = null;
        private Rect scrollRect = null;
        private int scrollRectX = 0;
        private int scrollRectY = 0;
        /**
         * Finger travel since the last move event, in screen pixels, used once by the next onDraw.
         */
        private float scrollByX = 0;
        private float scrollByY = 0;
        /**
         * Last raw touch position, so each move yields only the distance since the previous event.
         */
        private float startX = 0;
        private float startY = 0;
        
        public SampleView(Context context) {
            super(context);
            // The target always covers the whole display from its origin, and only the source
            // rectangle moves.
            displayRect = new Rect(0, 0, displayWidth, displayHeight);
            scrollRect = new Rect(0, 0, displayWidth, displayHeight);
            bmLargeImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.plansalon);
            
        }
        
        /** Captures touch events (finger down, move, up) to determine how much we scroll. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
           switch (event.getAction())
           {
           case MotionEvent.ACTION_DOWN:
              // Raw coordinates are screen-relative, so the delta does not depend on where the
              // view sits.
              startX = event.getRawX();
              startY = event.getRawY();
              break;
           case MotionEvent.ACTION_MOVE:
              float x = event.getRawX();
              float y = event.getRawY();
              scrollByX = x - startX;
              scrollByY = y - startY;
              // Moving the start point forward makes each delta incremental, so sums of deltas are
              // never applied twice.
              startX = x;
              startY = y;
              
              // Requests a redraw, and onDraw is where the delta is actually applied.
              invalidate();
              break;
           case MotionEvent.ACTION_UP:
          default:
             break;
           }
           // Consuming ACTION_DOWN is needed to keep getting the later move events of the same
           // gesture.
           return true;
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            // Adjust our scroll rectangle coordinates making sure we don't go into negatives.
            int newScrollRectX = scrollRectX - (int)scrollByX;
            int newScrollRectY = scrollRectY - (int)scrollByY;
            if (newScrollRectX < 0) {
              newScrollRectX = 0;
            } else if (newScrollRectX > bmLargeImage.getWidth() - displayWidth) {
              newScrollRectX = bmLargeImage.getWidth() - displayWidth;
            }
            if (newScrollRectY < 0) {
              newScrollRectY = 0;
            } else if (newScrollRectY > bmLargeImage.getHeight() - displayHeight) {
              newScrollRectY = bmLargeImage.getHeight() - displayHeight;
            }
            // Select the portion of the large image we will render to the display by using the scroll rect.
            scrollRect.set(newScrollRectX, newScrollRectY, newScrollRectX + displayWidth, newScrollRectY + displayHeight);
            // A new Paint is made on every draw and uses default settings.
            Paint paint = new Paint();
            // Render to the on-screen display.
            canvas.drawBitmap(bmLargeImage, scrollRect, displayRect, paint);
            // Set our scroll rectangle coordinates
            scrollRectX = newScrollRectX;
            // Keeps the clamped position, so the next move starts from a point inside the bitmap.
            scrollRectY = newScrollRectY;
            // the move is used up: a redraw without a new move stays where it is
            scrollByX = scrollByY = 0;
        }

}
    
}
