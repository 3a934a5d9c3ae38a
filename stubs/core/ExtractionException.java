// Stand-in for the Play Core asset-pack extractor's exception, naming the failed session.
package core;

public final class ExtractionException extends Exception {
    public final int sessionId;

    public ExtractionException(String message, int sessionId) {
        super(message);
        this.sessionId = sessionId;
    }
}
