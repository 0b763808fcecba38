/*
 * Static helpers that read a numeric code or a message out of a parsed server response. When the
 * object is null, or the field is missing or of the wrong type, they fall back to -1 or an empty
 * string. A pair of null-tolerant toggles shows or hides a progress view.
 */
package com.selbeza.Utility;

import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHandler {

    /**
     * Reads "msgcode" as text and parses it, so a stored "200" gives 200. A null object or a
     * missing key gives -1.
     */
    public static int getMsgCode(JSONObject objResponse) {

        if(objResponse != null) {
            try {
                return Integer.parseInt(objResponse.getString("msgcode"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return -1;

    }

    /**
     * The Gson variant reads "status", not "msgcode". Any exception is caught and turns into -1,
     * including the null that get returns for a missing key.
     */
    public static int getMsgCode(JsonObject objResponse) {

        if(objResponse != null) {
            try {
                return objResponse.get("status").getAsInt();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return -1;

    }

    /**
     * Returns the "message" field, or "" for a null object, a missing key or a non-string value.
     */
    public static String getMessage(JsonObject objResponse){
        if(objResponse != null){
            try{
                return  objResponse.get("message").getAsString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return  "";
    }

    public static void debug(JsonObject jsonObject){
        if(jsonObject != null){
            Log.d("Response",jsonObject.toString());
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike GONE, so surrounding views do not shift.
     */
    public static void hideProg(View prog) {
        if(prog != null)
            prog.setVisibility(View.INVISIBLE);
    }

    public static void showProg(View prog) {
        if(prog != null)
            prog.setVisibility(View.VISIBLE);
    }
}
