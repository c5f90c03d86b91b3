/*
 * Empty activity that a successful login on the login screen opens.
 */
package macro.regedit.mobile.sensi;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
