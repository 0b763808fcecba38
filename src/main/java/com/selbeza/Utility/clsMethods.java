/*
 * Performs a blocking HTTP GET and returns the body as text, with the literal "Error" in place of
 * any exception. A second helper hands a text message to the platform SMS manager.
 */
package com.selbeza.Utility;

import android.telephony.SmsManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class clsMethods {

    /**
     * Runs on the calling thread and blocks until the body is read. Any failure, including an
     * unreachable host, returns "Error" instead of throwing.
     */
    public static String getResponse(String url)
    {
        String response = "";
        DefaultHttpClient myClient = new DefaultHttpClient();
        HttpGet myConnection = new HttpGet(url);
        HttpResponse httpResponse;
        HttpEntity responseEntity;

        try{
            httpResponse = myClient.execute(myConnection);
            responseEntity = httpResponse.getEntity();
            response = EntityUtils.toString(responseEntity);
        }
        catch(Exception e)
        {response = "Error";}

        return response;
    }


    /**
     * No sent or delivery intents are passed, so the returned text is fixed and says nothing about
     * whether delivery happened.
     */
    public static String sendSMS(String toPhoneNumber,String smsMessage) {
        SmsManager smgr = SmsManager.getDefault();
        smgr.sendTextMessage(toPhoneNumber,null, smsMessage,null,null);
        return "Message sent successfully";
    }

}
