/*
 * Wraps a view tree that is already inflated and exposes twenty views found inside it: four text
 * views, ten image views and six more text views. Only bind is offered, and the root is kept as a
 * plain View, so any root type is accepted without a cast. bind searches for each id in the order
 * the fields are declared, stops at the first one that is absent and throws an exception naming
 * it. A binding is created only when all twenty are found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

public final class DetailGridBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final TextView lookingFor;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView ensProfile;

  @NonNull
  public final ImageView ens;

  @NonNull
  public final ImageView ethProfile;

  @NonNull
  public final ImageView eth;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView item2;

  @NonNull
  public final TextView item3;

  @NonNull
  public final TextView item4;

  @NonNull
  public final TextView item5;

  @NonNull
  public final TextView item6;

  private DetailGridBinding2(@NonNull final View rootView, @NonNull final TextView description,
      @NonNull final TextView subTitle, @NonNull final TextView birthday,
      @NonNull final TextView lookingFor, @NonNull final ImageView avatar,
      @NonNull final ImageView ensProfile, @NonNull final ImageView ens,
      @NonNull final ImageView ethProfile, @NonNull final ImageView eth,
      @NonNull final ImageView icon1, @NonNull final ImageView icon2,
      @NonNull final ImageView icon3, @NonNull final ImageView icon4,
      @NonNull final ImageView icon5, @NonNull final TextView item1,
      @NonNull final TextView item2, @NonNull final TextView item3,
      @NonNull final TextView item4, @NonNull final TextView item5,
      @NonNull final TextView item6) {
    this.rootView = rootView;
    this.description = description;
    this.subTitle = subTitle;
    this.birthday = birthday;
    this.lookingFor = lookingFor;
    this.avatar = avatar;
    this.ensProfile = ensProfile;
    this.ens = ens;
    this.ethProfile = ethProfile;
    this.eth = eth;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailGridBinding2 bind(@NonNull final View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    // Each lookup overwrites id before searching, so the value left at exit is exactly the one
    // that failed. For example, if icon_3 is absent, the eleven lookups before it succeed, id
    // holds R.id.icon_3 at the break, and the eight views after it are never searched.
    missingId: {
      id = R.id.description;
      // The generic result of findChildViewById is cast to the declared type at assignment. A view
      // that carries the id but is of another class therefore throws ClassCastException rather
      // than taking the missing-view path.
      final TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detail_sub_title;
      final TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.birthday;
      final TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.looking_for;
      final TextView lookingFor = ViewBindings.findChildViewById(rootView, id);
      if (lookingFor == null) {
        break missingId;
      }

      id = R.id.avatar;
      final ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ens_profile;
      final ImageView ensProfile = ViewBindings.findChildViewById(rootView, id);
      if (ensProfile == null) {
        break missingId;
      }

      id = R.id.ens;
      final ImageView ens = ViewBindings.findChildViewById(rootView, id);
      if (ens == null) {
        break missingId;
      }

      id = R.id.eth_profile;
      final ImageView ethProfile = ViewBindings.findChildViewById(rootView, id);
      if (ethProfile == null) {
        break missingId;
      }

      id = R.id.eth;
      final ImageView eth = ViewBindings.findChildViewById(rootView, id);
      if (eth == null) {
        break missingId;
      }

      id = R.id.icon_1;
      final ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      final ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      final ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon_4;
      final ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon_5;
      final ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      // The six item lookups follow the five icon lookups. An absent icon means no item is
      // checked, and the error reports the icon.
      id = R.id.item_1;
      final TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      final TextView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item_3;
      final TextView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item_4;
      final TextView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item_5;
      final TextView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item_6;
      final TextView item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      // Arguments follow the parameter order of the constructor exactly. Swapping two views of the
      // same type, such as item1 and item2, would still compile but assign each to the wrong
      // field.
      return new DetailGridBinding2(rootView, description, subTitle, birthday, lookingFor, avatar,
          ensProfile, ens, ethProfile, eth, icon1, icon2, icon3, icon4, icon5, item1, item2, item3,
          item4, item5, item6);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view rather than a number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
