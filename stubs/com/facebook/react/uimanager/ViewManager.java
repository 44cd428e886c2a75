// Stand-in for React Native's JS host.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public T createView(int reactTag, ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        return view;
    }

    /** Hands each prop to the setter whose @ReactProp has its name; JS numbers come as Double. */
    public void updateProperties(T view, Map<String, Object> props) throws Exception {
        for (Method setter : getClass().getMethods()) {
            ReactProp prop = setter.getAnnotation(ReactProp.class);
            if (prop != null && props.containsKey(prop.name())) {
                Object value = props.get(prop.name());
                // Only float setters get their number converted here, unlike React Native, which
                // also converts for int setters and passes defaults for null props.
                setter.invoke(this, view, setter.getParameterTypes()[1] == float.class ? ((Number) value).floatValue() : value);
            }
        }
    }
}
