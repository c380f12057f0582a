// Stand-in for Tencent IM's com.tencent.imsdk.TIMMessage (the IM SDK can't be had): a message, its parts, sender and time.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    String sender = "";
    String peer = "";
    long timestamp;
    boolean self;

    /**
     * Always 0 in this stub; the real call can return a failure code.
     */
    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }

    public long getElementCount() {
        return elements.size();
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since 1970. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    TIMMessage copyFor(boolean self) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.sender = sender;
        copy.peer = peer;
        copy.timestamp = timestamp;
        copy.self = self;
        return copy;
    }
}
