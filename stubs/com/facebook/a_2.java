// Stand-in for the Facebook SDK access token (called here as a_2): the current token, its string and
// its granted permissions, kept in memory.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class a_2 {
    private static a_2 current;

    private final String token;
    private final Set<String> permissions;

    public a_2(String token, Collection<String> permissions) {
        this.token = token;
        this.permissions = Collections.unmodifiableSet(new LinkedHashSet<>(permissions));
    }

    /** The current token, or null when nobody is logged in. */
    public static a_2 w0() {
        return current;
    }

    /** Sets (or with null clears) the current token; used by the login manager. */
    public static void setCurrent(a_2 token) {
        current = token;
    }

    /** The token string. */
    public String r0() {
        return token;
    }

    /** The granted permissions. */
    public Set<String> p0() {
        return permissions;
    }
}
