// Stand-in for the Agora RTC SDK (io.agora.rtc.b, obfuscated names kept as the callers use them): a layout of users for
// the CDN relay, held as plain fields.
package io.agora.rtc.b;

import java.util.ArrayList;

public class a_2 {
    public int a;
    public int b;
    public int d_3;
    public b_2 i;
    public int j;
    public int k;
    public d m;
    private final ArrayList<c> users = new ArrayList<>();

    public void a(ArrayList<c> users) {
        this.users.clear();
        if (users != null) {
            this.users.addAll(users);
        }
    }

    public ArrayList<c> getUsers() {
        return users;
    }

    public enum b_2 {
        TYPE_32000,
        TYPE_44100,
        TYPE_48000
    }

    public enum d {
        BASELINE,
        MAIN,
        HIGH
    }

    /** One user's tile in the layout. */
    public static class c {
        public int a;
        public int b;
        public int c;
        public int d;
        public int e;
        public int f;
        public int h;
    }
}
