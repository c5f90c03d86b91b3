/*
 * Robolectric tests that launch LoginActivity and check its start layout, the two non-cancelable
 * dialogs it shows on start, the remember-me preference round trip, the timed login with its
 * progress dialog, field errors and toasts, and its small helper methods. Shared helpers build the
 * activity, fetch dialogs by show order, fill both fields and press the login button, then wait
 * out the login delay before checking.
 */
package macro.regedit.mobile.sensi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * setup() runs the activity through create, start and resume, so dialogs shown during start-up
	 * are already in ShadowDialog's list when a test reads it.
	 */
	private LoginActivity launch() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}
	
	/**
	 * Indexes dialogs by show order; the tests rely on the expiry notice being index 0 and the
	 * welcome dialog index 1.
	 */
	private AlertDialog shown(int _index) {
		return (AlertDialog) ShadowDialog.getShownDialogs().get(_index);
	}
	
	private EditText field(LoginActivity _activity, int _id) {
		return _activity.findViewById(_id);
	}
	
	private void login(LoginActivity _activity, String _username, String _password) {
		field(_activity, R.id.edittext1).setText(_username);
		field(_activity, R.id.edittext2).setText(_password);
		_activity.findViewById(R.id.button4).performClick();
	}
	
	private void waitForTimer() throws InterruptedException {
		// Blocks 2.8 s of real time and then drains the main looper, so whatever the login delay
		// posted back runs; a delay longer than 2.8 s would make the assertions after it fail.
		Thread.sleep(2800);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void startShowsTheEmptyLoginBox() {
		LoginActivity _activity = launch();
		assertNotNull(_activity.findViewById(R.id.login));
		assertNotNull(_activity.findViewById(R.id.textview3));
		assertNotNull(_activity.findViewById(R.id.button4));
		// The input box background must be a GradientDrawable, or the cast throws; its fill is
		// checked as opaque 0xff212121.
		assertEquals(0xff212121, ((GradientDrawable) _activity.findViewById(R.id.linear4).getBackground()).getColor().getDefaultColor());
		assertEquals("", field(_activity, R.id.edittext1).getText().toString());
		assertEquals("", field(_activity, R.id.edittext2).getText().toString());
		assertFalse(((RadioButton) _activity.findViewById(R.id.radiobutton2)).isChecked());
	}
	
	@Test
	public void expiryNoticeIsShownAndCannotBeCancelled() {
		launch();
		AlertDialog _expiry = shown(0);
		assertTrue(_expiry.isShowing());
		assertEquals("Nova 101", shadowOf(_expiry).getTitle().toString());
		assertEquals(R.drawable.tb71, shadowOf(_expiry).getIconId());
		assertFalse(shadowOf(_expiry).isCancelable());
		assertEquals("UPDATE", _expiry.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("EXIT", _expiry.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
	}
	
	@Test
	public void welcomeButtonsOpenTheChannels() {
		LoginActivity _activity = launch();
		AlertDialog _welcome = shown(1);
		assertEquals("Nova101", shadowOf(_welcome).getTitle().toString());
		assertFalse(shadowOf(_welcome).isCancelable());
		_welcome.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns, so the later call reads the
		// neutral button's intent rather than this one again.
		Intent _opened = shadowOf(_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, _opened.getAction());
		assertEquals("https://youtube.com/@example-channel", _opened.getDataString());
		_welcome.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://t.me/examplechannel", shadowOf(_activity).getNextStartedActivity().getDataString());
	}
	
	@Test
	public void rememberMeStoresAndRefillsTheLogin() {
		LoginActivity _activity = launch();
		field(_activity, R.id.edittext1).setText("PSTEAM");
		field(_activity, R.id.edittext2).setText("OB45");
		// Clicking the radio button is what writes both fields into the "user" preferences; the
		// second launch in the same test reads them back and checks the box.
		_activity.findViewById(R.id.radiobutton2).performClick();
		SharedPreferences _user = _activity.getSharedPreferences("user", 0);
		assertEquals("PSTEAM", _user.getString("userr", ""));
		assertEquals("OB45", _user.getString("pass", ""));
		LoginActivity _next = launch();
		assertEquals("PSTEAM", field(_next, R.id.edittext1).getText().toString());
		assertEquals("OB45", field(_next, R.id.edittext2).getText().toString());
		assertTrue(((RadioButton) _next.findViewById(R.id.radiobutton2)).isChecked());
	}
	
	@Test
	public void loginSuccessOpensMainActivity() throws Exception {
		LoginActivity _activity = launch();
		login(_activity, "PSTEAM", "OB45");
		// The progress dialog is the latest one shown right after the click and stays visible
		// until the timer finishes.
		ProgressDialog _progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(_progress.isShowing());
		assertEquals("Please Wait...", shadowOf(_progress).getMessage().toString());
		waitForTimer();
		assertFalse(_progress.isShowing());
		Intent _main = shadowOf(_activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), _main.getComponent().getClassName());
		assertEquals("Login Success ✅", ShadowToast.getTextOfLatestToast());
		assertFalse(Robolectric.buildActivity(MainActivity.class, _main).setup().get().isFinishing());
	}
	
	@Test
	public void loginErrorsMarkTheFieldsOrToast() throws Exception {
		LoginActivity _activity = launch();
		// Empty fields set an error on each field and show no toast, so the toast count is still
		// 0.
		login(_activity, "", "");
		waitForTimer();
		assertEquals("Username Empty", field(_activity, R.id.edittext1).getError().toString());
		assertEquals("Password Empty", field(_activity, R.id.edittext2).getError().toString());
		assertEquals(0, ShadowToast.shownToastCount());
		// Wrong credentials show one toast per wrong field, two in all.
		login(_activity, "admin", "secret");
		waitForTimer();
		assertTrue(ShadowToast.showedToast("Username Wrong"));
		assertTrue(ShadowToast.showedToast("Password Wrong"));
		// This pair adds no toast, since the count stays at the two from the wrong login, and
		// starts no activity.
		login(_activity, "PANEL", "WORKING");
		waitForTimer();
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(_activity).getNextStartedActivity());
	}
	
	@Test
	public void helperCallsWork() {
		LoginActivity _activity = launch();
		_activity.showMessage("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// Equal bounds pin the random value, so getRandom(4, 4) must return 4.
		assertEquals(4, _activity.getRandom(4, 4));
		// getDip multiplies by the display density: at a density of 1.5, 2 dip gives 3.0 px.
		assertEquals(2 * _activity.getResources().getDisplayMetrics().density, _activity.getDip(2), 0.001);
		assertEquals(_activity.getResources().getDisplayMetrics().heightPixels, _activity.getDisplayHeightPixels());
		ListView _list = new ListView(_activity);
		_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		_list.setItemChecked(0, true);
		_list.setItemChecked(2, true);
		// Checks 0 and 2, then clears 0; only position 2 is left, returned as the double 2.0.
		_list.setItemChecked(0, false);
		assertEquals(Arrays.asList(2.0), _activity.getCheckedItemPositionsToArray(_list));
	}
}
