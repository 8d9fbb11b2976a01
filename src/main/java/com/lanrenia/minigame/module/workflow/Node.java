package com.lanrenia.minigame.module.workflow;

/**
 * A step of a WorkFlow. Its worker calls onCompleted() to start the next step.
 */
public interface Node {
    void onCompleted();
}
