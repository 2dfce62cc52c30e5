package com.velrivex.android;

/**
 * View ids the Kotlin screens look views up by (friends search screen, share adapter).
 */
public final class ResourceIds {

  public static final class ViewIds {
    // Friends2Activity
    public static final int clear_search = R.id.clear_search;
    public static final int dimmed = R.id.dimmed;
    public static final int edit_text = R.id.edit_text;
    public static final int pager = R.id.pager;
    public static final int search_arrow = R.id.search_arrow;
    public static final int search_container = R.id.search_container;
    public static final int search_layout = R.id.search_layout;
    public static final int search_recycler = R.id.search_recycler;
    public static final int separator = R.id.separator;
    public static final int sliding_tabs = R.id.sliding_tabs;
    public static final int toolbar = R.id.toolbar;
    public static final int voice_search = R.id.voice_search;

    // FriendsShareAdapter
    public static final int avatar = R.id.avatar;
    public static final int banner = R.id.banner;
    public static final int bonus = R.id.bonus;
    public static final int button = R.id.button;
    public static final int fullDetails = R.id.fullDetails;
    public static final int inviteState = R.id.inviteState;
    public static final int link = R.id.link;
    public static final int linkContainer = R.id.linkContainer;
    public static final int name = R.id.name;
    public static final int title = R.id.title;

    private ViewIds() {
    }
  }

  private ResourceIds() {
  }
}
