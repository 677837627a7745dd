// Part of the canteen server's stand-in (stubs/stubserver), not the real server: see CanteenServer.
package stubserver;

/** A refused request: answered 500 with the error body that FiveHundredDto and Non500Or200Dto read. */
public class Refusal extends Exception {
    public final int code;

    public Refusal(String message) {
        this(500, message);
    }

    public Refusal(int code, String message) {
        super(message);
        this.code = code;
    }
}
