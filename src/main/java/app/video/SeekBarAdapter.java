/*
 * Implements the Callback interface while holding only a reference to its PlayerHost.
 */
package app.video;

import q.a.media.Callback;

public final class SeekBarAdapter implements Callback {
	public final PlayerHost core;
	
	public SeekBarAdapter(PlayerHost core) {
		this.core = core;
	}
}
