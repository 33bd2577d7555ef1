/*
 * Carries whether the member is now logged in.
 */
package com.dranenex.bh.basic.event;

public class LoginChanged {
    public boolean login;

    public LoginChanged(boolean login) {
        this.login = login;
    }
}
