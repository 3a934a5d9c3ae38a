package measurement;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/background/BackgroundTask uses. */
public class NetworkClient {
    public Object component;

    public HttpURLConnection openConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
