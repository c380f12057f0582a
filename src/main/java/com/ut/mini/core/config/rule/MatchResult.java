/*
 * Records whether a rule matched a record's fields, whether its sampler let the event through, and
 * the rate used.
 */
package com.ut.mini.core.config.rule;

/**
 * Match result
 */
public class MatchResult {

    private boolean matched;

    // Applied
    private boolean applied = false;

    /**
     * Stays false until set, like applied, which only turns true through markApplied.
     */
    private int sampleRate;

    public void markApplied() {
        this.applied = true;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public boolean isApplied() {
        return this.applied;
    }

    public boolean isMatched() {
        return matched;
    }
}
