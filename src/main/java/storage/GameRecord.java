package storage;

/**
 * A finished journey, as {@link EventDatabase} keeps it.
 */
public class GameRecord {
    private final int eventId;
    private final String name;
    private final long time;

    /**
     * @param id      the row id; the store numbers its rows itself
     * @param eventId the journey index
     * @param name    the journey's title
     * @param time    when it was finished, in ms
     */
    public GameRecord(int id, int eventId, String name, long time) {
        this.eventId = eventId;
        this.name = name;
        this.time = time;
    }

    /** The journey index, which the journey list keys its rows by. */
    public int getId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
