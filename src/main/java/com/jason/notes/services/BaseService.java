package com.jason.notes.services;

import com.jason.core.android.rpc.DefaultRemoteServiceCall;
import com.jason.core.android.utils.DigitalUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the services that call the notes server.
 */
public class BaseService {

    private DefaultRemoteServiceCall remoteServiceCall = new DefaultRemoteServiceCall();

    /**
     * The request body: the parameters plus "Sign", the md5 of "key=value" pairs of the
     * parameters sorted by key and joined with "&".
     */
    protected JSONObject getSignValue(JSONObject params) throws JSONException {
        List<String> keys = new ArrayList<String>();
        Iterator<String> iterator = params.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        Collections.sort(keys);
        StringBuilder signText = new StringBuilder();
        for (String key : keys) {
            signText.append(signText.length() > 0 ? "&" : "").append(key).append('=').append(params.get(key));
        }
        params.put("Sign", DigitalUtils.md5(signText.toString()));
        return params;
    }

    protected <T> T getDetailWithoutCache(String url, JSONObject body, BaseEntityJsonResponseHandler<T> handler) throws Exception {
        return handler.parseDetail(remoteServiceCall.post(url, body.toString()));
    }

    protected <T> List<T> queryWithoutCache(String url, JSONObject body, BaseEntityJsonResponseHandler<T> handler) throws Exception {
        return handler.parseList(remoteServiceCall.post(url, body.toString()));
    }

    /**
     * Sends the request and only checks the reply for an error.
     */
    protected <T> void sendPostRequest(String url, JSONObject body, BaseEntityJsonResponseHandler<T> handler) throws Exception {
        handler.readData(remoteServiceCall.post(url, body.toString()));
    }
}
