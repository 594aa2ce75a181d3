/*
 * Builds the filter catalogue shown in the filter list. The first call to getFilters builds a list
 * that starts with an "origin" entry (id 1000, no effect set), followed by sixteen entries from
 * createFilter in a fixed display order. Every later call returns that same list. createFilter
 * maps a type number to a CFilter holding an id, an icon, a label and an effect group, plus
 * optional flags for premium, strength or color adjustment and realtime support.
 */
package com.l.camera.lite.business.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import quanodor.BlurGroup;
import quanodor.CFilter;
import quanodor.ContrastGroup;
import quanodor.FadeGroup;
import quanodor.FilterParams;
import quanodor.LightLeakGroup;
import quanodor.LookGroup;
import quanodor.MoodGroup;
import quanodor.OilGroup;
import quanodor.PencilGroup;
import quanodor.R;
import quanodor.RingoGroup;
import quanodor.SimpleFilterGroup;
import quanodor.SoftFocusGroup;
import quanodor.SoftGlowGroup;
import quanodor.SplitToneGroup;
import quanodor.StringDecryptor;
import quanodor.TextureBasedEffectGroup;
import quanodor.WatercolorGroup;

public class FilterFactory {
  /**
   * The list is filled on the first getFilters call and never rebuilt, so its labels come from the
   * context of that first call.
   */
  private static List<CFilter> cachedFilters;

  public static List<CFilter> getFilters(Context context) {
    if (cachedFilters == null) {
      cachedFilters = new ArrayList<>();
      // create filter list

      CFilter originCif = new CFilter();
      // FilterViewHolder.updateSelection treats id 1000 specially: it hides the name and shows
      // selection on the icon.
      originCif.id = 1000;
      originCif.iconRes = R.drawable.res_original_bg;
      originCif.name = context.getString(R.string.origin);
      originCif.selected = false;
      cachedFilters.add(originCif);

      // The display order comes from the order of these calls, not from the ids; for example 1013
      // comes right after origin.
      cachedFilters.add(createFilter(context, 1013));
      cachedFilters.add(createFilter(context, 1006));
      cachedFilters.add(createFilter(context, 1010));
      cachedFilters.add(createFilter(context, 1005));
      cachedFilters.add(createFilter(context, 1012));
      cachedFilters.add(createFilter(context, 1007));
      cachedFilters.add(createFilter(context, 1016));
      cachedFilters.add(createFilter(context, 1011));
      cachedFilters.add(createFilter(context, 1002));
      cachedFilters.add(createFilter(context, 1015));
      cachedFilters.add(createFilter(context, 1014));
      cachedFilters.add(createFilter(context, 1001));
      cachedFilters.add(createFilter(context, 1003));
      cachedFilters.add(createFilter(context, 1009));
      cachedFilters.add(createFilter(context, 1008));
      cachedFilters.add(createFilter(context, 1017));
    }
    return cachedFilters;
  }

