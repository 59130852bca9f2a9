package com.baidu.location.indoor;

import java.util.TimerTask;

/**
 * StepTracker's 30 ms timer task: runs the step detector StepTracker.detectStep().
 */
class StepDetectTask extends TimerTask {
    private final StepTracker tracker;

    StepDetectTask(StepTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.detectStep();
    }
}
