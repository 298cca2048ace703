package com.teldevia.serve.myIm.emoji;

/**
 * One key of the emoji grid: id 0 is the delete key, any other id is the emoji's code point.
 */
public class EmojiBean {
    private int id;
    private String unicodeInt;

    public EmojiBean(int id, String unicodeInt) {
        this.id = id;
        this.unicodeInt = unicodeInt;
    }

    public int getId() {
        return id;
    }

    public String getUnicodeInt() {
        return unicodeInt;
    }
}
