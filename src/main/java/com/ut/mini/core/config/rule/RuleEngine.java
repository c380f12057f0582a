/*
 * Holds rule groups loaded from JSON and picks the group names a log record belongs to. load puts
 * each group either into a map keyed by reserved names, such as drop and delay, or into an ordered
 * list of ordinary groups. selectGroups checks drop, then delay, then every ordinary group and one
 * more reserved group. When nothing is applied it falls back to a drop marker or a reserved
 * default. evaluate turns the chosen groups into a list of distinct names.
 */
package com.ut.mini.core.config.rule;

import com.ut.mini.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rule engine that selects the configuration groups for a set of log fields
 */
public class RuleEngine {
    /**
     * A later group loaded under the same reserved name replaces the earlier one.
     */
    private Map<String, RuleGroup> namedGroups = new HashMap<String, RuleGroup>();
    /**
     * Ordinary groups keep load order, and two with the same name are both kept; evaluate removes
     * the repeated name.
     */
    private List<RuleGroup> groups = new Vector<RuleGroup>();

    private List<RuleGroup> selectGroups(Map<String, String> fields) {
        // Drop group
        if (this.namedGroups.containsKey("drop")) {
            RuleGroup dropGroup = this.namedGroups.get("drop");
            MatchResult result = dropGroup.match(fields);
            // A drop match counts only when the event is also sampled in; a sampled-out drop match
            // falls through to the later checks, and the delay group follows the same rule.
            if (result.isMatched() && result.isApplied()) {
                List<RuleGroup> selectedGroups = new ArrayList<RuleGroup>();
                selectedGroups.add(dropGroup);
                return selectedGroups;
            }
        }

        // Delay group
        if (this.namedGroups.containsKey("delay")) {
            RuleGroup delayedGroup = this.namedGroups.get("delay");
            MatchResult result = delayedGroup.match(fields);
            if (result.isMatched() && result.isApplied()) {
                List<RuleGroup> selectedGroups = new ArrayList<RuleGroup>();
                selectedGroups.add(delayedGroup);
                return selectedGroups;
            }
        }

        // Collect every ordinary group that matches and samples the event in;
        // a match that is sampled out means the event is not allowed
        List<RuleGroup> matchedGroups = new ArrayList<RuleGroup>();
        // ruleMatched records any applied match, and ruleAllow turns false once any group matched
        // but sampled the event out. For example, group A applied plus group B sampled out gives
        // [A], because an applied match wins, while B sampled out on its own gives a drop marker.
        boolean ruleMatched = false;
        boolean ruleAllow = true;
        for (RuleGroup group : this.groups) {
            MatchResult result = group.match(fields);
            if (result.isMatched() && result.isApplied()) {
                ruleMatched = true;
                matchedGroups.add(group);
            } else if (result.isMatched() && !result.isApplied()) {
                ruleAllow = false;
            }
        }

        if (this.namedGroups.containsKey("")) {
            MatchResult result = this.namedGroups.get("").match(fields);
            if (result.isMatched() && result.isApplied()) {
                // A fresh group with no rules is added, so only its name reaches the result.
                RuleGroup selectedGroup = new RuleGroup("", null);
                ruleMatched = true;
                matchedGroups.add(selectedGroup);
            } else if (result.isMatched() && !result.isApplied()) {
                ruleAllow = false;
            }
        }

        if (!ruleMatched && !ruleAllow) {
            RuleGroup dropGroup = new RuleGroup("drop", null);
            matchedGroups.add(dropGroup);
        } else if (matchedGroups.size() > 0) {
            return matchedGroups;
        } else {
            // NO RULES MATCHED
            if (this.namedGroups.containsKey("")) {
                RuleGroup reservedGroup = this.namedGroups.get("");
                MatchResult result = reservedGroup.match(fields);
                if (result.isMatched() && result.isApplied()) {
                    matchedGroups.add(reservedGroup);
                } else {
                    RuleGroup dropGroup = new RuleGroup("drop", null);
                    matchedGroups.add(dropGroup);
                }
            } else {
                RuleGroup selectedGroup = new RuleGroup("", null);
                matchedGroups.add(selectedGroup);
            }
        }

        return matchedGroups;
    }

    private void loadGroup(JSONObject groupConfig) {
        if (groupConfig != null) {
            try {
                String groupName = null;
                if (groupConfig.has("")) {
                    groupName = groupConfig.getString("");
                }

                // Groups without a non-empty name or without a rules array are skipped silently.
                if (!StringUtils.isEmpty(groupName) && groupConfig.has("")) {
                    JSONArray ruleDefines = groupConfig.getJSONArray("");

                    RuleGroup ruleGroup = new RuleGroup(groupName, ruleDefines);
                    if (groupName.equals("") || groupName.equals("") || groupName.equals("drop") || groupName.equals("delay")) {
                        // Reserved groups are kept by name
                        this.namedGroups.put(groupName, ruleGroup);
                    } else {
                        this.groups.add(ruleGroup);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<String> evaluate(Map<String, String> fields) {
        List<RuleGroup> selectedGroups = selectGroups(fields);
        if (selectedGroups == null) {
            return null;
        }
        List<String> groupNames = new LinkedList<String>();
        for (RuleGroup group : selectedGroups) {
            // Removes repeats while keeping first-seen order, so a record matched by two ordinary
            // groups of the same name reports that name once.
            if (!groupNames.contains(group.getName())) {
                groupNames.add(group.getName());
            }
        }
        return groupNames;
    }

    public void load(JSONObject ruleConfig) {
        if (ruleConfig != null) {
            if (ruleConfig.has("")) {
                try {
                    JSONArray groupConfigs = ruleConfig.getJSONArray("");
                    // The try wraps the whole loop, so an element that is not a JSON object stops
                    // loading of it and every later group, while groups loaded before it stay.
                    for (int i = 0; i < groupConfigs.length(); i++) {
                        JSONObject groupConfig = groupConfigs.getJSONObject(i);
                        if (groupConfig != null) {
                            loadGroup(groupConfig);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
