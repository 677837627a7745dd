// Part of the canteen server's stand-in (stubs/stubserver), not the real server: see CanteenServer.
package stubserver;

import java.util.HashMap;
import java.util.Map;

/** Maps a request path (without the query) to its endpoint, whatever the HTTP method. */
public class Router {
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    public void add(String path, Endpoint endpoint) {
        if (endpoints.put(path, endpoint) != null) {
            throw new IllegalStateException("path added twice: " + path);
        }
    }

    public Endpoint find(String path) {
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null && path.endsWith("/")) {
            endpoint = endpoints.get(path.substring(0, path.length() - 1));
        }
        return endpoint;
    }
}
