// Stand-in for JVerification's China Mobile login page (library not served here); never started here.
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
