/*
 * Merges incoming key-value data into the shared attribution map and hands it, as JSON under the
 * key "deeplinkAttribution", to AppsFlyerLib.access$2400 while the Context is still reachable. On
 * success (ˊ) the merged map then goes to access$2500. On failure (ˏ) the map is stored and the
 * error reported only when ॱˊ is non-null.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements t.c {
    /**
     * Mutated in place: keys arriving in ˊ overwrite equal keys already present, so the later
     * value wins.
     */
    private Map attributionData;
    /**
     * Held weakly so this callback does not keep the Context alive; once it is cleared,
     * storeAttribution does nothing.
     */
    private WeakReference contextRef;
    private AppsFlyerLib appsFlyerLib;

    AppsFlyerLib$1(AppsFlyerLib appsFlyerLib, Map attributionData, WeakReference contextRef) {
        this.appsFlyerLib = appsFlyerLib;
        this.attributionData = attributionData;
        this.contextRef = contextRef;
    }

    @Override
    public final void ˊ(Map<String, String> data) {
        Iterator<String> iterator = data.keySet().iterator();

        while(iterator.hasNext()) {
            String key = iterator.next();
            this.attributionData.put(key, data.get(key));
        }

        this.storeAttribution(this.attributionData);
        AppsFlyerLib.access$2500(this.attributionData);
    }

    @Override
    public final void ˏ(String error) {
        // On failure, nothing is stored unless the conversion listener ॱˊ is set.
        if (AppsFlyerLib.ॱˊ != null) {
            this.storeAttribution(this.attributionData);
            AppsFlyerLib.ॱˊ.onAttributionFailure(error);
        }

    }

    /**
     * Skips silently when the Context is gone; the map is converted with JSONObject(Map), so each
     * value is written in its JSON form.
     */
    private void storeAttribution(Map<String, String> attribution) {
        if (this.contextRef.get() != null) {
            String json = (new JSONObject(attribution)).toString();
            AppsFlyerLib.access$2400((Context)this.contextRef.get(), "deeplinkAttribution", json);
        }
    }
}
