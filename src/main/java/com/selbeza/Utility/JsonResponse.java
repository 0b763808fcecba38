/*
 * Helpers for a Gson JsonObject server reply: reading its msgcode and message fields, logging it,
 * closing a progress dialog and showing an OK alert.
 */
package com.selbeza.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.google.gson.JsonObject;

public class JsonResponse
{

    public static int getMessageCode(JsonObject jsonobject)
    {
        // An absent object or field yields 1; otherwise the field's text is parsed, e.g. "0" gives
        // 0, and non-numeric text throws NumberFormatException.
        if (jsonobject != null && jsonobject.get("msgcode") != null){
            return  Integer.valueOf(jsonobject.get("msgcode").getAsString());
        }
        return 1;
    }

    public static String getMessage(JsonObject jsonobject)
    {
        if (jsonobject!= null && jsonobject.get("message") != null)
            return jsonobject.get("message").getAsString();
        // Null means no message, which both showAlert overloads treat as nothing to show.
        return  null;
    }

    public static void closeDialog(ProgressDialog progress)
    {
        if(progress!=null && progress.isShowing())
        {
            progress.dismiss();
        }
    }

    public static void log(JsonObject jsonObject)
    {
        if(jsonObject!=null) Log.d("Response",jsonObject.toString());
        else Log.d("Response","NULL");
    }

    public static void showAlert(Context context, String message, final DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener)
    {
        // A null message shows no dialog at all, so the result of getMessage can be passed
        // straight in.
        if (message == null) return;

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            // Click listener
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Dismisses before forwarding, so the caller's listener runs after the dialog has
                // been told to close; with a null listener the button only closes it.
                dialog.dismiss();
                if (listener != null) listener.onClick(dialog, whichButton);
            }
        });
        alertBuilder.setOnCancelListener(cancelListener);
        alertBuilder.show();
    }

    public static void showAlert(Context context, String message, DialogInterface.OnClickListener listener)
    {
        if (message == null) return;

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton("Ok", listener);
        alertBuilder.show();
    }
}
