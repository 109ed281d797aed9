package ru.torsania.groovelife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher would, under Robolectric: `mvn -q test -Dtest=AppStart`.
 * Follows each activity that one starts, prints what the last screen shows and writes it to
 * target/screen.png. Not a test: its name keeps plain `mvn test` from running it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// The first activity that answers the launcher intent. get(0) throws if the manifest
		// declares none.
		ResolveInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(context, launcher.activityInfo.name);

		Activity activity = null;
		// Stops when a screen starts nothing, or starts an intent without a component, such as a
		// link to view.
		while (intent != null && intent.getComponent() != null) {
			System.out.println("Starting " + intent.getComponent().getClassName());
			// setup runs create, start and resume, so a startActivity in onCreate is already
			// recorded when getNextStartedActivity is called.
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			intent = shadowOf(activity).getNextStartedActivity();
		}
		// Lets the images decoded off the UI thread reach their views.
		Thread.sleep(500);
		// The pause gives ImageLoader's background thread time to decode. idle then runs the
		// posted setImageBitmap calls on the main looper.
		shadowOf(Looper.getMainLooper()).idle();

		// This expects the last screen to have an action bar.
		System.out.println("Screen: " + activity.getActionBar().getTitle());
		View screen = activity.getWindow().getDecorView();
		print(screen);
		// NATIVE graphics mode is what makes draw produce real pixels here. The decor view has its
		// size once setup has laid it out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, which is the project root under Maven.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote target/screen.png");
	}

	private static void print(View view) {
		// Hidden or gone views are skipped with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view.getContentDescription() != null) {
			System.out.println("  description: " + view.getContentDescription());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
