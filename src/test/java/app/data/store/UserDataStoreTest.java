/*
 * Robolectric tests for UserDataStore's history, favourites, order flag and home list. Each test
 * starts from reset singletons with data app "live". History writes go through the database
 * executor, so the tests wait for it before reading, while favourites and the home list are
 * checked at once. Switching DataStore to "vod" shows entries are kept per data app.
 */
package app.data.store;

import static com.pelsatro.goddess.TestSupport.bean;
import static com.pelsatro.goddess.TestSupport.json;
import static org.junit.Assert.*;

import com.pelsatro.goddess.TestSupport;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.entity.HomeSection;
import com.pelsatro.goddess.publics.storage.DataStore;
import com.pelsatro.goddess.vod.model.History;
import com.pelsatro.goddess.vod.model.Movie;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDataStoreTest {
    private UserDataStore store;

    @Before
    public void setUp() throws Exception {
        // Clears singletons so each test gets a fresh store with no state from another.
        TestSupport.resetSingletons();
        store = UserDataStore.getInstance(TVApplication.getInstance());
        // Set after the store is made; later switches still change results, so the store reads the
        // data app per call.
        DataStore.setDataApp("live");
    }

    private static void awaitExecutor() throws Exception {
        // The executor runs one task at a time in order, so waiting on a queued no-op means every
        // earlier save or delete has finished.
        TVApplication.getInstance().getDatabase().getExecutor().submit(() -> null).get();
    }

    /**
     * Builds a History from JSON holding only its eId.
     */
    private static History history(String id) {
        return bean("{'eId':'" + id + "'}", History.class);
    }

    private static Movie movie(String id, String name) {
        return bean("{'eId':'" + id + "','name':'" + name + "'}", Movie.class);
    }

    private String historyJson() {
        return json(store.getHistoryListObservable().toBlocking().single());
    }

    @Test
    public void historyKeepsOneEntryPerIdAndDataApp() throws Exception {
        store.saveHistoryAsync(history("a"));
        store.saveHistoryAsync(history("b"));
        // Saving "a" again moves it after "b", so the list keeps one entry per id with the latest
        // save last.
        store.saveHistoryAsync(history("a"));
        awaitExecutor();
        assertEquals("a", store.getHistoryById("a").toBlocking().single().getEId());
        assertEquals("[{'eId':'b'},{'eId':'a'}]", historyJson());
        store.deleteHistory(history("b"));
        awaitExecutor();
        assertEquals("[{'eId':'a'}]", historyJson());
        DataStore.setDataApp("vod");
        // An entry saved under "live" is not found under "vod".
        assertNull(store.getHistoryById("a").toBlocking().single());
        DataStore.setDataApp("live");
        store.flushHistory();
        awaitExecutor();
        // A flushed history reads back as an empty list, not null.
        assertEquals("[]", historyJson());
    }

    @Test
    public void movieFavouritesByNameAndPerDataApp() {
        // Removing from an empty favourites list returns false.
        assertFalse(store.removeFavorite(movie("1", "Up")));
        // Toggling returns whether a movie of that name was already there, and adds it when it was
        // not.
        assertFalse(store.toggleFavoriteByName(movie("1", "Up")));
        // Matching is by name only: eId 9 finds the movie saved with eId 1.
        assertTrue(store.hasMovieNamed(movie("9", "Up")));
        assertTrue(store.toggleFavoriteByName(movie("9", "Up")));
        assertFalse(store.hasMovieNamed(movie("1", "Up")));

        store.addFavorite(movie("1", "Up"));
        store.addFavorite(movie("2", "Cars"));
        // The same eId replaces the earlier entry and moves it last, so "Up" becomes "Up 2" after
        // "Cars".
        store.addFavorite(movie("1", "Up 2"));
        assertEquals("[{'eId':'2','name':'Cars'},{'eId':'1','name':'Up 2'}]",
                json(store.loadMovieListForApp()));
        // An empty name still matches, because containsFavorite compares eId.
        Movie up = movie("1", "");
        assertTrue(store.containsFavorite(up));
        DataStore.setDataApp("vod");
        assertFalse(store.containsFavorite(up));
        DataStore.setDataApp("live");
        store.removeFavorite(up);
        assertFalse(store.containsFavorite(up));
        store.clearMovieList();
        // After clearing, the list loads as null rather than empty, unlike a flushed history.
        assertNull(store.loadMovieListForApp());

        store.setDescendingOrder(true);
        assertTrue(store.isDescendingOrder());
        store.setDescendingOrder(false);
        assertFalse(store.isDescendingOrder());
    }

    @Test
    public void homeListRoundTrips() {
        // Nothing saved yet, so both the home list and the video state load as null.
        assertNull(store.loadHomeList());
        assertNull(store.loadVideoState());
        // A successful save returns true, and both sections read back.
        assertTrue(store.saveHomeList(new ArrayList<>(Arrays.asList(new HomeSection(), new HomeSection()))));
        assertEquals(2, store.loadHomeList().size());
    }
}
