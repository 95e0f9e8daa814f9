package app.video;

import java.util.List;

public final class CueForwarder implements com.google.android.exoplayer2.text.TextOutput
{
	public final PlayerHost host;

	@Override
	public final void onCues(List cues)
	{
		PlayerDrawerView videoView = host.videoView;
		// The cues are dropped when the host has no video view attached.
		if(videoView != null)
			videoView.setSubtitleCues(cues);
	}

	public CueForwarder(PlayerHost host)
	{
		this.host = host;
	}
}
