// Stand-in for the IronSource banner size (ISBannerSize): a size in dp; BANNER is the 320x50 banner.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    /** The standard 320x50 dp banner. */
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    private final int width;
    private final int height;

    /**
     * Private here; IronSource's own constructor is public.
     */
    private ISBannerSize(int width, int height) {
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
