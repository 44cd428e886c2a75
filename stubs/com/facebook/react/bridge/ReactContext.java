// Stand-in for React Native's JS host.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private final List<String> mJSCalls;
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        this(base, new ArrayList<String>());
    }

    protected ReactContext(Context base, List<String> jsCalls) {
        super(base);
        mJSCalls = jsCalls;
    }

    /** Every call that reached JS, as "method arg1 arg2 ...", in order. */
    public List<String> getJSCalls() {
        return mJSCalls;
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        // Unlike React Native, which sends each call to JS, this proxy only records the method
        // name and each argument's text, then returns null.
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    for (Object arg : args) {
                        call.append(' ').append(arg);
                    }
                    mJSCalls.add(call.toString());
                    return null;
                });
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }
}