  public static CFilter createFilter(Context context, int filterType) {
    // cif stays null for type numbers without a case, such as 1004, and that null is returned.
    CFilter cif = null;
    switch (filterType) {
      case 1001:
        // create filter
        cif = new CFilter();
        cif.id = 1001;
        cif.iconRes = R.drawable.icon_canvas;
        cif.name = context.getString(R.string.filter_label_canvas);

        // create filter
        SimpleFilterGroup fg = new SimpleFilterGroup(context, StringDecryptor.decrypt(""), 1);
        cif.effect = fg;
        break;

      case 1002:
        // create filter
        cif = new CFilter();
        cif.id = 1002;
        cif.iconRes = R.drawable.icon_coal;
        cif.name = context.getString(R.string.filter_label_coal);

        // create effect
        TextureBasedEffectGroup tbe = new TextureBasedEffectGroup(context, StringDecryptor
            .decrypt(""), 1, FilterParams.levelMedium, false, 2);
        // Glow is set to 7 and brightness to 0, and the strength for this entry is fixed.
        tbe.setParam(FilterParams.keyGlow, 7.0f);
        tbe.setParam(FilterParams.keyBrightness, 0.0f);

        // create filter
        cif.effect = tbe;
        cif.strengthAdjustable = false;
        break;

      case 1003:
        // create filter
        cif = new CFilter();
        cif.id = 1003;
        cif.iconRes = R.drawable.icon_colorpencil;
        cif.name = context.getString(R.string.filter_label_color_pencil);
        // Premium entries get a badge in FilterViewHolder, and their lock state decides where a
        // click is routed.
        cif.premium = true;

        // create filter
        cif.effect = new LightLeakGroup(context);
        break;

      case 1005:
        // create filter
        cif = new CFilter();
        cif.id = 1005;
        cif.iconRes = R.drawable.icon_flow;
        cif.name = context.getString(R.string.filter_label_flow);
        cif.premium = true;

        // create filter
        cif.effect = new SoftFocusGroup(context);
        break;

      case 1006:
        // create filter
        cif = new CFilter();
        cif.id = 1006;
        cif.iconRes = R.drawable.icon_frappa;
        cif.name = context.getString(R.string.filter_label_frappa);
        cif.premium = true;

        // create filter
        cif.effect = new FadeGroup(context);
        break;

      case 1007:
        // create filter
        cif = new CFilter();
        cif.id = 1007;
        cif.iconRes = R.drawable.icon_gradient;
        cif.name = context.getString(R.string.filter_label_gradient);
        cif.premium = true;

        // create filter
        cif.effect = new ContrastGroup(context, StringDecryptor.decrypt(""));
        cif.strengthAdjustable = false;
        // 1007 is the only entry that also turns off colorAdjustable.
        cif.colorAdjustable = false;
        break;

      case 1008:
        // create filter
        cif = new CFilter();
        cif.id = 1008;
        cif.iconRes = R.drawable.icon_group;
        cif.name = context.getString(R.string.filter_label_group);

        // create effect
        cif.effect = new MoodGroup(context);
        break;

      case 1009:
        // create filter
        cif = new CFilter();
        cif.id = 1009;
        cif.iconRes = R.drawable.icon_hatch;
        cif.name = context.getString(R.string.filter_label_hatch);

        // create effect
        SoftGlowGroup softGlow = new SoftGlowGroup(context);
        // Contrast is raised to 6 for this entry.
        softGlow.setParam(FilterParams.keyContrast, 6.0f);
        cif.effect = softGlow;
        break;

      case 1010:
        // create filter
        cif = new CFilter();
        cif.id = 1010;
        cif.iconRes = R.drawable.icon_oil;
        cif.name = context.getString(R.string.filter_label_oil);

        // create effect
        OilGroup oil = new OilGroup(context);
        // Brightness is set to 8 for this entry.
        oil.setParam(FilterParams.keyBrightness, 8.0f);

        // create filter
        cif.effect = oil;
        break;

      case 1011:
        // create filter
        cif = new CFilter();
        cif.id = 1011;
        cif.iconRes = R.drawable.icon_pencil;
        cif.name = context.getString(R.string.filter_label_pencil);

        PencilGroup pcl = new PencilGroup(context);
        // Glow is set to 4, and the strength for this entry is fixed.
        pcl.setParam(FilterParams.keyGlow, 4f);

        // create filter
        cif.effect = pcl;
        cif.strengthAdjustable = false;
        break;

      case 1012:
        // create filter
        cif = new CFilter();
        cif.id = 1012;
        cif.iconRes = R.drawable.icon_pixy;
        cif.name = context.getString(R.string.filter_label_pixy);
        cif.premium = true;

        // create filter
        cif.effect = new LookGroup(context);
        break;

      case 1013:
        // create filter
        cif = new CFilter();
        cif.id = 1013;
        cif.iconRes = R.drawable.icon_rich;
        cif.name = context.getString(R.string.filter_label_rich);

        // create effect
        cif.effect = new SplitToneGroup(context);
        break;

      case 1014:
        // create filter
        cif = new CFilter();
        cif.id = 1014;
        cif.iconRes = R.drawable.icon_ringo;
        cif.name = context.getString(R.string.filter_label_ringo);

        // create effect
        cif.effect = new RingoGroup(context);
        break;

      case 1015:
        // create filter
        cif = new CFilter();
        cif.id = 1015;
        cif.iconRes = R.drawable.icon_sketch;
        cif.name = context.getString(R.string.filter_label_sketch);
        cif.premium = true;

        // create effect
        TextureBasedEffectGroup sketch =
            new TextureBasedEffectGroup(context, StringDecryptor
                .decrypt(""), 1, FilterParams.levelMedium, false, 2);
        // Built with the same numeric arguments as 1002, but this entry is premium, its strength
        // stays adjustable, and it adds saturation 5.
        sketch.setParam(FilterParams.keyBrightness, 0.0f);
        sketch.setParam(FilterParams.keyGlow, 7.0f);
        sketch.setParam(FilterParams.keySaturation, 5.0f);

        // create filter
        cif.effect = sketch;
        break;

      case 1016:
        // create filter
        cif = new CFilter();
        cif.id = 1016;
        cif.iconRes = R.drawable.icon_stamp;
        cif.name = context.getString(R.string.filter_label_stamp);
        cif.premium = true;

        // create effect
        cif.effect = new BlurGroup(context);

        cif.strengthAdjustable = false;
        // 1016 and 1017 are the only entries with realtimeSupported set to false.
        cif.realtimeSupported = false;
        break;

      case 1017:
        // create filter
        cif = new CFilter();
        cif.id = 1001;
        cif.iconRes = R.drawable.icon_watercolor;
        cif.name = context.getString(R.string.filter_label_watercolor);
        cif.premium = true;
        cif.realtimeSupported = false;

        // create filter
        cif.effect = new WatercolorGroup(context);
        break;

      // Type numbers without a case fall through to here and return null.
      default:
        break;
    }
    return cif;
  }

}
