// Stand-in for the document-store timestamp (the Firestore library is not served here): a point
// in time in seconds and nanoseconds.
package unnamed;

import java.util.Date;

public final class km6 {
    public final long seconds;
    public final int nanoseconds;

    public km6(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public Date toDate() {
        return new Date(seconds * 1000 + nanoseconds / 1_000_000);
    }
}
