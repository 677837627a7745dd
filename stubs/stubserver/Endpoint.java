// Part of the canteen server's stand-in (stubs/stubserver), not the real server: see CanteenServer.
package stubserver;

/**
 * One endpoint of the canteen server stand-in. The returned value is the 200 body: a String is
 * sent as it is, a byte[] as the bytes of a file, anything else (a JsonElement, a Map, a List) as
 * gson's JSON of it, null as an empty body. A refusal is thrown as {@link Refusal}; a missing or stale token as
 * {@link Unauthorized} (Request.user() throws it).
 */
public interface Endpoint {
    Object handle(Request request) throws Refusal;
}
