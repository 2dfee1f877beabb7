// Stand-in for the Facebook SDK access token (AccessToken): the current token, its string and
// its granted permissions, kept in memory.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final Set<String> permissions;

    /**
     * The SDK constructor also takes app and user ids.
     */
    public AccessToken(String token, Collection<String> permissions) {
        this.token = token;
        this.permissions = Collections.unmodifiableSet(new LinkedHashSet<>(permissions));
    }

    /** The current token, or null when nobody is logged in. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Sets (or with null clears) the current token; used by the login manager. */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /** The token string. */
    public String getToken() {
        return token;
    }

    /** The granted permissions. */
    public Set<String> getPermissions() {
        return permissions;
    }
}
