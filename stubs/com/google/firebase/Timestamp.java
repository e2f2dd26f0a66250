// Stand-in for the document-store timestamp (the Firestore library is not served here): a point
// in time in seconds and nanoseconds.
package com.google.firebase;

import java.util.Date;

public final class Timestamp {
    private final long seconds;
    private final int nanoseconds;

    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public long getSeconds() {
        return seconds;
    }

    public Date toDate() {
        return new Date(seconds * 1000 + nanoseconds / 1_000_000);
    }
}
