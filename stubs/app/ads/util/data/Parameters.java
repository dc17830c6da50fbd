// Stand-in for the StartApp video SDK (app.ads.util.data.Parameters): a request's parameters.
package app.ads.util.data;

import app.ads.util.ProcessingException;

public interface Parameters {
    /**
     * Adds key = value. A null value is left out, unless required, which throws
     * ProcessingException.
     */
    void put(String key, Object value, boolean required) throws ProcessingException;
}
