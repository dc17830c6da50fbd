// Stand-in for the StartApp video SDK (app.ads.util.data.ParameterMap): parameters kept in insertion
// order in a map, so they can be read back.
package app.ads.util.data;

import java.util.LinkedHashMap;

import app.ads.util.ProcessingException;

public class ParameterMap extends LinkedHashMap<String, Object> implements Parameters {

    public ParameterMap() {
    }

    @Override
    public void put(String key, Object value, boolean required) throws ProcessingException {
        if (value == null) {
            if (required) {
                throw new ProcessingException("required parameter " + key + " is missing");
            }
            return;
        }
        put(key, value);
    }
}
