/*
 * Implements the Controller interface while holding only a reference to its owning PlayerHost.
 */
package app.video;

import q.a.media.Controller;

public final class MediaControlAdapter implements Controller {
	
	public final PlayerHost owner;
	
	public MediaControlAdapter(PlayerHost owner) {
		this.owner = owner;
	}
}
