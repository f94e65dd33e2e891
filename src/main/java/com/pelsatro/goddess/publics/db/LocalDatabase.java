package com.pelsatro.goddess.publics.db;

import com.pelsatro.goddess.publics.TVApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local data work runs one task at a time on a background thread.
 */
public class LocalDatabase {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(TVApplication.threadFactory);

    public ExecutorService getExecutor() {
        return executor;
    }
}
