// Stand-in for the Facebook SDK dialog base (called here as i): showing records the content.
package com.facebook.internal;

public abstract class i<CONTENT, RESULT> {
    private CONTENT shown;

    /** Shows the content (records it; nothing is drawn). */
    public void a(CONTENT content) {
        shown = content;
        show(content);
    }

    /** The content this dialog last showed, or null. */
    public CONTENT getShownContent() {
        return shown;
    }

    protected abstract void show(CONTENT content);
}
