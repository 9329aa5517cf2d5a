// Stand-in for Mixpanel's MixpanelAPI: records each tracked event in sTrackedEvents instead of sending it;
// a timed event gets "$duration" (seconds since timeEvent) in its properties, as Mixpanel adds it.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {
    public static class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    /** Every event tracked since the process started, in order. */
    public static final List<Event> sTrackedEvents = Collections.synchronizedList(new ArrayList<Event>());

    private final Map<String, Long> mEventStarts = new HashMap<>();

    /**
     * Unlike Mixpanel, which shares one instance per token, each call returns a new one, so
     * timeEvent starts aren't shared.
     */
    public static MixpanelAPI getInstance(Context context, String token) {
        return new MixpanelAPI();
    }

    public void timeEvent(String eventName) {
        mEventStarts.put(eventName, System.currentTimeMillis());
    }

    public void track(String eventName, JSONObject properties) {
        Long start = mEventStarts.remove(eventName);
        if (start != null) {
            try {
                properties = new JSONObject(properties == null ? "{}" : properties.toString());
                properties.put("$duration", (System.currentTimeMillis() - start) / 1000.0);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        sTrackedEvents.add(new Event(eventName, properties));
    }

    public void track(String eventName) {
        track(eventName, null);
    }
}
