/*
 * Runs the app under Robolectric for tests. launch starts the manifest's launcher, and next starts
 * whichever activity the app last asked for, so a test walks from screen to screen like a user.
 * Each started activity's controller is kept so that resume can pause and resume it later. Clicks,
 * key presses and screenshots idle the main looper so that posted work and drawer slides finish
 * before any assertion.
 */
package in.meltetor.aiuto.java;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Drives the app as a user would: starts the launcher activity, follows the activities that a
 * screen starts, clicks rows and keys, and draws windows to PNG files under target/screens.
 */
public class AppDriver
{
	/**
	 * Static, so it outlives a single test; entries are never removed.
	 */
	private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

	public static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity that the manifest names as the launcher. */
	public static Activity launch()
	{
		return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent intent)
	{
		try
		{
			// Needs an intent that names a component; launch and next pass explicit ones.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup takes the activity through create, start and resume until it is visible, so
			// the screen is ready to use.
			ActivityController<?> controller = Robolectric.buildActivity(cls, intent).setup();
			controllers.put(controller.get(), controller);
			return controller.get();
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The intent that the app started last, or null. */
	public static Intent nextIntent()
	{
		// Robolectric removes the intent it returns from its queue, so each started intent is
		// returned once.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Starts the activity that the app asked for. */
	public static Activity next()
	{
		Intent intent = nextIntent();
		if (intent == null)
			throw new AssertionError("no activity was started");
		return start(intent);
	}

	/** Comes back to a screen, as after the one above it was closed. */
	public static void resume(Activity activity)
	{
		// Pausing and then resuming runs onResume, where list screens reload their rows.
		controllers.get(activity).pause().resume();
	}

	public static void clickRow(ListView list, int position)
	{
		// Idles first so that pending layout and posted work are done before the click.
		idle();
		// The row view is made fresh from the adapter, so the row need not be on screen; the
		// position also serves as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	public static CharSequence text(ListView list, int position, int id)
	{
		// Reads a freshly made row view, so the text is what the adapter produces right now.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText();
	}

	public static String shownContent(Activity activity)
	{
		// Robolectric records the last loadDataWithBaseURL call; this returns its HTML.
		return shadowOf((WebView) activity.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
	}

	public static void press(Activity activity, int keyCode)
	{
		View decor = activity.getWindow().getDecorView();
		// Down and then up, as a real key press sends both.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	/** Lets the looper run for a while, stepping the drawer's slide when one is given. */
	public static void idle(DrawerLayout... drawer)
	{
		// 100 steps of 16 ms, about 1.6 seconds of simulated time.
		for (int i = 0; i < 100; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			for (DrawerLayout d : drawer)
				d.computeScroll();
		}
	}

	/** Draws the activity's window to target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
	public static File screenshot(Activity activity, String name) throws Exception
	{
		idle();
		View decor = activity.getWindow().getDecorView();
		// The window must have been laid out; a zero width or height makes createBitmap fail.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
