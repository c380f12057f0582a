// Stand-in for the UT analytics SDK's com.ut.mini.base.UTLogFieldsScheme (SDK not served): the fields the app's copy reads.
package com.ut.mini.base;

public enum UTLogFieldsScheme {
    EVENTID, PAGE, ARG1, ARG2, ARG3, ARGS
}
