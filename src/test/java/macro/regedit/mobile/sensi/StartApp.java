/*
 * Collects the activity window first and then each shown dialog's window, so screen0.png is the
 * activity and later numbers follow dialog show order; each decor view is drawn into a bitmap and
 * written as PNG.
 */
package macro.regedit.mobile.sensi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start (README): Robolectric stands in for Android, launches the manifest's launcher activity and draws what the screen shows into PNGs under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Application _app = RuntimeEnvironment.getApplication();
		// Relies on the manifest declaring a launcher activity; without one the intent is null and
		// the next line throws.
		Intent _launch = _app.getPackageManager().getLaunchIntentForPackage(_app.getPackageName());
		Activity _activity = Robolectric.buildActivity(Class.forName(_launch.getComponent().getClassName()).asSubclass(Activity.class), _launch).setup().get();
		ArrayList<Window> _windows = new ArrayList<>();
		_windows.add(_activity.getWindow());
		for (Dialog _dialog : ShadowDialog.getShownDialogs()) {
			_windows.add(_dialog.getWindow());
		}
		for (int _i = 0; _i < _windows.size(); _i++) {
			View _view = _windows.get(_i).getDecorView();
			// Uses the decor view's laid-out size; a zero width or height would make createBitmap
			// throw.
			Bitmap _bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.ARGB_8888);
			_view.draw(new Canvas(_bitmap));
			// The relative path resolves against the working directory, and the target folder must
			// already exist for the stream to open.
			File _file = new File("target/screen" + _i + ".png");
			try (FileOutputStream _out = new FileOutputStream(_file)) {
				_bitmap.compress(Bitmap.CompressFormat.PNG, 100, _out);
			}
			System.out.println(_file.getAbsolutePath());
		}
	}
}
