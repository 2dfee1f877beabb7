// Stand-in for the Facebook SDK result callback (called here as g_2).
package com.facebook;

public interface g_2<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(j error);
}
