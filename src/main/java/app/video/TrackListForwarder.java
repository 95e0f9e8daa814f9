package app.video;

import java.util.List;

public final class TrackListForwarder implements com.google.android.exoplayer2.text.TextOutput
{
	public final PlayerHost host;

	@Override
	public final void onCues(List playlist)
	{
		PlayerDrawerView drawer = host.engine;
		// The list is dropped when the host has no drawer attached.
		if(drawer != null)
			drawer.setSubtitleTracks(playlist);
	}

	public TrackListForwarder(PlayerHost host)
	{
		this.host = host;
	}
}
