/*
 * Collects static UI helpers: a required-field check for an EditText inside a TextInputLayout,
 * conversion of a seconds timestamp to a formatted date, OK and Yes/No alert dialogs, progress
 * dismissal and null-to-empty text. Only getEditText touches the static fields, which hold the
 * views from its latest call.
 */
package com.selbeza.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppConstant
{
    private static  EditText tempEditText;
    private static  TextInputLayout txtInput;
    private static TextView txtView;

    /**
     * Returns false only when the field sits in a TextInputLayout and is empty, after showing
     * alert as that layout's error; a missing view or a field outside a TextInputLayout passes as
     * true without any check.
     */
    public static boolean getEditText(int id, View v, CharSequence alert)
    {
        tempEditText=((EditText) v.findViewById(id));

        if (tempEditText == null)
            return true;

        if(tempEditText.getParent() instanceof TextInputLayout)
        {
            txtInput = (TextInputLayout) tempEditText.getParent();
            // Earlier errors are cleared first, so a field that has since been filled stops
            // showing the old message.
            txtInput.setErrorEnabled(false);
            txtInput.setError(null);


            tempEditText.setError(null);
            if (TextUtils.isEmpty(tempEditText.getText()))
            {
                txtInput.setErrorEnabled(true);
                txtInput.setError(alert);
                return false;
            }

        }
        return true;
    }

    public static  String getDate(String timeStampStr)
    {
        try
        {
            // The string is read as seconds since the epoch and scaled to milliseconds, e.g. "60"
            // becomes 60000 ms, one minute past the epoch; the default-pattern SimpleDateFormat
            // then formats it for the default locale and time zone.
            Date netDate = (new Date(Long.parseLong(timeStampStr) * 1000));
            SimpleDateFormat sdf =  new SimpleDateFormat();
            return sdf.format(netDate);
        }
        catch (NumberFormatException ex)
        {
            // Non-numeric or null input ends here and yields an empty string instead of an
            // exception.
            ex.printStackTrace();
            return "";
        }
    }


    static public final void showAlert(Activity act, String msg)
    {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(act);
        alertBuilder.setMessage(msg);
        // An empty listener is enough because an AlertDialog button dismisses the dialog after its
        // listener runs.
        alertBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener()
        {
            // Click listener
            public void onClick(DialogInterface dialog, int whichButton)
            {

            }
        });
        alertBuilder.show();
    }
    static public final void showAlert(Activity act, String msg, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener)
    {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(act);

        alertBuilder.setMessage(msg);
        alertBuilder.setPositiveButton("Yes",yesListener);
        alertBuilder.setNegativeButton("No",noListener);
        alertBuilder.show();
    }

    public static void closeProgress(ProgressDialog progress)
    {
        if(progress!=null && progress.isShowing()) progress.dismiss();
    }


    public static String getValue(String value)
    {
        if(value==null) return "";
        else return value;
    }

}
