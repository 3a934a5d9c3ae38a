// Stand-in for the Play Core asset-pack internal exception thrown while reading pack states.
package errors;

public class PackException extends Exception {

    public PackException(String message) {
        super(message);
    }
}
