/*
 * Keeps only the newest published state for each pair of event type and publisher account. A
 * single lazily created instance maps each pair to the latest publish time it has seen.
 * filterOlderEvent drops events older than that time and records the rest, so each result depends
 * on every earlier call.
 */
package com.sellavel.luckee.ClordMessage.event;

import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventFilter {

    /**
     * The holder class, and with it the instance, is initialised only on the first getInstance
     * call.
     */
    private static class Instance {
        private static EventFilter instance = new EventFilter();
    }

    public static EventFilter getInstance() {
        return Instance.instance;
    }

    private static class KeyModel {
        private int eventType;
        private String id = "";

        public KeyModel(int eventType, String id) {
            this.eventType = eventType;
            this.id = id;
        }

        @Override
        public int hashCode() {
            if (id == null) {
                return eventType;
            }
            // Example: type 1 with id "a" (hash 97) gives 1 + 97 * 32 = 3105; a null id hashes to
            // the type alone, consistent with equals treating two null ids as equal.
            return eventType + id.hashCode() * 32;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof KeyModel)) {
                return false;
            }
            KeyModel km = (KeyModel) obj;
            if (this.eventType != km.eventType) {
                return false;
            }
            if (id == null) {
                return km.id == null;
            }
            return this.id.equals(km.id);
        }
    }

    private Map<KeyModel, Long> timeFilter;

    private EventFilter() {
        timeFilter = new HashMap<>();
    }

    /**
     * 获取更新的事件最新状态
     *
     * @param events 事件列表
     * @return 最新事件状态
     */
    public List<Event> filterOlderEvent(List<Event> events) {
        // Null or empty input yields null, not an empty list.
        List<Event> filteredEvents = null;
        if (events != null && !events.isEmpty()) {
            filteredEvents = new ArrayList<>();
            for (Event event : events) {
                KeyModel km = new KeyModel(event.getEventType(), event.getPublisherAccount());
                long eventTime = event.getPublishTime();
                // Only a strictly older time is dropped: with 100 stored, an event at 90 is
                // skipped, 100 passes again, and 120 passes and becomes the stored time.
                if (timeFilter.containsKey(km) && eventTime < timeFilter.get(km)) {
                    continue;
                }
                timeFilter.put(km, eventTime);
                filteredEvents.add(event);
            }
        }

        return filteredEvents;
    }
}
