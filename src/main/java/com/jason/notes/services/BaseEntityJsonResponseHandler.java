package com.jason.notes.services;

import com.jason.core.android.lang.SystemException;
import com.jason.core.android.rpc.exception.RpcException;
import com.jason.core.android.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a reply of the notes server: {"Code":"0","Data":...} on success, otherwise
 * {"Code":code,"Message":text}, which becomes an RpcException. A reply that is not JSON
 * becomes a SystemException caused by the JSONException.
 */
public abstract class BaseEntityJsonResponseHandler<T> {

    protected abstract T parse(JSONObject node) throws Exception;

    protected boolean validateNode(JSONObject node, String name) {
        return JsonUtils.validateNode(node, name);
    }

    /**
     * @return the reply's data: a JSONObject, a JSONArray or null
     */
    public Object readData(String reply) throws RpcException {
        try {
            JSONObject node = new JSONObject(reply);
            String code = node.getString("Code");
            if (!"0".equals(code)) {
                throw new RpcException(code, node.optString("Message"));
            }
            return node.opt("Data");
        } catch (JSONException e) {
            throw new SystemException(e);
        }
    }

    public T parseDetail(String reply) throws Exception {
        Object data = readData(reply);
        return data instanceof JSONObject ? parse((JSONObject) data) : null;
    }

    public List<T> parseList(String reply) throws Exception {
        Object data = readData(reply);
        List<T> list = new ArrayList<T>();
        if (data instanceof JSONArray) {
            JSONArray array = (JSONArray) data;
            for (int i = 0; i < array.length(); i++) {
                list.add(parse(array.getJSONObject(i)));
            }
        }
        return list;
    }
}
