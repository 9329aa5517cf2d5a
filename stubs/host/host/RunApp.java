// The start: Android is the host of this app, and Robolectric stands in for it here. It starts the
// publisher stand-in, lets Robolectric create the application from the manifest and launch the
// launcher activity (or, with -Dstart=NAME, the activity NAME behind the licence check), runs the
// main looper and the job queue until the app settles, follows each activity the app starts, and for
// each screen prints the activity, its visible texts and any open dialog or toast, and saves a PNG
// of it under target/screens/.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvalin.magazine.managers.ApplicationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;
	private int screen;

	@Test
	public void run() throws Exception {
		host();
		Application app = RuntimeEnvironment.getApplication();
		String start = System.getProperty("start", "");
		if (!start.isEmpty()) {
			preload();
		}
		Intent intent = start.isEmpty()
				? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, "com.zenvalin.magazine.activities." + start);
		for (int i = 0; intent != null && intent.getComponent() != null && i < 10; i++) {
			Activity activity = launch(intent);
			settle();
			print(activity);
			intent = shadowOf(app).getNextStartedActivity();
		}
	}

	/**
	 * This machine as the app's device: the publisher stand-in runs, and the device has an id of
	 * its own, which the app sends as its user id.
	 */
	public static void host() throws Exception {
		PublisherServer.start();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
	}

	/**
	 * What the splash screen does once the licence check has passed: downloads the bundle, then
	 * loads the issue collection, for a start behind that check.
	 */
	public static void preload() throws InterruptedException {
		ApplicationManager.getInstance().getBundle().downloadBundle();
		settle();
		ApplicationManager.getInstance().getIssueCollection().load();
		settle();
	}

	/**
	 * Builds the activity that the intent names and brings it to the screen, as Android does.
	 */
	public static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Runs the main looper and waits for the job queue until no job is left and nothing new has
	 * happened for a second, or for thirty seconds at most.
	 */
	public static void settle() throws InterruptedException {
		int quiet = 0;
		for (int i = 0; i < 300 && quiet < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			boolean busy = ApplicationManager.getInstance().getJobManager().count() > 0;
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(100);
		}
	}

	private void print(Activity activity) throws Exception {
		screen++;
		System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
		View root = activity.getWindow().getDecorView();
		System.out.println("   texts: " + texts(root));
		Dialog dialog = ShadowDialog.getLatestDialog();
		boolean dialogShown = dialog != null && dialog.isShowing();
		if (dialogShown) {
			System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(0xFFFFFFFF);
		draw(root, canvas, WIDTH, HEIGHT);
		if (dialogShown) {
			View dialogRoot = dialog.getWindow().getDecorView();
			dialogRoot.measure(View.MeasureSpec.makeMeasureSpec(WIDTH - 40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.AT_MOST));
			canvas.drawColor(0x80000000);
			canvas.translate(20, (HEIGHT - dialogRoot.getMeasuredHeight()) / 2f);
			dialogRoot.layout(0, 0, dialogRoot.getMeasuredWidth(), dialogRoot.getMeasuredHeight());
			dialogRoot.draw(canvas);
		}
		File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved: " + file);
	}

	private static void draw(View root, Canvas canvas, int width, int height) {
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		root.draw(canvas);
	}

	/**
	 * The texts of the shown text views below a view, in the order of the view tree.
	 */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
