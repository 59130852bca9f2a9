package com.baidu.location.indoor;

import java.util.TimerTask;

/**
 * o's 30 ms timer task: runs the step detector o.l().
 */
class q extends TimerTask {
    private final o tracker;

    q(o tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.l();
    }
}
