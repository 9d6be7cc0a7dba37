/*
 * Records analytics events in memory and to Logcat. buildParams turns pairs into an ordered map,
 * and onEvent joins the name and map into one line. That line is appended to a list shared by all
 * callers of the single instance, and getEvents hands out a copy.
 */
package cn.com.elrotor.mobile.wxhn.statistical;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Analytics: each event is kept as a log line ("name {key=value}").
 */
public final class Monitor {
    private static final Monitor INSTANCE = new Monitor();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private Monitor() {
    }

    public static Monitor getInstance() {
        return INSTANCE;
    }

    @SafeVarargs
    public static Map<String, String> buildParams(Pair<String, String>... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Pair<String, String> pair : pairs) {
            // Null values become empty, and a repeated key keeps its first place but takes the
            // last value; for example ("id","7"),("from",null) gives {id=7, from=}.
            params.put(pair.first, pair.second == null ? "" : pair.second);
        }
        return params;
    }

    public void onEvent(String event, Map<String, String> params) {
        // With that map, onEvent("open", params) stores "open {id=7, from=}";
        // onSimpleEvent("name") stores "name {}".
        String line = event + " " + params;
        events.add(line);
        Log.i("Monitor", line);
    }

    public void onSimpleEvent(String event) {
        onEvent(event, Collections.emptyMap());
    }

    public List<String> getEvents() {
        // The copy is taken under the list's lock, so callers can iterate it while events keep
        // arriving.
        return new ArrayList<>(events);
    }
}
