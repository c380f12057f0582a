/*
 * Keeps an ordered list of rules under a name and reports the result of the first rule that
 * matches a record.
 */
package com.ut.mini.core.config.rule;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rule collection
 */
public class RuleGroup {

    private List<ConfigRule> rules = new Vector<ConfigRule>();

    private String name = null;

    public RuleGroup(String name, JSONArray ruleDefines) {
        this.name = name;
        if (ruleDefines != null) {
            for (int i = 0; i < ruleDefines.length(); i++) {
                try {
                    JSONObject tmpObj = ruleDefines.getJSONObject(i);
                    // Entries lacking the checked key are skipped, and a malformed entry is
                    // skipped on its own because the try sits inside the loop.
                    if (tmpObj.has("")) {
                        this.rules.add(new ConfigRule(tmpObj));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public MatchResult match(Map<String, String> fields) {
        // The first matched rule decides, applied or not, so a sampled-out match hides any later
        // rule that would have let the event in; a null rule array leaves the group never
        // matching.
        for (ConfigRule rule : this.rules) {
            MatchResult result = rule.match(fields);
            if (result.isMatched()) {
                return result;
            }
        }
        MatchResult result = new MatchResult();
        result.setMatched(false);
        return result;
    }

    public String getName() {
        return name;
    }

}
