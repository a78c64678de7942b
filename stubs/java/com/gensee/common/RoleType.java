// Stand-in for the Gensee live-class SDK (com.gensee.common): user role bits and their tests.
package com.gensee.common;

public final class RoleType {
    public static final int ROLE_HOST = 1;
    public static final int ROLE_PANELIST = 2;
    public static final int ROLE_ATTENDEE = 4;

    private RoleType() {
    }

    public static boolean isHost(int role) {
        return (role & ROLE_HOST) != 0;
    }

    public static boolean isPanelist(int role) {
        return (role & ROLE_PANELIST) != 0;
    }
}
