// Stand-in for React Native's ViewManager: makes a view for a tag and sets props by @ReactProp name.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(int reactTag, ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        return view;
    }

    /**
     * Takes a plain map and invokes the setters reflectively with no value conversion, unlike
     * React Native's ReactStylesDiffMap.
     */
    public void updateProperties(T viewToUpdate, Map<String, Object> props) throws ReflectiveOperationException {
        for (Method setter : getClass().getMethods()) {
            ReactProp prop = setter.getAnnotation(ReactProp.class);
            if (prop != null && props.containsKey(prop.name())) {
                setter.invoke(this, viewToUpdate, props.get(prop.name()));
            }
        }
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
