/*
 * A shared touch listener that swallows events until a down, up or cancel arrives, then detaches
 * itself from the view.
 */
package app.video;

import android.view.MotionEvent;
import android.view.View;

public final class TouchInterceptor implements View.OnTouchListener
{
	public static final TouchInterceptor instance = new TouchInterceptor();

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent)
	{
		int action = motionEvent.getAction();
		boolean consumed = true;
		if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			view.setOnTouchListener(null);
			if(action == MotionEvent.ACTION_DOWN)
				consumed = false;
		}
		return consumed;
	}
}
