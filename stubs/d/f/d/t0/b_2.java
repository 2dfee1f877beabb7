// Stand-in for the IronSource error (called here as t0.b_2): an error code and its message.
package d.f.d.t0;

public class b_2 {
    protected final int code;
    protected final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error message. */
    public String b() {
        return message;
    }

    @Override
    public String toString() {
        return "code: " + code + ", message: " + message;
    }
}
