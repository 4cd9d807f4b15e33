// Stand-in for the QQ open SDK (com.tencent.tauth, obfuscated names), which no registry here
// serves: only the members this app calls. This is the share listener (IUiListener).
package com.tencent.tauth;

public interface b {
    void onComplete(Object response);

    void onError(d error);

    void onCancel();
}
