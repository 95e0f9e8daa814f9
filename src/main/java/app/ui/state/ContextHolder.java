/*
 * Keeps a context and a mutable label, typed as an input dialog's cancel listener.
 */
package app.ui.state;

import android.content.Context;

import app.music.dialog.InputDialog;

public class ContextHolder implements InputDialog.InputCancelListener
{
	public final Context context;
	public String label;

	public ContextHolder(Context context)
	{
		this.context = context;
	}
}
