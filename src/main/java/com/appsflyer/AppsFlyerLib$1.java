package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements t.c {
    private Map ॱ;
    private WeakReference ˎ;
    private AppsFlyerLib ˋ;

    AppsFlyerLib$1(AppsFlyerLib appsFlyerLib, Map attributionData, WeakReference contextRef) {
        this.ˋ = appsFlyerLib;
        this.ॱ = attributionData;
        this.ˎ = contextRef;
    }

    /**
     * Copies each returned entry into the map passed at construction, overwriting equal keys. It
     * then stores the map as JSON and passes it on.
     */
    @Override
    public final void ˊ(Map<String, String> data) {
        Iterator iterator = data.keySet().iterator();

        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            this.ॱ.put(key, data.get(key));
        }

        this.ˋ(this.ॱ);
        AppsFlyerLib.access$2500(this.ॱ);
    }

    @Override
    public final void ˏ(String error) {
        // On failure, nothing is stored unless ॱˊ is set.
        if (AppsFlyerLib.ॱˊ != null) {
            this.ˋ(this.ॱ);
            AppsFlyerLib.ॱˊ.onAttributionFailure(error);
        }

    }

    private void ˋ(Map<String, String> attribution) {
        // The weak reference may already be cleared; then nothing is written.
        if (this.ˎ.get() != null) {
            String json = (new JSONObject(attribution)).toString();
            AppsFlyerLib.access$2400((Context)this.ˎ.get(), "deeplinkAttribution", json);
        }
    }
}
