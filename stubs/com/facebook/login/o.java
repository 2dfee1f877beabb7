// Stand-in for the Facebook SDK login result (called here as o): the new token and its permissions.
package com.facebook.login;

import com.facebook.a_2;

import java.util.Set;

public class o {
    private final a_2 token;

    public o(a_2 token) {
        this.token = token;
    }

    public a_2 getAccessToken() {
        return token;
    }

    public Set<String> getGrantedPermissions() {
        return token.p0();
    }
}
