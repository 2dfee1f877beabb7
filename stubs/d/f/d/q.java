// Stand-in for the IronSource banner size (called here as q): a size in dp; e is the 320x50 banner.
package d.f.d;

public class q {
    /** The standard 320x50 dp banner. */
    public static final q e = new q(320, 50);

    private final int width;
    private final int height;

    private q(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp. */
    public int getWidth() {
        return width;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }
}
