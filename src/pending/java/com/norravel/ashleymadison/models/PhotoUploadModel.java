/*
 * Holds the photo record returned after an upload: approval, featured and rated flags, a numeric
 * id, the pnum value and type text. It also holds a set of size-named URLs and a list of follow-up
 * actions, each with its own type, URL, method and photo id.
 */
package com.norravel.ashleymadison.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * GSON model for photo upload response data
 */

public class PhotoUploadModel implements Serializable {

  public boolean approved;
  public boolean featured;
  public int id;
  public String pnum;
  public boolean rated;
  public String type;
  public URLs urls;
  /**
   * Starts empty, so a response without an actions key leaves an empty list when the object is
   * built through its constructor.
   */
  public ArrayList<Actions> actions = new ArrayList<>();

  public class URLs implements Serializable {

    public String chat;
    public String large;
    public String mobile;
    public String normal;
    public String original;
    public String small;
    public String thumb;
  }

  public class Actions implements Serializable {

    public String type;
    public String url;
    public String method;
    public String photoId;
  }
}
