package com.inmobi.rendering.request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;

/** Job 16: a render request expires once its period has passed since its last update. */
public class RenderRequestTest {

    @Test
    public void expiresAfterThePeriodInSeconds() {
        long now = System.currentTimeMillis();
        assertFalse(new RenderRequest("home", false, false, 1).isExpired(60));
        // Last updated 61 s ago: that is past a 60 s period but within a 120 s one.
        RenderRequest old = new RenderRequest(1, "home", new HashMap<>(), false, false, 1, now - 61000, now - 61000);
        assertTrue(old.isExpired(60));
        assertFalse(old.isExpired(120));
    }
}
