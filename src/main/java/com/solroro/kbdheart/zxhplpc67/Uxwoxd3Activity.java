/*
 * Sets its own layout as the content view on creation and does nothing more; subclasses cannot
 * override onCreate.
 */
package com.solroro.kbdheart.zxhplpc67;

import android.app.Activity;
import android.os.Bundle;

import com.solroro.kbdheart.R;

public class Uxwoxd3Activity extends Activity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miaocom_jpan_kbdheart_zxhplpc67_activity_uxwoxd3);
	}
}
