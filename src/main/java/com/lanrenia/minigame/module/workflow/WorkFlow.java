package com.lanrenia.minigame.module.workflow;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its nodes in the order they were added, each one after the previous one completes.
 */
public class WorkFlow {
    private final WorkNode first;

    private WorkFlow(WorkNode first) {
        this.first = first;
    }

    /**
     * Runs the first node. An empty flow does nothing.
     */
    public void start() {
        if (first != null) {
            first.start();
        }
    }

    public static class Builder {
        private final List<WorkNode> nodes = new ArrayList<>();

        public Builder withNode(WorkNode node) {
            nodes.add(node);
            return this;
        }

        public WorkFlow create() {
            for (int i = 0; i + 1 < nodes.size(); i++) {
                nodes.get(i).next = nodes.get(i + 1);
            }
            return new WorkFlow(nodes.isEmpty() ? null : nodes.get(0));
        }
    }
}
