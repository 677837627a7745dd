// Part of the canteen server's stand-in (stubs/stubserver), not the real server: see CanteenServer.
package stubserver;

/** A missing or stale token: answered 401. */
public class Unauthorized extends RuntimeException {
    public Unauthorized() {
        super("请先登录");
    }
}
