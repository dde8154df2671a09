/*
 * Shows its own layout resource on creation and adds no other behaviour; onCreate is final, so
 * subclasses cannot override it.
 */
package com.solroro.kbdheart.zvjcnxd101;

import android.app.Activity;
import android.os.Bundle;

import com.solroro.kbdheart.R;

public class Kozdqa0Activity extends Activity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miaocom_jpan_kbdheart_zvjcnxd101_activity_kozdqa0);
	}
}
