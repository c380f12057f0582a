// Stand-in for Tencent IM's com.tencent.imsdk.TIMTextElem (the IM SDK can't be had): the text part of a message.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
