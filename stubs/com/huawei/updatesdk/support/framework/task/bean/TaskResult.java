// Stand-in for the update SDK's server answer: codes, error, and the answer type's own fields read/written by name.
package com.huawei.updatesdk.support.framework.task.bean;

import com.huawei.updatesdk.cache.FieldReflection;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskResult {
    public enum ErrorType2 {
        NO_NETWORK, CONNECT_EXCEPTION, IO_EXCEPTION, PARAM_ERROR, UNKNOWN_EXCEPTION, INDEX_OUT_OF_BOUNDS,
        INVALID_RESPONSE
    }

    private int responseCode;
    private int httpStatusCode;
    private ErrorType2 errorType;
    private String errorMessage;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public ErrorType2 getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType2 errorType) {
        this.errorType = errorType;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void fromJson(JSONObject json)
            throws JSONException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        for (Field field : ownFields()) {
            if (!json.has(field.getName())) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(this, json.getString(field.getName()));
            } else if (type == int.class || type == Integer.class) {
                field.set(this, json.getInt(field.getName()));
            } else if (type == long.class || type == Long.class) {
                field.set(this, json.getLong(field.getName()));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(this, json.getBoolean(field.getName()));
            } else if (type == double.class || type == Double.class) {
                field.set(this, json.getDouble(field.getName()));
            }
        }
    }

    public JSONObject toJson() throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        for (Field field : ownFields()) {
            json.put(field.getName(), field.get(this));
        }
        return json;
    }

    /** The answer type's own instance fields (not TaskResult's). */
    private List<Field> ownFields() {
        List<Field> own = new ArrayList<>();
        for (Field field : FieldReflection.getAllFields(getClass())) {
            if (field.getDeclaringClass() != TaskResult.class && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                own.add(field);
            }
        }
        return own;
    }
}
