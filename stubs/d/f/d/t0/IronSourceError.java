// Stand-in for the IronSource error under its public name (IronSourceError): the same error as t0.b_2.
package d.f.d.t0;

public class IronSourceError extends b_2 {
    public IronSourceError(int code, String message) {
        super(code, message);
    }

    public String getErrorMessage() {
        return message;
    }

    public int getErrorCode() {
        return code;
    }
}
