/*
 * Holds one process-wide rule configuration and turns a log record's fields into a list of group
 * names. Configuration arrives as JSON text through update, which records an enable flag and, when
 * rules are present, builds a RuleEngine. That engine is swapped in under the instance lock while
 * the registered observers are notified. evaluate holds the same lock, asks the current engine for
 * names, and falls back to a choice by event id when no engine is set. evaluateRaw first splits an
 * encoded record into fields.
 */
package com.ut.mini.core.config;

import com.ut.mini.base.UTLogFieldsScheme;
import com.ut.mini.core.CoreState;
import com.ut.mini.core.codec.StringCodec;
import com.ut.mini.core.config.rule.RuleEngine;
import com.ut.mini.core.remote.listener.ConfigListener;
import com.ut.mini.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration manager: receives rule configuration and evaluates log fields against it
 */
public class ConfigManager extends ConfigListener {

    /**
     * Singleton
     */
    private static ConfigManager instance;

    /**
     * Current configuration
     */
    private RuleEngine config = null;

    /**
     * Whether to enable the configuration
     */
    private boolean enabled = false;

    /**
     * Observers are added and notified under the instance lock, so a notification pass never sees
     * this list change mid-iteration; each observer is told on every applied configuration, even
     * one whose rules equal the previous ones.
     */
    private List<ConfigObserver> observers = new LinkedList<ConfigObserver>();

    private ConfigManager() {

    }

    /**
     * Get config manager singleton
     *
     * @return config manager
     */
    public static synchronized ConfigManager getInstance() {
        // Creation is lazy, and the method is synchronized so concurrent first callers still share
        // one instance.
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Apply a new configuration and notify the observers
     *
     * @param config new configuration
     */
    private synchronized void applyConfig(RuleEngine config) {
        // Swapped under the lock that evaluate also holds, so an evaluation runs against either
        // the old engine or the new one.
        this.config = config;
        if (this.observers != null && this.observers.size() > 0) {
            for (ConfigObserver observer : this.observers) {
                observer.onConfigChanged();
            }
        }
    }

    public List<String> evaluateRaw(String raw) {
        if (raw != null) {
            // The field map comes from StringCodec.disassemble; a null raw string yields null
            // instead of a list.
            return evaluate(StringCodec.disassemble(raw));
        }
        return null;
    }

    public synchronized List<String> evaluate(Map<String, String> fields) {
        try {
            // When the core state is both frozen and disabled, every record gets a fixed
            // single-entry list and no rule is consulted.
            if (CoreState.getInstance().isFrozen() && CoreState.getInstance().isDisabled()) {
                List<String> dropList = new LinkedList<String>();
                dropList.add("");
                return dropList;
            }

            if (fields != null) {
                List<String> result = null;

                if (this.config != null) {
                    result = this.config.evaluate(fields);
                }

                // RuleEngine.evaluate as shown always returns at least one name, so in practice
                // this fallback runs only while no configuration has been applied.
                if (result == null || result.size() == 0) {
                    // No configured result: choose a group by event id
                    int eventId = 0;
                    if (fields.containsKey(UTLogFieldsScheme.EVENTID.toString())) {
                        // Contains the event id
                        String eventIdStr = fields.get(UTLogFieldsScheme.EVENTID.toString());
                        if (eventIdStr != null) {
                            try {
                                // A non-numeric id leaves eventId at 0, which lands in the default
                                // branch.
                                eventId = Integer.parseInt(eventIdStr);
                            } catch (Exception e) {
                            }
                        }
                    }

                    result = new ArrayList<String>();
                    String name = "";
                    switch (eventId) {
                        case 1:
                        case 61006:
                            name = "";
                            break;
                        default:
                            // Both range checks are exclusive, so ids 1000 and 2100 reach neither
                            // range and end in the final default unless a later equality test
                            // catches them.
                            if (eventId > 1000 && eventId < 2100) {
                                name = "";
                                break;
                            }
                            if (eventId > 2100 && eventId < 2200) {
                                name = "";
                                break;
                            }
                            if (eventId == 6699) {
                                name = "";
                                break;
                            }
                            if (eventId == 19999) {
                                name = "";
                                break;
                            }
                            name = "";
                            break;
                    }

                    result.add(name);
                }

                return result;
            }

            return null;
        } catch (Exception ex) {
            // Any failure while evaluating, including one thrown by the engine, yields null rather
            // than the event-id fallback.
            return null;
        }
    }

    public synchronized void addObserver(ConfigObserver observer) {
        if (observer != null) {
            this.observers.add(observer);
        }
    }

    @Override
    public void update(String name, String content) {
        // Empty content is ignored, leaving both the flag and the current engine unchanged.
        if (!StringUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // The flag is rewritten on every parsed update, even one that carries no rules,
                // and only an integer value of 1 enables it.
                this.enabled = (jsonObject.has("") && jsonObject.getInt("") == 1);
                if (jsonObject.has("")) {
                    RuleEngine config = new RuleEngine();
                    config.load(jsonObject);
                    applyConfig(config);
                }
            } catch (JSONException e) {
                // A JSONException, such as from malformed text, skips the rest of the update and
                // leaves the earlier flag and engine as they were.
                e.printStackTrace();
            }
        }
    }

    public synchronized boolean hasConfig() {
        return this.config != null;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void remove(String name) {

    }

    @Override
    public List<String> getNames() {
        List<String> names = new ArrayList<String>();
        names.add("");
        return names;
    }

}
