/*
 * Drives SplashScreen under Robolectric and polls the main looper until the splash starts another
 * activity. It then builds that activity from the same intent and runs it through setup. Next it
 * walks the view tree to print the visible texts and draws the decor view into a bitmap saved as a
 * PNG. Native graphics mode makes the drawing produce real pixels.
 */
package ma.casanet.siam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would, under Robolectric: the launcher activity SplashScreen, its
 * pause, then the activity that it asks for. Prints the texts of that screen and writes its
 * picture to target/main-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		Intent next = null;
		// Up to 100 polls, 100 ms apart, give about ten seconds. Idling the looper each time runs
		// the work the splash posted.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			next = shadowOf(splash).getNextStartedActivity();
		}
		System.out.println("SplashScreen finished: " + splash.isFinishing() + ", started " + next.getComponent().getClassName());
		Class<?> type = Class.forName(next.getComponent().getClassName());
		// Building from the recorded intent keeps its extras, so the screen starts as it would
		// after the splash.
		android.app.Activity main = Robolectric.buildActivity(type.asSubclass(android.app.Activity.class), next).setup().get();
		print(main.getWindow().getDecorView());
		View decor = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: target/main-screen.png");
	}

	private static void print(View view) {
		// isShown checks the whole ancestor chain, so texts inside hidden parents are skipped too.
		if (view instanceof TextView && view.isShown())
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
