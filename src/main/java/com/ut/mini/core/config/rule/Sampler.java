/*
 * Maps event ids to sampling percentages and decides at random whether one occurrence is let
 * through. sampleEvent finds the most specific entry for an id, trying the exact id, then rounded
 * ids, then catch-all keys. sampleEntry then rolls against that entry's percentage. The result
 * keeps "an entry covered this id" apart from "this occurrence was sampled in", which ConfigRule
 * uses to tell a non-match from a sampled-out match.
 */
package com.ut.mini.core.config.rule;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Sampler
 */
public class Sampler {

    /**
     * Static, so lookups and additions on every Sampler instance wait on this one lock.
     */
    protected static final Object lock = new Object();

    protected Map<String, SampleEntry> entries = new HashMap<String, SampleEntry>();

    private Random random = new Random();

    public Sampler() {

    }

    /**
     * Sampling event
     *
     * @param eventId ut event id
     * @return sampling result for the event
     */
    public SampleResult sampleEvent(int eventId) {
        synchronized (lock) {
            // A negative id reports no entry found, so the rule does not match it.
            if (eventId < 0) {
                SampleResult result = new SampleResult();
                result.setSampled(false);
                return result;
            }

            String eventIdString = eventId + "";

            SampleEntry entry = this.entries.get(eventIdString);
            if (entry != null) {
                return sampleEntry(entry);
            }

            // Fall back to the event id rounded down to hundreds, then to thousands
            String eventIdStringNormalized = (eventId - eventId % 100) + "";
            // For 2345 the lookups are "2345", then "2300", then "2000"; for 19999 they are
            // "19999", "19900", "19000".
            entry = this.entries.get(eventIdStringNormalized);
            if (entry != null) {
                return sampleEntry(entry);
            }

            eventIdStringNormalized = (eventId - eventId % 1000) + "";
            entry = this.entries.get(eventIdStringNormalized);
            if (entry != null) {
                return sampleEntry(entry);
            }

            // Ids above 20000 try "-3" and then, being above 10000 too, "-2"; every id ends with
            // "-1". With only "-2" and "-1" set, id 25000 samples by "-2".
            if (eventId > 20000) {
                entry = this.entries.get("-3");
                if (entry != null) {
                    return sampleEntry(entry);
                }
            }

            if (eventId > 10000) {
                entry = this.entries.get("-2");
                if (entry != null) {
                    return sampleEntry(entry);
                }
            }

            entry = this.entries.get("-1");
            // With no entry at any tier the result is marked not found, which keeps the rule from
            // matching.
            if (entry == null) {
                SampleResult result = new SampleResult();
                result.setSampled(false);
                result.setRate(0);
                return result;
            }
            return sampleEntry(entry);
        }
    }

    public SampleResult sampleEntry(SampleEntry entry) {
        SampleResult result = new SampleResult();
        result.setRuleFound(true);
        // ruleFound is set before the range check, so a 0 percent entry still counts as found but
        // is never sampled in, and RuleEngine then treats the match as a reason to drop.
        if (entry != null && entry.percentage <= 100 && entry.percentage > 0) {
            result.setRate(entry.percentage);
            // nextInt(100) yields 0..99, so a percentage of 30 passes on 30 of the 100 values and
            // 100 always passes.
            if (random.nextInt(100) % 100 < entry.percentage) {
                result.setSampled(true);
                result.markApplied();
                return result;
            }
        }
        result.setSampled(false);
        return result;
    }

    public void addEntry(int eventId, int percentage) {

        synchronized (lock) {
            // Negative percentages are ignored; otherwise any existing entry for the id is
            // replaced.
            if (percentage >= 0) {
                String eventIdStr = eventId + "";
                if (this.entries.get(eventIdStr) != null) {
                    this.entries.remove(eventIdStr);
                }

                SampleEntry entry = new SampleEntry();
                entry.setEventId(eventId);
                entry.setPercentage(percentage);

                this.entries.put(eventIdStr, entry);
            }
        }
    }

    public static class SampleResult {
        private boolean sampled;

        private int rate;

        private boolean ruleFound = false;

        private boolean applied = false;

        public void markApplied() {
            this.applied = true;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setSampled(boolean sampled) {
            this.sampled = sampled;
        }

        public void setRuleFound(boolean ruleFound) {
            this.ruleFound = ruleFound;
        }

        public boolean isApplied() {
            return this.applied;
        }

        public int getRate() {
            return rate;
        }

        public boolean isRuleFound() {
            return ruleFound;
        }
    }

    class SampleEntry {
        private int eventId;
        private int percentage;

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }
    }
}
