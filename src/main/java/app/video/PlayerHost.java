package app.video;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The player whose media controls and seek bar adapters, and cue forwarder, report to it.
 * The player the host adapters and listener adapters hold.
 */
public class PlayerHost extends VideoPlayer
{
	public PlayerHost(@NonNull Context context)
	{
		super(context);
	}
}
