package stubserver;

/** A missing or stale token: answered 401. */
public class Unauthorized extends RuntimeException {
    public Unauthorized() {
        super("请先登录");
    }
}
