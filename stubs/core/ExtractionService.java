// Stand-in for the Play Core asset-pack service side that is told of a failed session.
package core;

public interface ExtractionService {

    void reportFailure(int sessionId);
}
