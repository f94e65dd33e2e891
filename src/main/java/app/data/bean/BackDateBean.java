package app.data.bean;

/**
 * A replay date, epoch milliseconds.
 */
public class BackDateBean {
    private long date;

    public long getDate() {
        return date;
    }
}
