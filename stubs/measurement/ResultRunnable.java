package measurement;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/background/BackgroundTask uses. */
public class ResultRunnable implements Runnable {
    public final Object task;
    public final int responseCode;
    public final IOException exception;
    public final byte[] output;
    public final Map<String, List<String>> headerFields;

    public ResultRunnable(Object task, int responseCode, IOException exception, byte[] output, Map<String, List<String>> headerFields) {
        this.task = task;
        this.responseCode = responseCode;
        this.exception = exception;
        this.output = output;
        this.headerFields = headerFields;
    }

    @Override
    public void run() {
    }
}
