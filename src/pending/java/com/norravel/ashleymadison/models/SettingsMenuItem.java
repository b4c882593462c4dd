/*
 * Describes one settings menu row: an id, icon, title, description and whether it shows a switch,
 * all fixed at construction. Its checked state and two-factor method can change later.
 */
package com.norravel.ashleymadison.models;

import android.graphics.drawable.Drawable;

public class SettingsMenuItem {

  public final int menuId;
  public final Drawable menuIcon;
  public final String menuTitle;
  public final String menuDesc;
  public final boolean showSwitch;
  public boolean isChecked;
  public TwoFactorMethod twoFactorMethod;

  /**
   * The four-argument form always sets showSwitch to false. In both constructors isChecked starts
   * false and twoFactorMethod starts null.
   */
  public SettingsMenuItem(int menuId, Drawable menuIcon, String menuTitle, String menuDesc) {
    this.menuId = menuId;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
    this.menuDesc = menuDesc;
    this.showSwitch = false;
  }

  public SettingsMenuItem(int menuId, Drawable menuIcon, String menuTitle, String menuDesc, boolean showSwitch) {
    this.menuId = menuId;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
    this.menuDesc = menuDesc;
    this.showSwitch = showSwitch;
  }
}
