package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the CC live SDK's TemplateInfo handed to a login listener (the SDK is not available).
 * a(), b(), c(): "1" when the room has chat, a document, questions.
 */
public class TemplateInfo {
    private String chat, pdf, qa;

    public TemplateInfo() {
    }

    public TemplateInfo(String chat, String pdf, String qa) {
        this.chat = chat;
        this.pdf = pdf;
        this.qa = qa;
    }

    public String a() { return chat; }

    public String b() { return pdf; }

    public String c() { return qa; }
}
