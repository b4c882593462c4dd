/*
 * Builds a readable label for a track from an s_2 format. getLabel asks getTrackType for a type.
 * Type 2 joins role, resolution and bitrate, type 1 joins language-and-role, channels and bitrate,
 * and any other type uses language-and-role alone. joinParts drops empty pieces and combines the
 * rest through a list string resource. If everything comes out empty, an unknown-track string is
 * returned, with the language tag when one is present.
 */
package app.display;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import s3.s_2;
import s3.z_2;
import v3.T_2;
import v3.a_2;

public class TrackLabelFormatter implements LabelFormatter {
   private final Resources resources;

   public TrackLabelFormatter(Resources resources) {
      this.resources = a_2.e(resources);
   }

   private String getChannelLabel(s_2 format) {
      int channelCount = format.E;
      // Maps 1 to mono, 2 to stereo, 6 or 7 to the 5.1 string and 8 to the 7.1 string. Any other
      // count of 1 or more, such as 3, 4 or 9, gets the generic surround string. An unset or zero
      // count gives "".
      if (channelCount != -1 && channelCount >= 1) {
         return channelCount != 1 ? (channelCount != 2 ? (channelCount != 6 && channelCount != 7 ? (channelCount != 8 ? this.resources.getString(TrackStrings.CHANNELS_SURROUND) : this.resources.getString(TrackStrings.CHANNELS_SURROUND_7_1)) : this.resources.getString(TrackStrings.CHANNELS_SURROUND_5_1)) : this.resources.getString(TrackStrings.CHANNELS_STEREO)) : this.resources.getString(TrackStrings.CHANNELS_MONO);
      } else {
         return "";
      }
   }

   private String getBitrateLabel(s_2 format) {
      int bitrate = format.j;
      String label = "";
      if (bitrate != -1) {
         // The value is divided by 1,000,000 as a float, so 2,500,000 is passed to BITRATE_MBPS as
         // 2.5.
         label = this.resources.getString(TrackStrings.BITRATE_MBPS, bitrate / 1000000.0F);
      }

      return label;
   }

   private String getFallbackLabel(s_2 format) {
      String label;
      if (TextUtils.isEmpty(format.b)) {
         label = "";
      } else {
         label = format.b;
      }

      return label;
   }

   private String getMainLabel(s_2 format) {
      // format.b is used only when both the language and the role pieces are empty.
      String label = this.joinParts(this.getLanguageLabel(format), this.getRoleLabel(format));
      if (TextUtils.isEmpty(label)) {
         label = this.getFallbackLabel(format);
      }

      return label;
   }

   private String getLanguageLabel(s_2 format) {
      // The tag "und" is treated the same as no language.
      if (!TextUtils.isEmpty(format.d) && !"und".equals(format.d)) {
         Locale languageLocale = Locale.forLanguageTag(format.d);
         Locale displayLocale = T_2.U();
         String displayName = languageLocale.getDisplayName(displayLocale);
         if (TextUtils.isEmpty(displayName)) {
            return "";
         }

         String result = displayName;

         String firstChar;
         try {
            // Capitalize the first code point in the display locale.
            int offset = displayName.offsetByCodePoints(0, 1);
            // Taking one code point rather than one char keeps a surrogate pair whole. If the
            // offset call throws, result keeps the unchanged displayName.
            firstChar = displayName.substring(0, offset);
            firstChar = firstChar.toUpperCase(displayLocale);
            result = displayName.substring(offset);
            result = firstChar + result;
         } catch (IndexOutOfBoundsException e) {
         }

         return result;
      } else {
         return "";
      }
   }

   private String getResolutionLabel(s_2 format) {
      int width = format.v;
      int height = format.w;
      // Both dimensions must be known; a width with height -1 gives "".
      return width != -1 && height != -1 ? this.resources.getString(TrackStrings.RESOLUTION, width, height) : "";
   }

   private String getRoleLabel(s_2 format) {
      String label = "";
      // Bits are tested in a fixed order: 2, 4, 8, then 1088, where either the 1024 or the 64 bit
      // adds closed captions. For example, f = 6 joins the alternate and supplementary strings.
      if ((format.f & 2) != 0) {
         label = this.resources.getString(TrackStrings.ROLE_ALTERNATE);
      }

      String joined = label;
      if ((format.f & 4) != 0) {
         joined = this.joinParts(label, this.resources.getString(TrackStrings.ROLE_SUPPLEMENTARY));
      }

      label = joined;
      if ((format.f & 8) != 0) {
         label = this.joinParts(joined, this.resources.getString(TrackStrings.ROLE_COMMENTARY));
      }

      joined = label;
      if ((format.f & 1088) != 0) {
         joined = this.joinParts(label, this.resources.getString(TrackStrings.ROLE_CLOSED_CAPTIONS));
      }

      return joined;
   }

   private static int getTrackType(s_2 format) {
      int trackType = z_2.k(format.o);
      // A known type from format.o wins. Otherwise the checks on format.k decide, and as a last
      // resort any known dimension gives 2, while only channel or F data gives 1. For example, v =
      // 1920 with w = -1 gives 2, and all four fields at -1 give -1.
      return trackType != -1 ? trackType : (z_2.m(format.k) != null ? 2 : (z_2.c(format.k) != null ? 1 : (format.v == -1 && format.w == -1 ? (format.E != -1 || format.F != -1 ? 1 : -1) : 2)));
   }

   private String joinParts(String... parts) {
      String result = "";
      int index = 0;

      for(int count = parts.length; index < count; ++index) {
         String part = parts[index];
         // Empty pieces are skipped, and the rest are nested left to right, so three pieces become
         // ITEM_LIST(ITEM_LIST(a, b), c).
         if (part.length() > 0) {
            if (TextUtils.isEmpty(result)) {
               result = part;
            } else {
               result = this.resources.getString(TrackStrings.ITEM_LIST, result, part);
            }
         }
      }

      return result;
   }

   @Override
   public String getLabel(s_2 format) {
      int trackType = getTrackType(format);
      String label;
      if (trackType == 2) {
         label = this.joinParts(this.getRoleLabel(format), this.getResolutionLabel(format), this.getBitrateLabel(format));
      } else if (trackType == 1) {
         label = this.joinParts(this.getMainLabel(format), this.getChannelLabel(format), this.getBitrateLabel(format));
      } else {
         label = this.getMainLabel(format);
      }

      String result = label;
      if (label.length() == 0) {
         String language = format.d;
         // Unlike getLanguageLabel, this check does not exclude "und", so a tag of "und" produces
         // UNKNOWN_WITH_LANGUAGE with "und".
         if (language != null && !language.trim().isEmpty()) {
            result = this.resources.getString(TrackStrings.UNKNOWN_WITH_LANGUAGE, language);
         } else {
            result = this.resources.getString(TrackStrings.UNKNOWN_TRACK);
         }
      }

      return result;
   }
}
