/*
 * Builds a TabListFragment whose arguments bundle carries position, source tag and layout type for
 * its onCreate to read.
 */
package quanodor;

import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;

public final class TabListFragmentFactory {
	private static final String ARG_POSITION = StringDecryptor.decrypt("");
	private static final String ARG_SOURCE_TAG = StringDecryptor.decrypt("");
	private static final String ARG_LAYOUT_TYPE = StringDecryptor.decrypt("");
	private static final String ARG_EXTRA = StringDecryptor.decrypt("");


	/**
	 * sourceTag must be non-null; layoutType is stored as given, and onCreate maps unsupported
	 * values to 5.
	 */
	public static final TabListFragment newInstance(int position, String sourceTag, int layoutType) {
		Intrinsics.checkParameterIsNotNull(sourceTag, StringDecryptor.decrypt(""));
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		args.putString(ARG_SOURCE_TAG, sourceTag);
		args.putInt(ARG_LAYOUT_TYPE, layoutType);
		TabListFragment fragment = new TabListFragment();
		fragment.setArguments(args);
		return fragment;
	}

}
