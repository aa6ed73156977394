package com.mivorio.dev295341.app296195;

/**
 * Remembers whether the Up decision was made and what it was.
 */
final class ActionBarState {
	/**
	 * homeAsUpEnabled means something only once initialized is true.
	 */
	boolean initialized = false;
	boolean homeAsUpEnabled = false;
}
