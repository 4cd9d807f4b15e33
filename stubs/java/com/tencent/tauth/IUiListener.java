// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry here serves: only the
// members this app calls. This is the share listener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
