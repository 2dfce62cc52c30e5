package com.velrivex.android.analytics.events;

final class AutoValue_SupportTicketCreatedEvent extends SupportTicketCreatedEvent {
    AutoValue_SupportTicketCreatedEvent() {
    }

    @Override
    public String toString() {
        return "SupportTicketCreatedEvent{"
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SupportTicketCreatedEvent) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        return h;
    }
}
