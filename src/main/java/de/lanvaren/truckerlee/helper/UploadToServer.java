package de.lanvaren.truckerlee.helper;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a code typed into the credits' code dialog to the game's code server. The address is the
 * string setting code_server_url. The answer and any error only go into the debug log text.
 */
public class UploadToServer
{
    /** Created on the first code and shared, so each code does not start new network threads. */
    private static RequestQueue requestQueue;

    public void sendCodeToServerWithVolley (final String code)
    {
        Context context = ResourceManager.getInstance().context;
        if (requestQueue == null)
        {
            requestQueue = Volley.newRequestQueue(context);
        }

        String url = context.getString(R.string.code_server_url);
        // The code goes as the form field "code" of a POST.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse (String response)
            {
                ResourceManager.debugEmailText = ResourceManager.debugEmailText + "Code sent: " + response + "\n";
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse (VolleyError error)
            {
                ResourceManager.debugEmailText = ResourceManager.debugEmailText + "EXCEPTION in sendCode: \n" + error + "\n";
            }
        })
        {
            @Override
            protected Map<String, String> getParams ()
            {
                Map<String, String> params = new HashMap<>();
                params.put("code", code);
                return params;
            }
        };
        requestQueue.add(request);
    }
}
