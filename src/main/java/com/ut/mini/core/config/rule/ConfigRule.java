/*
 * Parses one rule from JSON into a per-event sampler plus optional allowed values for the page and
 * argument fields, then tests a record's fields against them. match looks up the record's event id
 * in the sampler first. Only when the sampler has an entry covering that id are the five field
 * filters checked, and all of them must pass. The result carries whether the event was sampled in
 * and the rate that applied.
 */
package com.ut.mini.core.config.rule;

import com.ut.mini.base.UTLogFieldsScheme;
import com.ut.mini.util.StringUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config rule
 */
public class ConfigRule {

    private Sampler sampler = null;

    private String[] pages = null;

    private String[] arg1Values = null;

    private String[] arg2Values = null;

    private String[] arg3Values = null;

    private String[] argsValues = null;

    public ConfigRule(JSONObject ruleObject) {
        // The sampler is created before parsing, so a rule whose JSON fails still holds an empty
        // sampler, which makes match report no match for every event.
        this.sampler = new Sampler();
        try {
            // A missing sampler array throws here and also skips reading the filters, leaving all
            // of them null.
            JSONArray samplesArrays = ruleObject.getJSONArray("");
            for (int i = 0; i < samplesArrays.length(); i++) {
                JSONObject samplerObject = samplesArrays.getJSONObject(i);

                int eventId = samplerObject.optInt("");
                int rate = samplerObject.optInt("");
                // Entries with event id 0 or a rate outside 0..100 are not added by this check.
                if (eventId != 0 && rate >= 0 && rate <= 100) {
                    this.sampler.addEntry(eventId, rate);
                }

                // When the object lacks the checked key, the event gets a 100 percent entry,
                // replacing any entry just added for the same id; this runs even for an id of 0.
                if (!samplerObject.has("")) {
                    this.sampler.addEntry(eventId, 100);
                }
            }

            this.pages = readStringArray("", ruleObject);
            this.arg1Values = readStringArray("", ruleObject);
            this.arg2Values = readStringArray("", ruleObject);
            this.arg3Values = readStringArray("", ruleObject);
            this.argsValues = readStringArray("", ruleObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty patterns accept every value. Otherwise a pattern wrapped in percent signs
     * matches as a substring and any other pattern must equal the value: "%cart%" accepts
     * "page_cart_list", while "cart" accepts only "cart". A null or empty value fails any
     * non-empty pattern list.
     */
    private boolean matches(String value, String[] patterns) {
        if (patterns == null || patterns.length == 0) {
            return true;
        }

        try {
            if (!StringUtils.isEmpty(value) && patterns != null && patterns.length > 0) {
                for (String pattern : patterns) {
                    if (pattern.startsWith("%") && pattern.endsWith("%")) {
                        String patternCore = pattern.substring(1, pattern.length() - 1);
                        if (value.contains(patternCore)) {
                            return true;
                        }
                    } else if (value.equals(pattern)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns null, which match treats as no filter, when the key is missing, is not an array, or
     * the array is empty.
     */
    private String[] readStringArray(String tag, JSONObject obj) {
        try {
            JSONArray array = obj.getJSONArray(tag);
            if (array != null && array.length() > 0) {
                String[] subRules = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    subRules[i] = array.getString(i);
                }
                return subRules;
            }
        } catch (JSONException e) {
            // Missing or invalid array yields null
        }
        return null;
    }

    public MatchResult match(Map<String, String> fields) {
        try {

            if (fields != null && this.sampler != null) {
                // A missing or non-numeric event id throws NumberFormatException here and ends in
                // the unmatched result below.
                int eventId = Integer.valueOf(fields.get(UTLogFieldsScheme.EVENTID.toString()));

                if (this.sampler != null) {
                    Sampler.SampleResult sampleResult = this.sampler.sampleEvent(eventId);
                    // isRuleFound is false when no sampler entry covers the id, so the field
                    // filters are never evaluated for such events.
                    if (sampleResult.isRuleFound()) {
                        // PAGE
                        String page = fields.get(UTLogFieldsScheme.PAGE.toString());
                        String arg1 = fields.get(UTLogFieldsScheme.ARG1.toString());
                        String arg2 = fields.get(UTLogFieldsScheme.ARG2.toString());
                        String arg3 = fields.get(UTLogFieldsScheme.ARG3.toString());
                        String args = fields.get(UTLogFieldsScheme.ARGS.toString());

                        if (matches(page, this.pages) && matches(arg1, this.arg1Values)
                                && matches(arg2, this.arg2Values) && matches(arg3, this.arg3Values)
                                && matches(args, this.argsValues)) {
                            MatchResult result = new MatchResult();
                            // A matched result that is not applied means the event was sampled
                            // out, which RuleEngine treats as a reason to drop it.
                            if (sampleResult.isApplied()) {
                                result.markApplied();
                            }
                            result.setSampleRate(sampleResult.getRate());
                            result.setMatched(true);
                            return result;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MatchResult result = new MatchResult();
        result.setMatched(false);
        return result;
    }

}
