/*
 * Stand-in for the in-app billing helper's result (called here as e_2): a response code
 * (0 = success, store codes such as 6/7/8, helper codes such as -1005 cancelled) and a message.
 */
package f.a.a;

public class e_2 {
    private final int response;
    private final String message;

    public e_2(int response, String message) {
        // The message is kept as given, whereas the real result appends the response description.
        this.response = response;
        this.message = message;
    }

    /** The response code. */
    public int b() {
        return response;
    }

    /** True on failure. */
    public boolean c() {
        return response != 0;
    }

    /** True on success. */
    public boolean d() {
        return response == 0;
    }

    /** The message. */
    public String a() {
        return message;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
