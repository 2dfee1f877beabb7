// Stand-in for the Facebook SDK dialog base (FacebookDialogBase): showing records the content.
package com.facebook.internal;

public abstract class FacebookDialogBase<CONTENT, RESULT> {
    private CONTENT shown;

    /** Shows the content (records it; nothing is drawn). */
    public void show(CONTENT content) {
        shown = content;
        showImpl(content);
    }

    /** The content this dialog last showed, or null. */
    public CONTENT getShownContent() {
        return shown;
    }

    protected abstract void showImpl(CONTENT content);
}
