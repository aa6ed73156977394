/*
 * prepare only writes one debug log line under its own tag.
 */
package com.mivorio.dev295341.app296195;

import android.util.Log;

final class NoticeHelper {
	static void prepare() {
		Log.d("NoticeHelper", "prepare");
	}
}
