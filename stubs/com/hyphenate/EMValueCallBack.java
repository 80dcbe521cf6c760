// Stand-in for the Easemob chat SDK's com.hyphenate.EMValueCallBack: the result of an operation with a value.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
