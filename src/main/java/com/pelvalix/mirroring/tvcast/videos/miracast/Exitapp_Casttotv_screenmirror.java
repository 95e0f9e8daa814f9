/*
 * Shows an exit confirmation dialog built from an inflated layout. One control cancels the dialog
 * and leaves the app running, and the other ends the whole process at once. The lifecycle
 * overrides only delegate to the superclass.
 */
package com.pelvalix.mirroring.tvcast.videos.miracast;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pelvalix.mirroring.tvcast.R;

public class Exitapp_Casttotv_screenmirror extends DialogFragment {
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The superclass builds the Dialog window; the title feature is removed here because it
        // must be requested before the content view is attached.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.exitapp_livefacbookcast,container, false);

        view.getContext();

        ((TextView) view.findViewById(R.id.No_casttv_miracast)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // cancel() triggers onCancel and then dismisses the dialog, so the app keeps
                // running.
                getDialog().cancel();
            }
        });


        ((Button) view.findViewById(R.id.cast_on_tv_instagram_chromecast)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.e("onDestroyapp11", "00");
                // Terminates the process immediately with status 0, so lifecycle callbacks such as
                // onDestroy on this fragment or its activity don't run.
                System.exit(0);

            }
        });


        return view;

    }

}
