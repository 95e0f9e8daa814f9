package app.video;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The player whose media controls and seek bar adapters, and cue forwarder, report to it.
 */
public class PlayerHost extends VideoPlayer
{
	public PlayerHost(@NonNull Context context)
	{
		super(context);
	}
}
