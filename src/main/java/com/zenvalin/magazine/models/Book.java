package com.zenvalin.magazine.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An issue's book.json in the HPub form: title, url, orientation, the pages in "contents" and
 * "-baker-start-at-page". The magazine name is the issue's folder name, set by the app.
 */
public class Book {

    private JSONObject json = new JSONObject();
    private String title;
    private String url;
    private String orientation;
    private int startAtPage;
    private List<String> contents = new ArrayList<>();
    private String magazineName;

    /**
     * Missing title and url become "", a missing orientation becomes "both", and a missing start
     * page becomes 1. "contents" is required.
     */
    public void fromJsonString(String jsonString) throws JSONException {
        json = new JSONObject(jsonString);
        title = json.optString("title");
        url = json.optString("url");
        orientation = json.optString("orientation", "both");
        startAtPage = json.optInt("-baker-start-at-page", 1);
        contents = new ArrayList<>();
        // If "contents" is missing, the JSONException comes after json, title, url, orientation
        // and start page have already been replaced.
        JSONArray pages = json.getJSONArray("contents");
        for (int i = 0; i < pages.length(); i++) {
            contents.add(pages.getString(i));
        }
    }

    public JSONObject toJSON() throws JSONException {
        // This returns the parsed object itself, so any change to it also changes this book.
        return json;
    }

    public void setIssueName(String issueName) {
        this.magazineName = issueName;
    }

    public String getMagazineName() {
        return magazineName;
    }

    /**
     * A book is known by its magazine name, so the reading position is kept per issue.
     */
    public String getID() {
        return magazineName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getOrientation() {
        return orientation;
    }

    public int getStartAtPage() {
        return startAtPage;
    }

    public List<String> getContents() {
        return contents;
    }
}
