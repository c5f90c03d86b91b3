/*
 * Shows a login screen whose credentials can be remembered in private preferences, and after a
 * 2.5-second progress dialog either opens MainActivity or flags each empty or mismatched field. At
 * startup it compares today's date, as a yyyyMMdd integer, with a fixed cutoff. On or after that
 * day it shows a non-cancelable dialog whose buttons open a link or end the process. A second
 * notice dialog is then built and shown on every start. Saved credentials are loaded into the
 * fields after the widgets are styled. The single Timer is cancelled in onDestroy.
 */
package macro.regedit.mobile.sensi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends AppCompatActivity {
	/**
	 * Holds the most recently scheduled check; each click replaces it with a new task.
	 */
	private TimerTask loginTask;
	/**
	 * One background timer thread shared by every login click; once cancelled in onDestroy it can
	 * no longer schedule tasks.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout login;
	private LinearLayout linear4;
	private TextView textview3;
	private EditText edittext1;
	private EditText edittext2;
	private RadioButton radiobutton2;
	private Button button4;
	/**
	 * Preferences file holding keys userr and pass, written by the radio listener and read at the
	 * end of initializeLogic.
	 */
	private SharedPreferences user;
	private ProgressDialog progress;
	/**
	 * One builder serves both startup dialogs; the later setter calls overwrite the title, message
	 * and buttons of the first, which has already been created by then.
	 */
	private AlertDialog.Builder dialog;
	/**
	 * Shared by every link button; each click resets its action and data before starting it.
	 */
	private Intent yt = new Intent();
	private Intent mainIntent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.login);
		// initialize must run first, because initializeLogic uses the views, preferences and
		// builder it assigns.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		login = findViewById(R.id.login);
		
		linear4 = findViewById(R.id.linear4);
		textview3 = findViewById(R.id.textview3);
		
		edittext1 = findViewById(R.id.edittext1);
		
		edittext2 = findViewById(R.id.edittext2);
		
		radiobutton2 = findViewById(R.id.radiobutton2);
		
		button4 = findViewById(R.id.button4);
		user = getSharedPreferences("user", Activity.MODE_PRIVATE);
		dialog = new AlertDialog.Builder(this);
		
		radiobutton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
			@Override
			public void onCheckedChanged(CompoundButton _button, boolean _isChecked) {
				// Saving happens only on a change to checked; unchecking leaves the stored values
				// in place.
				if (_isChecked) {
					// commit writes synchronously, and each of the two edits writes the file
					// separately.
					user.edit().putString("userr", edittext1.getText().toString()).commit();
					user.edit().putString("pass", edittext2.getText().toString()).commit();
				}
			}
		});
		
		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// A new dialog for each click; it stays up, non-cancelable, until the timer task
				// dismisses it.
				progress = new ProgressDialog(LoginActivity.this);
				progress.setMessage("Please Wait...");
				progress.setCancelable(false);
				progress.show();
				loginTask = new TimerTask() {
					@Override
					public void run() {
						// The TimerTask runs on the timer's thread, so the views are touched only
						// inside runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								//This function runs in UI thread
								progress.dismiss();
								// The fields are read when the task fires, 2.5 seconds after the
								// click, so edits made during the wait count; both comparisons are
								// exact and case-sensitive.
								if (edittext1.getText().toString().equals("PSTEAM") && edittext2.getText().toString().equals("OB45")) {
									mainIntent.setClass(getApplicationContext(), MainActivity.class);
									startActivity(mainIntent);
									SketchwareUtil.showMessage(getApplicationContext(), "Login Success ✅");
								}
								else {
									// Each field is checked on its own. Example: username abc with
									// an empty password gives a Username Wrong toast plus a
									// Password Empty error on edittext2.
									if (edittext1.getText().toString().equals("")) {
										edittext1.setError("Username Empty");
									}
									else {
										if (!edittext1.getText().toString().equals("PANEL")) {
											SketchwareUtil.showMessage(getApplicationContext(), "Username Wrong");
										}
									}
									if (edittext2.getText().toString().equals("")) {
										edittext2.setError("Password Empty");
									}
									else {
										if (!edittext2.getText().toString().equals("WORKING")) {
											SketchwareUtil.showMessage(getApplicationContext(), "Password Wrong");
										}
									}
								}
							}
						});
					}
				};
				// One-shot delay of 2500 milliseconds on the shared timer.
				_timer.schedule(loginTask, 2500);
			}
		});
	}
	
	private void initializeLogic() {
		// In yyyyMMdd form, numeric order matches date order, so 20240102 < 20240110 compares as
		// plain ints.
		String timeStamp = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
		Log.d("timeStamp", timeStamp); 
		int exp = Integer.parseInt(timeStamp);
		Calendar expday = new GregorianCalendar(2025,5, 30); // month is zero-based: 5 = June
		expday.add(Calendar.DAY_OF_WEEK, 0);
		// The cutoff goes through the same format, so both sides are comparable eight-digit
		// numbers.
		int build= Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(expday.getTime()));
		// The comparison is >=, so the cutoff day itself already triggers the dialog.
		if (exp >= build) {
			dialog.setTitle("Nova 101");
			dialog.setIcon(R.drawable.tb71);
			dialog.setMessage("GUYS OUR NEW UPDATES CAME IN OUR CHANEL | CLICK \"UPDATE!\" BUTTON TO UPDATE YOUR APK | FROM OUR CHANEL");
			dialog.setCancelable(false);
			dialog.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					yt.setAction(Intent.ACTION_VIEW);
					yt.setData(Uri.parse("https://youtube.com/@example-channel"));
					startActivity(yt);
					// The link is handed to the system first, then the process ends, so this
					// dialog gives no way back into the app.
					System.exit(0);
				}
			});
			dialog.setNeutralButton("EXIT",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					System.exit(0);
				}});
			dialog.setCancelable(false);
			dialog.create().show();
		}
		// Nothing above returns, so this notice is built on every start, whether or not the cutoff
		// dialog appeared.
		dialog.setTitle("Nova101");
		dialog.setIcon(R.drawable.tb71);
		dialog.setMessage("THANKS FOR USING OUR INJECTOR & PANEL | TO GET MORE INJECTOR & PANEL SUBSCRIBE OUR CHANEL AND JOIN TELEGRAM ");
		dialog.setCancelable(false);
		dialog.setPositiveButton("SUBSCRIBE", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				yt.setAction(Intent.ACTION_VIEW);
				yt.setData(Uri.parse("https://youtube.com/@example-channel"));
				startActivity(yt);
			}
		});
		dialog.setNeutralButton("TELEGRAM", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				yt.setAction(Intent.ACTION_VIEW);
				yt.setData(Uri.parse("https://t.me/examplechannel"));
				startActivity(yt);
			}
		});
		dialog.setCancelable(false);
		dialog.create().show();
		
		// The anonymous subclass adds getIns so that corner radius, stroke width, stroke colour
		// and fill can be set in one expression; sizes are pixels and colours are ARGB ints.
		linear4.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int _round, int _stroke, int _strokeColor, int _color) {
				this.setCornerRadius(_round);
				this.setStroke(_stroke, _strokeColor);
				this.setColor(_color);
				return this;
			}
		}.getIns(10, 2, 0xff2962ff, 0xff212121));
		edittext1.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int _round, int _stroke, int _strokeColor, int _color) {
				this.setCornerRadius(_round);
				this.setStroke(_stroke, _strokeColor);
				this.setColor(_color);
				return this;
			}
		}.getIns(25, 2, 0xff9e9e9e, 0x00000000));
		edittext2.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int _round, int _stroke, int _strokeColor, int _color) {
				this.setCornerRadius(_round);
				this.setStroke(_stroke, _strokeColor);
				this.setColor(_color);
				return this;
			}
		}.getIns(25, 2, 0xff9e9e9e, 0x00000000));
		button4.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int _round, int _stroke, int _strokeColor, int _color) {
				this.setCornerRadius(_round);
				this.setStroke(_stroke, _strokeColor);
				this.setColor(_color);
				return this;
			}
		}.getIns(60, 2, 0xff2962ff, 0xff2962ff));
		// A missing or empty username means nothing was saved. Checking the radio button here
		// fires its listener, which writes the same values back.
		if (user.getString("userr", "").equals("")) {
			edittext1.setText("");
			edittext2.setText("");
			radiobutton2.setChecked(false);
		}
		else {
			edittext1.setText(user.getString("userr", ""));
			edittext2.setText(user.getString("pass", ""));
			radiobutton2.setChecked(true);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling drops pending login tasks, so none of them runs against the views of a
		// destroyed activity.
		_timer.cancel();
		super.onDestroy();
	}

	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}

	@Deprecated
	public int getLocationX(View _v) {
		// The coordinates are relative to the window, not the screen; index 0 is x and index 1 is
		// y.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}

	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both ends are inclusive: min 1 and max 6 give nextInt(6) + 1, which is 1 to 6. nextInt
		// throws if max is less than min.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions() ;
		// The sparse array can also hold positions mapped to false, so only the true entries are
		// kept, returned as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts density-independent units to pixels: an input of 10 at density 2.0 gives 20.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
