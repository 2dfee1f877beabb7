// Stand-in for the Facebook SDK login result (LoginResult): the new token and its permissions.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {
    private final AccessToken token;

    public LoginResult(AccessToken token) {
        this.token = token;
    }

    public AccessToken getAccessToken() {
        return token;
    }

    public Set<String> getGrantedPermissions() {
        return token.getPermissions();
    }
}
