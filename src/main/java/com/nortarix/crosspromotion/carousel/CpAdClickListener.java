/*
 * Receives the store link of a carousel ad the user clicked.
 */
package com.nortarix.crosspromotion.carousel;

public interface CpAdClickListener {
    void onCpAdClicked(String link);
}
