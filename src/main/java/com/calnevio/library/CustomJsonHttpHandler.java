/*
 * Shows a loading dialog from the start to the finish of each request and reports failures. All
 * three failure forms call onRequestFailed first. Only a failure with a JSON object body shows the
 * error dialog, with the body's msg text, or "error" when there is no body, and only while the
 * activity is not finishing.
 */
package com.calnevio.library;

import android.app.Activity;
import android.content.Context;

import com.calnevio.widget.CustomAlertDialog;
import com.calnevio.widget.LoadingDialogHolder;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomJsonHttpHandler extends JsonHttpResponseHandler {
    private Context context;
    private Activity activity;
    LoadingDialogHolder loadingHolder;
    CustomAlertDialog errorDialog;

    public CustomJsonHttpHandler(Context context) {
        this.context = context;
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        loadingHolder = new LoadingDialogHolder(context);
        errorDialog = new CustomAlertDialog(context);
    }

    @Override
    public void onStart() {
        loadingHolder.show();
    }

    @Override
    public void onFinish() {
        loadingHolder.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        onRequestFailed();
        // A finishing activity can no longer show a dialog window, so the message is skipped then.
        if (activity != null && !activity.isFinishing()) {
            errorDialog.setMessage(response == null || response.optString("msg") == null ? "error" : response.optString("msg"));
            errorDialog.show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
        // An array or plain-text body gets no error dialog, only the base handling.
        onRequestFailed();
        super.onFailure(statusCode, headers, throwable, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onRequestFailed();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    /**
     * Runs first whenever the request fails, whatever the body; a list screen stops its refresh
     * and load indicators here.
     */
    protected void onRequestFailed() {
    }
}
