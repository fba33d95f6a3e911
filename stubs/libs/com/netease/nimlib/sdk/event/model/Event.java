// Stand-in for the NIM published event (e.g. an online state): its type, who published it and
// when. No event service is here; EventFilter works on these values.
package com.netease.nimlib.sdk.event.model;

public class Event {

    private final int eventType;
    private final String publisherAccount;
    private final long publishTime;

    public Event(int eventType, String publisherAccount, long publishTime) {
        this.eventType = eventType;
        this.publisherAccount = publisherAccount;
        this.publishTime = publishTime;
    }

    public int getEventType() {
        return eventType;
    }

    public String getPublisherAccount() {
        return publisherAccount;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
