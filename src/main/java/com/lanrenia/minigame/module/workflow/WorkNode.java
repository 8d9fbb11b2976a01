package com.lanrenia.minigame.module.workflow;

import android.util.Log;

/**
 * A node with an id and a worker. WorkFlow links it to the node that follows.
 */
public class WorkNode implements Node {
    private static final String TAG = "WorkFlow";
    private final int id;
    private final Worker worker;
    WorkNode next;

    public WorkNode(int id, Worker worker) {
        this.id = id;
        this.worker = worker;
    }

    void start() {
        Log.d(TAG, "node " + id + " started");
        worker.doWork(this);
    }

    /**
     * Starts the next node; after the last node the flow ends.
     */
    @Override
    public void onCompleted() {
        Log.d(TAG, "node " + id + " completed");
        if (next != null) {
            next.start();
        }
    }
}
