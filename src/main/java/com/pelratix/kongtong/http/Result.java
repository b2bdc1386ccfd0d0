/*
 * Parses a server reply once into a JsonObject; getRet reads the int ret field, and getData
 * converts the named member inside data into T using the caller's TypeToken.
 */
package com.pelratix.kongtong.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * 服务器的回复: {"ret":1,"data":{...}}
 */
public class Result<T> {

    private final JsonObject mJson;

    public Result(String json) {
        mJson = new Gson().fromJson(json, JsonObject.class);
    }

    public int getRet() {
        return mJson.get("ret").getAsInt();
    }

    public T getData(String key, TypeToken<T> type) {
        return new Gson().fromJson(mJson.getAsJsonObject("data").get(key), type.getType());
    }
}
