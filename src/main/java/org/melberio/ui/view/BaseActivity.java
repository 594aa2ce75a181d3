/*
 * Abstract base over BaseProgressActivity that runs the parent onCreate first, then reads an int
 * extra, default -1, only when an intent exists.
 */
package org.melberio.ui.view;

import android.os.Bundle;

import quanodor.BaseProgressActivity;
import quanodor.StringDecryptor;

public abstract class BaseActivity extends BaseProgressActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			getIntent().getIntExtra(StringDecryptor.decrypt(""), -1);
		}
	}
}
