/*
 * Keeps per-user viewing data in shared preferences through one process-wide instance. Watch
 * history is stored as Gson JSON under a key made from "historyList" and the current app type.
 * History writes run on the database executor, and history reads are wrapped in Observables that
 * do their work when subscribed. Favourites live in two lists of Java-serialized, Base64-encoded
 * movies: one under "movieList2" matched by name, and one per app type matched by EId. Home
 * sections, a video state and a sort-order flag use fixed keys. Each list change loads the whole
 * list, edits it and writes it back.
 */
package app.data.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import core.util.AppLog;

import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.entity.HomeSection;
import com.pelsatro.goddess.publics.entity.VideoState;
import com.pelsatro.goddess.publics.storage.DataStore;
import com.pelsatro.goddess.vod.model.History;
import com.pelsatro.goddess.vod.model.HistoryImpl;
import com.pelsatro.goddess.vod.model.Movie;
import com.google.gson.Gson;
import com.huishi.auxc.assist.helperSharedPreferences;

import rx.Observable;
import rx.Subscriber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UserDataStore {
    @SuppressLint("StaticFieldLeak")
    private static volatile UserDataStore instance = null;

    /**
     * Double-checked locking on the volatile field. The context from the first call is kept for
     * the life of the instance, and contexts passed in later calls are ignored.
     */
    public static UserDataStore getInstance(Context context) {
        if (instance == null) {
            synchronized (UserDataStore.class) {
                if (instance == null) {
                    instance = new UserDataStore();
                    instance.context = context;
                }
            }
        }

        return instance;
    }

    private Context context;

    /**
     * The lookup runs synchronously on whichever thread subscribes and emits null when no entry
     * has that EId.
     */
    public Observable<History> getHistoryById(final String tag) {
        return Observable.create(new Observable.OnSubscribe<History>() {
            @Override
            public void call(Subscriber<? super History> subscriber) {
                subscriber.onStart();
                subscriber.onNext(findHistoryById(tag));
                subscriber.onCompleted();
            }
        });
    }


    /**
     * Runs on the database executor and only logs the outcome, so the caller gets no result.
     */
    public void saveHistoryAsync(final History history) {
        TVApplication
                .getInstance()
                .getDatabase()
                .getExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean flag = saveHistory(history);
                        AppLog.debug(flag ? "保存记录成功" : "保存记录失败");
                    }
                });
    }

    /**
     * Drops the whole history for the current app type, off the calling thread.
     */
    public void flushHistory() {
        TVApplication
                .getInstance()
                .getDatabase()
                .getExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        helperSharedPreferences.remove("historyList" + DataStore.getDataApp(), context);
                    }
                });
    }

    public void deleteHistory(final History history) {
        TVApplication
                .getInstance()
                .getDatabase()
                .getExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        removeHistory(history);
                    }
                });
    }

    private History findHistoryById(String id) {
        List<History> histories = loadHistoryList();
        if (histories == null) {
            return null;
        }

        for (History e : histories) {
            if (e.getEId() != null && e.getEId().equals(id)) {
                return e;
            }
        }

        return null;
    }

    /**
     * Replaces any entry with the same EId and appends the new one, so the latest save is always
     * last; stored [A, B, C] with B saved again becomes [A, C, B'].
     */
    private boolean saveHistory(History history) {
        List<History> histories = loadHistoryList();
        if (histories == null) {
            histories = new ArrayList<>();
            histories.add(history);

            saveHistoryList(histories);
            return true;
        }
        int pos = 0;

        for (History e : histories) {
            if (e.getEId() != null && e.getEId().equals(history.getEId())) {
                // The break right after the removal stops the for-each before its iterator
                // advances over the changed list.
                histories.remove(pos);
                break;
            }

            pos++;
        }
        histories.add(history);
        return saveHistoryList(histories);
    }

    /**
     * Deletes the first entry whose EId matches and writes the list back even when nothing
     * matched.
     */
    private boolean removeHistory(History history) {
        List<History> histories = loadHistoryList();
        if (histories == null) {
            return false;
        }

        int pos = 0;

        for (History e : histories) {
            if (e.getEId() != null && e.getEId().equals(history.getEId())) {
                histories.remove(pos);
                break;
            }
            pos++;
        }
        return saveHistoryList(histories);
    }

    // History is kept as JSON under a key per app type.
    private boolean saveHistoryList(List<History> histories) {
        HistoryImpl holder = new HistoryImpl();
        String dataApp = DataStore.getDataApp();
        // A null list clears the key and reports false.
        if (histories == null) {
            helperSharedPreferences.remove("historyList" + dataApp, context);
            return false;
        }
        holder.setHistoryList(histories);
        String json = new Gson().toJson(holder);
        helperSharedPreferences.saveValue("historyList" + dataApp, json, context);
        return true;
    }

    /**
     * A missing or empty stored string yields an empty list rather than null.
     */
    private List<History> loadHistoryList() {
        String json = helperSharedPreferences.getString("historyList" + DataStore.getDataApp(), context);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            Gson gson = new Gson();
            HistoryImpl history = gson.fromJson(json, HistoryImpl.class);
            return history.getHistoryList();
        }
    }

    /**
     * Emits the current app type's list at subscribe time.
     */
    public Observable<List<History>> getHistoryListObservable() {
        return Observable.create(new Observable.OnSubscribe<List<History>>() {
            @Override
            public void call(Subscriber<? super List<History>> subscriber) {
                subscriber.onStart();
                subscriber.onNext(loadHistoryList());
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Works on the "movieList2" list, matched by name. Matching entries are removed and true is
     * returned. Otherwise the movie is appended and false is returned, which includes the case
     * where nothing was stored yet.
     */
    public boolean toggleFavoriteByName(Movie movie) {
        List<Movie> movies = loadFavoriteMovies();
        if (movies == null) {
            movies = new ArrayList<>();
            movies.add(movie);

            saveFavoriteMovies(movies);
            return false;
        }

        boolean found = false;
        int pos = 0;

        while (movies.size() > pos) {
            if (movies.get(pos).getName().equals(movie.getName())) {
                found = true;
                movies.remove(pos);
            }
            pos = pos + 1;
        }

        if (found) {
            saveFavoriteMovies(movies);
        } else {
            movies.add(movie);
            saveFavoriteMovies(movies);
        }

        return found;
    }

    /**
     * Scans the whole "movieList2" list for an equal name; with no stored list it returns false.
     */
    public boolean hasMovieNamed(Movie movie) {
        List<Movie> movies = loadFavoriteMovies();
        if (movies == null) {
            return false;
        }
        boolean found = false;
        int pos = 0;
        while (movies.size() > pos) {
            if (movies.get(pos).getName().equals(movie.getName())) {
                found = true;
            }
            pos = pos + 1;
        }
        return found;
    }


    /**
     * Clears only the per-app-type EId list, not the name-matched "movieList2" list.
     */
    public void clearMovieList() {
        helperSharedPreferences.remove("movieList" + DataStore.getDataApp(), context);
    }

    // Lists are stored as Base64 of their Java serialization.
    public boolean saveHomeList(List<HomeSection> list) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(list);
            byte[] bytes = bo.toByteArray();
            String buff = new String(Base64.encode(bytes, Base64.DEFAULT));
            helperSharedPreferences.saveValue("Home_Back", buff, context);
        } catch (IOException e) {
            AppLog.error("Save Fav list err " + e);
            return false;
        }
        return true;
    }

    /**
     * Returns null for an empty stored string, or when decoding or deserializing throws.
     */
    public List<HomeSection> loadHomeList() {
        String base64Str = helperSharedPreferences.getString("Home_Back", context);
        if (base64Str.equals("")) {
            return null;
        }
        byte[] base;
        base = Base64.decode(base64Str, Base64.DEFAULT);
        ByteArrayInputStream bi = new ByteArrayInputStream(base);
        List<HomeSection> homeSectionList = null;
        try {
            ObjectInputStream oi = new ObjectInputStream(bi);
            homeSectionList = (List<HomeSection>) oi.readObject();
        } catch (Exception e) {
            return null;
        }
        return homeSectionList;
    }

    /**
     * Decodes the same way as loadHomeList, from the "Video_Back" key, which no method in this
     * class writes.
     */
    public VideoState loadVideoState() {
        String base64Str = helperSharedPreferences.getString("Video_Back", context);
        if (base64Str.equals("")) {
            return null;
        }
        byte[] base;
        base = Base64.decode(base64Str, Base64.DEFAULT);
        ByteArrayInputStream bi = new ByteArrayInputStream(base);
        VideoState videoState = null;
        try {
            ObjectInputStream oi = new ObjectInputStream(bi);
            videoState = (VideoState) oi.readObject();
        } catch (Exception e) {
            return null;
        }
        return videoState;
    }



    /**
     * Works on the per-app-type list, matched by EId. An existing entry with that EId is removed
     * and the movie appended, so adding it again moves it to the end.
     */
    public boolean addFavorite(Movie movie) {
        List<Movie> movies = loadMovieListForApp();
        if (movies == null) {
            movies = new ArrayList<Movie>();
            movies.add(movie);
            saveMovieListForApp(movies);
            return true;
        } else {
            int pos = 0;
            while (movies.size() > pos) {
                if (movies.get(pos).getEId().equals(movie.getEId())) {
                    movies.remove(pos);
                    break;
                }
                pos = pos + 1;
            }
            movies.add(movie);
            return saveMovieListForApp(movies);
        }
    }

    /**
     * A null movie, a missing list or an empty list all give false.
     */
    public boolean containsFavorite(Movie movie) {
        if(movie==null){
            return  false;
        }
        List<Movie> movies = loadMovieListForApp();
        AppLog.debug("list-----" + movies);
        if (movies == null) {
            return false;
        } else if (movies.isEmpty()) {
            return false;
        } else {
            for (Movie e : movies) {
                if (e.getEId().equals(movie.getEId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Writes the list back even when no EId matched; with no list stored, returns false.
     */
    public boolean removeFavorite(Movie movie) {
        List<Movie> movies = loadMovieListForApp();
        if (movies == null) {
            return false;
        }
        int pos = 0;
        for (Movie e : movies) {
            if (e.getEId().equals(movie.getEId())) {
                movies.remove(pos);
                break;
            }
            pos = pos + 1;
        }
        return saveMovieListForApp(movies);
    }

    /**
     * If serialization throws, the error is logged and false is returned before saveValue runs, so
     * the stored value stays as it was.
     */
    private boolean saveFavoriteMovies(List<Movie> movies) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(movies);

            byte[] bytes = bo.toByteArray();

            String buff = new String(Base64.encode(bytes, Base64.DEFAULT));

            helperSharedPreferences.saveValue("movieList2", buff, context);

        } catch (IOException e) {
            AppLog.error("Save Fav list err " + e);
            return false;
        }
        return true;
    }

    /**
     * Returns null, not an empty list, when the key is empty or its content can't be read back.
     */
    public List<Movie> loadFavoriteMovies() {
        String base64Str = helperSharedPreferences.getString("movieList2", context);

        if (base64Str.equals("")) {
            return null;
        }
        byte[] base;

        base = Base64.decode(base64Str, Base64.DEFAULT);

        ByteArrayInputStream bi = new ByteArrayInputStream(base);
        List<Movie> movies = null;
        try {
            ObjectInputStream oi = new ObjectInputStream(bi);
            movies = (List<Movie>) oi.readObject();
        } catch (Exception e) {
            return null;
        }
        return movies;
    }

    /**
     * The key is "movieList" joined with the current app type, so each app type keeps its own
     * favourites.
     */
    private boolean saveMovieListForApp(List<Movie> movies) {
                String dataApp = DataStore.getDataApp();
                AppLog.debug("----111-----" + dataApp);
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                try {
                    ObjectOutputStream oo = new ObjectOutputStream(bo);
                    oo.writeObject(movies);
                    byte[] bytes = bo.toByteArray();
                    String buff = new String(Base64.encode(bytes, Base64.DEFAULT));
                    helperSharedPreferences.saveValue("movieList" + dataApp, buff, context);
                } catch (IOException e) {
                    AppLog.error("Save Fav list err " + e);
                    return false;
                }

        return true;
    }

    /**
     * A null result is what addFavorite treats as the first add and removeFavorite as nothing to
     * remove.
     */
    public List<Movie> loadMovieListForApp() {

        String dataApp = DataStore.getDataApp();
        AppLog.debug("----app类型111-----" + dataApp);

        String base64Str = helperSharedPreferences.getString("movieList" + dataApp, context);

        if (base64Str.equals("")) {
            return null;
        }

        byte[] base;

        base = Base64.decode(base64Str, Base64.DEFAULT);
        ByteArrayInputStream bi = new ByteArrayInputStream(base);
        List<Movie> movies = null;
        try {
            ObjectInputStream oi = new ObjectInputStream(bi);
            movies = (List<Movie>) oi.readObject();
        } catch (Exception e) {
            return null;
        }
        return movies;
    }

    /**
     * Kept as a boolean under "DesOrAsc", which isDescendingOrder reads back.
     */
    public void setDescendingOrder(boolean isDescending) {
        helperSharedPreferences.saveValue("DesOrAsc", isDescending, context);
    }

    public boolean isDescendingOrder() {
        return helperSharedPreferences.getBoolean("DesOrAsc", context);
    }
}
