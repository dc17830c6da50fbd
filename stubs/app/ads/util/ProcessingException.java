// Stand-in for the StartApp video SDK (app.ads.util.ProcessingException): a request's parameters
// could not be built.
package app.ads.util;

public class ProcessingException extends Exception {

    public ProcessingException(String message) {
        super(message);
    }
}
