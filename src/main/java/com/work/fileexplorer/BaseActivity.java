/*
 * Shared intent-extra keys and result codes that the explorer activities pass and return.
 */
package com.work.fileexplorer;

import android.app.Activity;

public class BaseActivity extends Activity {
	public static final String TYPE = "Type";
	public static final String FILE = "File";
	
	public static final int ACTIVITY_RESULT_OK = 1;
	public static final int ACTIVITY_RESULT_FALSE = 2;
}
