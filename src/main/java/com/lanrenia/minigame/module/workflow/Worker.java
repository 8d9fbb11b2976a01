package com.lanrenia.minigame.module.workflow;

/**
 * The work of one node. Call current.onCompleted() when done; not calling it stops the flow.
 */
public interface Worker {
    void doWork(Node current);
}
