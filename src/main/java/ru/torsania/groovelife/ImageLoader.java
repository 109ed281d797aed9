package ru.torsania.groovelife;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads "file:///<asset path>" images into views that adapters recycle: the placeholder shows at
 * once, the bitmap is decoded off the UI thread and set only if the view still shows that uri.
 */
public class ImageLoader {
	/**
	 * This single thread is shared by every loader, so decodes run one at a time in the order
	 * requested.
	 */
	private static final ExecutorService decoder = Executors.newSingleThreadExecutor();

	private final Context context;
	private final int placeholderId;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context, int placeholderId) {
		// The application context, so that a pending decode holds no activity.
		this.context = context.getApplicationContext();
		this.placeholderId = placeholderId;
	}

	public void loadBitmap(final String uri, final ImageView imageView) {
		// The tag must be set before the decode starts: the UI-thread check compares against it.
		imageView.setTag(uri);
		imageView.setImageResource(placeholderId);
		decoder.execute(new Runnable() {
			@Override public void run() {
				final Bitmap bitmap = decode(uri);
				// The ImageView may only be changed on the main thread.
				uiHandler.post(new Runnable() {
					@Override public void run() {
						// A recycled cell may have been given another uri meanwhile.
						if (bitmap != null && uri.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	// The uri's path names an asset of the app: file:///items/1.jpg is the asset items/1.jpg.
	private Bitmap decode(String uri) {
		try (InputStream stream = context.getAssets().open(Uri.parse(uri).getPath().substring(1))) {
			return BitmapFactory.decodeStream(stream);
		} catch (IOException e) {
			// A missing asset, or data BitmapFactory can't decode, leaves the placeholder in
			// place.
			e.printStackTrace();
			return null;
		}
	}
}
