package app.video;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The player the host adapters and listener adapters hold.
 */
public class ListenerHost extends VideoPlayer
{
	public ListenerHost(@NonNull Context context)
	{
		super(context);
	}
}
