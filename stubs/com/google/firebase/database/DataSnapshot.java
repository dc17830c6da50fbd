// Stand-in for the Firebase Realtime Database SDK: one node of the JSON tree read by
// DatabaseReference.b (key, children, value).
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final JsonElement node;

    DataSnapshot(String key, JsonElement node) {
        this.key = key;
        this.node = node;
    }

    /** The last segment of this node's path; null for the root. */
    public String getKey() {
        return key;
    }

    /** Same as getKey(). */
    public String c() {
        return key;
    }

    /** The direct children in document order (array items are keyed "0", "1", ...). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) node).entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        } else if (node != null && node.isJsonArray()) {
            JsonArray array = (JsonArray) node;
            for (int i = 0; i < array.size(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), array.get(i)));
            }
        }
        return children;
    }

    /**
     * The node's value: String, Boolean, Long or Double for a primitive, a Map of the children's
     * values for an object, a List for an array, null for a missing node or JSON null.
     */
    public Object e() {
        return valueOf(node);
    }

    /** Whether this node has children. */
    public boolean g() {
        if (node != null && node.isJsonObject()) {
            return ((JsonObject) node).size() > 0;
        }
        return node != null && node.isJsonArray() && ((JsonArray) node).size() > 0;
    }

    private static Object valueOf(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = (JsonPrimitive) element;
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                String text = primitive.getAsString();
                try {
                    return Long.parseLong(text);
                } catch (NumberFormatException notWhole) {
                    return Double.parseDouble(text);
                }
            }
            return primitive.getAsString();
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), valueOf(entry.getValue()));
            }
            return map;
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement item : (JsonArray) element) {
            list.add(valueOf(item));
        }
        return list;
    }

}
