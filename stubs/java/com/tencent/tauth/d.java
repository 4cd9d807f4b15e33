// Stand-in for the QQ open SDK (com.tencent.tauth, obfuscated names), which no registry here
// serves: only the members this app calls. This is the share error (UiError).
package com.tencent.tauth;

public class d {

    /** Error code. */
    public int a;
    /** Error message. */
    public String b;
    /** Error detail. */
    public String c;

    public d(int code, String message, String detail) {
        this.a = code;
        this.b = message;
        this.c = detail;
    }
}
