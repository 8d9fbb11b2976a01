/*
 * Gson deserializer that maps the server reply envelope onto BaseData. status, msg, code and the
 * raw data field are read through getString, which tolerates absent, null or non-string members.
 * The typed payload is parsed from debug_data, and empty-looking payloads become null.
 */
package com.lanrenia.welfaresdk.net.cps;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanrenia.welfaresdk.data.BaseData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResponseDataParser implements JsonDeserializer<BaseData> {

    @Override
    public BaseData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        BaseData baseData = new BaseData();
        int status = 0;
        try {
            // status may arrive as a number or a string; getString gives "1" for either 1 or "1".
            // Anything that does not parse, including an absent field read as "", leaves status at
            // 0.
            status = Integer.parseInt(getString(jsonObject.get("status")));
        } catch (Exception e) {
        }
        // The data member is kept unparsed as the encrypt text, with objects and arrays stored as
        // their JSON.
        String encrypt = getString(jsonObject.get("data"));
        baseData.setMsg(getString(jsonObject.get("msg")));
        baseData.setEncrypt(encrypt);
        baseData.setStatus(status);
        baseData.setCode(getString(jsonObject.get("code")));

        // The typed payload comes from debug_data, not from data.
        String data = getString(jsonObject.get("debug_data"));
        data = disposeData(data);
        // A plain Gson has no adapter registered, so this parser is not applied again to the
        // payload. For a BaseData<X> type the payload is an X.
        Type dataType = typeOfT instanceof ParameterizedType && ((ParameterizedType) typeOfT).getRawType() == BaseData.class
                ? ((ParameterizedType) typeOfT).getActualTypeArguments()[0] : typeOfT;
        baseData.setData(new Gson().fromJson(data, dataType));
        return baseData;
    }

    /**
     * Blank text, {}, [] and the literal null all become "", which plain Gson parses to null, so
     * such payloads reach callers as null data.
     */
    private String disposeData(String data) {
        if (data == null || data.trim().length() == 0 || data.equals("{}") || data.equals("[]") || data.equals("null")) {
            data = "";
        }
        return data;
    }

    /**
     * Objects and arrays come back as their JSON text and primitives via getAsString (the number 5
     * gives "5"). A null or absent element yields "", and so does any element getAsString rejects.
     */
    public String getString(JsonElement jsonElement) {
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return "";
        }
        if (jsonElement.isJsonObject() || jsonElement.isJsonArray()) {
            return jsonElement.toString();
        }
        try {
            return jsonElement.getAsString();
        } catch (Exception e) {
            return "";
        }
    }
}
