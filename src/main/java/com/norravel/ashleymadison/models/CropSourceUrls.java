/*
 * Holds seven named URL strings for one image, read only through getters. Nothing in the class
 * assigns them, so they stay null unless a reflective mapper fills them.
 */
package com.norravel.ashleymadison.models;

public class CropSourceUrls {

    private String original;
    private String normal;
    private String large;
    private String small;
    private String mobile;
    private String chat;
    private String thumb;

    public String getChat() {
        return chat;
    }

    public String getLarge() {
        return large;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNormal() {
        return normal;
    }

    public String getOriginal() {
        return original;
    }

    public String getSmall() {
        return small;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * The printed label is "CropSource", not the class name, and unset fields print as null.
     */
    @Override public String toString() {
        return "CropSource{" +
                "original='" + original + '\'' +
                ", normal='" + normal + '\'' +
                ", large='" + large + '\'' +
                ", small='" + small + '\'' +
                ", mobile='" + mobile + '\'' +
                ", chat='" + chat + '\'' +
                ", thumb='" + thumb + '\'' +
                '}';
    }
}
