// Stand-in for JVerification's China Telecom login page (library not served here); never started here.
package cn.jiguang.verifysdk;

import android.app.Activity;

public class CtLoginActivity extends Activity {
}
